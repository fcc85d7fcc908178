/*
 * Shows 365 numbered rows, each a pair of texts read from columns 1 and 2 of
 * Db3Tool.queryWords365Table, and restores the list's scroll position from shared preferences on
 * start. Leaving by the back button or the back key saves the first visible row again under this
 * screen's own key. Tapping a row opens a two-item dialog that either stores the pair through
 * DbTool.updateCollectTable or sends it to a share chooser. Menu items jump to fixed rows.
 */
package com.bratavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class function17 extends Activity {
	/**
	 * Preferences file shared with function18; the two screens keep their positions apart only
	 * through different keys.
	 */
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Filled in the same loop as sentencelistc, so index i in both lists is the same database row;
	 * the adapter and the dialog depend on that pairing.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private Button shufflebtn;
	private Button backbtn;
	private String lastposition;
	private String functiondesc;
	private TextView functiondesctv;
	/**
	 * Key for the saved first visible row; function18 uses "lastposition018", so each screen
	 * remembers its own place.
	 */
	private static final String LastPosition = "lastposition017";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction17);

		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) this.findViewById(R.id.shufflebtn);
		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv = (TextView) this.findViewById(R.id.functiondesctv);

		Intent thisIntent = getIntent();
		// getExtras() is dereferenced at once, so the starting Intent must carry extras; the
		// "name" value becomes the screen heading.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		Db3Tool db = new Db3Tool(this);
		Cursor cursor = db.queryWords365Table();
		// moveToFirst is only called when rows exist; with zero rows both lists stay empty.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		// The cursor and helper are closed straight after copying, so everything later reads only
		// the in-memory lists.
		cursor.close();
		db.close();

		SharedPreferences settings2 = getSharedPreferences(SETTING_INFO, 0);
		lastposition = settings2.getString(LastPosition, "0");

		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));

		View.OnClickListener vhandler = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// This button only shows a short hint toast about the menu and about tapping rows.
				case R.id.shufflebtn:
					Toast.makeText(function17.this,
							"1.点击Menu可快速定位  2.点击单个句子可以收藏或分享",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// commit writes synchronously before finish, so the next onCreate reads the
					// position just saved.
					settings.edit()
							.putString(
									LastPosition,
									""
											+ imagelistview
													.getFirstVisiblePosition())
							.commit();
					finish();

					break;
				default:
					break;
				}
			}
		};
		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);

		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// MyAdapter.getItemId returns the position itself, so id and position are equal
				// here.
				final int selectitem = (int) id;

				final String[] areas = { "收藏", "分享" };

				// The tapped row's first text is used as the dialog title.
				final CharSequence title = sentenceliste.get(selectitem);

				new AlertDialog.Builder(function17.this)
						.setTitle(title)
						.setItems(areas,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											// add to collect table
											DbTool db = new DbTool(
													function17.this);
											// The current time in milliseconds, turned into a
											// string, is the first argument passed to
											// updateCollectTable.
											long ctime = System
													.currentTimeMillis();
											db.updateCollectTable(
													"" + ctime,
													sentenceliste
															.get(selectitem),
													sentencelistc
															.get(selectitem));
											db.close();
											Toast.makeText(function17.this,
													"收藏成功!", Toast.LENGTH_SHORT)
													.show();
										}

										if (which == 1) {
											// share the sentence as plain text
											Intent intent = new Intent(
													Intent.ACTION_SEND);
											intent.setType("text/plain");
											intent.putExtra(
													Intent.EXTRA_SUBJECT,
													"英语大师分享");
											// The two texts are joined with no separator, e.g. "A"
											// and "B" are shared as "AB".
											String sharewords = sentenceliste
													.get(selectitem)
													+ sentencelistc
															.get(selectitem);
											intent.putExtra(Intent.EXTRA_TEXT,
													sharewords);

											// Wrapping the intent in a chooser asks the user to
											// pick the receiving app each time.
											Intent mailer = Intent
													.createChooser(intent,
															"分享到");
											startActivity(mailer);
										}
										dialog.dismiss();
									}
								}).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the two volume keys, so those events are consumed here and always change
		// the music stream with the system volume panel shown.
		boolean consumed = true;

		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key saves the position exactly as the back button does, then the superclass
			// handles the key, which ends the activity.
			SharedPreferences settings2 = getSharedPreferences(SETTING_INFO, 0);
			settings2.edit()
					.putString(
							LastPosition,
							"" + imagelistview.getFirstVisiblePosition())
					.commit();

			consumed = super.onKeyDown(keyCode, event);

		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String menu1 = "1";
		String menu2 = "50";
		String menu3 = "100";
		String menu4 = "150";
		String menu5 = "200";
		String menu6 = "250";
		String menu7 = "300";
		String menu8 = "365";
		// Each title is a 1-based row number; the jump target is that number minus
		// one, e.g. "150" goes to position 149.
		menu.add(0, 1, 1, menu1);
		menu.add(0, 2, 2, menu2);
		menu.add(0, 3, 3, menu3);
		menu.add(0, 4, 4, menu4);
		menu.add(0, 5, 5, menu5);
		menu.add(0, 6, 6, menu6);
		menu.add(0, 7, 7, menu7);
		menu.add(0, 8, 8, menu8);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each menu id maps to one fixed zero-based row, and true is returned for every item, so all
	 * selections count as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			imagelistview.setSelection(0);
		}
		if (item.getItemId() == 2) {
			imagelistview.setSelection(49);
		}

		if (item.getItemId() == 3) {
			imagelistview.setSelection(99);
		}

		if (item.getItemId() == 4) {
			imagelistview.setSelection(149);
		}

		if (item.getItemId() == 5) {
			imagelistview.setSelection(199);
		}

		if (item.getItemId() == 6) {
			imagelistview.setSelection(249);
		}

		if (item.getItemId() == 7) {
			imagelistview.setSelection(299);
		}

		if (item.getItemId() == 8) {
			imagelistview.setSelection(364);
		}
		return true;
	}

	/**
	 * getItem and getItemId both return the position, which the item click listener relies on to
	 * index the lists.
	 */
	private class MyAdapter extends BaseAdapter {
		public int getCount() {
			// The row count is fixed at 365 instead of read from the lists, while getView indexes
			// both lists by position, so each list must hold at least 365 entries.
			return 365;
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is never reused.
			View view = LayoutInflater.from(function17.this).inflate(
					R.layout.list_item_function, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			TextView textview2 = (TextView) view.findViewById(R.id.textview2);
			// Labels are 1-based: position 0 shows "1.".
			int mm = position + 1;
			textviewno.setText(mm + ".");
			textview1.setText(sentenceliste.get(position));
			textview2.setText(sentencelistc.get(position));

			return view;
		}
	}
}
