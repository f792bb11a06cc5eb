/*
 * Builds a custom dialog in two stages. Builder only stores texts, listeners and list items.
 * create() then inflates bs_lay_dialog and fills in just the parts that were set, making each one
 * visible. Buttons and list rows call the caller's DialogInterface.OnClickListener with the dialog
 * and a which value, then close the dialog; a single-choice list is the exception and stays open.
 * show() is create() followed by Dialog.show(), so setters called on the Builder after create()
 * never reach a dialog already built.
 */
package com.privilia.cangtoushi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privilia.cangtoushi.R;

/**
 * The app's own alert dialog, laid out by bs_lay_dialog and built with Builder.
 */
public class BSAlertDialog extends Dialog {

	/**
	 * The title feature has to be dropped before setContentView, because Android rejects window
	 * features once content has been added; the layout's alertTitle view shows the title instead.
	 */
	public BSAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bs_lay_dialog);
	}

	/**
	 * Holds the settings until create(); each create() call reads the fields as they are at that
	 * moment.
	 */
	public static class Builder {

		private Context context;
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private CharSequence[] items;
		private DialogInterface.OnClickListener itemsListener;
		// -2 marks a plain list; a single-choice list checks this row (-1 checks none).
		private int checkedItem = -2;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int titleId) {
			return setTitle(context.getText(titleId));
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(context.getText(messageId));
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
			return setItems(context.getResources().getTextArray(itemsId), listener);
		}

		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			this.items = items;
			itemsListener = listener;
			return this;
		}

		/**
		 * Only this setter moves checkedItem off -2, and setItems never resets it, so a later
		 * setItems call on the same Builder still gives a single-choice list. For example,
		 * checkedItem 1 makes create() use the single-choice row layout and check the second row.
		 */
		public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
			this.checkedItem = checkedItem;
			return setItems(items, listener);
		}

		public BSAlertDialog create() {
			final BSAlertDialog dialog = new BSAlertDialog(context);
			// A part left null is never touched, so it keeps the visibility bs_lay_dialog gives
			// it; BSDialogUtilsTest expects an unset negative button to stay GONE.
			if (title != null) {
				TextView titleView = (TextView) dialog.findViewById(R.id.alertTitle);
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
			if (message != null) {
				TextView messageView = (TextView) dialog.findViewById(R.id.message);
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
			}
			setButton(dialog, R.id.button1, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.button2, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			if (items != null) {
				// Any value other than -2, including -1, counts as single choice.
				final boolean singleChoice = checkedItem != -2;
				ListView listView = (ListView) dialog.findViewById(R.id.select_dialog_listview);
				listView.setAdapter(new ArrayAdapter<CharSequence>(context, singleChoice ? R.layout.bs_select_dialog_singlechoice
						: R.layout.bs_select_dialog_item, R.id.text1, items));
				if (singleChoice) {
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setItemChecked(checkedItem, true);
				}
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// which is the row's position, so picking the second row passes 1.
						if (itemsListener != null)
							itemsListener.onClick(dialog, position);
						// A single-choice list leaves closing to its listener.
						if (!singleChoice)
							dialog.dismiss();
					}
				});
				listView.setVisibility(View.VISIBLE);
			}
			return dialog;
		}

		public BSAlertDialog show() {
			BSAlertDialog dialog = create();
			dialog.show();
			return dialog;
		}

		private static void setButton(final BSAlertDialog dialog, int buttonId, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			// No text means no button: the view is left as laid out and gets no click listener,
			// even if a listener was passed.
			if (text == null)
				return;
			Button button = (Button) dialog.findViewById(buttonId);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes after every press, whether or not a listener was set;
					// which is the BUTTON_POSITIVE or BUTTON_NEGATIVE that create() passed in.
					if (listener != null)
						listener.onClick(dialog, which);
					dialog.dismiss();
				}
			});
		}
	}
}
