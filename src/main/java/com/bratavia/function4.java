/*
 * Lists the article entries read from the article table and opens the detail screen for the tapped
 * entry, passing its text and its zero-based index. The scroll position is restored on start and
 * saved under this screen's own key when the back button or back key leaves. The menu jumps to the
 * first row or row 30, and the volume keys adjust music volume.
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

public class function4 extends Activity{
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private Button shufflebtn;
	private Button backbtn;
	private TextView functiondesctv;
	
	private String functiondesc;
    /**
     * Filled once in onCreate; the row count, row text and the extra sent on a tap all come from
     * this list.
     */
    private List<String> sentenceliste = new ArrayList<String>();
    private String lastposition;
    public static final String SETTING_INFO = "setting_infos";
	private static final String LastPosition = "lastposition5";//最后一次
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfunction4);

        imagelistview=(ListView)findViewById(R.id.imagelistview);
        shufflebtn=(Button)findViewById(R.id.shufflebtn);
        backbtn=(Button)findViewById(R.id.backbtn);
        
        functiondesctv=(TextView)findViewById(R.id.functiondesctv);
        
        //获得上一页传递过来的数据
        Intent in = getIntent(); 
        // The launching Intent must supply a "name" extra, or reading it fails on null extras.
        Bundle b = in.getExtras();
        
        //给titlelabel标题栏
        functiondesc=b.getString("name");
        functiondesctv.setText(functiondesc);
        
      //添加的listview数据
        DbTool db = new DbTool(this);
			// The no-argument query returns the whole article table; column 1 of each row is the
			// entry text shown in the list.
			Cursor c = db.queryArticleTable();
	
			// An empty cursor leaves the list empty, and the adapter then shows no rows.
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					sentenceliste.add(c.getString(1));
				} while (c.moveToNext());
			}
			
			c.close();
			db.close();
			
			//跳转到上次浏览的位置
			SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);
	        lastposition = preference.getString(LastPosition, "0");
				
			imageadapter=new MyAdapter();//自定义的adapter
			imagelistview.setAdapter(imageadapter);
			
			// The stored position string is parsed and scrolled to after the adapter is set; a
			// first visit uses "0".
			imagelistview.setSelection(Integer.valueOf(lastposition));

        //按钮点击处理
	    OnClickListener vhandler = new OnClickListener() {
          public void onClick(View v) {
        	  switch (v.getId()){
        	  // The switch has only this case, so taps on shufflebtn reach the handler but do
        	  // nothing.
        	  case R.id.backbtn:
        		  //保存页面值
					SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);//Activity.MODE_PRIVATE
					// The position is committed synchronously before finish so the next visit
					// resumes at that row.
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
				Intent intent = new Intent(function4.this, function41.class);
				Bundle parabundle=new Bundle();
				// getItemId returns the position, so (int) id indexes the tapped entry's text.
				parabundle.putString("name",""+sentenceliste.get((int)id));
				// The index is sent as a zero-based string; the detail screen adds 1 before
				// querying.
				parabundle.putString("id",""+id);
				intent.putExtras(parabundle);
				startActivity(intent); 
			}
        	
        });
    }
    
    //按键处理：音量键调节音量，返回键保存位置
  		@Override
  		public boolean onKeyDown(int keyCode, KeyEvent event) {
  			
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
				// The position is saved before super, whose back handling ends the activity.
				preference.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit();
				
  		        result= super.onKeyDown(keyCode, event);
  	        }
  	        else
  	        	result= super.onKeyDown(keyCode, event);
  	        
  	        return result;
  		}

  		public boolean onCreateOptionsMenu(Menu menu) {
  			String menu1="1";
  			String menu2="30";
  	        // Two menu ids, FIRST+0 and FIRST+1, labelled with 1-based row numbers.
  	        menu.add(Menu.NONE, Menu.FIRST + 0, 1, menu1);
  	        menu.add(Menu.NONE, Menu.FIRST + 1, 2, menu2);
  	        return super.onCreateOptionsMenu(menu);
  	    }
  		public boolean onOptionsItemSelected(MenuItem item) {
  	        if(item.getItemId()==Menu.FIRST+0)
  	        {
  	        	imagelistview.setSelection(0);
  	        }

  	        // The title "30" maps to zero-based position 29.
  	        if(item.getItemId()==Menu.FIRST+1)
  	        	imagelistview.setSelection(29);
  	        return true;
  	    }
    
    private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Unlike a fixed count, this follows the number of rows loaded from the cursor.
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
			View v=LayoutInflater.from(function4.this).inflate(R.layout.list_item_function40, null);
			TextView textviewno=(TextView)v.findViewById(R.id.textviewno);
			TextView textview1=(TextView)v.findViewById(R.id.textview1);
			textviewno.setText((position+1)+".");
			textview1.setText(sentenceliste.get(position));
			
			return v;
		}
    	
    }
}
