/*
 * Main screen of a poem generator: the user types Chinese characters, picks one of four
 * line-matching modes and a five- or seven-character line length, and a background thread scans
 * the bundled shici.txt asset for candidate lines. For each input character, create() fills one
 * list of candidate lines in resultList. Then it posts a message to handler, which runs on the
 * main thread and either shows an error or calls showShige(). showShige() picks one random line
 * per character to build the poem. The copy and share buttons act on whatever text txt_result
 * currently shows.
 */
package com.privilia.cangtoushi.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.privilia.cangtoushi.R;
import com.privilia.cangtoushi.base.BaseActivity;
import com.privilia.cangtoushi.dialogs.BSAlertDialog;
import com.privilia.cangtoushi.utils.Toaster;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	private EditText edit_word;
	private Button btn_txtType;
	private Button btn_lengthType;
	private TextView txt_result;
	private LinearLayout layout_success;

	/**
	 * Index into txtTypes; create() maps 0 to line starts with the character, 1 to ends with it, 2
	 * to the character at position i, and 3 to the character at position i counted from the end.
	 */
	private int txtTypePosition;
	private String[] txtTypes = { "藏头诗", "藏尾诗", "层次递进", "层次递减" };

	/**
	 * 0 means five characters per line; any other value means seven.
	 */
	private int lengthTypePosition;
	private String[] lengthTypes = { "每句五字", "每句七字" };

	/**
	 * One inner list per input character, holding every matching line; emptied whenever any
	 * character has no match, so an empty list signals failure to the handler.
	 */
	private List<List<String>> resultList;

	/**
	 * Built on the main thread, so handleMessage runs there and may touch views; what 0 carries an
	 * error string in obj, what 1 means resultList is ready.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			hideProgressDialog();

			switch (msg.what) {
			case 0:
				showErro(msg.obj.toString());
				break;
			case 1:
				showShige();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAds();
		setContentView(R.layout.activity_main);

		initTitle(0, R.string.main_title, R.string.more);

		initData();

		initView();

		initUmeng();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** ****************************广告代码********************************* */
	private void initAds() {
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "waps", this);
		AppConnect.getInstance(this).setCrashReport(false);
	}

	/** ****************************广告代码********************************* */

	/** ****************************Umeng代码******************************** */
	private void initUmeng() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		UmengUpdateAgent.update(this);
		MobclickAgent.updateOnlineConfig(this);

		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
			}
		});
	}

	/** ****************************Umeng代码******************************** */

	private void initView() {
		edit_word = (EditText) findViewById(R.id.edit_word);
		btn_txtType = (Button) findViewById(R.id.btn_txtType);
		btn_lengthType = (Button) findViewById(R.id.btn_lengthType);
		txt_result = (TextView) findViewById(R.id.txt_result);
		layout_success = (LinearLayout) findViewById(R.id.layout_success);

		btn_txtType.setText(txtTypes[0]);
		btn_lengthType.setText(lengthTypes[0]);
	}

	private void initData() {
		resultList = new ArrayList<List<String>>();
	}

	// 隐藏键盘
	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token to close the soft keyboard before any button
		// action.
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Shared click handler keyed by view id; btn_change re-runs showShige() on the existing
	 * resultList, so it draws new random lines without rescanning the asset.
	 */
	public void onClick(View v) {
		hideKeyboard();

		switch (v.getId()) {
		case R.id.btn_create:
			edit_word.setError(null);
			create();
			break;
		case R.id.btn_txtType:
			edit_word.setError(null);
			showTxtDialog();
			break;
		case R.id.btn_lengthType:
			edit_word.setError(null);
			showLengthDialog();
			break;
		case R.id.btn_change:
			edit_word.setError(null);
			showShige();
			break;
		case R.id.btn_copy:
			copy();
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_title_right:
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		default:
			break;
		}
	}

	private void showTxtDialog() {
		BSAlertDialog.Builder builder = new BSAlertDialog.Builder(activity);
		builder.setTitle("选择类型");
		builder.setSingleChoiceItems(txtTypes, txtTypePosition, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				txtTypePosition = which;
				btn_txtType.setText(txtTypes[txtTypePosition]);
			}
		});
		builder.create().show();
	}

	private void showLengthDialog() {
		BSAlertDialog.Builder builder = new BSAlertDialog.Builder(activity);
		builder.setTitle("选择字数");
		builder.setSingleChoiceItems(lengthTypes, lengthTypePosition, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				lengthTypePosition = which;
				btn_lengthType.setText(lengthTypes[lengthTypePosition]);
			}
		});
		builder.create().show();
	}

	/**
	 * Validates the input, then does the file scan off the main thread; the progress dialog shown
	 * here is dismissed by handler.
	 */
	private void create() {
		final String searchWord = edit_word.getText().toString().trim();

		if (searchWord.length() == 0) {
			edit_word.requestFocus();
			edit_word.setError("请输入汉字！");
			return;
		}

		final int searchWordLength = searchWord.length();

		// Modes 2 and 3 index into a line by the character's position, so the input can't be
		// longer than the line. Example: in seven-character mode, an eight-character input is
		// rejected.
		int typeLength = lengthTypePosition == 0 ? 5 : 7;
		if ((txtTypePosition == 2 || txtTypePosition == 3) && searchWordLength > typeLength) {
			edit_word.requestFocus();
			edit_word.setError(lengthTypes[lengthTypePosition] + "诗" + txtTypes[txtTypePosition] + "字数不能大于"
					+ typeLength);
			return;
		}

		layout_success.setVisibility(View.GONE);
		txt_result.setVisibility(View.GONE);
		showProgressDialog();

		// Final copy so the anonymous Runnable can read the chosen length.
		final int lineLength = typeLength;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String erroStr = null;
					resultList.clear();
					InputStream is = getAssets().open("shici.txt");
					int size = is.available();
					byte[] buffer = new byte[size];
					is.read(buffer);
					is.close();
					String content = new String(buffer);
					// Entries are separated by "_"; only entries whose length equals lineLength
					// are considered below.
					String[] shiges = content.split("_");
					int shigesLength = shiges.length;

					// Row i of the poem is found by character i of the input. Example in mode 2
					// with input of two characters: row 1 needs the first character at index 0,
					// row 2 needs the second at index 1.
					for (int i = 0; i < searchWordLength; i++) {
						String word = String.valueOf(searchWord.charAt(i));
						List<String> aWordResultList = new ArrayList<String>();
						for (int j = 0; j < shigesLength; j++) {
							String shige = shiges[j];
							if (shige.length() == lineLength) {
								if (txtTypePosition == 0 && shige.startsWith(word)) { // 藏头诗
									aWordResultList.add(shige);
								} else if (txtTypePosition == 1 && shige.endsWith(word)) { // 藏尾诗
									aWordResultList.add(shige);
								} else if (txtTypePosition == 2 && (word.equals(String.valueOf(shige.charAt(i))))) { // 层次递进
									aWordResultList.add(shige);
								} else if (txtTypePosition == 3
										&& (word.equals(String.valueOf(shige.charAt(lineLength - 1 - i))))) { // 层次递减
									aWordResultList.add(shige);
								}
							}
						}

						// Stops at the first character with no match; the message gives its
						// 1-based position, and clearing the list makes the check below report an
						// error.
						if (aWordResultList.isEmpty()) {
							erroStr = "第" + (i + 1) + "位 " + word + " 字太难了，作不出来，换一个字嘛 ~(@^_^@)~";
							resultList.clear();
							break;
						} else {
							System.out.println(word + "=" + aWordResultList.size());
							resultList.add(aWordResultList);
						}
					}

					// An empty list means either a failed character or no rows at all; otherwise
					// every row has at least one candidate.
					if (resultList.isEmpty()) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = erroStr;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(1);
					}

				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}).start();
	}

	private void copy() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		String shige = txt_result.getText().toString().trim();
		// API 11 and later use the content ClipboardManager with ClipData; older versions use the
		// text ClipboardManager.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", shige);
			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(shige);
		}
		Toaster.showShort(activity, "复制成功");
	}

	/**
	 * Sends the displayed text as plain text through a system chooser.
	 */
	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, txt_result.getText().toString().trim());
		startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * Shows the message in red in txt_result and hides layout_success.
	 */
	private void showErro(String erro) {
		txt_result.setText(erro);
		txt_result.setTextColor(getResources().getColor(R.color.red));
		layout_success.setVisibility(View.GONE);
		txt_result.setVisibility(View.VISIBLE);
	}

	/**
	 * Draws one random line from each row's candidates and joins them with newlines, with no
	 * trailing newline. Example: three rows produce three lines.
	 */
	private void showShige() {
		StringBuffer resultBuffer = new StringBuffer();
		Random rand = new Random();

		int size = resultList.size();
		for (int i = 0; i < size; i++) {
			List<String> list = resultList.get(i);
			resultBuffer.append(list.get(rand.nextInt(list.size())));
			if (i != size - 1)
				resultBuffer.append("\n");
		}

		txt_result.setTextColor(getResources().getColor(R.color.black_gray));
		txt_result.setText(resultBuffer.toString());
		layout_success.setVisibility(View.VISIBLE);
		txt_result.setVisibility(View.VISIBLE);
	}

	/**
	 * Double-back-to-exit flag: the first press sets it and shows a toast, and a second press
	 * within 2000 ms finishes the activity.
	 */
	private boolean backClick = false;

	@Override
	public void onBackPressed() {
		if (!backClick) {
			backClick = true;
			Toaster.showShort(getApplicationContext(), "再次点击退出应用");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					backClick = false;
				}
			}, 2000);
		} else {
			super.onBackPressed();
		}
	}
}
