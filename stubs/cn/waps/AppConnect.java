/*
 * Stand-in for the Waps ad SDK (cn.waps.AppConnect), which can't be had here: a placeholder
 * banner, and a toast where the offers wall or the more-apps list would open. No network.
 */
package cn.waps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppConnect {

	private static AppConnect instance;

	private AppConnect() {
	}

	/**
	 * Ignores appId and channel, which Waps' SDK uses to identify the app.
	 */
	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void setCrashReport(boolean crashReport) {
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		TextView banner = new TextView(context);
		banner.setText("广告位");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(0x4A, 0x6F, 0xA5));
		banner.setPadding(0, 24, 0, 24);
		layout.addView(banner);
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "推荐应用暂不可用", Toast.LENGTH_SHORT).show();
	}

	public void showMore(Context context) {
		Toast.makeText(context, "更多应用暂不可用", Toast.LENGTH_SHORT).show();
	}
}
