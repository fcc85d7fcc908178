/*
 * Shows a scrollable list of entries read from the "words6" table, each row numbered by its
 * 1-based position and showing the texts from columns 1 and 2. onCreate copies every cursor row
 * into three parallel lists, then attaches the adapter and scrolls to the position saved under
 * this screen's own preference key. The back button and the hardware back key both write the first
 * visible row back to that key, so reopening the screen resumes where it was left. Volume keys
 * adjust the music stream, and the options menu jumps to fixed entry numbers.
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

public class function81 extends Activity {
	/**
	 * This key is specific to this screen, so each list screen keeps its own scroll position
	 * inside the shared SETTING_INFO preferences file.
	 */
	private static final String LastPosition = "lastposition81";
	public static final String SETTING_INFO = "setting_infos";
	private Button backbtn;
	private String lastposition;
	private TextView functiondesctv;
	private String functiondesc;
    private Button shufflebtn;
	/**
	 * The three lists are parallel: index i in each comes from the same cursor row, so they grow
	 * together, and the adapter's count is taken from sentenceliste.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	private ListView imagelistview;
	private MyAdapter imageadapter;
	/**
	 * Table name passed to Db2Tool.queryWordsTable; every row shown comes from it.
	 */
	private String wordtable="words6";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mainfunction81);
		imagelistview = (ListView) this.findViewById(R.id.imagelistview);
        shufflebtn = (Button) this.findViewById(R.id.shufflebtn);

		backbtn = (Button) this.findViewById(R.id.backbtn);
		functiondesctv =(TextView)this.findViewById(R.id.functiondesctv);
		Intent thisIntent = getIntent();
		// getExtras() is dereferenced directly, so the launching Intent must carry extras; the
		// "name" string becomes the heading text.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);	
		
		Db2Tool db = new Db2Tool(this);
		Cursor cursor = db.queryWordsTable(wordtable,"");
		// The count check protects the do-while, which would otherwise read a row before testing
		// the cursor; an empty table leaves all lists empty and the list blank.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				sentencelistr.add(cursor.getString(3));
			} while (cursor.moveToNext());
		}
		// After the copy the cursor and database are closed, and the adapter reads only the
		// in-memory lists.
		cursor.close();
		db.close();
		
		// Restore the last scroll position
		SharedPreferences settings =
				getSharedPreferences(SETTING_INFO, 0);
				// The position is stored as a string and parsed below; on first open the default
				// "0" starts at the top.
				lastposition = settings.getString(LastPosition, "0");
				imageadapter = new MyAdapter();
				// The adapter is attached before setSelection, so the restored index refers to
				// rows already loaded.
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
					// commit() writes synchronously before finish(), so the next onCreate reads
					// the saved first visible row, e.g. "37".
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
	 * Serves rows from the parallel lists; getItem and getItemId both return the position itself
	 * rather than row data.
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
			// A new row view is inflated on every call instead of using convertView.
			convertView = LayoutInflater.from(function81.this).inflate(R.layout.list_item_function5, null);
			TextView textviewno = (TextView)convertView.findViewById(R.id.textviewno);
			TextView textview1 = (TextView)convertView.findViewById(R.id.textview1);
			// Numbering is 1-based: position 0 shows "1." and position 41 shows "42.".
			textviewno.setText(position+1+".");
			// Column-1 and column-2 texts are joined with two spaces.
			textview1.setText(sentenceliste.get(position) +"  "+sentencelistc.get(position));
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the volume keys consumes them after adjusting the music stream with
		// the system volume UI shown.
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
			// The back key saves the position the same way as the back button, then lets the
			// default handling close the screen.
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
		  	// Titles are 1-based entry numbers that onOptionsItemSelected matches by item id.
		  	String menu1 = "1";
		  	String menu2 = "500";
		  	String menu3 = "1000";
		  	String menu4 = "1500";
		  	String menu5 = "2090";
	    
	        menu.add(0, 1, 1, menu1); 
	        menu.add(0, 2, 2, menu2); 
	        menu.add(0, 3, 3, menu3);
	        menu.add(0, 4, 4, menu4);
	        menu.add(0, 5, 5, menu5);
	        return super.onCreateOptionsMenu(menu); 
	    }
	  
	  @Override  
	    public boolean onOptionsItemSelected(MenuItem item) {  
	        // Jump to the entry number shown in the menu title
	        if(item.getItemId()==1){
	        	imagelistview.setSelection(0);
	        }
	        
	        if(item.getItemId()==2){
	        	// Titles are 1-based but setSelection takes a 0-based index, so "500" selects
	        	// index 499, the 500th row.
	        	imagelistview.setSelection(499);
	        }
	        
	        if(item.getItemId()==3){
	        	imagelistview.setSelection(999);
	        }
	        
	        if(item.getItemId()==4){
	           imagelistview.setSelection(1499);
	        }
	        
	        if(item.getItemId()==5){
	           imagelistview.setSelection(2089);
	        }
	        
	        if(item.getItemId()==6){
	           imagelistview.setSelection(2499);
	        }
	          
	        if(item.getItemId()==7){
	           imagelistview.setSelection(2999);
	        }
	        
	        if(item.getItemId()==8){
	           imagelistview.setSelection(3659);
	        }
	        // Returning true marks every selection as handled.
	        return true;  
	    }
}
