/*
 * Shows every row of the "wordsi" table as a scrollable list and keeps the scroll position between
 * visits. onCreate copies all rows into three parallel lists, which the inner adapter reads by
 * position to build each row. It then restores the saved first visible position from shared
 * preferences. The back button and the back key both store the current first visible position
 * under the same preference key before leaving. The options menu jumps to fixed rows.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class function102 extends Activity {

	public static final String SETTING_INFO = "setting_infos"; 
	/**
	 * Preference key for this screen's saved position inside the shared "setting_infos" file;
	 * function11 uses its own key in the same file, so each screen restores its place
	 * independently.
	 */
	private static final String LastPosition = "lastposition102";

	private Button backbtn;
	private Button shufflebtn;
	
	private ListView imagelistview;
	private MyAdapter imageadapter;
	

	/**
	 * The three lists are filled together in onCreate, so index i in each refers to the same
	 * database row, and the adapter depends on their lengths matching.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();

	private String functiondesc;
	private TextView functiondesctv;
	
	private String lastposition;

	private String wordtable = "wordsi";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfunction101);
        
		imagelistview = (ListView) findViewById(R.id.imagelistview);
        shufflebtn = (Button)this.findViewById(R.id.shufflebtn);
        backbtn = (Button)this.findViewById(R.id.backbtn);

		functiondesctv = (TextView) findViewById(R.id.functiondesctv);
				
		Intent thisIntent = getIntent();
        Bundle b = thisIntent.getExtras();
        // The caller passes the screen title under the "name" extra, shown in the header text
        // view.
        functiondesc = b.getString("name");
		functiondesctv.setText(functiondesc);

		Db2Tool db = new Db2Tool(this);   
		Cursor Readdata = db.queryWordsTable(wordtable, "*");
		// Each row copies column 1, column 2 and column 0 into the three lists; an empty table
		// leaves them empty, so the list shows no rows.
		if (Readdata.getCount() > 0) {
			Readdata.moveToFirst();
			do {
				sentenceliste.add(Readdata.getString(1));
				sentencelistc.add(Readdata.getString(2));
				sentencelistr.add(Readdata.getString(0));
				
			} while (Readdata.moveToNext());
		}
		// Cursor and database are closed once the rows are copied, so the adapter works only from
		// the in-memory lists.
		Readdata.close();
		db.close();

        SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
        lastposition = settings.getString(LastPosition, "0");

		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		// The stored value is the first visible position as a string, for example "37" puts the
		// 38th row at the top; the default "0" starts at the first row.
		imagelistview.setSelection(Integer.valueOf(lastposition));

		
		OnClickListener vhandler = new OnClickListener() {
	    	public void onClick (View v) {
	    		switch (v.getId()) {
	    		case R.id.backbtn:		    		
	    			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
	    			// Saved as a string before finishing, matching the back-key path in onKeyDown,
	    			// so the next onCreate can parse it with Integer.valueOf.
	    			settings.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit();
	    			function102.this.finish();
	    			break;
	    		default: break;
	    		}
	    	}
		};

        shufflebtn.setOnClickListener(vhandler);
        backbtn.setOnClickListener(vhandler);
         
		imagelistview.setOnItemClickListener(new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

			

			}

		});  
		
    }
    
    /**
     * Maps each list position straight onto the three lists; getItem and getItemId both return the
     * position itself, so there are no separate item objects.
     */
    private class MyAdapter extends BaseAdapter {

		public int getCount() {     // 内容条目总数
			return sentenceliste.size();
		}

		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) { // 组装每个条目
			LayoutInflater inflate = LayoutInflater.from(function102.this);
			View view = inflate.inflate(R.layout.list_item_function5, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			// The first text shows column 0 followed by a period, such as "12."; the second joins
			// the other two columns with two spaces between them.
			textviewno.setText(sentencelistr.get(position) + ".");
			textview1.setText(sentenceliste.get(position) + "  " + sentencelistc.get(position));
			
			return view;
		}

	}

	/**
	 * Key code 25 lowers and 24 raises the music stream with the system volume UI shown, returning
	 * true so default handling is skipped; back saves the position and then lets the default
	 * handling close the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == 25){
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == 24) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit();
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {    	
		// Menu labels are 1-based row numbers, while onOptionsItemSelected converts them to
		// 0-based list positions.
		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";

		menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, menu2);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, menu3);
		
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Example: choosing "100" selects position 99, the hundredth row, and "1" returns to
		// position 0.
		if (item.getItemId() == Menu.FIRST) {
			imagelistview.setSelection(0);
		}
		if (item.getItemId() == Menu.FIRST + 1) {
			imagelistview.setSelection(99);
		}
		if (item.getItemId() == Menu.FIRST + 2) {
			imagelistview.setSelection(199);
		}
		return true;
	}
	
}
