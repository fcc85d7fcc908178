/*
 * Lists the rows returned by queryWordsTable in a ListView, each row showing its number, column 1
 * and column 2. It restores the scroll position saved under its own preference key. onCreate loads
 * the lists once and the adapter then reads them by position. The back button and Back key save
 * the first visible row, and the options menu jumps to fixed positions.
 */
package com.bratavia;

import android.app.Activity;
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

public class function101 extends Activity {
    public static final String SETTING_INFO = "setting_infos";
 	/**
 	 * This key is separate from the flip screen's key, so the two screens keep independent
 	 * positions.
 	 */
 	private static final String LastPosition="lastposition101";
	private String functiondesc;
	private ListView imagelistview;
	private Button shufflebtn,backbtn;
	private MyAdapter imageadapter;
	private TextView functiondesctv;
    private  List<String> sentenceliste = new ArrayList<String>();
    private  List<String> sentencelistc = new ArrayList<String>();
    private  List<String> sentencelistr = new ArrayList<String>();
    private String wordtable="wordsi";
    private String lastposition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction101);
		
		imagelistview=(ListView)findViewById(R.id.imagelistview);
		shufflebtn=(Button)findViewById(R.id.shufflebtn);
		backbtn=(Button)findViewById(R.id.backbtn);
		functiondesctv=(TextView)findViewById(R.id.functiondesctv);
		Intent thisIntent=this.getIntent();
		functiondesc=thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);
		
		
		//查询数据库
		Db2Tool db = new Db2Tool(this);
		Cursor cursor = db.queryWordsTable(wordtable,"");
		if(cursor.getCount()>0){
		    cursor.moveToFirst();
		    do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				sentencelistr.add(cursor.getString(3));
		    } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();  
		
        SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
        // The stored value is a first-visible-row index; setSelection brings that row to the top,
        // so the list reopens where it was left.
        lastposition=settings.getString(LastPosition, "0");
        
		// The adapter reads the lists directly, so they must be filled before the adapter is set.
		imageadapter=new MyAdapter();
		
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));	
		
    	View.OnClickListener vhandler = new View.OnClickListener() {
		public void onClick(View v) {
		    switch(v.getId()){
		    case R.id.backbtn:
		    	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		        // Saves the top visible row rather than a chosen row, matching what setSelection
		        // restores in onCreate.
		        settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
		    	finish();
		        break;}
		}
        };
        shufflebtn.setOnClickListener(vhandler);
        backbtn.setOnClickListener(vhandler);
        imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
            
				
			}        	
        });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result=true;
		AudioManager audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
		if(keyCode ==KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
			    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
		    else if(keyCode ==KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
		    else if(keyCode ==KeyEvent.KEYCODE_BACK) {
		    	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		        // Back saves the position the same way as the back button, then leaves the default
		        // handling to close the activity.
		        settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
		        result = super.onKeyDown(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
			return result;
	}
	/**
	 * Adds eight items with ids 1 to 8 in order, titled with one-based record numbers;
	 * onOptionsItemSelected maps each id to its title minus one.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		String menu1="1";
		String menu2="500";
		String menu3="1000";
		String menu4="1500";
		String menu5="2000";
		String menu6="2500";
		String menu7="3000";
		String menu8="3554";
		
		 menu.add(0, 1, 1, menu1);
		 menu.add(0, 2, 2, menu2);
		 menu.add(0, 3, 3, menu3);
		 menu.add(0, 4, 4, menu4);
		 menu.add(0, 5, 5, menu5);
		 menu.add(0, 6, 6, menu6);
		 menu.add(0, 7, 7, menu7);
		 menu.add(0, 8, 8, menu8);
		 
		 return super.onCreateOptionsMenu(menu);
	}
	//实现onOptionsItemSelected方法，提供了相应事件处理功能
	//参数就为用户选择的菜单项
	public boolean onOptionsItemSelected(MenuItem item) {
		 // Each id becomes a zero-based position, for example "500" (id 2) selects 499; any other
		 // id changes nothing but still returns true.
		 if(item.getItemId() == 1){	
             imagelistview.setSelection(0);
		 }
		 if(item.getItemId() == 2){	
             imagelistview.setSelection(499);
		 }
		 if(item.getItemId() == 3){	
             imagelistview.setSelection(999);
		 }
		 if(item.getItemId() == 4){	
             imagelistview.setSelection(1499);
		 }
		 if(item.getItemId() == 5){	
             imagelistview.setSelection(1999);
		 }
		 if(item.getItemId() == 6){	
             imagelistview.setSelection(2499);
		 }
		 if(item.getItemId() == 7){	
             imagelistview.setSelection(2999);
		 }
		 if(item.getItemId() == 8){	
             imagelistview.setSelection(3553);
		 }
		 return true;   			        
	}
	
	/**
	 * getCount follows the column-1 list, and getItem returns the position itself rather than the
	 * record.
	 */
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
			 // Inflates a new row on every call without reusing convertView, so each row's text is
			 // always set fresh.
			 View view = LayoutInflater.from(function101.this).inflate(
			                 R.layout.list_item_function5, null); 
			 TextView textviewno= (TextView)view.findViewById(R.id.textviewno);
			 TextView textview1= (TextView)view.findViewById(R.id.textview1);
			
			 // Position 0 shows as "1."; column 1 and column 2 are joined by two spaces.
			 textviewno.setText(position+1+".");
			 textview1.setText(sentenceliste.get(position)+"  "+sentencelistc.get(position));			 
			 
			 return view;				 
		}
	}	
}
