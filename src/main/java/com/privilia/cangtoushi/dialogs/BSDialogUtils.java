/*
 * Static helpers that build, and mostly show, styled alert dialogs, list and single-choice
 * pickers, date and time pickers, and progress dialogs. Most alert overloads give a Builder a
 * title, a message and up to two buttons, and skip any button whose text ID equals NO_RES. Two
 * showDialog overloads only create the dialog, and the date and time helpers return unshown
 * pickers, so callers must call show() on those. The progress helpers pair with closeDialog and
 * supply the message view that BaseActivity later rewrites when it reuses a dialog.
 */
package com.privilia.cangtoushi.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.preference.ListPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.privilia.cangtoushi.R;
import com.privilia.cangtoushi.dialogs.BSAlertDialog.Builder;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class BSDialogUtils {
	private BSDialogUtils() {
	}

	/**
	 * Passed as a button text ID to leave that button out.
	 */
	public static final int NO_RES = -999;

	/**
	 * Passes null listeners, so neither button runs a callback of the caller's.
	 */
	public static BSAlertDialog showDialoNoListener(Context context, int titleID, int messageId, int positiveTextID, int negativeTextID, boolean animation) {
		return showDialog(context, titleID, messageId, positiveTextID, negativeTextID, null, null, animation);
	}

	public static BSAlertDialog showDialoNoListener(Context context, int titleID, int messageId, int positiveTextID, boolean animation) {
		// The negative button is dropped by passing NO_RES.
		return showDialog(context, titleID, messageId, positiveTextID, NO_RES, null, null, animation);
	}

	public static BSAlertDialog showDialogNoTitle(Context context, int messageId, int positiveTextID, int negativeTextID, OnClickListener positiveListener, OnClickListener negativeListener) {
		Builder builder = new Builder(context);
		builder.setMessage(messageId);
		// Each button is added only when its text ID is not NO_RES; with both set to NO_RES, the
		// dialog shows only the message.
		if (positiveTextID != NO_RES)
			builder.setPositiveButton(positiveTextID, positiveListener);
		if (negativeTextID != NO_RES)
			builder.setNegativeButton(negativeTextID, negativeListener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	public static BSAlertDialog showDialogNoTitle(Context context, int messageId) {
		// Gives a message-only dialog, since both buttons are dropped.
		return showDialogNoTitle(context, messageId, NO_RES, NO_RES, null, null);
	}

	public static BSAlertDialog showDialog(Context context, int titleID, int messageId, int positiveTextID, int negativeTextID, OnClickListener positiveListener, OnClickListener negativeListener, boolean animation) {
		Builder builder = new Builder(context);
		builder.setTitle(titleID);
		builder.setMessage(messageId);
		if (positiveTextID != NO_RES)
			builder.setPositiveButton(positiveTextID, positiveListener);
		if (negativeTextID != NO_RES)
			builder.setNegativeButton(negativeTextID, negativeListener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	/**
	 * Single-button variant that never adds a negative button.
	 */
	public static BSAlertDialog showDialog(Context context, int titleID, int messageId, int positiveTextID, OnClickListener positiveListener) {
		Builder builder = new Builder(context);
		builder.setTitle(titleID);
		builder.setMessage(messageId);
		if (positiveTextID != NO_RES)
			builder.setPositiveButton(positiveTextID, positiveListener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	public static BSAlertDialog showDialog(Context context, String title, String message, int positiveTextID, int negativeTextID, OnClickListener positiveListener, OnClickListener negativeListener, boolean animation) {
		Builder builder = new Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		if (positiveTextID != NO_RES)
			builder.setPositiveButton(positiveTextID, positiveListener);
		if (negativeTextID != NO_RES)
			builder.setNegativeButton(negativeTextID, negativeListener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	/**
	 * Returns without calling show(), so the caller decides when to display the dialog.
	 */
	public static BSAlertDialog showDialog(Context context, int titleID, String msg, int positiveTextID, int negativeTextID, OnClickListener positiveListener, OnClickListener negativeListener) {
		Builder builder = new Builder(context);
		builder.setTitle(titleID);
		builder.setMessage(msg);
		if (positiveTextID != NO_RES)
			builder.setPositiveButton(positiveTextID, positiveListener);
		if (negativeTextID != NO_RES)
			builder.setNegativeButton(negativeTextID, negativeListener);
		BSAlertDialog alertDialog = builder.create();
		return alertDialog;
	}

	/**
	 * Like the overload above, this one is created but not shown.
	 */
	public static BSAlertDialog showDialog(Context context, int titleID, int msgId, int positiveTextID, int negativeTextID, OnClickListener positiveListener, OnClickListener negativeListener) {
		Builder builder = new Builder(context);
		builder.setTitle(titleID);
		builder.setMessage(msgId);
		if (positiveTextID != NO_RES)
			builder.setPositiveButton(positiveTextID, positiveListener);
		if (negativeTextID != NO_RES)
			builder.setNegativeButton(negativeTextID, negativeListener);
		BSAlertDialog alertDialog = builder.create();
		return alertDialog;
	}

	/**
	 * Both buttons are set on every call, since the String texts get no NO_RES check.
	 */
	public static BSAlertDialog showDialogItems(Context context, String title, CharSequence[] items, String positiveText, String negativeText, OnClickListener listener, OnClickListener positiveListener, OnClickListener negativeListener) {
		Builder builder = new Builder(context);
		builder.setTitle(title);
		builder.setItems(items, listener);
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton(negativeText, negativeListener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	public static BSAlertDialog showDialogItems(Context context, int titleID, int items, OnClickListener listener) {
		Builder builder = new Builder(context);
		builder.setTitle(titleID);
		builder.setItems(items, listener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	public static BSAlertDialog showDialogItems(Context context, String title, CharSequence[] items, OnClickListener listener) {
		Builder builder = new Builder(context);
		builder.setTitle(title);
		builder.setItems(items, listener);
		BSAlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	public static BSAlertDialog showDialogItems(Context context, int titleID, CharSequence[] items, OnClickListener listener) {
		Builder builder = new Builder(context);
		builder.setTitle(titleID);
		builder.setItems(items, listener);
		BSAlertDialog alertDialog = builder.show();
		return alertDialog;
	}

	public static BSAlertDialog showOptionsItems(final Activity context, final ListPreference preference, final TextView tv) {
		Builder builder = new Builder(context);
		// Lists the preference's entries with its current value preselected; findIndexOfValue
		// returns -1 when the stored value is not among the entry values.
		builder.setTitle(preference.getTitle());
		builder.setSingleChoiceItems(preference.getEntries(), preference.findIndexOfValue(preference.getValue()), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// On a pick, the dialog closes, the preference stores the chosen index and the
				// text view shows the matching label; picking index 2 stores the third value and
				// displays the third entry.
				dialog.dismiss();
				preference.setValueIndex(which);
				tv.setText(preference.getEntry());
			}
		});
		BSAlertDialog alertDialog = builder.show();
		// Only this overload lets a touch outside the picker dismiss it.
		alertDialog.setCanceledOnTouchOutside(true);
		return alertDialog;
	}

	/**
	 * Leaves saving the pick to the caller's listener, because nothing is written to the
	 * preference here.
	 */
	public static BSAlertDialog showSingleChoiceItems(final Activity context, final ListPreference preference, OnClickListener listener) {
		Builder builder = new Builder(context);
		builder.setTitle(preference.getTitle());
		builder.setSingleChoiceItems(preference.getEntries(), preference.findIndexOfValue(preference.getValue()), listener);
		BSAlertDialog alertDialog = builder.show();
		return alertDialog;
	}

	public static BSAlertDialog showOptionsItems(final Activity context, final ListPreference preference, final TextView tv, final OnClickListener listener) {
		Builder builder = new Builder(context);
		builder.setTitle(preference.getTitle());
		builder.setSingleChoiceItems(preference.getEntries(), preference.findIndexOfValue(preference.getValue()), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				preference.setValueIndex(which);
				tv.setText(preference.getEntry());
				// Runs after the preference and the text view are updated, so the listener sees
				// the new value; listener must not be null.
				listener.onClick(dialog, which);
			}
		});
		BSAlertDialog alertDialog = builder.show();
		return alertDialog;
	}

	/**
	 * Seeds the picker from the text view when it holds a year-month-day string and from the
	 * current date when it is empty. The dialog is returned unshown.
	 */
	public static Dialog showDateDialog(Context context, final TextView textView) {
		Calendar c = Calendar.getInstance();
		String dateStr = textView.getText().toString().trim();
		if (dateStr.length() != 0) {
			// Non-empty text must split on '-' into three integers; anything else makes parseInt
			// or the array index throw.
			String[] dates = dateStr.split("-");
			c.set(Calendar.YEAR, Integer.parseInt(dates[0]));
			// Calendar months count from 0, so the parsed month is lowered by one here and raised
			// by one again in onDateSet.
			c.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
			c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));
		}
		Dialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				String str_month;
				// Pads month and day to two digits, so month index 2 and day 5 are written as 03
				// and 05.
				if ((month + 1) < 10) {
					str_month = "0" + (month + 1);
				} else {
					str_month = "" + (month + 1);
				}

				String str_dayOfMonth;
				if (dayOfMonth < 10) {
					str_dayOfMonth = "0" + dayOfMonth;
				} else {
					str_dayOfMonth = "" + dayOfMonth;
				}

				textView.setText(year + "-" + str_month + "-" + str_dayOfMonth);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	public static Dialog showTimeDialog(Context context, final TextView textView) {
		// The text must hold two colon-separated integers such as 9:5; empty or other text makes
		// parseInt or the array index throw.
		String[] times = textView.getText().toString().trim().split(":");
		Dialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The 00 pattern pads each field, so hour 9 and minute 5 are written as 09:05.
				DecimalFormat df = new DecimalFormat("00");
				textView.setText(df.format(hourOfDay) + ":" + df.format(minute));
			}
		}, Integer.parseInt(times[0]), Integer.parseInt(times[1]), true);
		return dialog;
	}

	public static void closeDialog(ProgressDialog mProgressDialog) {
		// Accepts null and an already hidden dialog; only a dialog that is showing is dismissed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public static ProgressDialog showProgressDialog(Context context, String msg) {
		return showProgressDialog(context, msg, null);
	}

	public static ProgressDialog showLoadingProgressDialog(Context context) {
		// Uses the msg_loading resource, not the loading string that BaseActivity uses by default.
		return showProgressDialog(context, context.getString(R.string.msg_loading), null);
	}

	public static ProgressDialog showProgressDialog(Context context, String msg, OnKeyListener listener) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (listener != null) {
			// A non-null key listener also makes the dialog non-cancelable, so Back and outside
			// taps close it only if the listener does so itself.
			progressDialog.setOnKeyListener(listener);
			progressDialog.setCancelable(false);
		}
		// show() runs before setContentView so that the ProgressDialog installs its own layout
		// first and the custom layout then replaces it; in the reverse order the built-in layout
		// would win.
		progressDialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.common_progress_dialog, null);
		TextView tvMsg = (TextView) view.findViewById(R.id.progress_dialog_msg);
		// A null message hides the text view instead of showing empty text.
		if (msg != null) {
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(msg);
		} else {
			tvMsg.setVisibility(View.GONE);
		}
		progressDialog.setContentView(view);
		return progressDialog;
	}
}
