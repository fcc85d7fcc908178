/*
 * Lists every row of the "wordsy" table in a scrolling list, each line numbered and showing
 * columns 1 and 2. onCreate loads the rows into parallel lists that the inner adapter reads by
 * position. It then scrolls to the first visible row that was saved under this screen's own
 * preference key when the screen was last left by the back button or back key. The options menu
 * offers fixed numbered jump points into the list.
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

public class function91 extends Activity {
	private Button shufflebtn;
	private Button backbtn;
    private List<String> sentenceliste = new ArrayList<String>();
    private List<String> sentencelistc = new ArrayList<String>();
    /**
     * Column 3 is loaded alongside the other two so the indexes stay aligned, though rows here
     * show only columns 1 and 2.
     */
    private List<String> sentencelistr = new ArrayList<String>();
	private TextView functiondesctv ;
	private String functiondesc;
	/**
	 * Kept separate from function9's key in the same preferences file, so each screen restores its
	 * own position.
	 */
	private static final String LastPosition = "lastposition91";  
	public static final String SETTING_INFO = "setting_infos";	
	
	private MyAdapter imageadapter;
	private ListView imagelistview;
	private String lastposition;
    private String wordtable = "wordsy";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.mainfunction91);

		imagelistview=(ListView)findViewById(R.id.imagelistview);
		
        shufflebtn=(Button) findViewById(R.id.shufflebtn);
		backbtn=(Button) findViewById(R.id.backbtn);
		functiondesctv=(TextView) findViewById(R.id.functiondesctv);
		
		//获取标题
		Intent thisIntent = getIntent();
 		// The intent must carry extras with a "name" entry; it becomes the title.
 		functiondesc=thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);
 		
        Db2Tool db = new Db2Tool(this);

        Cursor cursor=db.queryWordsTable(wordtable,"");
        if (cursor.getCount()>0){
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
        // Holds the first visible row from the last exit, or "0" if none was saved.
        lastposition = settings.getString(LastPosition, "0");

		imageadapter = new MyAdapter();
		imagelistview.setAdapter(imageadapter);


		// Scrolls so the saved row is at the top; the default "0" starts at the first row.
		imagelistview.setSelection(Integer.valueOf(lastposition));
		
        View.OnClickListener vhandler = new View.OnClickListener(){
			public void onClick(View v){
				switch (v.getId()){
				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		            // Saves the first visible row, which the next onCreate restores with
		            // setSelection.
		            settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
					finish();
					break;
                }}};
        
         shufflebtn.setOnClickListener(vhandler);
         backbtn.setOnClickListener(vhandler);

         

	     imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	    
	     public void onItemClick(AdapterView<?> adapterView, View view,
	     int i, long l) {
	     }
	     });         
		
	}



	/**
	 * Serves one row per list position straight from the parallel lists; getItem and getItemId
	 * both return the position itself rather than row data.
	 */
	private class MyAdapter extends BaseAdapter{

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
			//把布局文件转换为View对象
			View view = LayoutInflater.from(function91.this).inflate(R.layout.list_item_function5, null);
    		TextView textviewno=(TextView) view.findViewById(R.id.textviewno);
    		TextView textview1=(TextView) view.findViewById(R.id.textview1);
    		

    		// Shows a one-based number, so position 0 reads "1.", followed by the word and its
    		// column 2 text separated by two spaces.
    		textviewno.setText(position+1+".");
    		textview1.setText(sentenceliste.get(position)+"  "+sentencelistc.get(position));

			return view;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                     AudioManager.ADJUST_RAISE,
                     AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Performs the same save as the back button, so leaving by either route remembers the
            // scroll position.
            SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
            settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
            result = super.onKeyDown(keyCode, event);        	
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The labels are one-based row numbers; onOptionsItemSelected converts each to a
		// zero-based position.
		String menu1="1";
		String menu2="500";
		String menu3="1000";
		String menu4="1500";
		String menu5="2000";
		String menu6="2333";

		
		//创建并添加MENU，并为每个MENU指定唯一ID，这对于点击处理来说很重要
		menu.add(Menu.NONE, Menu.FIRST, 1, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, menu2);		
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, menu3);		
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, menu4);		
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, menu5);	
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, menu6);		
		

		return super.onCreateOptionsMenu(menu);
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// 点击子项后触发
		// 根据指定的唯一ID切换不同的显示
		if (item.getItemId() == Menu.FIRST) {
			imagelistview.setSelection(0);
		}
		if (item.getItemId() == Menu.FIRST + 1) {
			imagelistview.setSelection(500-1);
		}
		if (item.getItemId() == Menu.FIRST + 2) {
			imagelistview.setSelection(1000-1);
		}
		if (item.getItemId() == Menu.FIRST + 3) {
			imagelistview.setSelection(1500-1);
		}
		if (item.getItemId() == Menu.FIRST + 4) {
			imagelistview.setSelection(2000-1);
		}
		if (item.getItemId() == Menu.FIRST + 5) {
			imagelistview.setSelection(2333-1);
		}
		if (item.getItemId() == Menu.FIRST + 6) {
			imagelistview.setSelection(2999);
		}
		if (item.getItemId() == Menu.FIRST + 7) {
			imagelistview.setSelection(3659);
		}
		//返回true表示处理完毕
		return true;
	}

}
