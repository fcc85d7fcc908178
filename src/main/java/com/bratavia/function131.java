/*
 * Lists every row of the same words table as numbered "word  meaning" lines and restores the
 * scroll position from the last visit. onCreate copies the rows into parallel lists that the inner
 * adapter reads by position, then selects the saved row. The first visible row is saved when the
 * back button or back key is pressed, under this screen's own key in the shared preferences file.
 * The options menu jumps to fixed row numbers.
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

public class function131 extends Activity {
	
	private Button backbtn;
	private Button shufflebtn;  
	private TextView functiondesctv;

	private MyAdapter imageadapter;
	private ListView imagelistview;

	
	private String functiondesc;
	/**
	 * Index i of each list comes from columns 1, 2 and 3 of the same row.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	
	private String wordtable = "wordsg";
	private String lastposition;

	
	private static final String LastPosition = "lastposition131";
	public static final String SETTING_INFO = "setting_infos";

	/**
	 * Row count and content come straight from the lists, so the lists must be filled before
	 * setAdapter; item and id are both just the position.
	 */
	private class MyAdapter extends BaseAdapter{
		public int getCount() {
			return sentenceliste.size();
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int position, View convertView, ViewGroup parent) {			
			// A fresh row view is inflated on every call, and the label shows the one-based
			// position, e.g. "5." for position 4.
			convertView = LayoutInflater.from(function131.this).inflate(R.layout.list_item_function5, null);
	        TextView textviewno = (TextView) convertView.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) convertView.findViewById(R.id.textview1);
	        textviewno.setText((position+1)+".");
			textview1.setText(sentenceliste.get(position)+"  "+sentencelistc.get(position));
			return convertView;
		}	
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		
 		setContentView(R.layout.mainfunction131);

 		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);
		
		Intent thisIntent = this.getIntent();		
	    functiondesc = thisIntent.getExtras().getString("name");	
		functiondesctv.setText(functiondesc);
		
		Db2Tool db = new Db2Tool(this);
 		Cursor cursor =  db.queryWordsTable(wordtable,"");	
		// Same guard as the flashcard screen: an empty table leaves the lists empty, and the list
		// shows no rows.
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			do{
			 	sentenceliste.add(cursor.getString(1));
			 	sentencelistc.add(cursor.getString(2));
			 	sentencelistr.add(cursor.getString(3));
			}while(cursor.moveToNext());
			
		}
		cursor.close();
		db.close();
			
	    //restore last position
	    SharedPreferences settings = this.getSharedPreferences(SETTING_INFO, 0);
        lastposition = settings.getString(LastPosition, "0" );
		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		// The saved value is the first visible position, so the list reopens with that row at the
		// top.
		imagelistview.setSelection(Integer.valueOf(lastposition));

		View.OnClickListener vhandler = new Button.OnClickListener(){
			public void onClick(View v){
				switch(v.getId()){
				case R.id.backbtn:
					//store the last position
					SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
					// Records the top visible row, not a tapped row, because taps do nothing on
					// this screen.
					settings.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit(); 
				    function131.this.finish();
					break;
				}
			}		
		};

		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);
		
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

			public void onItemClick(AdapterView<?> arg0, View arg1, int count,long arg3) {



			}
	          
	     });	
	}   
	
	/**
	 * Volume keys adjust the music stream and consume the event; back saves the top visible row
	 * before the default handling closes the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE); 
	      if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
	         audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	         return true;
	      }else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
	         audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	         return true;
	      }else if(keyCode==KeyEvent.KEYCODE_BACK)
	       {
	    	   //store the last position
	    	    SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
				settings.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit(); 
	       }
	       return super.onKeyDown(keyCode, event);
	 }	
	
	/**
	 * Adds ten items with ids 1 to 10, each titled with the one-based row number it leads to.
	 */
	public boolean onCreateOptionsMenu(Menu menu){
		String menu1 = "1";
		String menu2 = "500";
		String menu3 = "1000";
		String menu4 = "1500";
		String menu5 = "2000";
		String menu6 = "2500";
		String menu7 = "3000";
		String menu8 = "3500";
		String menu9 = "4000";
		String menu10 = "4220";
		menu.add(0,1,1,menu1);
		menu.add(0,2,2,menu2);
		menu.add(0,3,3,menu3);
		menu.add(0,4,4,menu4);
		menu.add(0,5,5,menu5);
		menu.add(0,6,6,menu6);
		menu.add(0,7,7,menu7);
		menu.add(0,8,8,menu8);
		menu.add(0,9,9,menu9);
		menu.add(0,10,10,menu10);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each id maps to its title minus one, e.g. id 2, titled "500", selects position 499; every
	 * selection is reported as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==1)
			imagelistview.setSelection(0);
		if(item.getItemId()==2)
			imagelistview.setSelection(499);
		if(item.getItemId()==3)
			imagelistview.setSelection(999);
		if(item.getItemId()==4)
			imagelistview.setSelection(1499);
		if(item.getItemId()==5)
			imagelistview.setSelection(1999);
		if(item.getItemId()==6)
			imagelistview.setSelection(2499);
		if(item.getItemId()==7)
			imagelistview.setSelection(2999);
		if(item.getItemId()==8)
			imagelistview.setSelection(3499);
		if(item.getItemId()==9)
			imagelistview.setSelection(3999);
		if(item.getItemId()==10)
			imagelistview.setSelection(4219);
		if(item.getItemId()==11)
			imagelistview.setSelection(5251);
			
		return true;
	}	

}
