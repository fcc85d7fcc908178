/*
 * Shows every row read from the words table as a numbered list, returns to the scroll position
 * saved on the last visit, and saves it again when the user leaves through the back button or the
 * back key. onCreate copies column 1 of each cursor row into sentenceliste, which MyAdapter and
 * the click handlers share, so a list index, an adapter position and an item id all name the same
 * entry. Tapping an entry opens a two-choice dialog that either stores it through DbTool or shares
 * it as plain text. The options menu jumps to fixed positions.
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

public class function5 extends Activity {
	/**
	 * function6 uses the same preferences file, and the per-screen key below keeps the two saved
	 * positions apart.
	 */
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Key under which this screen stores its first visible row as a decimal string.
	 */
	private static final String LastPosition = "lastposition6";
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private Button shufflebtn,backbtn;
	private String lastposition,functiondesc;
	private TextView functiondesctv;
	/**
	 * Filled only in onCreate, so the adapter positions match the same entries for the life of the
	 * activity.
	 */
	private List<String> sentenceliste=new ArrayList<String>();
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction5);
		imagelistview=(ListView)findViewById(R.id.imagelistview);
		shufflebtn=(Button)findViewById(R.id.shufflebtn);
		backbtn=(Button)findViewById(R.id.backbtn);
		functiondesctv=(TextView)findViewById(R.id.functiondesctv);
		Intent thisIntent = getIntent();
		// The launching intent must carry extras holding a "name" string, because getExtras()
		// returns null when there are none.
		functiondesc = thisIntent.getExtras().getString("name"); 
		functiondesctv.setText(functiondesc);
	
		DbTool db=new DbTool(this);
    	Cursor cursor=db.queryNewswordsTable();
    	
    	// With an empty cursor the list stays empty and the adapter reports zero rows.
    	if(cursor.getCount()>0)
		{
			for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
			{
				// Only column index 1 of each row is kept, in cursor order.
				sentenceliste.add(cursor.getString(1));
			}
		}
		// The rows are already copied into the list, so the cursor and the database can be closed
		// before the adapter is attached.
		cursor.close();
		db.close(); 
		
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
        // The default "0" starts a first visit at the top, and the string is parsed back to an int
        // below.
        lastposition = settings.getString(LastPosition, "0");
        imageadapter=new MyAdapter();
        imagelistview.setAdapter(imageadapter);
        // For example, a stored "57" scrolls so that the row labelled "58." is at the top.
        imagelistview.setSelection(Integer.valueOf(lastposition));
        
         // One listener serves both buttons, and the view id tells them apart.
         View.OnClickListener vhandler = new View.OnClickListener(){  
             @Override  
             public void onClick(View v) {  
            	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
                 switch(v.getId()){ 
                 case R.id.backbtn:
                	 // Saves the same value as the back-key path in onKeyDown, so either way out
                	 // keeps the position.
                	 settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
      				 function5.this.finish();
                	 break;
                 case R.id.shufflebtn:
                	 // This button only shows a hint toast and changes no list state.
                	 Toast.makeText(function5.this, "1.点击Menu可快速定位  2.点击单个词汇可以收藏或分享", Toast.LENGTH_SHORT).show();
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
         	   
         	   // getItemId returns the position, so id equals position and indexes sentenceliste
         	   // directly.
         	   final int selectitem=(int)id;
         	   final String[] areas={"收藏","分享"};
         		CharSequence title=sentenceliste.get(selectitem);
         		

         		new AlertDialog.Builder(function5.this)
                .setTitle (title) 
                .setItems (areas, new DialogInterface.OnClickListener() {
        		       @Override
            	       public void onClick(DialogInterface dialog,int which)
            	       {	           		  
            	    	   	// which is the index into areas: 0 stores the entry and 1 shares it,
            	    	   	// and no other value does anything besides the dismiss below.
            	    	   	if(which==0) 
            		   	   {
            	    		    DbTool db=new DbTool(function5.this);
            	    		    // The current time in milliseconds goes in as a string as the
            	    		    // first argument, and the third argument is empty for single
            	    		    // entries.
            	    		    long ctime=System.currentTimeMillis();
            	    		    db.updateCollectTable(ctime+"", sentenceliste.get(selectitem),"");      	    		    
            		      		db.close();         		    
                                Toast.makeText(function5.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                                }        	   		
            	    	   	
            	    	   	if(which==1) 
 		    	   	  	    {
            	     			// ACTION_SEND with text/plain goes through a chooser so the user
            	     			// picks the receiving app, and the entry text is the message body.
            	     			Intent intent =new Intent(Intent.ACTION_SEND);
 		    	     			intent.setType ("text/plain");
 		    	     			intent.putExtra(Intent.EXTRA_SUBJECT, "英语大师分享");

 		    	     			String sharewords = sentenceliste.get(selectitem);
 		    	     			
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
	
	/**
	 * One row per entry of sentenceliste, and both getItem and getItemId return the position
	 * itself.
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
         * Inflates a new row on each call and labels it with a 1-based number, so position 0 shows
         * "1." next to the first entry.
         */
        public View getView(int position, View convertView, ViewGroup parent){
        	LayoutInflater mInflater;
         mInflater=LayoutInflater.from(function5.this);
		 View view=mInflater.inflate(R.layout.list_item_function5, null);
 
         TextView textviewno=(TextView)view.findViewById(R.id.textviewno);
		 TextView textview1=(TextView)view.findViewById(R.id.textview1);
         
         textviewno.setText((position+1)+".");
		 textview1.setText(sentenceliste.get(position));

         return view;  
        }  
        }  
	 /**
	  * The volume keys change the music stream with the system volume UI shown and return true, so
	  * the default handling does not also run. The back key first saves the first visible row and
	  * then falls through to the default handling.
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
	  * Adds eight items with ids 1 to 8 whose titles are 1-based row numbers, and
	  * onOptionsItemSelected maps each id back to a 0-based position.
	  */
	 @Override  
	  public boolean onCreateOptionsMenu(Menu menu) {  

		 String menu1="1";
		 String menu2="200";
		 String menu3="400";
		 String menu4="600";
		 String menu5="800";
		 String menu6="1000";
		 String menu7="1200";
		 String menu8="1308";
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

	  @Override  
	  public boolean onOptionsItemSelected(MenuItem item) { 
		 
		// Each title minus one gives the position. Item 2, titled "200", selects position 199,
		// which is the 200th row, and item 8, titled "1308", selects 1307.
		if(item.getItemId()==1) 		 
	     		  imagelistview.setSelection(0);
	    
		if(item.getItemId()==2)
			imagelistview.setSelection(199);
		
		if(item.getItemId()==3)
			imagelistview.setSelection(399);
		
		if(item.getItemId()==4)
			imagelistview.setSelection(599);
		
		if(item.getItemId()==5)
			imagelistview.setSelection(799);
		
		if(item.getItemId()==6)
			imagelistview.setSelection(999);
		
		if(item.getItemId()==7)
			imagelistview.setSelection(1199);
		
		if(item.getItemId()==8)
			imagelistview.setSelection(1307);

	    // Reports every item as handled, including ids outside 1 to 8, which leave the list where
	    // it is.
	    return true;  
	  } 
}
