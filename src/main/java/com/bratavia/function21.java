/*
 * Shows a numbered, scrollable list of text entries from Db4Tool's queryFSWordsTable and charges
 * 20 points once to unlock it. onCreate reads the heading from the intent's "name" extra, copies
 * the cursor texts into sentenceliste and binds MyAdapter. It then scrolls to the row stored under
 * this screen's own key in "setting_infos". Tapping a row saves it to the collection table or
 * shares it as plain text. Leaving by the back button or back key saves the first visible row, and
 * the eight menu items jump to rows 1 through 700.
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

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class function21 extends Activity {
	private TextView functiondesctv;
	private Button shufflebtn;
	private Button backbtn;

	private ListView imagelistview;
	/**
	 * Unlock flag key; it holds "1" after the 20 points are spent and is empty before, which is
	 * the only case where onCreate checks points.
	 */
	private final static String IsActive = "isactive21";
	/**
	 * 保存sharepreferences参数的文件名
	 */
	public static final String SETTING_INFO = "setting_infos";
	
	/**
	 * Key for the first visible row, kept as a decimal string that Integer.valueOf must be able to
	 * parse.
	 */
	private final static String LastPosition = "lastposition21";
	private String lastposition;
	private MyAdapter imageadapter;
	
	private String functiondesc;
	
	/**
	 * Texts in cursor order; adapter rows, the tap dialog and the share text all look up by list
	 * position.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction21);

		imagelistview = (ListView)this.findViewById(R.id.imagelistview);
		shufflebtn = (Button)this.findViewById(R.id.shufflebtn);
		
		backbtn = (Button)this.findViewById(R.id.backbtn);
		functiondesctv = (TextView)this.findViewById(R.id.functiondesctv);
		
		//导出所有的单词
	  	 	Intent thisIntent = getIntent();
	  	 	Bundle thisBundle = thisIntent.getExtras();
	  	 	// The intent must carry extras; the "name" value labels the screen and appears in the
	  	 	// unlock toast.
	  	 	functiondesc = thisBundle.getString("name");
	  	 functiondesctv.setText(functiondesc);
	  	 	
	  	 	Db4Tool db = new Db4Tool(this);
	        Cursor cursor = db.queryFSWordsTable();
	        // Guards the do-while, which would otherwise read a row from an empty cursor; with no
	        // rows the list stays empty.
	        if(cursor.getCount() >0)
	        {
	        	cursor.moveToFirst();
	        	do{
	        		// Only column 1 is read; it is the displayed text.
	        		sentenceliste.add(cursor.getString(1));     	        	 
	        	}while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        
	        SharedPreferences settings = getSharedPreferences(SETTING_INFO,function21.MODE_PRIVATE);
	        // "0" on a first visit, so the list starts at the top.
	        lastposition = settings.getString(LastPosition, "0");
	        
	        	imageadapter = new MyAdapter();
	    		imagelistview.setAdapter(imageadapter);
	    		// Scrolls back to where the user left off, e.g. a stored "620" shows the row
	    		// labelled "621." first.
	    		imagelistview.setSelection(Integer.valueOf(lastposition));
		
	        View.OnClickListener vhandler=new View.OnClickListener()
	   	 	{
	   	 	  @Override
	   	 	  public void onClick(View v)
	   	 	  {
	   	 		switch(v.getId())
	        		{
	        			
	   	 			// This button shows usage hints only; it does not reorder the list.
	   	 			case R.id.shufflebtn:
	   	 				Toast.makeText(function21.this,"1.点击Menu可快速定位  2.点击单个词汇可以收藏或分享" , 0).show();
	   					break;
	   	 			case R.id.backbtn:
	   					SharedPreferences settings = getSharedPreferences(SETTING_INFO,function21.MODE_PRIVATE);
	   					// The position is saved before finish so onCreate can restore it next
	   					// time; the back key path in onKeyDown writes the same key.
	   					settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
	   	 				function21.this.finish();
	   	 				break;
	        		}
	   	 	  }
	   	  };
	   	  shufflebtn.setOnClickListener(vhandler);
	   	backbtn.setOnClickListener(vhandler);
	   	imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				// Equal to the position, since getItemId returns pos.
				final int selectitem=(int) id;
				final String[] areas={"收藏","分享"};
				
				CharSequence title=sentenceliste.get(selectitem);	
				new AlertDialog.Builder(function21.this).setTitle(title)
					.setItems(areas,new DialogInterface.OnClickListener(){
										@Override
								public void onClick(DialogInterface dialog,int which){
											// Choice 0 stores the text in the collection table
											// with the current millisecond time as its key string
											// and an empty third value.
											if(which==0)
											{
												DbTool db = new DbTool(function21.this) ;
								        		long ctime = System.currentTimeMillis();
								        		db.updateCollectTable(""+ctime,sentenceliste.get(selectitem),"");
								        		db.close();
								        		Toast.makeText(function21.this, "收藏成功!", 0).show();
												
											}
											// Choice 1 opens the system chooser with a plain-text
											// send intent whose body is the row text.
											if(which==1)
											{
												Intent intent=new Intent(Intent.ACTION_SEND);
												intent.setType("text/plain");//纯文本
												String contents="英语大师分享";
												intent.putExtra(Intent.EXTRA_SUBJECT,contents);
												
												String sharewords=sentenceliste.get(selectitem);
												intent.putExtra(Intent.EXTRA_TEXT,sharewords);
												Intent mailer=Intent.createChooser(intent,"分享到");
												startActivity(mailer); 
												
											}
											dialog.dismiss();
								}
					}).show();
				

	        }
		});
		
		// Runs after the adapter is set, so the list is built before the unlock prompt.
		String isactive = settings.getString(IsActive, "");
		if(isactive.equals(""))
		{
			int youmipoint = YoumiPointsManager.queryPoints(this);
			// With 20 or more points, 20 are spent and the flag stored; e.g. 35 points leaves 15
			// and this screen opens freely afterward. Below 20, the dialog is shown.
			if( youmipoint >= 20){ 
				YoumiPointsManager.spendPoints(this, 20);
				//记住已开启
				settings.edit().putString(IsActive, "1").commit();
				Toast.makeText(this,"成功开启:"+functiondesc , 1).show();
			}
			else
			{
				showAlertDialog();
			}
		}
		
	}
	/**
	 * 捕获按键动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		
        // Volume keys adjust the music stream with the system UI and are consumed by returning
        // true.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
        	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        	return true;
        }    
        else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
        	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        	return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK)
        {
			// The scroll position is saved before the default back handling closes the screen.
			SharedPreferences settings = getSharedPreferences(SETTING_INFO,function21.MODE_PRIVATE);
			settings.edit().putString(LastPosition, ""+imagelistview.getFirstVisiblePosition()).commit();
			return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
	}
	  // 创建选项菜单
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The labels are the row numbers that each menu item jumps to, up to 700.
		String menu1 = "1";
		String menu2 = "100";
		String menu3 = "200";
		String menu4 = "300";
		String menu5 = "400";
		String menu6 = "500";
		String menu7 = "600";
		String menu8 = "700";
		
		menu.add(Menu.NONE, 1, 1, menu1);
		menu.add(Menu.NONE, 2, 2, menu2);
		menu.add(Menu.NONE, 3, 3, menu3);
		menu.add(Menu.NONE, 4, 4, menu4);
		menu.add(Menu.NONE, 5, 5, menu5);
		menu.add(Menu.NONE, 6, 6, menu6);
		menu.add(Menu.NONE, 7, 7, menu7);
		menu.add(Menu.NONE, 8, 8, menu8);
		return super.onCreateOptionsMenu(menu);
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Id n selects index 100*(n-1)-1, and id 1 selects 0; e.g. "700" (id 8) selects index 699,
		// the row labelled "700.". The method returns true for every item.
		if(item.getItemId()==1)
		{
			imagelistview.setSelection(0);
		}
		if(item.getItemId()==2)
		{
			imagelistview.setSelection(99);
		}
		if(item.getItemId()==3)
		{
			imagelistview.setSelection(199);
		}
		if(item.getItemId()==4)
		{
			imagelistview.setSelection(299);
		}
		if(item.getItemId()==5)
		{
			imagelistview.setSelection(399);
		}
		if(item.getItemId()==6)
		{
			imagelistview.setSelection(499);
		}
		if(item.getItemId()==7)
		{
			imagelistview.setSelection(599);
		}
		if(item.getItemId()==8)
		{
			imagelistview.setSelection(699);
		}
		return true;
	}
    
    public void showAlertDialog()
    {
    	// Fetched only for display in the message.
    	int youmipoint = YoumiPointsManager.queryPoints(this);
    	String messageStr = "亲,本内容需20积分才能开启,请先免费获取积分哦(当前积分:"+youmipoint+")";
    	
    	// Not cancelable; either button finishes the activity, so without enough points the list
    	// is closed.
    	new AlertDialog.Builder(this)
    	 .setTitle("积分提示")
    	 .setMessage(messageStr)
    	 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
    	 @Override
    	 public void onClick(DialogInterface dialog, int whichButton) {
    	 //用户选择了领取积分
    		 function21.this.setResult(Activity.RESULT_OK);
  			 function21.this.finish();
  			 YoumiOffersManager.showOffers(function21.this, 0);
    	 }
    	 })
    	 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
    	 @Override
    	 public void onClick(DialogInterface dialog, int which) {
    	 //用户选择了取消
    		 function21.this.finish();
    	 }
    	 })
    	 .setCancelable(false)
    	 .show();
    }
	
	/**
	 * List adapter over sentenceliste; getItem and getItemId both return the position, which
	 * onItemClick relies on.
	 */
	private class MyAdapter extends BaseAdapter {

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
			// A fresh row is inflated on every call, with no parent.
			View view = LayoutInflater.from(function21.this).inflate(R.layout.list_item_function3,
					null);
			TextView textviewno = (TextView)view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView)view.findViewById(R.id.textview1);
			
			// The 1-based number here matches the menu labels.
			textviewno.setText((position+1)+".");
			// Drops the number already in the text. For example, "3.Hello" at position 2 shows
			// "Hello" beside "3.". Only the leading "3." is removed.
			textview1.setText(sentenceliste.get(position).replaceFirst("^"+(position+1)+"\\.", ""));
			return view;
		}
	}	

}
