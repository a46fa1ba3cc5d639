/*
 * Makes a span of text clickable so that a click opens AgreementActivity, passing a USER_AGREEMENT
 * code chosen from phrases found in the span's text, and draws that text in a fixed blue.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.mobilenotes.ui.login.agreement.AgreementActivity;

public class AgreementClickableSpan extends ClickableSpan {
    Context context;
    String text;

    public AgreementClickableSpan(Context context, String s) {
        this.context = context;
        this.text = s;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, AgreementActivity.class);
        // The phrases are checked in this order and the first match wins; text with none of the
        // three starts the activity with no USER_AGREEMENT extra.
        if (text.contains("隐私政策")) {
            intent.putExtra("USER_AGREEMENT", 2);
        } else if (text.contains("用户协议")) {
            intent.putExtra("USER_AGREEMENT", 1);
        } else if (text.contains("和通行证服务协议")) {
            intent.putExtra("USER_AGREEMENT", 0);
        }
        context.startActivity(intent);
    }

    /**
     * 设置span的样式
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and super is not called, so ClickableSpan's default underline is
        // not applied.
        ds.setColor(0xFF0073FF);

    }
}
