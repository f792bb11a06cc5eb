/*
 * Checks SettingActivity under Robolectric: its title and app list on open, finishing from the
 * title bar's back button, and one toast per app or feedback button. It also checks that an update
 * check shows a progress dialog and clears it once the answer arrives.
 */
package com.privilia.cangtoushi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privilia.cangtoushi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private SettingActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void opensWithAppsAndBackFinishes() {
		assertEquals(activity.getString(R.string.more), ((TextView) activity.findViewById(R.id.txt_title)).getText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_apps).getVisibility());
		activity.findViewById(R.id.imageBtn_title_finish).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appsAndFeedbackButtonsAnswer() {
		int[] buttons = { R.id.btn_adsApps, R.id.btn_myApps, R.id.btn_feedBack };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// ShadowToast counts toasts cumulatively, so each press must add exactly one.
			assertEquals(i + 1, ShadowToast.shownToastCount());
		}
	}

	@Test
	public void updateCheckHidesProgressAndToasts() {
		activity.findViewById(R.id.btn_checkUpdate).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("正在获取更新...", ((TextView) progress.findViewById(R.id.progress_dialog_msg)).getText());
		// UmengUpdateAgent.update posts its answer to the main looper, so the dialog can only
		// close and the toast appear after idle() runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
