/*
 * Stand-in for Umeng's update SDK. There is no update server here, so every check answers
 * "no update" (status 1), posted to the main thread after update() returns.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The listener registered when the answer arrives gets it.
				if (updateListener != null)
					updateListener.onUpdateReturned(1, null);
			}
		});
	}

	/**
	 * A toast here, where Umeng's agent opens its update dialog.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		Toast.makeText(context, "发现新版本", Toast.LENGTH_SHORT).show();
	}
}
