/*
 * Shows a scrollable list built from every row of the wordsy table and reopens it at the scroll
 * position saved on the last visit. onCreate copies each row's first three columns into three
 * parallel lists, then closes the database; the inner adapter reads those lists by index. Leaving
 * through the back button or the Back key stores the first visible position as a string in the
 * setting_infos preferences, and the next onCreate reads it back. Options menu items jump the list
 * to fixed rows, and the volume keys change the music stream.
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

public class function92 extends Activity {
	
    /**
     * Title passed by the starting screen under the "name" extra and shown in functiondesctv.
     */
    private String functiondesc;
    private ListView imagelistview;
	public static final String SETTING_INFO = "setting_infos";
	private Button backbtn;
	private TextView functiondesctv;
	private MyAdapter imageadapter;
	private Button shufflebtn;
    /**
     * Filled from columns 1, 2 and 0 of each row, so index i in all three lists belongs to the
     * same row and the lists always have equal length.
     */
    private List<String> sentenceliste = new ArrayList<String>();
    private List<String> sentencelistc = new ArrayList<String>();
    private List<String> sentencelistr = new ArrayList<String>();
	private String wordtable="wordsy";
	/**
	 * Saved first visible position as a decimal string; it is "0" when nothing has been saved yet.
	 */
	private String lastposition;
	/**
	 * Key for this screen's position inside the setting_infos file, which main also uses with its
	 * own keys.
	 */
	private static final String LastPosition="lastposition92";
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mainfunction91);
	    
	    imagelistview=(ListView)findViewById(R.id.imagelistview); 
	    shufflebtn = (Button)findViewById(R.id.shufflebtn);   
	    backbtn = (Button)findViewById(R.id.backbtn);
	    functiondesctv=(TextView) findViewById(R.id.functiondesctv);
		//接收从主屏幕传过来的参数
	    Intent thisIntent = getIntent();  
	    Bundle thisBundle = thisIntent.getExtras();
	    // The caller must supply extras, because getExtras returns null when the Intent carries
	    // none.
	    functiondesc = thisBundle.getString("name");
	    functiondesctv.setText(functiondesc); 
	    
	    Db2Tool db = new Db2Tool(this);

        Cursor cursor = db.queryWordsTable(wordtable,"*");
        // moveToFirst runs only when rows exist, so the do-while reads each row once; an empty
        // table leaves the lists and the ListView empty.
        if (cursor.getCount() > 0) {
        	cursor.moveToFirst();        	
			 do {    				
				 sentenceliste.add(cursor.getString(1));
				 sentencelistc.add(cursor.getString(2));
				 sentencelistr.add(cursor.getString(0));
			 } while (cursor.moveToNext()); 				
        }
        cursor.close();
        db.close();
	    
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);	
		// A saved "37" is parsed below and puts row 37 at the top of the list.
		lastposition=settings.getString(LastPosition, "0");
	 	
        imageadapter=new MyAdapter() ;
        imagelistview.setAdapter(imageadapter);		 
        imagelistview.setSelection(Integer.valueOf(lastposition));  
        
        View.OnClickListener vhandler = new View.OnClickListener(){
			public void onClick(View v) {
			    
				switch(v.getId()){
				case R.id.backbtn:
				   SharedPreferences settings = getSharedPreferences(SETTING_INFO,0);
				   // If row 12 is the topmost visible row, "12" is committed before the screen
				   // finishes.
				   settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
				   function92.this.finish();
				   break;
				
				default: break;
								

				}
			}			
		};
		 
		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {			


			}	
		});
	 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
			// Stays true for the volume keys, so they are consumed and the default key handling
			// does not run.
			boolean flag=true;
			AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			{
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					
			}
			else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			{
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					
			}
		    else if (keyCode == KeyEvent.KEYCODE_BACK) {
			   // Saves the position the same way as the back button, before super handles Back and
			   // closes the screen.
			   SharedPreferences settings = getSharedPreferences(SETTING_INFO,0);
			   settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
		       flag=super.onKeyDown(keyCode, event);			   		   
		       }
		    else
		    {
		    		flag=super.onKeyDown(keyCode, event);
		    }
		    return flag;
		    
		
	}    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final String menu1="1";
		final String menu2="100";
		final String menu3="200";
		// Item ids FIRST to FIRST+2 are matched in onOptionsItemSelected; the third argument
		// orders the items.
		menu.add(Menu.NONE, Menu.FIRST,1,menu1);
		menu.add(Menu.NONE, Menu.FIRST+1,2,menu2);
		menu.add(Menu.NONE, Menu.FIRST+2,3,menu3);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==Menu.FIRST){
			imagelistview.setSelection(0); 
			}
		if(item.getItemId()==Menu.FIRST+1){
			// Selection is zero-based, so the item titled "100" puts row 99 at the top.
			imagelistview.setSelection(99);  
			}
		if(item.getItemId()==Menu.FIRST+2){
			imagelistview.setSelection(199);  
			}
		// Returns true for every item, including ids not matched above.
		return true;
	}
	
	private class MyAdapter extends BaseAdapter{

		public int getCount() {
			return sentenceliste.size();
		}

		public Object getItem(int pos) {
			// The position itself stands for the item; getView reads the lists directly.
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row view.
			View view = LayoutInflater.from(function92.this).inflate(R.layout.list_item_function5, null); 
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);	
			// A row with columns ("5", "hello", "hi") shows "5." and "hello  hi".
			textviewno.setText(sentencelistr.get(position)+".");	
			textview1.setText(sentenceliste.get(position)+"  "+sentencelistc.get(position));	
			return view;
			
		}
	}
}
