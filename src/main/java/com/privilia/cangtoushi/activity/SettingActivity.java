/*
 * Settings screen that shows or hides the apps section depending on DateUtil.isFreeTime() and
 * routes button clicks to ad offers, more apps, feedback, and a manual update check. update()
 * registers updateListener and shows a progress dialog. The listener dismisses the dialog and
 * reports the result. onDestroy() clears the listener.
 */
package com.privilia.cangtoushi.activity;

import android.os.Bundle;
import android.view.View;

import cn.waps.AppConnect;

import com.privilia.cangtoushi.R;
import com.privilia.cangtoushi.base.BaseActivity;
import com.privilia.cangtoushi.utils.DateUtil;
import com.privilia.cangtoushi.utils.Toaster;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		initTitle(R.string.more);

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener that update() set on the static agent.
		UmengUpdateAgent.setUpdateListener(null);
	}

	private void initView() {
		// The apps section is hidden while isFreeTime() returns true, and shown otherwise.
		if (DateUtil.isFreeTime()) {
			findViewById(R.id.layout_apps).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_apps).setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_adsApps:
			AppConnect.getInstance(this).showOffers(this);
			break;
		case R.id.btn_myApps:
			AppConnect.getInstance(this).showMore(this);
			break;
		case R.id.btn_feedBack:
			FeedbackAgent agent = new FeedbackAgent(activity);
			agent.startFeedbackActivity();
			break;
		case R.id.btn_checkUpdate:
			update();
			break;
		}
	}

	/** ****************************检查版本********************************* */

	UmengUpdateListener updateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			// The dialog opened by update() is dismissed for every status; values outside 0 to 3
			// do nothing else.
			hideProgressDialog();
			switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
				break;
			case 1: // has no update
				Toaster.showShort(activity, "当前已是最新版本");
				break;
			case 2: // none wifi
				Toaster.showShort(activity, "没有wifi连接， 只在wifi下更新");
				break;
			case 3: // time out
				Toaster.showShort(activity, "连接超时");
				break;
			}
		}
	};

	/**
	 * Turns off the Wi-Fi-only restriction and auto popup, so only updateListener reacts to the
	 * result; the listener is registered before update() is started.
	 */
	private void update() {
		Log.LOG = false;
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.update(activity);
		showProgressDialog("正在获取更新...");
	}
	/** ****************************检查版本********************************* */
}
