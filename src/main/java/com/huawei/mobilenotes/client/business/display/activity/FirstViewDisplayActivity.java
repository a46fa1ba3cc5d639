/*
 * Shows the four help images as successive pages inside the app's own ScrollView and reacts to a
 * tap on the last page. The boolean "first" extra, read once in onCreate, decides the exit path
 * for the tap, pause, back key and restart. When the extra is false, the screen simply closes: the
 * tap finishes it, and so does any pause. When it is true, the tap and the back key go through
 * gotoNotes to MenuActivity.
 */
package com.huawei.mobilenotes.client.business.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.common.base.BaseActivity;
import com.huawei.mobilenotes.client.common.base.ScrollView;

public final class FirstViewDisplayActivity extends BaseActivity implements Animation.AnimationListener{
    
    
    
    private int[] helpPageIds = new int[]{R.drawable.mobile_help_1,
            R.drawable.mobile_help_2, R.drawable.mobile_help_3,
            R.drawable.mobile_help_4 };
    private boolean isFromRegester ;
    
    /**
     * onCreate
     * 
     * @see com.huawei.mobilenotes.client.common.base.BaseActivity#onCreate(android.os.Bundle)
     */

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first_view);
        
        // A missing extra defaults to false, so a plain launch behaves as the closable help
        // screen.
        isFromRegester = getIntent().getBooleanExtra("first", false);
        
        ScrollView scrollView = (ScrollView)findViewById(R.id.scroll_view);
        // Clears any children the layout already placed in the container, so that only the help
        // pages built below remain.
        scrollView.removeAllViews();
        for (int i = 0; i < helpPageIds.length; i++) {
            ImageView img = new ImageView(this);
            img.setBackgroundResource(helpPageIds[i]);
            scrollView.addView(img, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            // Only the last page (index 3 with four ids) gets a click listener; taps on earlier
            // pages do nothing here.
            if(i==helpPageIds.length-1){
                img.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        if(!isFromRegester){
                            finish();
                            overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
                        }else{
                            gotoNotes();
                        }
                        
                    }
                });
            }
            
         }
        
        
        
    }
    
    
    private void gotoNotes() {
        Intent intent = new Intent(FirstViewDisplayActivity.this, MenuActivity.class);
        // With CLEAR_TOP, any activities above an existing MenuActivity in the task are removed on
        // the way there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    
        intent.putExtra("NEED_CREATE", true);
        startActivity(intent);
        // Finishing right after starting the menu keeps this help screen out of the back stack.
        finish();
        overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
    }
    
    public void onAnimationEnd(final Animation animation) {
    }

    public void onAnimationRepeat(final Animation animation) {
    }


    public void onAnimationStart(final Animation animation) {
    }
    
    /**
     * Every restart leaves for the menu. Without the flag, onPause has already called finish, so a
     * restart normally arises only in the flag case.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        gotoNotes();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(!isFromRegester){
            finish();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // When the flag is set, back first opens the menu and finishes this screen; the key is
        // still passed on to super afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK && isFromRegester){
            gotoNotes();
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
