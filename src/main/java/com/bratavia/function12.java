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

/** Main function for collect table **/
public class function12 extends Activity {

	/**
	 * Both buttons share one click handler: shufflebtn shows a hint Toast, while backbtn saves the
	 * position and finishes.
	 */
	private Button shufflebtn, backbtn;
	private String lastposition;
	private TextView functiondesctv;

	// current table data
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	/**
	 * ctime holds column 0 of each row as text and is the value handed to deleteCollectTable, so
	 * it must stay index-aligned with the other two lists.
	 */
	private List<String> ctime = new ArrayList<String>();

	// list view
	private ListView imagelistview;

	// loader
	private MyAdapter imageadapter;
	/**
	 * Private preferences file (mode 0) shared with the other list screens.
	 */
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Key for this screen's saved first visible row inside that file.
	 */
	private static final String LastPosition = "lastposition13";
	private String functiondesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction12);

		// init
		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);

		Intent thisIntent = function12.this.getIntent();
		// The launching Intent is expected to carry a "name" extra, shown as the header.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		// Init database
		DbTool mdb = new DbTool(function12.this);
		// Query DB from collect table
		Cursor cursor = mdb.queryCollectTable();
		// Translate cursor into list if data count >0
		if (cursor.getCount() > 0) {
			// The count check keeps moveToFirst and the do-while from running on an empty cursor.
			cursor.moveToFirst();
			do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				// getLong reads column 0 as a number; prefixing "" turns it into the string that
				// deleteCollectTable later receives.
				ctime.add("" + cursor.getLong(0));
			} while (cursor.moveToNext());
		}

		// All rows are in memory now, so the cursor and database are closed before any view is
		// built.
		cursor.close();
		mdb.close();

		// get last position
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		// Defaults to "0", the top, if this screen has never saved a position.
		lastposition = settings.getString(LastPosition, "0");

		// attach loader to show data
		imageadapter = new MyAdapter();
		// The adapter must be attached before setSelection so the restored index refers to loaded
		// rows; a stored "12" puts row 13 on top.
		imagelistview.setAdapter(imageadapter);

		// reset last position
		imagelistview.setSelection(Integer.valueOf(lastposition));

		// set all listeners including button listeners and list listener
		View.OnClickListener clickhandler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Shows a short hint Toast and changes no state.
				case R.id.shufflebtn:
					Toast.makeText(function12.this,
							"1.点击Menu可快速定位  2.点击单个记录可以删除或分享", Toast.LENGTH_SHORT).show();
					break;

				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// Saves the first visible index as a string; commit writes it synchronously
					// before finish.
					settings.edit()
							.putString(LastPosition,
									"" + imagelistview.getFirstVisiblePosition())
							.commit();
					function12.this.finish();
					break;
				default:
					break;
				}
			}
		};

		shufflebtn.setOnClickListener(clickhandler);
		backbtn.setOnClickListener(clickhandler);

		// do something when selected item
		imagelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long rid) {
						// rid comes from getItemId, which returns the position, so after the cast
						// it indexes the three lists directly.
						final int selectitem = (int) rid;

						// The option order matters: index 0 deletes and index 1 shares, matching
						// the which checks below.
						final String[] areas = { "删除", "分享" };
						String title = sentenceliste.get(selectitem);

						new AlertDialog.Builder(function12.this)
								.setTitle(title)
								.setItems(areas,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Deletes by the row's ctime value, then finishes
												// the activity, so the in-memory lists are never
												// updated after the delete.
												if (which == 0) {
													DbTool mdb = new DbTool(
															function12.this);
													mdb.deleteCollectTable(ctime
															.get(selectitem));
													mdb.close();
													Toast.makeText(
															function12.this,
															"删除成功!",
															Toast.LENGTH_SHORT)
															.show();
													function12.this.finish();
												}
												if (which == 1) {
													// Builds a plain-text ACTION_SEND whose body is the
													// two list values joined with no separator;
													// createChooser lets the user pick the receiving app
													// each time.
													Intent intent = new Intent(
															Intent.ACTION_SEND);
													intent.setType("text/plain");
													intent.putExtra(
															Intent.EXTRA_SUBJECT,
															"英语大师分享");
													String sharewords = sentenceliste
															.get(selectitem)
															+ sentencelistc
																	.get(selectitem);

													intent.putExtra(
															Intent.EXTRA_TEXT,
															sharewords);
													Intent mailer = Intent
															.createChooser(
																	intent,
																	"分享到");
													startActivity(mailer);

												}

												// Runs after either choice and closes the dialog.
												dialog.dismiss();
											}
										}
										).show();
					}
				});
	}

	// Define action when volume or back key is pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Starts true so volume keys are reported as handled.
		boolean flag = true;

		AudioManager mAudioManager = (AudioManager) function12.this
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

	// Defines what happens when the user chooses the menu button.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Labels are 1-based row numbers; each selects the index one lower.
		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";
		String menu4 = "300";
		String menu5 = "400";
		String menu6 = "500";

		menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.FIRST + 1, menu2);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.FIRST + 2, menu3);
		menu.add(Menu.NONE, Menu.FIRST + 3, Menu.FIRST + 3, menu4);
		menu.add(Menu.NONE, Menu.FIRST + 4, Menu.FIRST + 4, menu5);
		menu.add(Menu.NONE, Menu.FIRST + 5, Menu.FIRST + 5, menu6);

		return super.onCreateOptionsMenu(menu);
	}

	// Defines what happens when the user clicks on a specific item within the
	// menu.
	@Override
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
		if (item.getItemId() == Menu.FIRST + 3) {
			imagelistview.setSelection(299);
		}
		if (item.getItemId() == Menu.FIRST + 4) {
			imagelistview.setSelection(399);
		}

		// The last item, "500", targets index 499.
		if (item.getItemId() == Menu.FIRST + 5) {
			imagelistview.setSelection(499);
		}
		// Returns true for every item, matched or not.
		return true;
	}

	// defines list and adapter format
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count comes from sentenceliste; ctime and sentencelistc have the same size.
			return sentenceliste.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Item and id are the position, which onItemClick relies on to index the lists.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater mi = LayoutInflater.from(function12.this);
			// Uses a row layout with three text views; a new row is inflated on every call and
			// arg1 is not used.
			View convertview = mi.inflate(R.layout.list_item_function, null);

			TextView textviewno = (TextView) convertview
					.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) convertview
					.findViewById(R.id.textview1);
			TextView textview2 = (TextView) convertview
					.findViewById(R.id.textview2);

			// Numbers are 1-based: position 0 shows "1.".
			textviewno.setText(Integer.valueOf(arg0 + 1) + ".");
			textview1.setText(sentenceliste.get(arg0));
			// Each list value gets its own TextView instead of being joined into one string.
			textview2.setText(sentencelistc.get(arg0));

			return convertview;

		}

	}
}
