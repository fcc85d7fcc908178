/*
 * Lists the sentences returned by DbTool.queryPSentenceTable with 1-based numbers, and lets the
 * user tap one to save it into the collection table or send it through a share chooser. onCreate
 * loads the second column of every row into sentenceliste, which the adapter, the tap handler and
 * the dialog all index by list position. The first visible position is saved under this screen's
 * preference key when leaving through the back button or back key, and it is restored on the next
 * onCreate. The help button only shows a toast, and the options menu jumps to fixed positions.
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

public class function15 extends Activity {
	// instance
	private Button shufflebtn, backbtn;
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private List<String> sentenceliste = new ArrayList<String>();
	private TextView functiondesctv;
	private String functiondesc;
	/**
	 * Key for this screen's saved scroll position inside the shared "setting_infos" file; each
	 * screen needs its own key so they do not overwrite each other.
	 */
	private static final String LastPosition = "lastposition16";
	public static final String SETTING_INFO = "setting_infos";
	private String lastposition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction15);

		imagelistview = (ListView) this.findViewById(R.id.imagelistview);
		shufflebtn = (Button) this.findViewById(R.id.shufflebtn);
		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv = (TextView) this.findViewById(R.id.functiondesctv);

		Intent thisIntent = getIntent();
		// getExtras() returns null when the intent has no extras, so a "name" extra must always be
		// supplied.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		DbTool db = new DbTool(this);
		Cursor cursor = db.queryPSentenceTable();
		// Guarding on the count avoids moveToFirst on an empty result; with no rows the list and
		// the adapter stay empty.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				// Only column 1 is kept, so list index i holds the sentence of the i-th cursor
				// row.
				sentenceliste.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		SharedPreferences settings = this.getSharedPreferences(SETTING_INFO, 0);
		// Stored as text from getFirstVisiblePosition and parsed by Integer.valueOf below; "0" is
		// used on a first visit.
		lastposition = settings.getString(LastPosition, "0");
		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));

		android.view.View.OnClickListener vhandler = new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shufflebtn:
					Toast.makeText(function15.this,
							"1.点击Menu可快速定位  2.点击单个句子可以收藏或分享",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.backbtn:
					// remember the scroll position before leaving
					SharedPreferences settings = getSharedPreferences(
							SETTING_INFO, 0);
					// commit() writes synchronously before finish(), so the next onCreate finds
					// the new position.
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

						// arg3 comes from the adapter's getItemId, which returns the position
						// itself, so selectitem indexes sentenceliste directly; it is final so the
						// dialog listener can still read it after onItemClick returns.
						selectitem = (int) arg3;

						String[] areas = { "收藏", "分享" };

						title = sentenceliste.get(selectitem);

						new AlertDialog.Builder(function15.this)
								.setTitle(title)
								.setItems(areas,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

												// which is the index into areas: 0 saves the
												// sentence, 1 shares it.
												if (which == 0) {
													DbTool db = new DbTool(
															function15.this);
													long ctime = System.currentTimeMillis();

													// Opens a fresh DbTool only for this write and
													// passes the current time in milliseconds as text,
													// the sentence, and an empty third value.
													db.updateCollectTable(
															ctime + "",
															sentenceliste
																	.get(selectitem),
															"");
													db.close();

													Toast.makeText(
															function15.this,
															"收藏成功!",
															Toast.LENGTH_SHORT)
															.show();
												}
												if (which == 1) {

													Intent intent = new Intent(
															android.content.Intent.ACTION_SEND);

													// Plain-text ACTION_SEND with a fixed subject and
													// the tapped sentence as body, so any app that
													// accepts shared text can receive it.
													intent.setType("text/plain");

													intent.putExtra(
															android.content.Intent.EXTRA_SUBJECT,
															"英语大师分享");

													String sharewords = sentenceliste
															.get(selectitem);

													intent.putExtra(
															android.content.Intent.EXTRA_TEXT,
															sharewords);

													// Wrapping in createChooser shows the app picker on
													// every share instead of reusing a default target.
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
		String menu2 = "50";
		String menu3 = "100";
		String menu4 = "165";
		menu.add(0, 1, 1, menu1);
		menu.add(0, 2, 2, menu2);
		menu.add(0, 3, 3, menu3);
		menu.add(0, 4, 4, menu4);
		return super.onCreateOptionsMenu(menu);
	};

	/**
	 * Menu ids 1 to 4 select 0-based positions one less than their labels, e.g. the item labelled
	 * "165" selects position 164; returning true marks the item as handled.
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
			imagelistview.setSelection(164);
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
			imagelistview.setSelection(1307);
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
			LayoutInflater inflater = LayoutInflater.from(function15.this);
			// 使用自定义的list_items作为列表项

			View view = inflater.inflate(R.layout.list_item_function5, null);

			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);

			// Addition runs left to right before concatenation, so position 0 gives 0 + 1 = 1 and
			// then "1.", making the numbering 1-based.
			textviewno.setText(position + 1 + ".");
			textview1.setText(sentenceliste.get(position));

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
			// Saves the position the same way as the back button, then lets the base class carry
			// out its normal back handling.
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
