/*
 * Registration introduction screen. It colors two phrases of an introduction string red, and its
 * single button opens a registration web page in whatever app handles the link.
 */
package com.huawei.mobilenotes.client.business.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.common.base.BaseActivity;

public class FetionRegActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetion_reg);
        this.findViewById(R.id.btn_reg).setOnClickListener(this);

        String redText1 = this.getString(R.string.fetion_red_text_4);
        String redText2 = this.getString(R.string.fetion_red_text_5);
        TextView tv = (TextView) this.findViewById(R.id.tv_intruduce2);
        String info = this.getString(R.string.fetion_reg_intruduce2);
        // Bounds come from indexOf, so both phrases must occur in info, and only the first
        // occurrence of each is colored.
        SpannableStringBuilder style = new SpannableStringBuilder(info);
        style.setSpan(new ForegroundColorSpan(
                Color.RED),
                info.indexOf(redText1),
                info.indexOf(redText1) + redText1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // SPAN_EXCLUSIVE_INCLUSIVE also colors text later inserted at the span's end.
        style.setSpan(new ForegroundColorSpan(
                Color.RED),
                info.indexOf(redText2),
                info.indexOf(redText2) + redText2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(style);

    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://feixin.10086.cn/account/register/");
        Intent temp = new Intent(Intent.ACTION_VIEW, uri);
        this.startActivity(temp);
    }
}
