/*
 * Shows one article, selected by the "id" extra plus one, as HTML text with indented paragraphs.
 * The article's column-2 and column-3 texts fill two parallel lists. The first pair is shown both
 * in a text view and in a single-row list. One button enlarges the text and the other saves the
 * list position and closes the screen; the back key saves too, and the volume keys adjust music
 * volume.
 */
package com.bratavia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class function41 extends Activity{
	private ListView imagelistview;
	private MyAdapter imageadapter;
	private Button shufflebtn;
	private Button backbtn;
	private TextView functiondesctv;
	private String articleid;
	
	private String functiondesc;
    private List<String> sentenceliste = new ArrayList<String>();
    /**
     * Parallel to sentenceliste: index i in both lists comes from the same cursor row.
     */
    private List<String> sentencelistc = new ArrayList<String>();
    private String lastposition;
    public static final String SETTING_INFO = "setting_infos";
	private static final String LastPosition = "lastposition41";//最后一次
	private TextView texttv;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfunction41);

        imagelistview=(ListView)findViewById(R.id.imagelistview);
        shufflebtn=(Button)findViewById(R.id.shufflebtn);
        backbtn=(Button)findViewById(R.id.backbtn);
        
        functiondesctv=(TextView)findViewById(R.id.functiondesctv);
        texttv=(TextView)findViewById(R.id.texttv);
        
        //获得上一页传递过来的数据
        Intent in = getIntent(); 
        // The extras must hold "name" and a numeric "id" string, or the reads below fail.
        Bundle parabunde = in.getExtras();
        
        //给titlelabel标题栏
        functiondesc=parabunde.getString("name");
        articleid=parabunde.getString("id");
        functiondesctv.setText(functiondesc);
        
      //添加的listview数据
        DbTool db = new DbTool(this);
			// The zero-based index from the list screen is shifted up by one; for example, id "0"
			// queries "1".
			Cursor c = db.queryArticleTable(""+(Integer.valueOf(articleid)+1));
	
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					// Column 2 goes to sentenceliste and column 3 goes to sentencelistc.
					sentenceliste.add(c.getString(2));
					sentencelistc.add(c.getString(3));
				} while (c.moveToNext());
			}
			
			c.close();
			db.close();
			
			//跳转到上次浏览的位置
			SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);
	        lastposition = preference.getString(LastPosition, "0");
	        
	        //每段首行缩进
	        String tempcontent=("&#160;&#160;&#160;&#160;"+sentenceliste.get(0)+"<br>"+sentencelistc.get(0)).replace("<br>", "<br>&#160;&#160;&#160;&#160;");
	    	texttv.setText(Html.fromHtml(tempcontent));
			
			imageadapter=new MyAdapter();//自定义的adapter
			imagelistview.setAdapter(imageadapter);
			
			// The saved position is parsed and applied after the adapter is set; the list has one
			// row, so position 0 is the only row.
			imagelistview.setSelection(Integer.valueOf(lastposition));

        //按钮点击处理
	    OnClickListener vhandler = new OnClickListener() {
          public void onClick(View v) {
        	  switch (v.getId()){
        	  case R.id.shufflebtn:
        		  // Sets the size to 25 scaled pixels; later taps leave it at 25, and nothing
        		  // resets it.
        		  texttv.setTextSize(25);
        	  break;
        	  case R.id.backbtn:
        		  //保存页面值
					SharedPreferences preference = getSharedPreferences(SETTING_INFO, 0);//Activity.MODE_PRIVATE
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

			// The listener is empty, so tapping the single row has no effect.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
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
				// The position is stored before super, whose back handling finishes the activity.
				preference.edit().putString(LastPosition, "" + imagelistview.getFirstVisiblePosition()).commit();
				
  		        result= super.onKeyDown(keyCode, event);
  	        }
  	        else
  	        	result= super.onKeyDown(keyCode, event);
  	        
  	        return result;
  		}
    
    private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A single row, so getView reads only index 0 of both lists.
			return 1;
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
			View v=LayoutInflater.from(function41.this).inflate(R.layout.list_item_function4, null);
			TextView textviewno=(TextView)v.findViewById(R.id.textviewno);
			TextView textview1=(TextView)v.findViewById(R.id.textview1);
			 
			// The number view is blanked because this screen shows one block of text, not numbered
			// rows.
			textviewno.setText("");
			
			// The text is built the same way as the text view's, so the row shows the same
			// indented first pair.
			String tempcontent=("&#160;&#160;&#160;&#160;"+sentenceliste.get(position)+"<br>"+sentencelistc.get(position)).replace("<br>", "<br>&#160;&#160;&#160;&#160;");
			textview1.setText(Html.fromHtml(tempcontent));
			
			return v;
		}
    	
    }
}
