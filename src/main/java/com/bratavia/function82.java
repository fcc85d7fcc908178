/*
 * Shows the same kind of list as function81, read from the "words6" table, but labels each row
 * with the column-0 value of its cursor row instead of its position, and saves its scroll position
 * under its own key "lastposition82". onCreate loads all rows into three parallel lists, attaches
 * the adapter and restores the saved position. The back button or back key writes the first
 * visible row back, volume keys drive the music stream, and a three-entry options menu jumps to
 * fixed positions.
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

public class function82 extends Activity {
	/**
	 * A separate key from function81 keeps this screen's scroll position independent inside the
	 * shared preferences file.
	 */
	private static final String LastPosition = "lastposition82";
	public static final String SETTING_INFO = "setting_infos";
	private Button backbtn;
	private String lastposition;
	private TextView functiondesctv;
	private String functiondesc;
    private Button shufflebtn;
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private String wordtable="words6";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with function81, so it must provide every view id looked up below.
		this.setContentView(R.layout.mainfunction81);
		imagelistview = (ListView) this.findViewById(R.id.imagelistview);
        shufflebtn = (Button) this.findViewById(R.id.shufflebtn);

		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv =(TextView)this.findViewById(R.id.functiondesctv);
		Intent thisIntent = getIntent();
		// Extras are dereferenced directly, so the launching Intent must carry a "name" string,
		// shown as the heading.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);	
		
		Db2Tool db = new Db2Tool(this);
		Cursor cursor = db.queryWordsTable(wordtable,"*");
		// Without this count check the do-while would read a row from an empty cursor; an empty
		// table gives an empty list.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				// Column 0 goes into sentencelistr, which supplies the row label shown by the
				// adapter.
				sentencelistr.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		// Once copied, the cursor and database are closed; the adapter reads only the lists.
		cursor.close();
		db.close();
		
		// Restore the last scroll position
		SharedPreferences settings =
				getSharedPreferences(SETTING_INFO, 0);
				// Stored as a string and parsed below; "0" on first open starts at the top.
				lastposition = settings.getString(LastPosition, "0");
				imageadapter = new MyAdapter();
				imagelistview.setAdapter(imageadapter);	
				imagelistview.setSelection(Integer
						.valueOf(lastposition));
		
		View.OnClickListener vhandler = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.backbtn:
																		// ClickBackBut
					SharedPreferences settings =
					getSharedPreferences(SETTING_INFO, 0);
					// commit() finishes the write before finish(), so the next onCreate restores
					// this row.
					settings.edit().putString(LastPosition,
					(imagelistview.getFirstVisiblePosition() +
					"")).commit();
					finish();
					
					break;
				}
			}
		};
		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
				});
	}

	/**
	 * getItem and getItemId return the position; row content comes from the parallel lists.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return sentenceliste.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			convertView = LayoutInflater.from(function82.this).inflate(R.layout.list_item_function5, null);
			TextView textviewno = (TextView)convertView.findViewById(R.id.textviewno);
			TextView textview1 = (TextView)convertView.findViewById(R.id.textview1);
			// The label is the stored column-0 text plus ".", so a value "17" shows "17."
			// regardless of where the row sits in the list.
			textviewno.setText(sentencelistr.get(position)+".");
			// Column-1 and column-2 texts are joined with two spaces.
			textview1.setText(sentenceliste.get(position) +"  "+sentencelistc.get(position));
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed after adjusting the music stream with the system UI shown.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saves the position like the back button, then defers to the default back handling.
			SharedPreferences settings =
					getSharedPreferences(SETTING_INFO, 0);
					settings.edit().putString(LastPosition,
					(imagelistview.getFirstVisiblePosition() +
					"")).commit();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	  @Override 
	    public boolean onCreateOptionsMenu(Menu menu) { 
		  	// Titles are entry numbers matched by item id in onOptionsItemSelected.
		  	String menu1 = "1";
		  	String menu2 = "100";
		  	String menu3 = "200";

	    
	        menu.add(0, 1, 1, menu1); 
	        menu.add(0, 2, 2, menu2); 
	        menu.add(0, 3, 3, menu3);
	        return super.onCreateOptionsMenu(menu); 
	    }
	  
	  @Override  
	    public boolean onOptionsItemSelected(MenuItem item) {  
	        // Jump to the entry number shown in the menu title
	        if(item.getItemId()==1){
	        	imagelistview.setSelection(0);
	        }
	        
	        if(item.getItemId()==2){
	        	// The 1-based title "100" maps to 0-based index 99.
	        	imagelistview.setSelection(99);
	        }
	        
	        if(item.getItemId()==3){
	        	imagelistview.setSelection(199);
	        }
	        
	        // Every menu selection is reported as handled.
	        return true;  
	    }
}
