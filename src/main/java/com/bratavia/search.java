/*
 * Shows a dictionary entry for one word, first from the local DbTool cache and otherwise from a
 * remote dictionary service queried over HTTP POST. DownloadXMLURL checks the cache and fills the
 * views directly on a hit; on a miss it starts a worker thread that stores the response body in
 * strResult and signals urlhandler, which calls ParseXML on the UI thread. ParseXML pulls tagged
 * fields out of the text in order, shows them and writes them back to the cache. The sound button
 * plays the pronunciation held in soundUrl, and onKeyDown and onPause share the realpaused flag.
 */
package com.bratavia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class search extends Activity {
	private Button searchbtn;
	private EditText searchtv;
	private ProgressDialog dialog = null;
	private Button soundbtn;
	public MediaPlayer mMediaPlayer = null;
	private String soundUrl;
	private String strResult;
	private TextView wordmtv1;
	private TextView wordmtv2;
	private TextView wordptv1;
	private TextView wordptv2;
	private TextView wordsctv1;
	private TextView wordsctv2;
	private TextView wordsetv1;
	private TextView wordsetv2;
	private TextView wordtv;
	private View.OnClickListener searchbtnListener;
	private View.OnClickListener soundbtnListener;
	/**
	 * Only onCreate sets this to false; onKeyDown sets it to true for the back and home keys, and
	 * onPause then skips hiding the ad layout.
	 */
	private boolean realpaused;
	private DbTool db;
	/**
	 * Name of the shared preferences file; onPause writes the value "1" under the SearchAd key in
	 * it.
	 */
	public static final String SETTING_INFO = "setting_infos";
	public static final String SearchAd = "SearchAd";
	public static final String PreWords1 = "PreWords1";
	public static final String PreWords2 = "PreWords2";
	public static final String YaoOrder = "YaoOrder";
	public static final String YaoCount = "YaoCount";
	public static final String ImageNo = "ImageNo";

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and can touch views and the dialog that the worker thread must not. The
	 * message code 1 means strResult holds a response body, and 0 means the lookup failed.
	 */
	private Handler urlhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				Toast.makeText(search.this, "该单词不存在或网络错误", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				dialog.dismiss();
				// strResult was written by the worker thread before it sent this message.
				ParseXML(strResult);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		searchtv = (EditText) findViewById(R.id.searchtv);
		realpaused = false;
		wordtv = (TextView) findViewById(R.id.wordtv);
		wordptv1 = (TextView) findViewById(R.id.wordptv1);
		wordptv2 = (TextView) findViewById(R.id.wordptv2);
		wordmtv1 = (TextView) findViewById(R.id.wordmtv1);
		wordmtv2 = (TextView) findViewById(R.id.wordmtv2);
		wordsetv1 = (TextView) findViewById(R.id.wordsetv1);
		wordsctv1 = (TextView) findViewById(R.id.wordsctv1);
		wordsetv2 = (TextView) findViewById(R.id.wordsetv2);
		wordsctv2 = (TextView) findViewById(R.id.wordsctv2);
		Typeface mFace = Typeface.createFromAsset(getAssets(),
				"font/segoeui.ttf");
		wordptv1.setTypeface(mFace);
		wordptv2.setTypeface(mFace);
		soundbtn = (Button) findViewById(R.id.soundbtn);
		searchbtn = (Button) findViewById(R.id.searchbtn);
		strResult = "";

		// The value read here is not kept.
		getSharedPreferences(SETTING_INFO, 0).getString(SearchAd, "0");
		Intent thisIntent = this.getIntent();
		Bundle parabunde = thisIntent.getExtras();
		// Throws if the activity was started without extras, since getExtras then returns null.
		searchtv.setText(parabunde.getString("word"));
		// An empty word from the intent just opens the screen without a lookup.
		if (!(searchtv.getText().toString()).equals("")) {
			DownloadXMLURL(searchtv.getText().toString());
		}
		soundbtnListener = new View.OnClickListener() {
			public void onClick(View v) {
				// soundUrl is cleared at the start of each search, so the button does nothing
				// until a cached row or parsed response fills it.
				if (soundUrl != null && !soundUrl.equals("")) {
					playDanci(soundUrl);
				}
			}
		};
		soundbtn.setOnClickListener(soundbtnListener);

		searchbtnListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (!(searchtv.getText().toString()).equals("")) {
					DownloadXMLURL(searchtv.getText().toString());
				}
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		};
		searchbtn.setOnClickListener(searchbtnListener);
		searchtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_NULL covers the hardware enter key and IME_ACTION_DONE the keyboard's done
				// action. Returning false lets the default editor handling run as well.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					if (!(searchtv.getText().toString()).equals("")) {
						DownloadXMLURL(searchtv.getText().toString());
					}
					InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					m.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		searchtv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return false;
			}
		});
	}

	/**
	 * Runs on the worker thread; urlhandler delivers the message to the UI thread.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		urlhandler.sendMessage(msg);
	}

	/**
	 * Reads the fields in document order, and each search runs only on the text left after the
	 * previous match. For example, "<key>cat</key><ps>kæt</ps>" gives i=0 and j=8, so wordreturn
	 * is "cat", and the next <ps> search starts just after "</key>". The second <ps>, <pron>,
	 * <pos>, <acceptation>, <orig> and <trans> searches therefore find the second occurrence of
	 * each tag.
	 */
	private void ParseXML(String result) {
		String resultstr = "";
		int i = 0;
		int j = 0;
		String wordreturn = "";
		String ps1return = "";
		String pron1return = "";
		String ps2return = "";
		String pron2return = "";
		String pos1return = "";
		String acceptation1return = "";
		String pos2return = "";
		String acceptation2return = "";
		String sent1origreturn = "";
		String sent1transreturn = "";
		String sent2origreturn = "";
		String sent2transreturn = "";
		soundUrl = "";

		resultstr = result;

		i = resultstr.indexOf("<key>");
		j = resultstr.indexOf("</key>");
		// When a tag is missing, both indexOf calls return -1 and j > i is false. The field then
		// stays empty and resultstr is not cut, so later tags can still be found.
		if (j > i) {
			wordreturn = resultstr.substring(i + ("<key>").length(), j);
			resultstr = resultstr.substring(j + ("</key>").length());
		}

		i = resultstr.indexOf("<ps>");
		j = resultstr.indexOf("</ps>");
		if (j > i) {
			ps1return = resultstr.substring(i + ("<ps>").length(), j);
			resultstr = resultstr.substring(j + ("</ps>").length());
		}
		i = resultstr.indexOf("<pron>");
		j = resultstr.indexOf("</pron>");
		if (j > i) {
			pron1return = resultstr.substring(i + ("<pron>").length(), j);
			resultstr = resultstr.substring(j + ("</pron>").length());
		}
		// Only the first pronunciation is kept as the playable URL; pron2return is parsed but not
		// shown or stored.
		soundUrl = pron1return;

		i = resultstr.indexOf("<ps>");
		j = resultstr.indexOf("</ps>");
		if (j > i) {
			ps2return = resultstr.substring(i + ("<ps>").length(), j);
			resultstr = resultstr.substring(j + ("</ps>").length());
		}
		i = resultstr.indexOf("<pron>");
		j = resultstr.indexOf("</pron>");
		if (j > i) {
			pron2return = resultstr.substring(i + ("<pron>").length(), j);
			resultstr = resultstr.substring(j + ("</pron>").length());
		}
		i = resultstr.indexOf("<pos>");
		j = resultstr.indexOf("</pos>");
		if (j > i) {
			pos1return = resultstr.substring(i + ("<pos>").length(), j);
			resultstr = resultstr.substring(j + ("</pos>").length());
		}
		i = resultstr.indexOf("<acceptation>");
		j = resultstr.indexOf("</acceptation>");
		if (j > i) {
			acceptation1return = resultstr.substring(i
					+ ("<acceptation>").length(), j);
			resultstr = resultstr.substring(j + ("</acceptation>").length());
		}
		i = resultstr.indexOf("<pos>");
		j = resultstr.indexOf("</pos>");
		if (j > i) {
			pos2return = resultstr.substring(i + ("<pos>").length(), j);
			resultstr = resultstr.substring(j + ("</pos>").length());
		}
		i = resultstr.indexOf("<acceptation>");
		j = resultstr.indexOf("</acceptation>");
		if (j > i) {
			acceptation2return = resultstr.substring(i
					+ ("<acceptation>").length(), j);
			resultstr = resultstr.substring(j + ("</acceptation>").length());
		}
		i = resultstr.indexOf("<orig>");
		j = resultstr.indexOf("</orig>");
		if (j > i) {
			sent1origreturn = resultstr.substring(i + ("<orig>").length(), j);
			resultstr = resultstr.substring(j + ("</orig>").length());
		}
		i = resultstr.indexOf("<trans>");
		j = resultstr.indexOf("</trans>");
		if (j > i) {
			sent1transreturn = resultstr
					.substring(i + ("<trans>").length(), j);
			resultstr = resultstr.substring(j + ("</trans>").length());
		}

		i = resultstr.indexOf("<orig>");
		j = resultstr.indexOf("</orig>");
		if (j > i) {
			sent2origreturn = resultstr.substring(i + ("<orig>").length(), j);
			resultstr = resultstr.substring(j + ("</orig>").length());
		}
		i = resultstr.indexOf("<trans>");
		j = resultstr.indexOf("</trans>");
		if (j > i) {
			sent2transreturn = resultstr
					.substring(i + ("<trans>").length(), j);
			resultstr = resultstr.substring(j + ("</trans>").length());
		}

		wordtv.setText(wordreturn.trim());
		// An empty phonetic is shown as is, and a non-empty one is wrapped, so "kæt" becomes
		// "[kæt]".
		if (ps1return.trim().equals("")) {
			wordptv1.setText(ps1return.trim());
		} else {
			wordptv1.setText("[" + ps1return.trim() + "]");
		}
		if (ps2return.trim().equals("")) {
			wordptv2.setText(ps2return.trim());
		} else {
			wordptv2.setText("[" + ps2return.trim() + "]");
		}
		// replace removes every "Array" in the trimmed text, not only the leading one.
		if (acceptation1return.startsWith("Array")) {
			acceptation1return = acceptation1return.trim().replace("Array", "");
		}

		if (acceptation2return.startsWith("Array")) {
			acceptation2return = acceptation2return.trim().replace("Array", "");
		}
		// The view gets the untrimmed acceptation text, while the cache below receives the trimmed
		// text.
		wordmtv1.setText(pos1return.trim() + acceptation1return);
		wordmtv2.setText(pos2return.trim() + acceptation2return);
		wordsetv1.setText(sent1origreturn.trim());
		wordsctv1.setText(sent1transreturn.trim());
		wordsetv2.setText(sent2origreturn.trim());
		wordsctv2.setText(sent2transreturn.trim());

		// Opened here and closed right after the write. The field is also reused by
		// DownloadXMLURL, so neither call keeps it open.
		db = new DbTool(this);
		// The argument order matches the cursor column order read in DownloadXMLURL: word, two
		// phonetics, two meanings, two sentence pairs, then the sound URL.
		db.updateWordsTable(wordreturn.trim(), ps1return.trim(),
				ps2return.trim(), (pos1return.trim() + acceptation1return.trim()),
				(pos2return.trim() + acceptation2return.trim()),
				sent1origreturn.trim(), sent1transreturn.trim(),
				sent2origreturn.trim(), sent2transreturn.trim(), soundUrl);
		db.close();
	}

	/**
	 * Always returns true, and the return value is not used by any caller. The cache lookup uses
	 * the text of searchtv while the network request uses word, and every caller passes that same
	 * text.
	 */
	private boolean DownloadXMLURL(final String word) {
		// The dialog is dismissed right away on a cache hit, or later by urlhandler after a
		// network lookup.
		dialog = ProgressDialog.show(this, null, "正在查询...", true, true);
		soundUrl = "";
		db = new DbTool(this);
		Cursor cursor = db.queryWordsTable(searchtv.getText().toString());
		if (cursor.getCount() > 0) {
			dialog.dismiss();
			cursor.moveToFirst();
			// With more than one matching row, each row overwrites the views, so the last row is
			// what is shown.
			do {
				wordtv.setText(cursor.getString(0));
				// Same bracket rule as in ParseXML, applied to cached phonetics that were stored
				// without brackets.
				if (cursor.getString(1).equals("")) {
					wordptv1.setText(cursor.getString(1));
				} else {
					wordptv1.setText("[" + cursor.getString(1) + "]");
				}
				if (cursor.getString(2).equals("")) {
					wordptv2.setText(cursor.getString(2));
				} else {
					wordptv2.setText("[" + cursor.getString(2) + "]");
				}
				wordmtv1.setText(cursor.getString(3));
				wordmtv2.setText(cursor.getString(4));
				wordsetv1.setText(cursor.getString(5));
				wordsctv1.setText(cursor.getString(6));
				wordsetv2.setText(cursor.getString(7));
				wordsctv2.setText(cursor.getString(8));
				soundUrl = cursor.getString(9);
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		} else {
			cursor.close();
			db.close();

			new Thread() {
				public void run() {
					String uriAPI = "http://dict-co.iciba.com/api/dictionary.php";
					HttpPost httpRequest = new HttpPost(uriAPI);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The word is sent as form field "w", UTF-8 URL-encoded.
					params.add(new BasicNameValuePair("w", word));
					try {
						httpRequest.setEntity(new UrlEncodedFormEntity(params,
								HTTP.UTF_8));
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(httpRequest);
						// A status other than 200 is reported as a failure.
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							// strResult is overwritten on each successful request; urlhandler
							// reads it only after the following sendMsg(1).
							strResult = EntityUtils.toString(
									httpResponse.getEntity(), "UTF-8");
							sendMsg(1);
						} else {
							sendMsg(0);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						sendMsg(0);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						sendMsg(0);
					} catch (IOException e) {
						e.printStackTrace();
						sendMsg(0);
					}
				}
			}.start();
		}
		return true;
	}

	/**
	 * Creates a new player on every tap. The completion listener releases the player that ended,
	 * and clears mMediaPlayer if no newer tap has replaced it.
	 */
	private void playDanci(String danciurl) {
		// Any earlier player is not stopped here, so a second tap can overlap the one already
		// playing.
		mMediaPlayer = new MediaPlayer();
		try {
			// prepare blocks the UI thread while the remote file is opened.
			mMediaPlayer.setDataSource(danciurl);
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mMediaPlayer.start();
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(search.this, "该单词语音文件不存在或网络错误!",
						Toast.LENGTH_LONG).show();
				// Returning false makes MediaPlayer call the completion listener next, which
				// releases this player.
				return false;
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.stop();
				mp.release();
				// Checking identity avoids clearing the field when a newer tap has already put
				// another player in it.
				if (mMediaPlayer == mp) {
					mMediaPlayer = null;
				}
			}
		});
	}

	/**
	 * The volume keys change the music stream, which the pronunciation player uses, and show the
	 * system volume UI. Returning true consumes the key so the default handling does not run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			realpaused = true;
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			realpaused = true;
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// realpaused is false when the pause did not come from back or home. The ad layout is then
		// hidden and SearchAd is stored as "1".
		if (!realpaused) {
			LinearLayout admainLayout = (LinearLayout) findViewById(R.id.admainLayout);
			admainLayout.setVisibility(View.INVISIBLE);
			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit().putString(SearchAd, "1").commit();
		}
		super.onPause();
	}
}
