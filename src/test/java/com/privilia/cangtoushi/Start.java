/*
 * Runs the Start test through JUnitCore from a plain main(), passing the input across in the
 * start.input system property. It prints each failure's trace and turns the JUnit result into an
 * exit code. The test reads the property, drives MainActivity as a user would, then polls until
 * the worker answers.
 */
package com.privilia.cangtoushi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilia.cangtoushi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: types the characters given on the command line
 * into edit_word, presses btn_create and prints what txt_result shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Robolectric loads this class again in its sandbox, so the input goes over as a property.
		System.setProperty("start.input", args.length > 0 ? args[0] : "");
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		// Robolectric leaves non-daemon threads behind.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws InterruptedException {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText edit_word = (EditText) activity.findViewById(R.id.edit_word);
		TextView txt_result = (TextView) activity.findViewById(R.id.txt_result);
		// A device gives edit_word the focus; under Robolectric getCurrentFocus() stays null unless set.
		shadowOf(activity).setCurrentFocus(edit_word);
		edit_word.setText(System.getProperty("start.input"));
		activity.findViewById(R.id.btn_create).performClick();
		// Polls for at most 500 rounds of 20 ms, about ten seconds, and stops once edit_word shows
		// an error or txt_result becomes visible; idle() runs whatever the worker posted to the
		// main looper.
		for (int i = 0; i < 500 && edit_word.getError() == null && txt_result.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A validation error wins over the result text; if time ran out with neither, the result
		// text is printed as it stands.
		System.out.println(edit_word.getError() != null ? edit_word.getError() : txt_result.getText());
	}
}
