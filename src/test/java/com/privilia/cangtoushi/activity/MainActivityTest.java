/*
 * Drives MainActivity under Robolectric as a user would. setUp builds a resumed activity with
 * edit_word focused, press clicks a view by id, create types a word and waits for the worker, and
 * choose works the single-choice pickers for form and line length. The poem tests check the text
 * with assertFollowsForm, which knows where each form puts the word's characters. The other tests
 * cover input errors, copy and share, the More button and the two-press exit.
 */
package com.privilia.cangtoushi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
public class MainActivityTest {

	private MainActivity activity;
	private EditText edit_word;
	private TextView txt_result;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		edit_word = (EditText) activity.findViewById(R.id.edit_word);
		txt_result = (TextView) activity.findViewById(R.id.txt_result);
		shadowOf(activity).setCurrentFocus(edit_word);
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
	}

	/** Types the word, presses btn_create and idles the main looper until the worker answers. */
	private void create(String word) throws InterruptedException {
		edit_word.setText(word);
		press(R.id.btn_create);
		// Up to 500 rounds of 20 ms. The loop ends early on an error or a visible result, so a
		// test that then asserts on neither fails instead of hanging.
		for (int i = 0; i < 500 && edit_word.getError() == null && txt_result.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens a chooser, checks which row is checked and picks a row. */
	private void choose(int buttonId, int checked, int pick) {
		press(buttonId);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.select_dialog_listview);
		// The picker must show the previous choice checked, so callers pass the row they last
		// picked (0 on a fresh activity).
		assertEquals(checked, list.getCheckedItemPosition());
		list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
		// A single-choice list does not close itself, so this checks that the activity's own
		// listener dismisses it.
		assertFalse(dialog.isShowing());
	}

	private static void assertFollowsForm(String word, String poem, int form, int length) {
		String[] lines = poem.split("\n");
		assertEquals(word.length(), lines.length);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			char c = word.charAt(i);
			assertEquals(line, length, line.length());
			// All four characters are read for every form, so each line must be longer than i;
			// two-character words keep that true.
			char expected = new char[] { line.charAt(0), line.charAt(length - 1), line.charAt(i),
					line.charAt(length - 1 - i) }[form];
			assertEquals(line, c, expected);
		}
	}

	@Test
	public void opensWithTitleBannerAndFirstChoices() {
		assertEquals(activity.getString(R.string.main_title), ((TextView) activity.findViewById(R.id.txt_title)).getText());
		Button right = (Button) activity.findViewById(R.id.btn_title_right);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(activity.getString(R.string.more), right.getText());
		assertEquals(View.GONE, activity.findViewById(R.id.imageBtn_title_finish).getVisibility());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.AdLinearLayout)).getChildCount());
		assertEquals("藏头诗", ((Button) activity.findViewById(R.id.btn_txtType)).getText());
		assertEquals("每句五字", ((Button) activity.findViewById(R.id.btn_lengthType)).getText());
	}

	@Test
	public void writesEachFormAtBothLengthsAndChangesIt() throws InterruptedException {
		String[] forms = { "藏头诗", "藏尾诗", "层次递进", "层次递减" };
		int form = 0;
		int length = 0;
		// form and length track the last choice, so choose can assert it is still checked; the
		// loops go through all eight form and length pairs.
		for (int l = 0; l < 2; l++) {
			choose(R.id.btn_lengthType, length, l);
			length = l;
			assertEquals(l == 0 ? "每句五字" : "每句七字", ((Button) activity.findViewById(R.id.btn_lengthType)).getText());
			for (int f = 0; f < 4; f++) {
				choose(R.id.btn_txtType, form, f);
				form = f;
				assertEquals(forms[f], ((Button) activity.findViewById(R.id.btn_txtType)).getText());
				create("春江");
				// Whatever dialog the activity showed last must be closed once the result is in.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				assertEquals(activity.getResources().getColor(R.color.black_gray), txt_result.getCurrentTextColor());
				assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_success).getVisibility());
				assertFollowsForm("春江", txt_result.getText().toString(), f, l == 0 ? 5 : 7);
				// btn_change writes a new poem from the same word, and it must follow the same
				// form.
				press(R.id.btn_change);
				assertFollowsForm("春江", txt_result.getText().toString(), f, l == 0 ? 5 : 7);
			}
		}
	}

	@Test
	public void reportsEmptyTooLongAndTooHardInput() throws InterruptedException {
		create("");
		assertEquals("请输入汉字！", edit_word.getError().toString());

		// Switches to form 2, whose check rejects six characters at five per line.
		choose(R.id.btn_txtType, 0, 2);
		create("春江花月夜人");
		assertEquals("每句五字诗层次递进字数不能大于5", edit_word.getError().toString());

		// Back to form 0, with row 2 expected checked from the step above.
		choose(R.id.btn_txtType, 2, 0);
		create("春龘");
		// Positions in this message count from 1: 龘 is the second character.
		assertTrue(txt_result.getText().toString().startsWith("第2位 龘 字太难了"));
		assertEquals(activity.getResources().getColor(R.color.red), txt_result.getCurrentTextColor());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_success).getVisibility());
	}

	@Test
	public void copiesAndSharesThePoem() throws InterruptedException {
		create("春江");
		String poem = txt_result.getText().toString();

		press(R.id.btn_copy);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(poem, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		press(R.id.btn_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(poem, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreOpensSettings() {
		press(R.id.btn_title_right);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backTwiceLeaves() {
		activity.onBackPressed();
		assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
