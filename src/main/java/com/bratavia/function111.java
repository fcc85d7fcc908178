/*
 * Shows the rows that Db2Tool returns for the "wordst" table in a scrolling list numbered from 1,
 * and remembers where the user left off. onCreate copies every cursor row into three parallel
 * lists that MyAdapter renders. It then restores the first visible row saved in the shared
 * "setting_infos" preferences. The back button and the Back key both store the current first
 * visible position under this screen's own key before leaving. The options menu jumps straight to
 * fixed row numbers.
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

public class function111 extends Activity {
	private Button backbtn, shufflebtn;
	/**
	 * wordtable is set once in onCreate; lastposition holds the restored scroll index as text, the
	 * form it is stored in; functiondesc is the header text passed in by the caller.
	 */
	private String wordtable, lastposition, functiondesc;

	private TextView functiondesctv;
	/**
	 * Parallel lists filled one entry per cursor row, so index i in each belongs to the same row
	 * and to list position i; the adapter depends on them having equal length.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();

	private ListView imagelistview;
	private MyAdapter imageadapter;
	/**
	 * Private preferences file (mode 0) shared with the other list screens; each screen keeps its
	 * own key inside it.
	 */
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Key for this screen's saved first visible row, kept apart from the positions other screens
	 * store in the same file.
	 */
	private static final String LastPosition = "lastposition111";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction111);

		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);

		functiondesctv = (TextView) findViewById(R.id.functiondesctv);

		wordtable = "wordst";

		Intent thisIntent = function111.this.getIntent();
		// The launching Intent is expected to carry a "name" extra, which becomes the header text.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		// Init database
		Db2Tool mdb = new Db2Tool(function111.this);
		// Query DB from current table
		Cursor cursor = mdb.queryWordsTable(wordtable, "");
		// Translate cursor into list
		if (cursor.getCount() > 0) {
			// The count check keeps moveToFirst and the do-while from running on an empty cursor.
			cursor.moveToFirst();
			do {
				// Columns 1, 2 and 3 of each row go to the three lists in that order.
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				sentencelistr.add(cursor.getString(3));
			} while (cursor.moveToNext());
		}
		// All rows are already copied into memory, so the cursor and database can be closed before
		// the adapter ever asks for data.
		cursor.close();
		mdb.close();

		// retrieve last position
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		// Falls back to "0", the top of the list, when this screen has never saved a position.
		lastposition = settings.getString(LastPosition, "0");

		// set the display page
		imageadapter = new MyAdapter();

		imagelistview.setAdapter(imageadapter);
		// The adapter is attached first so the restored index refers to loaded rows; e.g. a stored
		// "37" calls setSelection(37) and puts row 38 at the top.
		imagelistview.setSelection(Integer.valueOf(lastposition));

		// set all listeners including button listeners and list listener
		View.OnClickListener clickhandler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only backbtn has a case; shufflebtn is registered with this handler too but
				// reaches the default branch.
				switch (v.getId()) {
				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// Saves the first visible index as a string, the format onCreate reads back;
					// commit writes it synchronously before finish closes the activity.
					settings.edit()
							.putString(LastPosition,
									"" + imagelistview.getFirstVisiblePosition())
							.commit();
					function111.this.finish();
					break;
				default:
					break;
				}
			}
		};
		shufflebtn.setOnClickListener(clickhandler);
		backbtn.setOnClickListener(clickhandler);

		imagelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Item taps are accepted but do nothing on this screen.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					}
				});
	}

	// Define listener for key function
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Starts true so the volume branches report the key as handled and the system does not
		// process it again.
		boolean flag = true;

		AudioManager mAudioManager = (AudioManager) function111.this
				.getSystemService(Context.AUDIO_SERVICE);
		// Volume keys always adjust the media stream and show the system volume bar.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back saves the position just as backbtn does, then defers to the default handling so
			// the screen still closes.
			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit()
					.putString(LastPosition,
							"" + imagelistview.getFirstVisiblePosition())
					.commit();
			flag = super.onKeyDown(keyCode, event);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	// Defines what happens when the user chooses the menu button.
	public boolean onCreateOptionsMenu(Menu menu) {
		// Labels are 1-based row numbers; each is turned into the 0-based index one lower in
		// onOptionsItemSelected.
		String menu1 = "1";
		String menu2 = "500";
		String menu3 = "1000";
		String menu4 = "1500";
		String menu5 = "2000";
		String menu6 = "2500";
		String menu7 = "3000";
		String menu8 = "3500";
		String menu9 = "4000";
		String menu10 = "4500";
		String menu11 = "5252";

		// Ids run from Menu.FIRST to Menu.FIRST + 10, with the order value equal to the id, so the
		// items appear in label order.
		menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.FIRST + 1, menu2);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.FIRST + 2, menu3);
		menu.add(Menu.NONE, Menu.FIRST + 3, Menu.FIRST + 3, menu4);
		menu.add(Menu.NONE, Menu.FIRST + 4, Menu.FIRST + 4, menu5);
		menu.add(Menu.NONE, Menu.FIRST + 5, Menu.FIRST + 5, menu6);
		menu.add(Menu.NONE, Menu.FIRST + 6, Menu.FIRST + 6, menu7);
		menu.add(Menu.NONE, Menu.FIRST + 7, Menu.FIRST + 7, menu8);
		menu.add(Menu.NONE, Menu.FIRST + 8, Menu.FIRST + 8, menu9);
		menu.add(Menu.NONE, Menu.FIRST + 9, Menu.FIRST + 9, menu10);
		menu.add(Menu.NONE, Menu.FIRST + 10, Menu.FIRST + 10, menu11);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	// Defines what happens when the user clicks on a specific item within the
	// menu.
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Each id is tested on its own and at most one matches; e.g. the "500" item has id
		// Menu.FIRST + 1 and calls setSelection(499), the 500th row.
		if (item.getItemId() == Menu.FIRST) {
			imagelistview.setSelection(0);
		}

		if (item.getItemId() == Menu.FIRST + 1) {
			imagelistview.setSelection(499);
		}
		if (item.getItemId() == Menu.FIRST + 2) {
			imagelistview.setSelection(999);
		}
		if (item.getItemId() == Menu.FIRST + 3) {
			imagelistview.setSelection(1499);
		}
		if (item.getItemId() == Menu.FIRST + 4) {
			imagelistview.setSelection(1999);
		}
		if (item.getItemId() == Menu.FIRST + 5) {
			imagelistview.setSelection(2499);
		}
		if (item.getItemId() == Menu.FIRST + 6) {
			imagelistview.setSelection(2999);
		}
		if (item.getItemId() == Menu.FIRST + 7) {
			imagelistview.setSelection(3499);
		}
		if (item.getItemId() == Menu.FIRST + 8) {
			imagelistview.setSelection(3999);
		}
		if (item.getItemId() == Menu.FIRST + 9) {
			imagelistview.setSelection(4499);
		}

		if (item.getItemId() == Menu.FIRST + 10) {
			// The last label is 5252, so this targets index 5251.
			imagelistview.setSelection(5251);
		}
		// Returns true for any item, including ids not matched above.
		return true;
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count comes from sentenceliste; the other lists are filled in step and have the
			// same size.
			return sentenceliste.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Both item and id are just the position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater mi = LayoutInflater.from(function111.this);
			// A new row view is inflated on every call; arg1 is not used.
			View convertview = mi.inflate(R.layout.list_item_function5, null);

			TextView textviewno = (TextView) convertview
					.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) convertview
					.findViewById(R.id.textview1);

			// Numbers are 1-based: position 0 shows "1.".
			textviewno.setText(Integer.valueOf(arg0 + 1) + ".");
			// Joins the column-1 and column-2 values with two spaces; sentencelistr is not
			// displayed.
			textview1.setText(sentenceliste.get(arg0) + "  "
					+ sentencelistc.get(arg0));

			return convertview;

		}

	}
}
