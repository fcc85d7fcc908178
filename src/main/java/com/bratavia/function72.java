/*
 * Lists every row of the words4 table as a scrollable list and reopens it at the row the user last
 * left. onCreate copies three columns into parallel lists, and the inner adapter builds each list
 * row from them. The first visible row is saved in the shared preferences under a key for this
 * screen whenever the user leaves by the back button or the back key, and it is restored on the
 * next launch. The options menu jumps straight to rows 1, 100 or 200, and the volume keys change
 * the music stream volume.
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

public class function72 extends Activity {
	private Button shufflebtn;
	private Button backbtn;
	private ListView imagelistview;
	/**
	 * Three parallel lists with one entry per database row, so the same index refers to the same
	 * row in each: column 1 goes here, column 2 goes into sentencelistc, and column 0 goes into
	 * sentencelistr.
	 */
	private List<String> sentenceliste=new ArrayList<String>();
	private List<String> sentencelistc=new ArrayList<String>();
	private List<String> sentencelistr=new ArrayList<String>();
	private MyAdapter imageadapter;
	private TextView functiondesctv;
	private String functiondesc;

	private String lastposition="";
	/**
	 * Key under which the first visible row is stored as a decimal string; other screens in the
	 * app use their own keys in the same preference file.
	 */
	private static final String LastPosition = "lastposition72";
	public static final String SETTING_INFO = "setting_infos";

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainfunction71);	

		imagelistview=(ListView) this.findViewById(R.id.imagelistview);	
		shufflebtn =(Button) this.findViewById(R.id.shufflebtn); 
		backbtn =(Button) this.findViewById(R.id.backbtn); 
		functiondesctv=(TextView) this.findViewById(R.id.functiondesctv);

		//程序获取传来的数据
		Intent intent=this.getIntent();
		// getExtras() is dereferenced directly, so the starting Intent must carry a Bundle; its
		// "name" string becomes the heading.
		functiondesc=intent.getExtras().getString("name");
		//设置textview
		functiondesctv.setText(functiondesc);

		Db2Tool db = new Db2Tool(this);
		Cursor c;

		c = db.queryWordsTable("words4","*");

		// The count check keeps moveToFirst and the do-while from running on an empty table; in
		// that case the list simply stays empty.
		if(c.getCount()>0)
		{
			c.moveToFirst();
			do{
				sentenceliste.add(c.getString(1));
				sentencelistc.add(c.getString(2));
				sentencelistr.add(c.getString(0));
			}while(c.moveToNext());		
		}

		// The lists already hold copies of every row, so the cursor and database can be closed
		// before the adapter reads from them.
		c.close();
		db.close();

		final SharedPreferences  settings = getSharedPreferences(SETTING_INFO, 0);
		// Defaults to "0" so the first launch starts at the top; the string is parsed back into
		// the row index for setSelection.
		lastposition=settings.getString(LastPosition, "0");

		//设置自定义适配器为listview
		imageadapter=new MyAdapter();
		imagelistview.setAdapter(imageadapter);
		imagelistview.setSelection(Integer.valueOf(lastposition));

		
		OnClickListener vhandler= new OnClickListener() {
			public void onClick(View v) {
				switch(v.getId()) {
				case R.id.shufflebtn:
					break;
				case R.id.backbtn:
					// Saves getFirstVisiblePosition, so on the next launch that row is placed at
					// the top of the list again.
					SharedPreferences  settings = getSharedPreferences(SETTING_INFO, 0);
					// commit() writes synchronously before finish().
					settings.edit().putString(LastPosition, imagelistview.getFirstVisiblePosition()+"").commit();
					function72.this.finish();	
					break;		
				}
			}
		};

		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);

		imagelistview.setOnItemClickListener(new OnItemClickListener() { 

			public void onItemClick(AdapterView<?> parent, View view, 
					int position, long id)
			{		
		

			}
		}); 										

	}

	//设置back键功能
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Both volume keys return true, so the key is consumed and only the music stream is
		// adjusted, with the system volume UI shown. The back key saves the position first and
		// then hands the event to the default handling, which closes the screen.
		boolean result;
		AudioManager audioManager; 
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);  

		//判断是否是按下音量降低键
		if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager. FLAG_SHOW_UI);		
			result=true;
			//判断是否是按下音量增加键
		}else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			result=true;
			//判断是否是按下back键        
		}else if (keyCode==KeyEvent.KEYCODE_BACK){
			SharedPreferences  settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit().putString(LastPosition, imagelistview.getFirstVisiblePosition()+"").commit();
			result=super.onKeyDown(keyCode, event);    
		}else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String menu1="1";
		String menu2="100";
		String menu3="200";

		// Menu titles are the 1-based row numbers the items jump to; onOptionsItemSelected maps
		// them to the 0-based positions 0, 99 and 199.
		menu.add(Menu.NONE,Menu.FIRST,1, menu1);  
		menu.add(Menu.NONE,Menu.FIRST+1,2, menu2);  
		menu.add(Menu.NONE,Menu.FIRST+2,3, menu3); 
		return super.onCreateOptionsMenu(menu);
	}  

	public boolean  onOptionsItemSelected(MenuItem item){
		if(item.getItemId()==Menu.FIRST){  
			imagelistview.setSelection(0);
		} 
		if(item.getItemId()==Menu.FIRST+1){  
			imagelistview.setSelection(99);
		} 
		if(item.getItemId()==Menu.FIRST+2){
			imagelistview.setSelection(199);
		} 
		// Reports every menu selection as handled, whichever item it was.
		return true;  
	}

	//自定义适配器
	private class MyAdapter extends BaseAdapter{
		public int getCount()
		{
			// The row count comes from sentenceliste alone, which is valid because all three lists
			// are filled together.
			return sentenceliste.size();
		}
		public Object getItem(int position)
		{
			// Returns the position itself rather than the row text.
			return position;
		}
		public long getItemId(int position)
		{
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row view is inflated on every call; convertView is not reused.
			View v1=LayoutInflater.from(function72.this).inflate(R.layout.list_item_function5, null);
			TextView textviewno=(TextView) v1.findViewById(R.id.textviewno);
			TextView textview1=(TextView) v1.findViewById(R.id.textview1);
			// The number prefix comes from column 0, and the text joins columns 1 and 2 with two
			// spaces; a row whose column 0 is "12" shows "12.".
			textviewno.setText(sentencelistr.get(position)+".");  
			textview1.setText(sentenceliste.get(position)+"  "+sentencelistc.get(position));
			return v1;
		}   
	}
}
