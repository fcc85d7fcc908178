/*
 * Shows a scrollable list read from the "wordsg" table, with each row showing a number and two
 * text columns, and reopens the list where the user last left it. onCreate copies every cursor row
 * into three index-aligned lists that the inner adapter reads by position. It then jumps to the
 * first visible position saved in the "setting_infos" preferences under this screen's own key.
 * Both the back button and the hardware back key write the current first visible position back
 * under that key, and the options menu jumps to fixed positions.
 */
package com.bratavia;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class function132 extends Activity {
	// instance
	private Button shufflebtn, backbtn;
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	private TextView functiondesctv;
	/**
	 * Table name handed to Db2Tool.queryWordsTable in onCreate, so it decides the whole data
	 * source of the list.
	 */
	private String functiondesc, wordtable = "wordsg";
	/**
	 * Key unique to this screen inside the shared "setting_infos" file, so its saved scroll
	 * position does not overwrite the positions other screens store there.
	 */
	private static final String LastPosition = "lastposition132";
	public static final String SETTING_INFO = "setting_infos";
	private String lastposition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction131);

		imagelistview = (ListView) this.findViewById(R.id.imagelistview);
		shufflebtn = (Button) this.findViewById(R.id.shufflebtn);
		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv = (TextView) this.findViewById(R.id.functiondesctv);

		Intent thisIntent = getIntent();
		// getExtras() returns null when the starting intent carries no extras, so callers must
		// always supply a "name" extra; its value becomes the heading text.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		Db2Tool db = new Db2Tool(this);
		Cursor cursor = db.queryWordsTable(wordtable, "*");
		// The count check skips moveToFirst on an empty result; with no rows all three lists stay
		// empty and the adapter reports zero rows.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				// Column 1 goes to sentenceliste, column 2 to sentencelistc and column 0 to
				// sentencelistr; the three lists grow together so one index addresses one database
				// row across all of them.
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				sentencelistr.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		// Cursor and database can be closed here because every value now lives in the lists and
		// the adapter never reads the database.
		cursor.close();
		db.close();
		SharedPreferences settings = this.getSharedPreferences(SETTING_INFO, 0);
		// The stored value is text written from getFirstVisiblePosition, which Integer.valueOf
		// parses below; the default "0" starts at the top on a first visit.
		lastposition = settings.getString(LastPosition, "0");
		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));

		android.view.View.OnClickListener vhandler = new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shufflebtn:
					break;
				case R.id.backbtn:
					// remember the scroll position before leaving
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// commit() writes synchronously before finish(), so the position is already
					// stored when the screen closes.
					settings.edit()
							.putString(
									LastPosition,
									imagelistview.getFirstVisiblePosition() + "")
							.commit();
					finish();
					break;
				}
			}

		};
		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);
		imagelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							final int count, long arg3) {

					}

				});

	}

	// 菜单跳页
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";

		menu.add(0, 1, 1, menu1);
		menu.add(0, 2, 2, menu2);
		menu.add(0, 3, 3, menu3);

		return super.onCreateOptionsMenu(menu);
	};

	/**
	 * Menu ids 1 to 3 select 0-based positions one less than their 1-based labels, e.g. the item
	 * labelled "100" selects position 99; returning true marks the item as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			imagelistview.setSelection(0);
		}
		if (item.getItemId() == 2) {
			imagelistview.setSelection(99);
		}
		if (item.getItemId() == 3) {
			imagelistview.setSelection(199);
		}

		return true;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sentenceliste.size();
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(function132.this);
			// 使用自定义的list_items作为列表项

			View view = inflater.inflate(R.layout.list_item_function5, null);

			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);

			// For column values "7", "a" and "b" the row shows "7." in the number view and "a  b"
			// in the text view, joined by two spaces.
			textviewno.setText(sentencelistr.get(position) + ".");
			textview1.setText(sentenceliste.get(position) + "  "
					+ sentencelistc.get(position));

			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// result stays true for the volume keys, so those presses are consumed after the media
		// stream is adjusted with the system volume UI shown; only other keys reach the base
		// class.
		boolean result = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saves the position exactly as the back button does, then passes the key to the base
			// class so the usual back handling still runs.
			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit()
					.putString(LastPosition,
							imagelistview.getFirstVisiblePosition() + "")
					.commit();
			result = super.onKeyDown(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
