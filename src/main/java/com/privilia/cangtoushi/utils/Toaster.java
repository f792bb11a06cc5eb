/*
 * Shows text in a short toast through one static call; the class holds no state and can't be
 * instantiated.
 */
package com.privilia.cangtoushi.utils;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
	private Toaster() {
	}

	public static void showShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
