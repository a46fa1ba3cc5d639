/*
 * Lists six reminder cycles as single-choice rows and marks the one passed in. On a tap it returns
 * the chosen cycle code through setResult and closes. Codes are list positions plus one, so the
 * caller sees 1 for the first row through 6 for the last, and the incoming code is shifted back by
 * one to find the row to mark.
 */
package com.huawei.mobilenotes.client.business.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.display.adapter.SingleChoiceAdapter;

import java.util.HashMap;
import java.util.Map;

public class CycleChooseActivity extends Activity {
    private Map<Integer, String> chooseItems;
    private ListView cycleListview;
    private int remindCycle = 0;
    /**
     * Offset between 1-based cycle codes and 0-based list positions.
     */
    private static final int ADJUST_NUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_choose);
        initView();
    }

    private void initView() {
        initData();
        ((TextView) findViewById(R.id.textview_title))
                .setText(R.string.remind_cycle);
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving this way sets no result, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        cycleListview = (ListView) findViewById(R.id.choose_ring_ls);
        SingleChoiceAdapter choiceAdapter = new SingleChoiceAdapter(this,
                chooseItems);
        choiceAdapter.setSelectPostion(remindCycle);
        cycleListview.setAdapter(choiceAdapter);
        cycleListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                SingleChoiceAdapter adapter = (SingleChoiceAdapter) parent
                        .getAdapter();
                adapter.setSelectPostion(position);
                // For example, tapping the fourth row, position 3, returns code 4.
                remindCycle = position + ADJUST_NUM;
                Intent intent = new Intent();
                intent.putExtra("remindCycle", remindCycle);
                CycleChooseActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        // A missing extra defaults to 1, which becomes index 0, "once only". A code of 0 (no
        // stored cycle) also maps to index 0.
        remindCycle = Math.max(getIntent().getIntExtra("remindCycle",
                ADJUST_NUM) - ADJUST_NUM, 0);
        // Keys are the 0-based positions the adapter shows, from once-only at 0 to yearly at 5.
        chooseItems = new HashMap<Integer, String>();
        chooseItems.put(0, "仅一次");
        chooseItems.put(1, "每天");
        chooseItems.put(2, "工作日");
        chooseItems.put(3, "每周");
        chooseItems.put(4, "每月");
        chooseItems.put(5, "每年");
    }
}
