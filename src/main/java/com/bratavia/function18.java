/*
 * Lists every pair of texts returned by Db3Tool.queryAlbumnTable, one numbered row each, with the
 * row count taken from the loaded data. The first visible row is saved to shared preferences on
 * leaving and restored on the next start. Tapping a row lets the user store the pair through
 * DbTool.updateCollectTable or share it as plain text. The options menu scrolls to fixed positions
 * between the first row and row 1344.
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

public class function18 extends Activity {
	public static final String SETTING_INFO = "setting_infos";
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
	 * Separate key from function17's "lastposition017", though both live in the same preferences
	 * file.
	 */
	private static final String LastPosition = "lastposition018";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction18);

		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) this.findViewById(R.id.shufflebtn);
		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv = (TextView) this.findViewById(R.id.functiondesctv);

		Intent thisIntent = getIntent();
		// Fails if the Intent has no extras bundle; callers must put a "name" string, which is
		// shown as the heading.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		Db3Tool db = new Db3Tool(this);
		Cursor cursor = db.queryAlbumnTable();
		// Skipping the loop on an empty cursor leaves both lists empty, and the adapter then
		// reports zero rows.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				// Columns 1 and 2 are added together so both lists stay the same length and
				// index-aligned.
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		SharedPreferences settings2 = getSharedPreferences(SETTING_INFO, 0);
		// Stored as text; "0" when nothing has been saved yet, and parsed to an int two lines
		// below.
		lastposition = settings2.getString(LastPosition, "0");

		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));

		View.OnClickListener vhandler = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// Only a hint toast; this button changes no data.
				case R.id.shufflebtn:
					Toast.makeText(function18.this,
							"1.点击Menu可快速定位  2.点击单个词汇可以收藏或分享",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// Written with commit rather than apply so the value is stored before the
					// activity finishes.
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

				// The adapter returns the position as the id, so this is the tapped row's index
				// into both lists.
				final int selectitem = (int) id;

				final String[] areas = { "收藏", "分享" };

				final CharSequence title = sentenceliste.get(selectitem);
				new AlertDialog.Builder(function18.this)
						.setTitle(title)
						.setItems(areas,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											// add to collect table
											DbTool db = new DbTool(
													function18.this);
											// The save time in milliseconds, as a string, goes in
											// as the first field of the collected record.
											long ctime = System
													.currentTimeMillis();
											db.updateCollectTable(
													"" + ctime,
													sentenceliste
															.get(selectitem),
													sentencelistc
															.get(selectitem));
											db.close();
											Toast.makeText(function18.this,
													"收藏成功!", Toast.LENGTH_SHORT)
													.show();
										}

										if (which == 1) {
											// share the entry as plain text
											Intent intent = new Intent(
													Intent.ACTION_SEND);
											intent.setType("text/plain");
											intent.putExtra(
													Intent.EXTRA_SUBJECT,
													"英语大师分享");
											// The shared text is the first string directly
											// followed by the second, with nothing between them.
											String sharewords = sentenceliste
													.get(selectitem)
													+ sentencelistc
															.get(selectitem);
											intent.putExtra(Intent.EXTRA_TEXT,
													sharewords);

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
		// Left true for the volume keys, which are handled here by adjusting the music stream; any
		// other key goes to the superclass.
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
			// Saves the same value the back button saves before the default back handling closes
			// the screen.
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
		String menu2 = "200";
		String menu3 = "400";
		String menu4 = "600";
		String menu5 = "800";
		String menu6 = "1000";
		String menu7 = "1200";
		String menu8 = "1344";
		// Titles are 1-based row numbers; the selected position is the title minus
		// one, e.g. "600" becomes 599.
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
	 * Menu titles are 1-based and targets are zero-based, e.g. item 8 titled "1344" selects
	 * position 1343, the 1344th row.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			imagelistview.setSelection(0);
		}
		if (item.getItemId() == 2) {
			imagelistview.setSelection(199);
		}

		if (item.getItemId() == 3) {
			imagelistview.setSelection(399);
		}

		if (item.getItemId() == 4) {
			imagelistview.setSelection(599);
		}

		if (item.getItemId() == 5) {
			imagelistview.setSelection(799);
		}

		if (item.getItemId() == 6) {
			imagelistview.setSelection(999);
		}

		if (item.getItemId() == 7) {
			imagelistview.setSelection(1199);
		}

		if (item.getItemId() == 8) {
			imagelistview.setSelection(1343);
		}
		return true;
	}

	private class MyAdapter extends BaseAdapter {
		public int getCount() {
			// Unlike function17's fixed count, the row count follows the loaded list, so any
			// number of rows from the table is shown.
			return sentenceliste.size();
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Inflates a fresh row each call without reusing convertView, then fills it from both
		 * lists at the same index.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(function18.this).inflate(
					R.layout.list_item_function, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			TextView textview2 = (TextView) view.findViewById(R.id.textview2);
			// Adds one so numbering starts at "1." for position 0.
			int mm = position + 1;
			textviewno.setText(mm + ".");
			textview1.setText(sentenceliste.get(position));
			textview2.setText(sentencelistc.get(position));

			return view;
		}
	}
}
