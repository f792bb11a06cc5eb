/*
 * Tests BSDialogUtils' helpers on a resumed MainActivity. It covers message and list dialogs, the
 * single-choice editor for a ListPreference, date and time pickers that read and write a TextView,
 * the progress dialog, and the activity's finish dialog. One shared listener records each which
 * value it gets in clicks, so a test reads clicks.get(0) for the first press.
 */
package com.privilia.cangtoushi.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilia.cangtoushi.R;
import com.privilia.cangtoushi.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BSDialogUtilsTest {

	private MainActivity activity;
	private final List<Integer> clicks = new ArrayList<Integer>();
	private final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			clicks.add(which);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void messageDialogLeavesOutNoResAndCallsItsButton() {
		BSAlertDialog dialog = BSDialogUtils.showDialog(activity, R.string.more, R.string.loading, R.string.feedback,
				BSDialogUtils.NO_RES, listener, null, false);
		assertEquals(activity.getString(R.string.more), ((TextView) dialog.findViewById(R.id.alertTitle)).getText());
		assertEquals(activity.getString(R.string.loading), ((TextView) dialog.findViewById(R.id.message)).getText());
		assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
		dialog.findViewById(R.id.button1).performClick();
		// BUTTON_POSITIVE is what BSAlertDialog passes for button1, and the press both calls the
		// listener and closes the dialog.
		assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listDialogHandsTheItemOn() {
		BSAlertDialog dialog = BSDialogUtils.showDialogItems(activity, "诗", new CharSequence[] { "五", "七" }, listener);
		ListView list = (ListView) dialog.findViewById(R.id.select_dialog_listview);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// For a list row, which is the row position: here 1, for 七.
		assertEquals(1, (int) clicks.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void optionsItemsSetThePreferenceAndText() {
		ListPreference preference = new ListPreference(activity);
		preference.setKey("length");
		preference.setTitle("字数");
		preference.setEntries(new CharSequence[] { "五字", "七字" });
		preference.setEntryValues(new CharSequence[] { "5", "7" });
		preference.setValue("5");
		TextView tv = new TextView(activity);
		BSAlertDialog dialog = BSDialogUtils.showOptionsItems(activity, preference, tv);
		ListView list = (ListView) dialog.findViewById(R.id.select_dialog_listview);
		// getCheckedItemPosition gives INVALID_POSITION unless the list is in a choice mode, so 0
		// shows a single-choice list with the row for value 5 checked.
		assertEquals(0, list.getCheckedItemPosition());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// Picking row 1 must store its entry value 7 and show its entry 七字 in tv.
		assertEquals("7", preference.getValue());
		assertEquals("七字", tv.getText());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dateAndTimeDialogsReadAndWritePaddedText() {
		TextView date = new TextView(activity);
		date.setText("2024-03-05");
		DatePickerDialog dateDialog = (DatePickerDialog) BSDialogUtils.showDateDialog(activity, date);
		// DatePicker months count from 0, so the March in 2024-03-05 reads back as 2.
		assertEquals(2, dateDialog.getDatePicker().getMonth());
		assertEquals(5, dateDialog.getDatePicker().getDayOfMonth());
		dateDialog.show();
		dateDialog.updateDate(2025, 0, 7);
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog buttons deliver their click through the main looper, so the date is written only
		// after idle().
		shadowOf(Looper.getMainLooper()).idle();
		// updateDate(2025, 0, 7) comes out as 2025-01-07: month 0 becomes 01, and both month and
		// day are zero-padded.
		assertEquals("2025-01-07", date.getText().toString());

		TextView time = new TextView(activity);
		time.setText("18:30");
		TimePickerDialog timeDialog = (TimePickerDialog) BSDialogUtils.showTimeDialog(activity, time);
		assertEquals(18, shadowOf(timeDialog).getHourOfDay());
		assertEquals(30, shadowOf(timeDialog).getMinute());
		timeDialog.show();
		timeDialog.updateTime(7, 5);
		timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The hour 7 and the minute 5 are each padded to two digits.
		assertEquals("07:05", time.getText().toString());
	}

	@Test
	public void progressDialogWithoutMessageHidesIt() {
		ProgressDialog dialog = BSDialogUtils.showProgressDialog(activity, null);
		assertTrue(dialog.isShowing());
		// With a null message, the message view must be GONE rather than empty.
		assertEquals(View.GONE, dialog.findViewById(R.id.progress_dialog_msg).getVisibility());
	}

	@Test
	public void finishActivityDialogFinishesOnAKey() {
		activity.showFinishActivityDialog(R.string.loading);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A back key press must close the dialog and also finish the activity.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}
