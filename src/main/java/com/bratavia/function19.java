/*
 * Shows a numbered, scrollable list of sentences read from the TV-words table and lets the user
 * collect a tapped sentence into the collect table or share it through a send chooser. The first
 * visible row is saved to the "setting_infos" preferences under "lastposition19" whenever the
 * screen is left by the back button or the back key. onCreate reads that value back to reposition
 * the list, and the options menu jumps to fixed rows. On first entry the screen is unlocked by
 * spending 20 points, which the "isactive19" flag records; with too few points a dialog closes the
 * screen instead.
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

public class function19 extends Activity {
	private ListView imagelistview = null;
	private Button shufflebtn,backbtn;
	private MyAdapter imageadapter = null;
	/**
	 * Sentence text in database order; the adapter, the item dialog, the collect call and the
	 * share text all index it by the same row position.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	/**
	 * Saved first-visible row as a decimal string, or "0" when nothing has been stored yet.
	 */
	private String lastposition;
	public static final String SETTING_INFO = "setting_infos";
	private TextView functiondesctv;
	private String functiondesc;
	/**
	 * Preference key for this screen's scroll position; the value is written by string
	 * concatenation and parsed back with Integer.valueOf.
	 */
	private static final String LastPosition = "lastposition19";
	/**
	 * Preference key of the unlock flag: an absent or empty value means locked, and "1" means the
	 * 20 points were already spent.
	 */
	private static final String IsActive = "isactive19";
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction19);
		imagelistview = (ListView) findViewById(R.id.imagelistview);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);
		Intent thisIntent = getIntent();
		Bundle functionname = thisIntent.getExtras();
		// The launching intent supplies the heading text as the "name" extra.
		functiondesc = functionname.getString("name");
		functiondesctv.setText(functiondesc);

		Db4Tool db=new Db4Tool(this);
		Cursor cursor =db.queryTVWordsTable();
		// Column 1 of each row holds the sentence; the count check stops the do-while from reading
		// when the cursor has no row to move to.
		if(cursor.getCount()>0)
        {
			cursor.moveToFirst();
			do {
			   sentenceliste.add(cursor.getString(1));
			} while (cursor.moveToNext());
        }
		   // Cursor and database are closed once the list is filled, so the collect action below
		   // opens its own DbTool when it needs one.
		   cursor.close();
		   db.close();
		   
		   SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			lastposition = settings.getString(LastPosition, "0");
			imageadapter = new MyAdapter();
			imagelistview.setAdapter(imageadapter);
			// Restores the row that was first visible when the screen was last left;
			// Integer.valueOf needs the plain integer string that the save code writes.
			imagelistview.setSelection(Integer.valueOf(lastposition));
			View.OnClickListener vhandler = new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) {  
	                switch(v.getId()){  
	                // Saves the first visible row before finishing so the next onCreate scrolls
	                // back to it; commit writes synchronously, so the value is stored before the
	                // activity goes away.
	                case R.id.backbtn:                      
	                	   SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
	                	   settings.edit().putString(LastPosition,""+imagelistview.getFirstVisiblePosition()).commit();
	                	   finish();
	                       break;  
	                case R.id.shufflebtn:       
                		// The help button only shows a hint toast and changes no state.
                		Toast.makeText(function19.this, "1.点击Menu可快速定位  2.点击单个句子可以收藏或分享", Toast.LENGTH_SHORT).show();
	                      break;  
	                default:  
	                    break;  
	                }  
	            }  
	        };  
	        shufflebtn.setOnClickListener(vhandler);  
		backbtn.setOnClickListener(vhandler); 
		
		
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int count,
					final long arg3) {
				// The id equals the row position because getItemId returns pos, so it indexes
				// sentenceliste directly.
				final int selectitem = (int) arg3;
				final String[] areas = { "收藏", "分享" };
				CharSequence title = sentenceliste.get(selectitem);
				new AlertDialog.Builder(function19.this)
						.setTitle(title)
						.setItems(areas,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Choice 0 stores the sentence with the current time in
										// milliseconds as its first value and an empty third
										// value; choice 1 sends it as plain text through a
										// chooser.
										if (which == 0) {
											DbTool db = new DbTool(function19.this);
											long ctime = System.currentTimeMillis();
											db.updateCollectTable(""+ctime,sentenceliste.get(selectitem),"");
											db.close();
											Toast.makeText(function19.this, "收藏成功!",
													Toast.LENGTH_SHORT).show();
										}
										if (which == 1) {
											Intent intent=new Intent(Intent.ACTION_SEND);
											intent.setType("text/plain");
											intent.putExtra(Intent.EXTRA_SUBJECT, "英语大师分享");
											String sharewords = sentenceliste.get(selectitem);
											intent.putExtra(Intent.EXTRA_TEXT, sharewords);
											Intent mailer=Intent.createChooser(intent, "分享到");
											startActivity(mailer);
										}
										dialog.dismiss();
									}
								}).show();
			}

		});
		  
		  // 未开启时花费20积分开启本内容
		  SharedPreferences settings2 = getSharedPreferences(SETTING_INFO, 0);
		  // Runs only while the unlock flag is unset, so points are spent once until the
		  // preferences are cleared; the list is already filled above, so this check only decides
		  // whether the screen stays open.
		  if(settings2.getString(IsActive,"").equals("")){
		      int youmipoint = YoumiPointsManager.queryPoints(this);
		      // Example: with 25 points, 20 are spent, 5 remain and the flag becomes "1"; with 19
		      // points nothing is spent and the dialog below ends the screen.
		      if(youmipoint>=20){
		    	  YoumiPointsManager.spendPoints(this,20);
		    	  settings2.edit().putString(IsActive, "1").commit();
		    	  Toast.makeText(this, "成功开启:"+functiondesc, Toast.LENGTH_LONG).show();
		      }
		      else {
		    	  showAlertDialog();
		      }
		  }
		
	}


	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    // The volume keys keep this true value, so the event counts as handled after the music stream
    // is adjusted with the system volume UI shown.
    boolean returnvalue = true;
    AudioManager audioManager = (AudioManager)this.getSystemService (Context.AUDIO_SERVICE);
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    } else if ((keyCode ==KeyEvent.KEYCODE_VOLUME_UP)) {
    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }
    else if(keyCode == KeyEvent.KEYCODE_BACK)
    {
    	// Same save as the back button, because the hardware back key does not go through that
    	// button; super then performs the default back handling.
    	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
    	settings.edit().putString(LastPosition,""+imagelistview.getFirstVisiblePosition()).commit();
        returnvalue = super.onKeyDown(keyCode, event);
    }
    else
    {
      returnvalue = super.onKeyDown(keyCode, event);
    }
    return  returnvalue;
    }
	
	/**
	 * Adapter over sentenceliste that uses the position as both item and id, which the item click
	 * listener relies on.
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

			// A new row is inflated on each call; the number view shows the 1-based position.
			View view = LayoutInflater.from(function19.this).inflate(R.layout.list_item_function3, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);			
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);			
			textviewno.setText((position+1)+".");
			// The row number is shown in its own view, so the matching leading "N." is removed from
			// the sentence. For example, at position 4 "5.Hello" shows as "Hello".
			textview1.setText(sentenceliste.get(position).replaceFirst("^"+(position+1)+"\\.", ""));

			return view;
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Labels are 1-based row numbers; onOptionsItemSelected maps each one to its 0-based list
		// index.
		String menu1 = "1";
		String menu2 = "50";
		String menu3 = "100";
		String menu4 = "150";
		String menu5 = "200";
		String menu6 = "250";
		String menu7 = "300";
		menu.add(Menu.NONE, Menu.FIRST + 0, 1, menu1);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, menu2);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, menu3);
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, menu4);
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, menu5);
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, menu6);
		menu.add(Menu.NONE, Menu.FIRST + 6, 7, menu7);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item id is Menu.FIRST plus its order, so the item labelled "50" (FIRST + 1) selects
		// index 49, the 50th row; true is returned even when no id matches.
		if(item.getItemId()==0+Menu.FIRST)
		{
			imagelistview.setSelection(0);
		}
		if(item.getItemId()==1+Menu.FIRST)
		{
			imagelistview.setSelection(49);
		}
		if(item.getItemId()==2+Menu.FIRST)
		{
			imagelistview.setSelection(99);
		}
		if(item.getItemId()==3+Menu.FIRST)
		{
			imagelistview.setSelection(149);
		}
		if(item.getItemId()==4+Menu.FIRST)
		{
			imagelistview.setSelection(199);
		}
		if(item.getItemId()==5+Menu.FIRST)
		{
			imagelistview.setSelection(249);
		}
		if(item.getItemId()==6+Menu.FIRST)
		{
			imagelistview.setSelection(299);
		}
		return true;
	}
	 /**
	  * Shows the current point balance with two buttons: confirm sets RESULT_OK, finishes and
	  * calls YoumiOffersManager.showOffers, while cancel only finishes. Neither button writes the
	  * unlock flag, so the next entry checks the points again.
	  */
	 public void showAlertDialog() {
		  int youmipoint = YoumiPointsManager.queryPoints(this);
		  String messageStr = "亲,本内容需20积分才能开启,请先免费获取积分哦(当前积分:"+youmipoint+")"; 
		  // setCancelable(false) keeps the back key from dismissing the dialog, so the user must
		  // pick one of the two buttons, both of which close the screen.
		  new AlertDialog.Builder(this)               
		      .setTitle("积分提示")               
		      .setCancelable(false)               
		      .setMessage(messageStr) 
		      .setPositiveButton("确定",               
		       new DialogInterface.OnClickListener() {                         
		        public void onClick(DialogInterface dialog, 
		              int whichButton) {                                 
		        	function19.this.setResult(RESULT_OK);
		        	function19.this.finish();
					YoumiOffersManager.showOffers(function19.this,
							0);
		        	
		         }               
		       })               
		       .setNegativeButton("取消",               
		        new DialogInterface.OnClickListener() {                   
		         public void onClick(DialogInterface dialog, 
		               int which) {                     
		           // 点击"取消"按钮之后关闭本页面  
		        	   function19.this.finish(); 
		         }               
		        })               
		  .show();        
		 }
}
