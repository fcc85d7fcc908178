/*
 * Shows a list of proverbs read from the proverb table, where each row pairs two consecutive
 * entries, and lets the user collect or share a tapped row. The list is flat, so row n always uses
 * entries 2n and 2n+1 in the adapter, the item dialog, the collect call and the share text. The
 * first visible row is stored under "lastposition3" in "setting_infos" when leaving by the back
 * button or the back key, and onCreate reads it back. The options menu jumps to every hundredth
 * row.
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

public class function2 extends Activity {
	private ListView imagelistview = null;
	private Button shufflebtn,backbtn;
	private MyAdapter imageadapter = null;
	/**
	 * Flat list in database order in which entries 2n and 2n+1 form row n, so it must hold two
	 * entries for every displayed row.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private String lastposition;
	public static final String SETTING_INFO = "setting_infos";
	private TextView functiondesctv;
	private String functiondesc;
	/**
	 * Preference key for this screen's scroll position, stored as a decimal string.
	 */
	private static final String LastPosition = "lastposition3";
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction2);
		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);
		Intent thisIntent = getIntent();
		Bundle functionname = thisIntent.getExtras();
		functiondesc = functionname.getString("name");
		functiondesctv.setText(functiondesc);

		DbTool db=new DbTool(this);
		Cursor cursor =db.queryProverbTable();
		// Column 1 of each database row is appended; the count check stops the do-while from
		// reading when the cursor has no row to move to.
		if(cursor.getCount()>0)
        {
			cursor.moveToFirst();
			do {
			   sentenceliste.add(cursor.getString(1));
			} while (cursor.moveToNext());
        }
		   cursor.close();
		   db.close();
		   
		   SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			lastposition = settings.getString(LastPosition, "0");
			imageadapter = new MyAdapter();
			imagelistview.setAdapter(imageadapter);
			// Restores the row first visible when the screen was last left, defaulting to row 0.
			imagelistview.setSelection(Integer.valueOf(lastposition));
			View.OnClickListener vhandler = new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) {  
	                switch(v.getId()){  
	                // Saves the first visible row before finishing; commit writes synchronously,
	                // so onCreate finds it on the next entry.
	                case R.id.backbtn:                      
	                	   SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
	                	   settings.edit().putString(LastPosition,""+imagelistview.getFirstVisiblePosition()).commit();
	                	   finish();
	                       break;  
	                case R.id.shufflebtn:       
                		Toast.makeText(function2.this, "1.点击Menu可快速定位  2.点击单个谚语可以收藏或分享", Toast.LENGTH_SHORT).show();
	                      break;  
	                default:  
	                    break;  
	                }  
	            }  
	        };  
	        shufflebtn.setOnClickListener(vhandler);  
		backbtn.setOnClickListener(vhandler); 
		
		
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int count,
					final long arg3) {
				// The id equals the row position because getItemId returns pos; for example row 3
				// uses entries 6 and 7.
				final int selectitem = (int) arg3;
				final String[] areas = { "收藏", "分享" };
				CharSequence title = sentenceliste.get(selectitem*2);
				new AlertDialog.Builder(function2.this)
						.setTitle(title)
						.setItems(areas,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										if (which == 0) {
											DbTool db = new DbTool(function2.this);
											long ctime = System.currentTimeMillis();
											// Stores the current time in milliseconds with the
											// row's first and second texts.
											db.updateCollectTable(""+ctime,sentenceliste.get(selectitem*2),sentenceliste.get(selectitem*2+1));
											db.close();
											Toast.makeText(function2.this, "收藏成功!",
													Toast.LENGTH_SHORT).show();
										}
										if (which == 1) {
											Intent intent=new Intent(Intent.ACTION_SEND);
											intent.setType("text/plain");
											intent.putExtra(Intent.EXTRA_SUBJECT, "英语大师分享");
											// The two texts are joined with no separator, so "A"
											// and "B" are shared as "AB".
											String sharewords = sentenceliste.get(selectitem*2)+sentenceliste.get(selectitem*2+1);
											intent.putExtra(Intent.EXTRA_TEXT, sharewords);
											Intent mailer=Intent.createChooser(intent, "分享到");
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
    // The volume keys stay handled (true) after adjusting the music stream; the back key saves the
    // position and then defers to super.
    boolean returnvalue = true;
    AudioManager audioManager = (AudioManager)this.getSystemService (Context.AUDIO_SERVICE);
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    } else if ((keyCode ==KeyEvent.KEYCODE_VOLUME_UP)) {
    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }
    else if(keyCode == KeyEvent.KEYCODE_BACK)
    {
    	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
    	// Needed because the hardware back key does not go through the back button's handler.
    	settings.edit().putString(LastPosition,""+imagelistview.getFirstVisiblePosition()).commit();
        returnvalue = super.onKeyDown(keyCode, event);
    }
    else
    {
      returnvalue = super.onKeyDown(keyCode, event);
    }
    return  returnvalue;
    }
	
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is fixed at 500 rather than taken from the list, so getView reads up
			// to entry 999 and the proverb table must supply at least 1000 rows.
			return 500;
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

			// A new row is inflated on each call, with the 1-based number and the two texts of the
			// pair.
			View view = LayoutInflater.from(function2.this).inflate(R.layout.list_item_function, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);			
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);			
			TextView textview2 = (TextView) view.findViewById(R.id.textview2);			
			textviewno.setText((position+1)+".");
			textview1.setText(sentenceliste.get(position*2));
			textview2.setText(sentenceliste.get(position*2+1));

			return view;
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Labels are 1-based row numbers in steps of 100, ending at the last of the 500 rows.
		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";
		String menu4 = "300";
		String menu5 = "400";
		String menu6 = "500";
		menu.add(Menu.NONE, Menu.FIRST + 0, 1, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, menu2);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, menu3);
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, menu4);
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, menu5);
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, menu6);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each id is Menu.FIRST plus its order; label "500" (FIRST + 5) selects index 499, the
		// last row, and true is returned even for an unmatched id.
		if(item.getItemId()==0+Menu.FIRST)
		{
			imagelistview.setSelection(0);
		}
		if(item.getItemId()==1+Menu.FIRST)
		{
			imagelistview.setSelection(99);
		}
		if(item.getItemId()==2+Menu.FIRST)
		{
			imagelistview.setSelection(199);
		}
		if(item.getItemId()==3+Menu.FIRST)
		{
			imagelistview.setSelection(299);
		}
		if(item.getItemId()==4+Menu.FIRST)
		{
			imagelistview.setSelection(399);
		}
		if(item.getItemId()==5+Menu.FIRST)
		{
			imagelistview.setSelection(499);
		}
		return true;
	}
}
