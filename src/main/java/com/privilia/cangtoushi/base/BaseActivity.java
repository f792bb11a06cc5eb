/*
 * Base screen class that other activities extend to get a shared title bar, a banner ad slot and
 * one reusable loading dialog. setContentView sets the subclass layout and then fills the ad
 * container from it, so each layout used is expected to contain that container. The initTitle
 * overloads fill the title text view and can wire the back image to finish(). showProgressDialog
 * and showFinishActivityDialog share the single mShowLoadingDialog field, while hideProgressDialog
 * and onDestroy dismiss it.
 */
package com.privilia.cangtoushi.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.privilia.cangtoushi.R;
import com.privilia.cangtoushi.dialogs.BSDialogUtils;

public class BaseActivity extends FragmentActivity {

	/**
	 * Set to this in onCreate; initTitle(int) reads it, so that overload needs onCreate to have
	 * run first.
	 */
	protected Activity activity;

	/**
	 * Created lazily by the first showProgressDialog or showFinishActivityDialog call and kept
	 * after being dismissed, so later calls reuse the same dialog and only change its text.
	 */
	private ProgressDialog mShowLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is set, so findViewById can reach the ad container in the new
		// layout.
		showAds();
	}

	/**
	 * 
	 * @param leftFlag
	 *            0:不显示， 1：显示 默认退出,
	 * @param title
	 *            标题文本
	 * @param rightStr
	 *            ： 右边显示 文本
	 */
	protected void initTitle(int leftFlag, int title, int rightStr) {
		// Both string resource IDs are resolved here, so both must be valid; the String overload
		// does the rest.
		initTitle(leftFlag, getString(title), getString(rightStr));
	}

	/**
	 * 
	 * @param leftFlag
	 *            0:不显示， 1：显示 默认退出
	 * @param title
	 *            标题文本
	 * @param rightStr
	 *            ： 右边显示 文本
	 */
	protected void initTitle(int leftFlag, String title, String rightStr) {
		((TextView) findViewById(R.id.txt_title)).setText(title);
		// 右边按钮;
		Button btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right button is made visible on every call, whatever text it is given.
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText(rightStr);
		// 左边 按钮事件处理
		if (leftFlag == 0) {
			// leftFlag 0 hides the back image and 1 makes it close the screen; any other value
			// leaves it as the layout defines it.
			findViewById(R.id.imageBtn_title_finish).setVisibility(View.GONE);
		} else if (leftFlag == 1) {
			findViewById(R.id.imageBtn_title_finish).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}

	}

	protected void initTitle(int title) {
		// Looks the title up through the activity field set in onCreate.
		initTitle(activity.getString(title));
	}

	protected void initTitle(String title) {
		((TextView) findViewById(R.id.txt_title)).setText(title);
		// Unlike the three-argument overload, this one always wires the back image to finish() and
		// leaves the right button untouched.
		findViewById(R.id.imageBtn_title_finish).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	protected void showProgressDialog() {
		showProgressDialog(getString(R.string.loading));
	}

	protected void showProgressDialog(int contentId) {
		showProgressDialog(getString(contentId));
	}

	protected void showProgressDialog(String content) {
		// The first call builds the dialog. Later calls only replace the text in its
		// progress_dialog_msg view, which comes from the layout BSDialogUtils installs.
		if (mShowLoadingDialog == null) {
			mShowLoadingDialog = BSDialogUtils.showProgressDialog(
					BaseActivity.this, content, new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							// Returning false lets keys pass on, but because a listener is passed,
							// BSDialogUtils marks the dialog non-cancelable, so Back does not
							// close it.
							return false;
						}
					});
			mShowLoadingDialog.setCanceledOnTouchOutside(false);
		} else {
			TextView mMsg = (TextView) mShowLoadingDialog
					.findViewById(R.id.progress_dialog_msg);
			mMsg.setText(content);
		}
		// Needed on reuse as well, because hideProgressDialog dismisses the dialog without
		// clearing the field.
		mShowLoadingDialog.show();
	}
	
	
	protected void showFinishActivityDialog() {
		showFinishActivityDialog(getString(R.string.loading));
	}

	public void showFinishActivityDialog(int stringID) {
		showFinishActivityDialog(getString(stringID));
	}

	/**
	 * Shares mShowLoadingDialog with showProgressDialog. Whichever method creates the dialog first
	 * fixes its key listener, and the other method only swaps the text.
	 */
	protected void showFinishActivityDialog(String content) {
		if (mShowLoadingDialog == null) {
			mShowLoadingDialog = BSDialogUtils.showProgressDialog(
					BaseActivity.this, content, new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							// Any key event, Back included, cancels the dialog and closes the
							// activity.
							dialog.cancel();
							finish();
							return false;
						}
					});
			mShowLoadingDialog.setCanceledOnTouchOutside(false);
		} else {
			TextView mMsg = (TextView) mShowLoadingDialog
					.findViewById(R.id.progress_dialog_msg);
			mMsg.setText(content);
		}
		mShowLoadingDialog.show();
	}

	public void hideProgressDialog() {
		// Does nothing if no dialog was ever created or it is already hidden; the field is kept
		// for reuse.
		if (mShowLoadingDialog != null) {
			if (mShowLoadingDialog.isShowing()) {
				BSDialogUtils.closeDialog(mShowLoadingDialog);
			}
		}
	}
	
	
	public void showAds(){
		LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		// 显示广告条窗口
		AppConnect.getInstance(this).showBannerAd(this, adlayout);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog that is still open as the screen is destroyed.
		hideProgressDialog();

	}
	
	
	

}
