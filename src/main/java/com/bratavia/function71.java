/*
 * Lists every sentence pair from the words4 table in a scrolling list and restores the scroll
 * position saved last time. onCreate fills three parallel lists from the database, then sets a
 * BaseAdapter over them and scrolls to the index stored in preferences. The back button and the
 * Back key both store the first visible position before leaving. An options menu jumps to fixed
 * positions.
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

public class function71 extends Activity {
	private TextView functiondesctv;
	private String functiondesc;
	private Button shufflebtn,backbtn;
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private String lastposition;
	private List<String> sentenceliste=new ArrayList<String>();
	private List<String> sentencelistc=new ArrayList<String>();
	private List<String> sentencelistr=new ArrayList<String>();
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Separate key from the pager screen, so the list's scroll position and the pager's index are
	 * saved independently in the same setting_infos file.
	 */
	private static final String LastPosition = "lastposition71";
	public void onCreate(Bundle savedInstenceState)
	{
		super.onCreate(savedInstenceState);
		setContentView(R.layout.mainfunction71);
		imagelistview=(ListView)findViewById(R.id.imagelistview);
		shufflebtn=(Button)findViewById(R.id.shufflebtn);
		backbtn=(Button)findViewById(R.id.backbtn);
		functiondesctv=(TextView)findViewById(R.id.functiondesctv);	
		
		Intent thisIntent=this.getIntent();
    	Bundle extras=thisIntent.getExtras();
    	functiondesc=extras.getString("name");
    	functiondesctv.setText(functiondesc);
    	// 读取句子
		Db2Tool db = new Db2Tool(this);
		Cursor cursor=db.queryWordsTable("words4", "");
		// Columns 1 to 3 become the English, Chinese and marker lists; the marker list is filled
		// but not shown by this adapter.
		if(cursor.getCount()>0){
    		cursor.moveToFirst();
    		do{
    			sentenceliste.add(cursor.getString(1));
    			sentencelistc.add(cursor.getString(2));
    			sentencelistr.add(cursor.getString(3));
    		}while(cursor.moveToNext());
    	}
		cursor.close();
    	db.close();
    	SharedPreferences settings=getSharedPreferences(SETTING_INFO, 0);
    	lastposition=settings.getString(LastPosition, "0");
    	imageadapter=new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		// The saved value is the first visible row from the last exit, so scrolling to it puts the
		// same row at the top again.
		imagelistview.setSelection(Integer.valueOf(lastposition));//重置位置
		
		View.OnClickListener vb=new View.OnClickListener(){
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.backbtn:
					//保存当前位置
					SharedPreferences settings=getSharedPreferences(SETTING_INFO, 0);
					// getFirstVisiblePosition is zero-based, which matches what setSelection
					// expects on the next start.
					settings.edit().putString(LastPosition, imagelistview.getFirstVisiblePosition()+"").commit();
					function71.this.finish();
					break;
				default:
					break;
				}
			}
		};
		shufflebtn.setOnClickListener(vb);
		backbtn.setOnClickListener(vb);
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			}
		});
		
		
		
	}
	/**
	 * Backed by sentenceliste for the row count; position is used directly as both the item and
	 * its id.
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
		/**
		 * Each call inflates a new row and shows a one-based number, for example "1." at position
		 * 0, followed by the English and Chinese text joined by two spaces.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=LayoutInflater.from(function71.this).inflate(R.layout.list_item_function5, null);
			TextView textviewno=(TextView)view.findViewById(R.id.textviewno);
			TextView textview1=(TextView)view.findViewById(R.id.textview1);
			textviewno.setText(position+1+".");
			textview1.setText(sentenceliste.get(position)+"  "+sentencelistc.get(position));
			return view;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		 AudioManager audioManager;
	   	 audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
	   	 if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
	   		 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
	   	 }
	   	 else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP){
	   		 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
	        }else if(keyCode==KeyEvent.KEYCODE_BACK){
	        	SharedPreferences settings=getSharedPreferences(SETTING_INFO, 0);
	        	// Saved here as well as on the back button, so either way of leaving resumes at
	        	// the same row.
	        	settings.edit().putString(LastPosition, imagelistview.getFirstVisiblePosition()+"").commit();
	        	  result = super.onKeyDown(keyCode, event);
	        }else{
	        	 result = super.onKeyDown(keyCode, event);
	        }
	   	 return result;
	}
	/**
	 * Menu titles are one-based row numbers, and item ids 1 to 8 map to them in order.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String menu1="1";	String menu2="500";
		String menu3="1000";String menu4="1500";
		String menu5="2000";String menu6="2500";
		String menu7="3000";String menu8="3660";
		menu.add(0, 1, 1, menu1);menu.add(0,2,2,menu2);
		menu.add(0,3,3,menu3);menu.add(0,4,4,menu4);
		menu.add(0,5,5,menu5);menu.add(0,6,6,menu6);
		menu.add(0,7,7,menu7);menu.add(0,8,8,menu8);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each id scrolls to its title minus one; for example item 2, titled "500", selects index
		// 499, and item 8 selects 3659.
		if(item.getItemId()==1)imagelistview.setSelection(  0  );
		if(item.getItemId()==2)imagelistview.setSelection( 499 );
		if(item.getItemId()==3)imagelistview.setSelection( 999 );
		if(item.getItemId()==4)imagelistview.setSelection(1499 );
		if(item.getItemId()==5)imagelistview.setSelection(1999 );
		if(item.getItemId()==6)imagelistview.setSelection(2499 );
		if(item.getItemId()==7)imagelistview.setSelection(2999 );
		if(item.getItemId()==8)imagelistview.setSelection(3659 );
		return true;
	}
}
