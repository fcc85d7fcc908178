/*
 * Shows a numbered list of 210 sentences read from the writing table and reopens it at the row
 * last left. The scroll position is saved under this screen's own preference key on the back
 * button or the back key. Tapping a row opens a two-choice dialog that either stores the sentence
 * in the collect table or shares it as plain text. The options menu jumps to fixed rows, and the
 * volume keys change the music stream volume.
 */
package com.bratavia;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class function3 extends Activity{
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private Button shufflebtn;
	private Button backbtn;
	private TextView functiondesctv;
	
    /**
     * Filled once in onCreate from the cursor; the adapter and the row dialog both index into it
     * by row position.
     */
    private List<String> sentenceliste = new ArrayList<String>();
    private String lastposition;
    public static final String SETTING_INFO = "setting_infos";
	/**
	 * Each screen uses its own key in the same preferences file, so one screen's saved position
	 * does not overwrite another's.
	 */
	private static final String LastPosition = "lastposition4";//最后一次
	
	private String functiondesc;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfunction3);

        imagelistview=(ListView)findViewById(R.id.imagelistview);
        shufflebtn=(Button)findViewById(R.id.shufflebtn);
        backbtn=(Button)findViewById(R.id.backbtn);
        
        functiondesctv=(TextView)findViewById(R.id.functiondesctv);
        
        //获得上一页传递过来的数据
        Intent in = getIntent(); 
        // The launching Intent must carry extras with a "name" string; with no extras, getExtras
        // returns null and the next call fails.
        Bundle b = in.getExtras();
        
        //给titlelabel标题栏
        functiondesc=b.getString("name");
        functiondesctv.setText(functiondesc);
        
      //添加的listview数据
        DbTool db = new DbTool(this);
			Cursor c = db.queryWritingTable();
	
			// An empty cursor skips the loop and leaves the list empty, because moveToFirst is
			// only called when there are rows.
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					// Column 1 of each writing-table row holds the sentence text.
					sentenceliste.add(c.getString(1));
				} while (c.moveToNext());
			}
			
			c.close();
			db.close();
			
			//跳转到上次浏览的位置
			SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);
	        // The position is stored as a string, and the default "0" starts a first visit at the
	        // top.
	        lastposition = preference.getString(LastPosition, "0");
				
			imageadapter=new MyAdapter();//自定义的adapter
			imagelistview.setAdapter(imageadapter);
			
			// Called after setAdapter so the rows exist; for example, a stored "37" puts row 38 at
			// the top.
			imagelistview.setSelection(Integer.valueOf(lastposition));

        //按钮点击处理
	    OnClickListener vhandler = new OnClickListener() {
          public void onClick(View v) {
        	  switch (v.getId()){
        	  case R.id.shufflebtn:Toast.makeText(function3.this, "1.点击Menu可快速定位  2.点击单个句子可以收藏或分享", Toast.LENGTH_SHORT).show();
        	  break;
        	  case R.id.backbtn:
        		  //保存页面值
					SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);//Activity.MODE_PRIVATE
					// commit writes synchronously, so the position is stored before finish closes
					// the screen.
					preference.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit();
        		  finish();
        	  break;
        	  }
          }
        };
        shufflebtn.setOnClickListener(vhandler);
        backbtn.setOnClickListener(vhandler);
        
        //加监听
        imagelistview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// getItemId returns the position, so the cast id is the list index of the tapped
				// sentence.
				final int selectitem=(int)id;
				final String[] area = new String[] {"收藏","分享"};

				CharSequence item = sentenceliste.get(selectitem); 
				new AlertDialog.Builder(function3.this) 
				.setTitle(item) 
				.setItems(area, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) { 
				// which is the index of the chosen dialog entry: 0 is the first choice (collect)
				// and 1 is the second (share).
				if(which==0)
				{
					DbTool db = new DbTool(function3.this);
					long ctime=System.currentTimeMillis();
					// The current time in milliseconds is the first argument, so each collect call
					// passes a fresh value; the third argument is left empty.
					db.updateCollectTable(""+ctime, sentenceliste.get(selectitem),"");
					db.close();
					Toast.makeText(function3.this, "收藏成功!", Toast.LENGTH_SHORT).show();	
				}
				if(which==1)
				{
					Intent intent=new Intent(Intent.ACTION_SEND);  
	                intent.setType("text/plain");  
	               
	                intent.putExtra(Intent.EXTRA_SUBJECT, "英语大师分享"); 
	                String sharewords=sentenceliste.get(selectitem);
	                intent.putExtra(Intent.EXTRA_TEXT, sharewords);
	                  
	                // Wrapping the intent in a chooser makes the system ask for a target app every
	                // time.
	                intent=Intent.createChooser(intent, "分享到");
	                startActivity(intent);  
				}
				dialog.dismiss();
				}
				}) 
				.show();
			}
        	
        });
    }
    
    //按键处理：音量键调节音量，返回键保存位置
  		@Override
  		public boolean onKeyDown(int keyCode, KeyEvent event) {
  			
  			// Stays true for the volume keys, so those events count as handled and the default key
  			// handling does not also run.
  			boolean result = true;
  			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
  	        if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
  	        	audioManager.adjustStreamVolume (
  	     		       AudioManager.STREAM_MUSIC, // 确定我们调整的类型... 在这里音乐
  	     		       AudioManager.ADJUST_LOWER, // 声音减小...-1指减
  	     		       AudioManager.FLAG_SHOW_UI);
  	        }
  	        else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP)
  	        {
  	        	audioManager.adjustStreamVolume (
  	     		       AudioManager.STREAM_MUSIC, // 确定我们调整的类型... 在这里音乐
  	     		       AudioManager.ADJUST_RAISE, // 声音增大...1指增加
  	     		       AudioManager.FLAG_SHOW_UI);
  	        }
  	        else if(keyCode==KeyEvent.KEYCODE_BACK)
  	        {
  		        //保存页面值
  	        	SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);//Activity.MODE_PRIVATE
				// The position is saved before super runs, because the default back handling
				// closes the activity.
				preference.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit();
				
  		        result= super.onKeyDown(keyCode, event);
  	        }
  	        else
  	        	result= super.onKeyDown(keyCode, event);
  	        
  	        return result;
  		}

  		public boolean onCreateOptionsMenu(Menu menu) {
  			String menu1="1";
  			String menu2="50";
  			String menu3="100";
  			String menu4="150";
  			String menu5="200";
  			String menu6="210";
  	        // The menu ids run from FIRST+0 to FIRST+5, and each title is a 1-based row number.
  	        menu.add(Menu.NONE, Menu.FIRST + 0, 1, menu1);
  	        menu.add(Menu.NONE, Menu.FIRST + 1, 2, menu2);
  	        menu.add(Menu.NONE, Menu.FIRST + 2, 3, menu3);
  	        menu.add(Menu.NONE, Menu.FIRST + 3, 4, menu4);
  	        menu.add(Menu.NONE, Menu.FIRST + 4, 5, menu5);
  	        menu.add(Menu.NONE, Menu.FIRST + 5, 6, menu6);
  	        return super.onCreateOptionsMenu(menu);
  	    }
  		public boolean onOptionsItemSelected(MenuItem item) {
  	        // Each title maps to the zero-based position one below it; for example, "50" selects
  	        // position 49 and "210" selects 209.
  	        if(item.getItemId()==Menu.FIRST+0)
  	        {
  	        	imagelistview.setSelection(0);
  	        }

  	        if(item.getItemId()==Menu.FIRST+1)
  	        	imagelistview.setSelection(49);
  	        if(item.getItemId()==Menu.FIRST+2)
  	        	imagelistview.setSelection(99);
  	        if(item.getItemId()==Menu.FIRST+3)
  	        	imagelistview.setSelection(149);
  	        if(item.getItemId()==Menu.FIRST+4)
  	        	imagelistview.setSelection(199);
  	        if(item.getItemId()==Menu.FIRST+5)
  	        	imagelistview.setSelection(209);
  	        return true;
  	    }
    
    private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count is fixed at 210 and getView reads sentenceliste.get(position), so the list
			// needs at least 210 entries.
			return 210;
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
			View v=LayoutInflater.from(function3.this).inflate(R.layout.list_item_function3, null);
			TextView textviewno=(TextView)v.findViewById(R.id.textviewno);
			TextView textview1=(TextView)v.findViewById(R.id.textview1);
			textviewno.setText((position+1)+".");
			// The number is shown in its own view, so its "N." text is removed from the sentence;
			// at position 4, every "5." in the text is removed.
			textview1.setText(sentenceliste.get(position).replace((position+1)+".",""));
			
			return v;
		}
    	
    }
}
