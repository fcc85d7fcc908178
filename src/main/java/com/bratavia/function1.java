/*
 * Shows a fixed list of 999 numbered sentences and an alternate list of 40 groups of 25, and opens
 * a sentence screen from either list. onCreate loads two text columns from the sentence table and
 * restores scroll positions and the last opened group from shared preferences. It then wires up
 * the two lists and buttons and runs a points gate that either spends 20 points once or shows a
 * dialog that closes the screen. The back button and back key both write the positions and last
 * group to the same preferences before leaving. The sentenceselected flag tracks which list is
 * visible.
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

public class function1 extends Activity {
	
	/**
	 * True while the sentence list is visible and the group list is hidden; the shuffle button and
	 * back key flip it together with the two visibilities.
	 */
	private boolean sentenceselected;
	/**
	 * Both lists are filled row by row from the same cursor, so index i in each refers to the same
	 * sentence, and the adapter reads both at its row position.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private ListView imagelistview;
	private ListView listview2;
	private Button backbtn;
	private Button shufflebtn;
	
	public static final String SETTING_INFO = "setting_infos";
	private static final String IsActive = "isactive1";
	private static final String LastPosition1 = "lastposition1";
	private static final String LastPosition2 = "lastposition2";
	private static final String LastListenPosition = "lastlistenposition";
	private static final String ADClick = "adclick";
	private MyAdapter imageadapter;
	private MyAdapterNo imageadapterno;

	private String lastposition1;
	/**
	 * Index of the last opened group, kept as a string; empty means none yet, so no group-list
	 * scroll is restored and no star is shown.
	 */
	private String lastlistenposition;
	private String functiondesc;
	private TextView functiondesctv;

	@Override
	public void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		// 渲染显示view
		setContentView(R.layout.mainfunction);
		
		imagelistview = (ListView) findViewById(R.id.imagelistview);
		listview2 = (ListView) findViewById(R.id.listview2);
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);

		sentenceselected=true;
		
		Intent it = this.getIntent();
		functiondesc = it.getExtras().getString("name");
		functiondesctv.setText(functiondesc);
		
		
		DbTool dt = new DbTool(this);
		Cursor cursor;

		cursor = dt.querySentenceTable();
		// Checking getCount first skips moveToFirst on an empty result, leaving both lists empty.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		cursor.close();
		dt.close();
		
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		lastposition1=settings.getString(LastPosition1, "0");
		lastlistenposition=settings.getString(LastListenPosition, "");

		imageadapter = new MyAdapter();
		imageadapterno = new MyAdapterNo();
		

		imagelistview.setAdapter(imageadapter);
		listview2.setAdapter(imageadapterno);
		
		// Positions are stored as decimal strings with "0" as the default, so Integer.valueOf gets
		// the saved scroll row.
		imagelistview.setSelection(Integer.valueOf(lastposition1));
		if(!lastlistenposition.equals(""))
			listview2.setSelection(Integer.valueOf(lastlistenposition));
		
		View.OnClickListener vhandler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shufflebtn:
					
					if(sentenceselected)
					{
						listview2.setVisibility(View.VISIBLE);
						imagelistview.setVisibility(View.INVISIBLE);
						sentenceselected=false;
					}else
					{
						listview2.setVisibility(View.INVISIBLE);
						imagelistview.setVisibility(View.VISIBLE);
						sentenceselected=true;
					}
					break;
				
				case R.id.backbtn:
					
					// Each putString uses its own editor and commit, so the three values are
					// written one after another before finish closes the screen.
					SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
					settings.edit().putString(LastPosition1, imagelistview.getFirstVisiblePosition()+"").commit();
					settings.edit().putString(LastPosition2, listview2.getFirstVisiblePosition()+"").commit();
					settings.edit().putString(LastListenPosition, lastlistenposition).commit();
					finish();
					break;
				
				}
			}
		};
		shufflebtn.setOnClickListener(vhandler);
		backbtn.setOnClickListener(vhandler);
		
		
		
		imagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	
		    	// Item ids equal positions here, and integer division by 25 maps a sentence to its
		    	// group row; for example, position 60 gives group 2, the row labelled 51-75.
		    	int sentenceno=(int) (id/25);
		    	lastlistenposition=""+sentenceno;
				Intent intent = new Intent(function1.this,sentence.class);
				Bundle parabundle=new Bundle();
				parabundle.putString("sentenceno", ""+sentenceno);
				intent.putExtras(parabundle);  
				startActivity(intent);
			
				// Redraws the group list so the star moves to the newly stored group.
				imageadapterno.notifyDataSetChanged();
		    }
		});
		
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	// In the group list the id is the group index 0 to 39, passed on unchanged as the
		    	// sentenceno extra.
		    	lastlistenposition=""+id;
		    	
				Intent intent = new Intent(function1.this,sentence.class);
				Bundle parabundle=new Bundle();
				parabundle.putString("sentenceno", id+"");
				intent.putExtras(parabundle);  
				startActivity(intent);
			
				imageadapterno.notifyDataSetChanged();
		    }
		});
		

			// Reuses the preferences read above; an empty flag means the content has never been
			// unlocked, so points are checked on every opening until 20 have been spent once.
			String isActive = settings.getString(IsActive, "");
			if (isActive.equals("")) {
				int youmipoint = YoumiPointsManager.queryPoints(this);
				if (youmipoint >= 20) {
					YoumiPointsManager.spendPoints(this, 20);
					settings.edit().putString(IsActive, "1").commit();
					Toast.makeText(this, "成功开启:" + functiondesc, Toast.LENGTH_LONG)
							.show();
				} else {
					showAlertDialog();
				}
			}
			
	}
	
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event)	
	{
		boolean result=true;
		// Volume keys adjust the music stream with the system volume UI and return true, so the
		// default key handling is skipped.
		AudioManager audioManager=(AudioManager)this.getSystemService(this.AUDIO_SERVICE);
		if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
		}
		else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP)
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// With the group list showing, back only returns to the sentence list and consumes the
			// key; otherwise positions are saved and the default handling proceeds.
			if(!sentenceselected)
			{
			listview2.setVisibility(View.INVISIBLE);
			imagelistview.setVisibility(View.VISIBLE);
			sentenceselected=true;
			}else
			{
				SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
				settings.edit().putString(LastPosition1, imagelistview.getFirstVisiblePosition()+"").commit();
				settings.edit().putString(LastPosition2, listview2.getFirstVisiblePosition()+"").commit();
				settings.edit().putString(LastListenPosition, lastlistenposition).commit();
				result= super.onKeyDown(keyCode,event);
			}
		}else
		{
			result= super.onKeyDown(keyCode,event);
		}
		return result;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String menu1="1";
		String menu2="200";
		String menu3="400";
		String menu4="600";
		String menu5="800";
		String menu6="999";
		// Item ids 1 to 6 select the jump targets in onOptionsItemSelected, and the titles are the
		// one-based row numbers shown in each row.
		menu.add(0, 1, 1, menu1);
		menu.add(0, 2, 2, menu2);
		menu.add(0, 3, 3, menu3);
		menu.add(0, 4, 4, menu4);
		menu.add(0, 5, 5, menu5);
		menu.add(0, 6, 6, menu6);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 1) {
			// Selections are zero-based, so title 200 selects position 199, the row whose number
			// reads 200; title 999 selects 998, the last of the 999 rows.
			imagelistview.setSelection(0);
		}
		if (item.getItemId() == 2) {
			imagelistview.setSelection(199);
		}
		if (item.getItemId() == 3) {
			imagelistview.setSelection(399);
		}
		if (item.getItemId() == 4) {
			imagelistview.setSelection(599);
		}
		if (item.getItemId() == 5) {
			imagelistview.setSelection(799);
		}
		if (item.getItemId() == 6) {
			imagelistview.setSelection(998);
		}
		return true;
	}

	/**
	 * 定义适配器
	 */

	private class MyAdapter extends BaseAdapter {

		public MyAdapter() {
		}

		// 重写getCount()
		@Override
		public int getCount() {
			// Fixed at 999 rows; getView reads both sentence lists at each position, so they must
			// hold at least that many entries for every row to render.
			return 999;
		}

		// 重写getItem()
		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		// 重写getView()
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call rather than reusing convertView, so each row is
			// built from scratch.
			View view = null;
			LayoutInflater inflater = LayoutInflater
					.from(function1.this);
			view = inflater.inflate(R.layout.list_item, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			TextView textview2 = (TextView) view.findViewById(R.id.textview2);

			// Row numbers are one-based: position 0 shows 1.
			textviewno.setText("" + (position + 1));
			textview1.setText(sentenceliste.get(position));
			textview2.setText(sentencelistc.get(position));

			return view;
		}

	}

	private class MyAdapterNo extends BaseAdapter {

		
		public MyAdapterNo() {
		}

		// 重写getCount()
		@Override
		public int getCount() {
			// 40 groups of 25 cover the 999 sentence rows, with the last group one entry short.
			return 40;
		}

		// 重写getItem()
		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		// 重写getView()
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = LayoutInflater
					.from(function1.this);
			view = inflater.inflate(R.layout.list_item_no, null);
			TextView textviewno = (TextView) view.findViewById(R.id.textviewno);
			TextView textviewpo = (TextView) view.findViewById(R.id.textviewpo);

			// Group p spans (p+1)*25-24 to (p+1)*25, so p=0 reads 1-25; the last group, p=39,
			// would end at 1000, so it ends at 999 instead and reads 976-999.
			if(position==39)
			{
				textviewno.setText((position+1)*25-24 + "-" + ((position+1)*25-1));
			}else
			textviewno.setText((position+1)*25-24 + "-" + ((position+1)*25));
			// Puts a star on the group whose index matches the last opened group.
			if(!lastlistenposition.equals(""))
				if(lastlistenposition.equals(""+position))
				{
					textviewpo.setText("*");
				}

			return view;
		}

	}
	
	
	/**
	 * Shows the current point balance in a dialog that cannot be cancelled; both buttons finish
	 * the activity, and confirming also sets RESULT_OK and then opens the offers wall.
	 */
	public void showAlertDialog() {
		int youmipoint = YoumiPointsManager.queryPoints(this);
		String messageStr = "亲,本内容需20积分才能开启,请先免费获取积分哦(当前积分:" + youmipoint + ")";
		new AlertDialog.Builder(this).setTitle("积分提示").setCancelable(false)
				.setMessage(messageStr)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						setResult(Activity.RESULT_OK);
						finish();
						/** 打开有米积分墙 */
						YoumiOffersManager.showOffers(function1.this, 0);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
 

}
