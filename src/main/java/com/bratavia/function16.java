/*
 * Shows 800 synonym entries, each built from three consecutive rows of
 * DbTool.querySynonym800Table, with a 1-based number, two HTML-rendered lines and a plain line
 * between them. onCreate loads column 1 of every row into one flat list. The adapter, the tap
 * handler and its dialog all map list row n to list entries 3n, 3n+1 and 3n+2. Tapping a row
 * offers to save it to the collection table or share it. The scroll position is saved on leaving
 * and restored on the next onCreate under this screen's preference key, and the menu jumps in
 * steps of 100.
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
import android.text.Html;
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

public class function16 extends Activity {
	// instance
	private Button shufflebtn, backbtn;
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private List<String> sentenceliste = new ArrayList<String>();
	private TextView functiondesctv;
	private String functiondesc;
	/**
	 * Key for this screen's saved scroll position inside the shared "setting_infos" file, kept
	 * distinct from other screens' keys.
	 */
	private static final String LastPosition = "lastposition17";
	public static final String SETTING_INFO = "setting_infos";
	private String lastposition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction16);

		imagelistview = (ListView) this.findViewById(R.id.imagelistview);
		shufflebtn = (Button) this.findViewById(R.id.shufflebtn);
		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv = (TextView) this.findViewById(R.id.functiondesctv);

		Intent thisIntent = getIntent();
		// getExtras() returns null when the intent has no extras, so a "name" extra must always be
		// supplied.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		// each entry occupies three consecutive rows
		DbTool db = new DbTool(this);
		Cursor cursor = db.querySynonym800Table();
		// The count check skips moveToFirst on an empty result; all rows go into one flat list,
		// not one list per field.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				sentenceliste.add(cursor.getString(1));

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		SharedPreferences settings = this.getSharedPreferences(SETTING_INFO, 0);
		// Text written from getFirstVisiblePosition, parsed by Integer.valueOf below; "0" starts
		// at the top on a first visit.
		lastposition = settings.getString(LastPosition, "0");
		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));

		android.view.View.OnClickListener vhandler = new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shufflebtn:
					Toast.makeText(function16.this,
							"1.点击Menu可快速定位  2.点击单个词汇可以收藏或分享",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.backbtn:
					// remember the scroll position before leaving
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// commit() writes synchronously before finish(), so the saved position is in
					// place for the next onCreate.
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
							int count, long arg3) {

						final int selectitem;
						String title;

						// arg3 is the adapter's getItemId, which equals the position, so list row
						// 5 reads its title from entry 15.
						selectitem = (int) arg3;

						String[] areas = { "收藏", "分享" };

						title = sentenceliste.get(selectitem * 3);

						new AlertDialog.Builder(function16.this)
								.setTitle(title)
								.setItems(areas,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

												if (which == 0) {
													DbTool db = new DbTool(
															function16.this);
													long ctime = System
															.currentTimeMillis();

													// Saves entries 3n and 3n+1 with the current time in
													// milliseconds as text; the third entry of the group
													// is not stored.
													db.updateCollectTable(
															ctime + "",
															sentenceliste
																	.get(selectitem * 3),
															sentenceliste
																	.get(selectitem * 3 + 1));
													db.close();

													Toast.makeText(
															function16.this,
															"收藏成功!",
															Toast.LENGTH_SHORT)
															.show();
												}
												if (which == 1) {

													Intent intent = new Intent(
															android.content.Intent.ACTION_SEND);

													intent.setType("text/plain");

													intent.putExtra(
															android.content.Intent.EXTRA_SUBJECT,
															"英语大师分享");

													// The two entries are joined with no separator, so
													// the shared text is their direct concatenation.
													String sharewords = sentenceliste
															.get(selectitem * 3)
															+ sentenceliste
																	.get(selectitem * 3 + 1);

													intent.putExtra(
															android.content.Intent.EXTRA_TEXT,
															sharewords);

													Intent mailer = Intent
															.createChooser(
																	intent,
																	"分享到");

													startActivity(mailer);
												}

												// Dismissed after either choice, so the dialog
												// closes whether the user saved or shared.
												dialog.dismiss();
											}
										}).show();
					}

				});

	}

	// 菜单跳页
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";
		String menu4 = "300";
		String menu5 = "400";
		String menu6 = "500";
		String menu7 = "600";
		String menu8 = "700";
		String menu9 = "800";

		menu.add(0, 1, 1, menu1);
		menu.add(0, 2, 2, menu2);
		menu.add(0, 3, 3, menu3);
		menu.add(0, 4, 4, menu4);
		menu.add(0, 5, 5, menu5);
		menu.add(0, 6, 6, menu6);
		menu.add(0, 7, 7, menu7);
		menu.add(0, 8, 8, menu8);
		menu.add(0, 9, 9, menu9);

		return super.onCreateOptionsMenu(menu);
	};

	/**
	 * Ids 1 to 9 select positions 0, 99, 199 and so on up to 799; the item labelled "800" selects
	 * 799, the last of the 800 rows getCount reports.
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
		if (item.getItemId() == 4) {
			imagelistview.setSelection(299);
		}
		if (item.getItemId() == 5) {
			imagelistview.setSelection(399);
		}
		if (item.getItemId() == 6) {
			imagelistview.setSelection(499);
		}
		if (item.getItemId() == 7) {
			imagelistview.setSelection(599);
		}
		if (item.getItemId() == 8) {
			imagelistview.setSelection(699);
		}
		if (item.getItemId() == 9) {
			imagelistview.setSelection(799);
		}
		return true;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is fixed at 800 and does not depend on the list size, so getView needs at
			// least 2400 loaded entries; fewer makes its get calls throw IndexOutOfBoundsException
			// for the later rows.
			return 800;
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
			LayoutInflater inflater = LayoutInflater.from(function16.this);
			// 使用自定义的list_items作为列表项

			View view = inflater.inflate(R.layout.list_item_function16, null);

			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			TextView textview2 = (TextView) view.findViewById(R.id.textview2);
			TextView textview3 = (TextView) view.findViewById(R.id.textview3);

			// The trailing "<br>" is cut before Html.fromHtml so no line break is added at the
			// end, e.g. "abc<br>" has length 7 and substring(0, 3) gives "abc".
			String words01 = sentenceliste.get(position * 3 + 2);
			if (words01.endsWith("<br>")) {
				words01 = words01.substring(0, words01.length() - 4);
			}

			// Left-to-right evaluation turns position 0 into 1 before appending ".", giving "1.".
			textviewno.setText(position + 1 + ".");
			// Colons become &#160;, which Html.fromHtml renders as a non-breaking space, so no
			// colon is shown.
			textview1.setText(Html.fromHtml(sentenceliste.get(position * 3)
					.replace(":", "&#160;")));
			// The middle entry is set as plain text, so any tags in it are shown literally and its
			// colons stay visible.
			textview2.setText(sentenceliste.get(position * 3 + 1));
			textview3.setText(Html.fromHtml(words01
					.replace(":", "&#160;")));

			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// result stays true for the volume keys, so those presses are consumed after the media
		// stream volume changes; other keys go to the base class.
		boolean result = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saves the first visible position as the back button does, then passes the key to the
			// base class for its normal back handling.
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
