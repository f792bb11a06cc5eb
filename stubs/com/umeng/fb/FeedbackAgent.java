/*
 * Stand-in for Umeng's feedback SDK, whose server and feedback screen can't be had here.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	/**
	 * Toasts; Umeng's agent opens its feedback screen.
	 */
	public void startFeedbackActivity() {
		Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
	}
}
