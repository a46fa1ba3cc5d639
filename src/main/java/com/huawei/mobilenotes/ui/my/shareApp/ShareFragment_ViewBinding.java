/*
 * Binds ShareFragment's views from a root view and wires its five share entries to handleClick.
 * The constructor looks up each required view, casts it to the field's type and, for each
 * clickable entry, keeps the view so that unbind can later remove its listener. unbind clears the
 * fields and listeners once; a second call throws.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class ShareFragment_ViewBinding implements Unbinder {

	/**
	 * Cleared first in unbind, which is how a repeated unbind is detected.
	 */
	private ShareFragment target;
	private View wechatView;
	private View friendGroupView;
	private View qqView;
	private View weiboView;
	private View smsView;

	public ShareFragment_ViewBinding(final ShareFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with an error naming the quoted field when the id is absent
		// or the view has another type.
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
		target.mQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mQrCodeImageView'", ImageView.class);
		View view;
		// The description names both the field and handleClick, so a missing entry is reported
		// against both.
		view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mRlWeChatFriend' and method 'handleClick'");
		target.mRlWeChatFriend = Utils.castView(view, R.id.ll_wechat, "field 'mRlWeChatFriend'", RelativeLayout.class);
		wechatView = view;
		// The debouncing listener passes one click and drops further clicks until it re-enables on
		// a later main-thread pass, so a fast double tap calls handleClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.handleClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_friend_group, "field 'mRlWeChatFriendGroup' and method 'handleClick'");
		target.mRlWeChatFriendGroup = Utils.castView(view, R.id.ll_friend_group, "field 'mRlWeChatFriendGroup'", RelativeLayout.class);
		friendGroupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.handleClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_qq, "field 'mRlQQ' and method 'handleClick'");
		target.mRlQQ = Utils.castView(view, R.id.ll_qq, "field 'mRlQQ'", RelativeLayout.class);
		qqView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.handleClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'mRlWeibo' and method 'handleClick'");
		target.mRlWeibo = Utils.castView(view, R.id.ll_weibo, "field 'mRlWeibo'", RelativeLayout.class);
		weiboView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.handleClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_sms, "field 'mRlSMS' and method 'handleClick'");
		target.mRlSMS = Utils.castView(view, R.id.ll_sms, "field 'mRlSMS'", RelativeLayout.class);
		smsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.handleClick(p0);
			}
		});

		// The reward text is bound without a listener, so unbind only nulls its field.
		target.mTxtInvitationReward = Utils.findRequiredViewAsType(source, R.id.txt_my_invitation_reward, "field 'mTxtInvitationReward'", TextView.class);
	}

	public void unbind() {
		ShareFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mTitleBar = null;
		target.mQrCodeImageView = null;
		target.mRlWeChatFriend = null;
		target.mRlWeChatFriendGroup = null;
		target.mRlQQ = null;
		target.mRlWeibo = null;
		target.mRlSMS = null;
		target.mTxtInvitationReward = null;

		// Each listener captures target, so removing them stops the views from holding the
		// fragment after unbind.
		wechatView.setOnClickListener(null);
		wechatView = null;
		friendGroupView.setOnClickListener(null);
		friendGroupView = null;
		qqView.setOnClickListener(null);
		qqView = null;
		weiboView.setOnClickListener(null);
		weiboView = null;
		smsView.setOnClickListener(null);
		smsView = null;
	}
}
