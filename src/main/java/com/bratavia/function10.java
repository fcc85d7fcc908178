/*
 * Shows one record at a time from the wordsi table, using a two-page ViewFlipper that moves
 * forward and back on horizontal flings. onCreate copies cursor columns 1, 2 and 3 into three
 * parallel lists and restores flipnoi from shared preferences. It then fills the current page.
 * Every later move, whether a fling or the jump dialog, rewrites the same four TextViews on
 * whichever page is current. flipnoi is the shared state: the back button and Back key save it,
 * search reads it, and the mark toggle uses it to write column 3 back through Db2Tool.
 */
package com.bratavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class function10 extends Activity implements GestureDetector.OnGestureListener {
    public static final String SETTING_INFO = "setting_infos";
	/**
	 * Preference key that stores flipnoi as a decimal string; the list screen uses a different
	 * key, so each screen keeps its own position.
	 */
	private static final String LastPosition="lastposition11";
	/**
	 * Holds exactly two inflated pages that alternate on each fling; the record is rewritten into
	 * whichever page becomes current, so two views serve any number of records.
	 */
	private ViewFlipper flipper;
	private GestureDetector detector;
	/**
	 * Zero-based index into the three lists of the record on screen; the label shows it as
	 * flipnoi+1.
	 */
	private int flipnoi=0;
	private Button shufflebtn,backbtn,wordlistbtn,searchwordbtn,keywordlistbtn,addkeywordbtn,wordcbtn,jumpbtn;
	/**
	 * The three lists are filled row by row from columns 1, 2 and 3, so index i in each refers to
	 * the same row; any change must keep their sizes equal.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	private TextView functiondesctv;
	private Db2Tool db;
	/**
	 * Whether the column-2 text is shown; the wordc button flips it and applies it to both pages
	 * at once.
	 */
	private boolean wordcvisible=true;
	/**
	 * The record count is kept as a string for the "n/total" label, and numeric checks re-parse it
	 * with Integer.valueOf.
	 */
	private String wordsnumber="";
	private String lastposition;
	private String wordtable="wordsi";

	private LayoutInflater mInflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction10);
		
		// The activity is its own gesture listener: onTouchEvent forwards touches here, and among
		// the callbacks only onFling does anything.
		detector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		mInflater = getLayoutInflater();
		
		shufflebtn=(Button)findViewById(R.id.shufflebtn);
		backbtn=(Button)findViewById(R.id.backbtn);
		wordlistbtn=(Button)findViewById(R.id.wordlistbtn);
		searchwordbtn=(Button)findViewById(R.id.searchwordbtn);
		keywordlistbtn=(Button)findViewById(R.id.keywordlistbtn);
		addkeywordbtn=(Button)findViewById(R.id.addkeywordbtn);
		wordcbtn=(Button)findViewById(R.id.wordcbtn);
		jumpbtn=(Button)findViewById(R.id.jumpbtn);
	     
		functiondesctv=(TextView)findViewById(R.id.functiondesctv);
		Intent thisIntent=this.getIntent();
		String functiondesc=thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);
		
		SharedPreferences settings1 = getSharedPreferences(SETTING_INFO, 0);
        // The default "0" starts at the first record; the stored value is parsed with
        // Integer.valueOf, so it must stay a plain integer string.
        lastposition=settings1.getString(LastPosition, "0");
        flipnoi=Integer.valueOf(lastposition);
		
        //查询数据库
        db = new Db2Tool(this);
		// Rows are copied into memory and the cursor and database are closed right away; later
		// reads use the lists, and only the mark toggle writes back.
		Cursor cursor = db.queryWordsTable(wordtable,"");
		if(cursor.getCount()>0){
		    cursor.moveToFirst();
		    do {
				sentenceliste.add(cursor.getString(1));
				sentencelistc.add(cursor.getString(2));
				sentencelistr.add(cursor.getString(3));
		    } while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); 
        wordsnumber=""+sentenceliste.size();
		
	    // The first page added is the current one after onCreate, so the labels below are filled
	    // on the layout1 page.
	    flipper.addView(addTextView1());
		flipper.addView(addTextView2());
		
        TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
        TextView textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
        TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);                
        TextView textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
        
        // For example, flipnoi 4 with 120 records gives "5/120".
        textviewno.setText(""+(flipnoi+1)+"/"+wordsnumber);
        textviewstar.setText(sentencelistr.get(flipnoi));
        textview1.setText(sentenceliste.get(flipnoi));
        textview2.setText(sentencelistc.get(flipnoi));
        
        
    	// One listener serves all eight buttons and dispatches on the view id.
    	View.OnClickListener vhandler = new View.OnClickListener() {
		public void onClick(View v) {
		    switch(v.getId()){
		    case R.id.shufflebtn:
		    	Toast.makeText(function10.this, "左右滑动浏览词汇,会自动记住当前位置", 0).show();
		        break;
		    case R.id.backbtn:
		    	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		        // commit writes synchronously before finish, so the next onCreate reads this
		        // index.
		        settings.edit().putString(LastPosition, ""+flipnoi).commit();
		    	finish();
		        break;
		    case R.id.wordlistbtn:
		    	 Intent intent1 = new Intent(function10.this, function101.class);
		         Bundle parabundle1 = new Bundle();
		         parabundle1.putString("name", "单词列表");
		         intent1.putExtras(parabundle1);
				 startActivity(intent1);
		        break;
		    case R.id.searchwordbtn:
		    	 Intent intent3 = new Intent(function10.this, search.class);
		         Bundle parabundle3 = new Bundle();
		         // Passes column 1 of the current record to the search screen under the key
		         // "word".
		         parabundle3.putString("word", sentenceliste.get(flipnoi));
		         intent3.putExtras(parabundle3);
				 startActivity(intent3);
		        break;
		    case R.id.keywordlistbtn:
		    	 Intent intent2 = new Intent(function10.this, function102.class);
		         Bundle parabundle2 = new Bundle();
		         parabundle2.putString("name", "重点列表");
		         intent2.putExtras(parabundle2);
				 startActivity(intent2);
		        break;
		    case R.id.addkeywordbtn:
		        // An empty mark becomes "*", and any other value becomes "". The new value is
		        // written to the table, keyed by the column-1 text, and then shown on the current
		        // page.
		        TextView textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);        
		        db = new Db2Tool(function10.this);
		        if(sentencelistr.get(flipnoi).equals(""))
		        {
		        	sentencelistr.set(flipnoi, "*");
		        	Toast.makeText(function10.this, sentenceliste.get(flipnoi)+" 被标注了重点!", 0).show();
		        }else{
		        	sentencelistr.set(flipnoi, "");
		        	Toast.makeText(function10.this, sentenceliste.get(flipnoi)+" 被取消了重点!", 0).show();
		        }
		        
		        db.updateWordsTable(wordtable, sentenceliste.get(flipnoi), sentencelistr.get(flipnoi));
		        db.close(); 
		        textviewstar.setText(sentencelistr.get(flipnoi));
		        break;
		    case R.id.jumpbtn:
		    	final EditText editnum = new EditText(function10.this);
				editnum.setSingleLine(true);
				// Unsigned input, but a decimal point is allowed; an entry like "1.5" fails
				// Integer.valueOf below and the dialog closes without moving.
				editnum.setKeyListener(new DigitsKeyListener(false, true));
				Dialog dialog = new AlertDialog.Builder(function10.this)
				        .setTitle("请输入跳转数字")
				        .setIcon(android.R.drawable.ic_dialog_info)
				        .setView(editnum)
				        .setPositiveButton("确定", new DialogInterface.OnClickListener(){
				            public void onClick(DialogInterface dialog, int which) {
							    if(!editnum.getText().toString().equals(""))
							    {
			                      try{
			                      	// Input is one-based, so "7" becomes index 6; if parsing
			                      	// throws, flipnoi keeps its old value because the assignment
			                      	// never happens.
			                      	flipnoi = Integer.valueOf(editnum.getText().toString())-1;
			                      }catch(NumberFormatException e){
			                      	return;
			                      }
			                      // Clamps to the last record: with 120 records, "500" becomes
			                      // 119. Input "0" gives -1, which the next check turns into 0.
			                      if(flipnoi>Integer.valueOf(wordsnumber)-1)
			                      {
			                    	  flipnoi=Integer.valueOf(wordsnumber)-1;
			                      }
			                      if(flipnoi==-1)
			                      {
			                    	  flipnoi=0;
			                      }                     
				                // A jump rewrites the current page in place, with no flip or
				                // animation.
				                TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
				                TextView textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
				                TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);                
				                TextView textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
				                
				                textviewno.setText(""+(flipnoi+1)+"/"+wordsnumber);
				                textviewstar.setText(sentencelistr.get(flipnoi));
				                textview1.setText(sentenceliste.get(flipnoi));
				                textview2.setText(sentencelistc.get(flipnoi));
							    }
				            }
				        })
				        .setNegativeButton("取消", null).create();
			    dialog.show();
		        break;
		    case R.id.wordcbtn:
		    	 // Both pages are changed by child index, because either may be current and the
		    	 // other is shown on the next fling.
		    	 TextView textview21 = (TextView)flipper.getChildAt(0).findViewById(R.id.textview2);        
		         TextView textview22=(TextView)flipper.getChildAt(1).findViewById(R.id.textview2);
		         if(wordcvisible==true)
		         {
		        	 textview21.setVisibility(View.INVISIBLE);
		        	 textview22.setVisibility(View.INVISIBLE);
		        	 wordcvisible=false;
		         }
		         else
		         {
		        	 textview21.setVisibility(View.VISIBLE);
		        	 textview22.setVisibility(View.VISIBLE);
		        	 wordcvisible=true;
		         }
		        break;
		    }
		}
        };
        shufflebtn.setOnClickListener(vhandler);
        backbtn.setOnClickListener(vhandler);
        wordlistbtn.setOnClickListener(vhandler);
        searchwordbtn.setOnClickListener(vhandler);
        keywordlistbtn.setOnClickListener(vhandler);
        addkeywordbtn.setOnClickListener(vhandler);
        wordcbtn.setOnClickListener(vhandler);
        jumpbtn.setOnClickListener(vhandler);        
	}
	
    /**
     * Both layouts must contain textviewno, textviewstar, textview1 and textview2, since every
     * update looks these up on the current page.
     */
    private View addTextView1(){
		View view = mInflater.inflate(R.layout.layout1, null);
		return view;
    }
    
    private View addTextView2(){
		View view = mInflater.inflate(R.layout.layout2, null);
		return view;
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views go to the detector; onFling's return value decides
		// whether the event counts as handled.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag = false;
		// A positive moveX means the finger moved left. Only a move of more than 120 pixels either
		// way acts; smaller flings return false.
		float moveX = e1.getX() - e2.getX();
		if(moveX>120.0f){//向左滑动手指,进入下一层
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
			flipper.showNext();
			// Forward moves wrap around: on the last record the index reaches the count and resets
			// to 0, so the next record after 120/120 is 1/120.
			flipnoi++;

			if(flipnoi==Integer.valueOf(wordsnumber))
			{
				flipnoi=0;
			}
			
			TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
            TextView textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
            TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);                
            TextView textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
            textviewno.setText(""+(flipnoi+1)+"/"+wordsnumber);
            textviewstar.setText(sentencelistr.get(flipnoi));
            textview1.setText(sentenceliste.get(flipnoi));
            textview2.setText(sentencelistc.get(flipnoi));
			
			flag = true;
		}else if(moveX<-120.0f){//向右滑动手指,返回上一层
			// Backward moves do not wrap. At index 0 the index is clamped and the page neither
			// changes nor animates, yet the fling still returns true.
			flipnoi--;
			if(flipnoi<0)
			{
				flipnoi=0;
			}
			else
			{
				flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_out));
				flipper.showPrevious();
				
				TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
	            TextView textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
	            TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);                
	            TextView textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
	            textviewno.setText(""+(flipnoi+1)+"/"+wordsnumber);
	            textviewstar.setText(sentencelistr.get(flipnoi));
	            textview1.setText(sentenceliste.get(flipnoi));
	            textview2.setText(sentencelistc.get(flipnoi));
			}
			
			flag = true;
		}
		return flag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}	
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result=true;
		// Volume keys adjust the music stream, show the system UI and return true, consuming the
		// key; other keys go to the default handler.
		AudioManager audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
		if(keyCode ==KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
			    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
		    else if(keyCode ==KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
		    else if(keyCode ==KeyEvent.KEYCODE_BACK) {
		    	// Back saves the position just as the back button does, then leaves the default
		    	// handling to close the activity.
		    	SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		        settings.edit().putString(LastPosition, ""+flipnoi).commit();
			result = super.onKeyDown(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
			return result;
	}
	
	}
