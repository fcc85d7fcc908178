/*
 * Shows the rows that Db2Tool returns from a "*" query of the "wordst" table as a scrolling list
 * and remembers the user's place. onCreate copies each row into three parallel lists. MyAdapter
 * labels each row with its column-0 value and shows the column-1 and column-2 values beside it.
 * The saved first visible row is restored from the shared "setting_infos" preferences, and the
 * back button and Back key write it again under this screen's own key. The options menu jumps to
 * fixed rows.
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

public class function112 extends Activity {
	private Button backbtn, shufflebtn;
	private String wordtable, lastposition, functiondesc;

	private TextView functiondesctv;
	/**
	 * Parallel lists filled one entry per cursor row, so index i in each refers to the same row
	 * and list position.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();

	private ListView imagelistview;
	private MyAdapter imageadapter;
	public static final String SETTING_INFO = "setting_infos";

	/**
	 * Key for this screen's saved position inside the shared preferences file, separate from other
	 * screens' keys.
	 */
	private static final String LastPosition = "lastposition112";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the mainfunction111 layout, so the same view ids are looked up below.
		setContentView(R.layout.mainfunction111);

		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);

		functiondesctv = (TextView) findViewById(R.id.functiondesctv);

		wordtable = "wordst";

		Intent thisIntent = function112.this.getIntent();
		// The launching Intent is expected to carry a "name" extra for the header.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		// Init database
		Db2Tool mdb = new Db2Tool(function112.this);
		// Query DB from current table
		Cursor cursor = mdb.queryWordsTable(wordtable, "*");
		// Translate cursor into list
		if (cursor.getCount() > 0) {
			// The count check keeps moveToFirst and the do-while from running on an empty cursor.
			cursor.moveToFirst();
			do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				// Column 0 is read as text into sentencelistr, which getView uses as the row's
				// label.
				sentencelistr.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		// Rows are already in memory, so the cursor and database can be closed at once.
		cursor.close();
		mdb.close();

		// retrieve last position
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		// Defaults to "0", the top, if nothing was saved yet.
		lastposition = settings.getString(LastPosition, "0");

		// set the display page
		imageadapter = new MyAdapter();

		imagelistview.setAdapter(imageadapter);
		// Adapter is attached first so the restored index refers to loaded rows; a stored "8" puts
		// row 9 at the top.
		imagelistview.setSelection(Integer.valueOf(lastposition));

		// set all listeners including button listeners and list listener
		View.OnClickListener clickhandler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only backbtn has a case; a tap on shufflebtn reaches the default branch.
				switch (v.getId()) {
				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// Stores the first visible index as a string for onCreate to read back; commit
					// writes it synchronously before finish.
					settings.edit()
							.putString(LastPosition,
									"" + imagelistview.getFirstVisiblePosition())
							.commit();
					function112.this.finish();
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
					// Item taps do nothing here.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					}
				});

	}

	// Define listener for key function
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Starts true so volume keys are reported as handled.
		boolean flag = true;

		AudioManager mAudioManager = (AudioManager) function112.this
				.getSystemService(Context.AUDIO_SERVICE);
		// Volume keys always adjust the media stream and show the volume bar.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back saves the position like backbtn, then lets the default handling close the
			// screen.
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
		// Labels are 1-based row numbers; the handler below selects the index one lower.
		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";

		menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.FIRST + 1, menu2);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.FIRST + 2, menu3);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	// Defines what happens when the user clicks on a specific item within the
	// menu.
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			imagelistview.setSelection(0);
		}

		// E.g. the "100" item has id Menu.FIRST + 1 and selects index 99, the 100th row.
		if (item.getItemId() == Menu.FIRST + 1) {
			imagelistview.setSelection(99);
		}
		if (item.getItemId() == Menu.FIRST + 2) {
			imagelistview.setSelection(199);
		}
		// Returns true for every item, matched or not.
		return true;
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count comes from sentenceliste; the other two lists have the same size.
			return sentenceliste.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Item and id are both the position itself.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater mi = LayoutInflater.from(function112.this);
			// A new row view is inflated on every call; arg1 is not used.
			View convertview = mi.inflate(R.layout.list_item_function5, null);

			TextView textviewno = (TextView) convertview
					.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) convertview
					.findViewById(R.id.textview1);

			// The label is the row's column-0 value plus a dot, not a counter, so a value of "17"
			// shows "17." wherever the row sits.
			textviewno.setText(sentencelistr.get(arg0) + ".");
			// Joins the column-1 and column-2 values with two spaces.
			textview1.setText(sentenceliste.get(arg0) + "  "
					+ sentencelistc.get(arg0));

			return convertview;

		}
	}
}
