/*
 * Stand-in for Umeng's analytics and online-config SDK, whose servers can't be reached here:
 * it records nothing and receives no online config.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * Listener dropped: onDataReceived never fires, unlike Umeng's.
	 */
	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
	}
}
