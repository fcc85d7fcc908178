/*
 * Shows a fixed list of 100 entries, each grouping three consecutive rows read from the sentence
 * table, and keeps its scroll position in SharedPreferences across visits. onCreate copies column
 * 1 of every cursor row into sentenceliste. List position p then stands for items 3p, 3p+1 and
 * 3p+2, and the adapter, the item dialog and the share text all use this mapping. Tapping an entry
 * offers to store its first two texts through DbTool or to share them joined as plain text, and
 * the options menu jumps to quarter marks.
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

public class function6 extends Activity {
	/**
	 * Same preferences file as function5, and only the key below differs, so the two screens keep
	 * separate positions.
	 */
	public static final String SETTING_INFO = "setting_infos";
	private static final String LastPosition = "lastposition7";
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private Button shufflebtn,backbtn;
	private String lastposition,functiondesc;
	private TextView functiondesctv;
	/**
	 * Must hold at least 300 items, because the adapter always reports 100 rows of three.
	 */
	private List<String> sentenceliste=new ArrayList<String>();
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction6);
		imagelistview=(ListView)findViewById(R.id.imagelistview);
		shufflebtn=(Button)findViewById(R.id.shufflebtn);
		backbtn=(Button)findViewById(R.id.backbtn);
		functiondesctv=(TextView)findViewById(R.id.functiondesctv);
		Intent thisIntent = getIntent();
		functiondesc = thisIntent.getExtras().getString("name"); 
		functiondesctv.setText(functiondesc);
	
		DbTool db=new DbTool(this);
    	// Column 1 of every row is appended in cursor order, and that order fixes the grouping
    	// into threes.
    	Cursor cursor=db.querySentence100Table();
    	
    	if(cursor.getCount()>0)
		{
			for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
			{
				sentenceliste.add(cursor.getString(1));
			}
		}
		cursor.close();
		db.close(); 
		
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
        lastposition = settings.getString(LastPosition, "0");
        imageadapter=new MyAdapter();
        imagelistview.setAdapter(imageadapter);
        // For example, a stored "10" puts entry 11, made of list items 30 to 32, at the top.
        imagelistview.setSelection(Integer.valueOf(lastposition));
        
         View.OnClickListener vhandler = new View.OnClickListener(){  
             @Override  
             public void onClick(View v) {  
            	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
                 switch(v.getId()){ 
                 case R.id.backbtn:
                	 // Saves the same value as the back-key path in onKeyDown, so either way out
                	 // keeps the position.
                	 settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
      				 function6.this.finish();
                	 break;
                 case R.id.shufflebtn:
                	 // This button only shows a hint toast.
                	 Toast.makeText(function6.this, "1.点击Menu可快速定位  2.点击单个句子可以收藏或分享", Toast.LENGTH_SHORT).show();
                	 break;
                 }  
           } 
         };  
         shufflebtn.setOnClickListener(vhandler);
         backbtn.setOnClickListener(vhandler);
    	 imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                  final int position, final long id) {  
         	   
         	   // id equals the position here too, so selectitem*3 is the first of the entry's
         	   // three items.
         	   final int selectitem=(int)id;
         	   final String[] areas={"收藏","分享"};
         	   
         		// The title is the first item of the group, so tapping position 4 uses item 12.
         		CharSequence title=sentenceliste.get(selectitem*3);
         		

         		new AlertDialog.Builder(function6.this)
                .setTitle (title) 
                .setItems (areas, new DialogInterface.OnClickListener() {
        		       @Override
            	       public void onClick(DialogInterface dialog,int which)
            	       {	           		  
            	    	   	if(which==0) 
            		   	   {
            	    		    DbTool db=new DbTool(function6.this);
            	    		    long ctime=System.currentTimeMillis();
            	    		    // Stores items 3p and 3p+1 with the current time in milliseconds
            	    		    // as a string, and item 3p+2 is not passed.
            	    		    db.updateCollectTable(ctime+"", sentenceliste.get(selectitem*3),sentenceliste.get(selectitem*3+1));   	    		    
            		      		db.close();         		    
                                Toast.makeText(function6.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                                }        	   		
            	    	   	
            	    	   	if(which==1) 
 		    	   	  	    {
            	     			Intent intent =new Intent(Intent.ACTION_SEND);
 		    	     			intent.setType ("text/plain");
 		    	     			intent.putExtra(Intent.EXTRA_SUBJECT, "英语大师分享");

 		    	     			// Joins the first two items with no separator, so position 4
 		    	     			// shares items 12 and 13.
 		    	     			String sharewords = sentenceliste.get(selectitem*3)+sentenceliste.get(selectitem*3+1);
 		    	     			
 		    	     			intent.putExtra(Intent.EXTRA_TEXT, sharewords);
 		    	     			Intent mailer = Intent.createChooser (intent, "分享到");	 		    	    	 
 		    	     			startActivity(mailer); 
 		    	     		}
            	    	   	
            	          	// Closes the dialog after either choice.
            	          	dialog.dismiss();               
            	         }
            	      }).show();         		   		  	         	    	    
          }
        });
	}
	
	private class MyAdapter extends BaseAdapter{  
        /**
         * Always 100, and for position 99 getView reads up to item 299, so sentenceliste needs at
         * least 300 entries.
         */
        public int getCount() {    
         return 100;  
        }  
        public Object getItem(int pos) {    
        return pos;  
        }  
        public long getItemId(int pos) {    
        return pos;  
        }  
        // 每个条目对应列表中连续的三条记录
        public View getView(int position, View convertView, ViewGroup parent){
        	LayoutInflater mInflater;
         mInflater=LayoutInflater.from(function6.this);
		 View view=mInflater.inflate(R.layout.list_item_function6, null);
 
         TextView textviewno=(TextView)view.findViewById(R.id.textviewno);
		 TextView textview1=(TextView)view.findViewById(R.id.textview1);
		 TextView textview2=(TextView)view.findViewById(R.id.textview2);
		 TextView textview3=(TextView)view.findViewById(R.id.textview3);
         
         // The label is 1-based, so position 99 shows "100." with items 297, 298 and 299.
         textviewno.setText((position+1)+".");
		 textview1.setText(sentenceliste.get(position*3));
		 textview2.setText(sentenceliste.get(position*3+1));
		 textview3.setText(sentenceliste.get(position*3+2));

         return view;  
        }  
        }  
	 /**
	  * The volume keys change the music stream with the system UI shown and consume the event. The
	  * back key saves the first visible row before the default handling runs.
	  */
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	     AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	     if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
             audioManager.adjustStreamVolume(
                 AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
             
        	 return true;
	     }
	     else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	    	 audioManager.adjustStreamVolume(
                 AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
         
	    	 return true;
	     }
	     else if(keyCode==KeyEvent.KEYCODE_BACK){
	    	 SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
             settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
			 return super.onKeyDown(keyCode, event); 
	     }
	     else   
	           return super.onKeyDown(keyCode, event);    
	 }
	  
	 /**
	  * Five items with ids 1 to 5, titled with 1-based entry numbers.
	  */
	 @Override  
	  public boolean onCreateOptionsMenu(Menu menu) {  

		 String menu1="1";
		 String menu2="25";
		 String menu3="50";
		 String menu4="75";
		 String menu5="100";
		 
		 menu.add(0, 1, 1, menu1);
		 menu.add(0, 2, 2, menu2);
		 menu.add(0, 3, 3, menu3);
		 menu.add(0, 4, 4, menu4);
		 menu.add(0, 5, 5, menu5);
		 
		    return super.onCreateOptionsMenu(menu);  
	  }

	  @Override  
	  public boolean onOptionsItemSelected(MenuItem item) { 
		 
		// Each title minus one gives the position. Item 2, titled "25", selects 24, and item 5,
		// titled "100", selects 99, which is the last of the 100 rows.
		if(item.getItemId()==1) 		 
	     		  imagelistview.setSelection(0);
	    
		if(item.getItemId()==2)
			imagelistview.setSelection(24);
		
		if(item.getItemId()==3)
			imagelistview.setSelection(49);
		
		if(item.getItemId()==4)
			imagelistview.setSelection(74);
		
		if(item.getItemId()==5)
			imagelistview.setSelection(99);
		
	    // Reports every item as handled, and any other id leaves the list unmoved.
	    return true;  
	  }
}
