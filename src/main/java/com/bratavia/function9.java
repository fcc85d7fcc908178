/*
 * Shows the rows of the "wordsy" table one at a time as flashcards that the user swipes through,
 * with the current position kept in flipnoi. onCreate loads every row into three parallel lists,
 * restores the saved position from shared preferences and fills the visible card. After that,
 * swipes, the jump dialog and button clicks move flipnoi and rewrite the four text views of
 * whichever flipper page is current. The flipper holds only two pages that alternate, so each move
 * reuses a page rather than building one per word. The position is written back to preferences
 * when leaving through the back button or the back key, and marking a word toggles its third
 * column both in memory and in the database.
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

public class function9 extends Activity implements GestureDetector.OnGestureListener{
    /**
     * Turns raw touch events passed in by onTouchEvent into callbacks on this activity; only
     * onFling acts on them.
     */
    private GestureDetector detector; 
    private ViewFlipper flipper;
    /**
     * Zero-based index of the word now on screen; all three lists are read at this same index, and
     * this is the value stored under LastPosition.
     */
    private int flipnoi=0;
	
    private Db2Tool db;
    private Button backbtn;
    private Button shufflebtn;
    private Button wordlistbtn;
    private Button searchwordbtn;
    private Button keywordlistbtn;
    private Button addkeywordbtn;
    private Button jumpbtn;
	
	private TextView functiondesctv;
    /**
     * The three lists are filled together row by row in onCreate, so index i in sentenceliste,
     * sentencelistc and sentencelistr always belongs to the same table row, from cursor columns 1,
     * 2 and 3 respectively.
     */
    private List<String> sentenceliste = new ArrayList<String>();
    private List<String> sentencelistc = new ArrayList<String>();
    private List<String> sentencelistr = new ArrayList<String>();
    /**
     * Tracks whether the textview2 views are shown; wordcbtn flips it and both flipper pages
     * follow it.
     */
    private boolean wordcvisible=true;
    private Button wordcbtn;
	
	private LayoutInflater mInflater;
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Preference key for this screen's position; function91 uses its own key in the same
	 * preferences file, so the two screens remember separate positions.
	 */
	private static final String LastPosition = "lastposition10";
	/**
	 * Row count as a string, built once after loading and parsed back with Integer.valueOf
	 * wherever a bound is needed.
	 */
	private String wordsnumber = "";
    private String wordtable = "wordsy";
	private String lastposition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfunction9);
		
		detector=new GestureDetector(this);

		flipper=(ViewFlipper)findViewById(R.id.ViewFlipper1);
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
		Intent thisIntent = getIntent();
		// getExtras() is used directly, so the starting intent must carry extras with a "name"
		// entry, which becomes the title.
		String functiondesc=thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);
		
 		//得到保存的位置
        SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
        // Stored as a string and defaulting to "0" when nothing was saved, so the first card shown
        // is then the first row.
        lastposition = settings.getString(LastPosition, "0");
		flipnoi=Integer.valueOf(lastposition);
		
		//获取内容
        db=new Db2Tool(this);
        Cursor cursor=db.queryWordsTable(wordtable,"");
        // Every returned row is read before the cursor and database are closed, so nothing stays
        // open while the cards are shown.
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
         wordsnumber = ""+sentenceliste.size();

		// Only these two pages are ever added; onFling alternates between them and rewrites the
		// current one, so the text views must be looked up again after every flip.
		flipper.addView(addTextView1());
		flipper.addView(addTextView2());
		TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2); 
		// The counter is one-based, e.g. flipnoi 0 with 2333 rows shows "1/2333".
		textviewno.setText((flipnoi+1)+"/"+wordsnumber);
		textviewstar.setText(sentencelistr.get(flipnoi));
		textview1.setText(sentenceliste.get(flipnoi));
		textview2.setText(sentencelistc.get(flipnoi));		
    
        View.OnClickListener vhandler = new View.OnClickListener(){
			public void onClick(View v){
				Intent intent;
				Bundle parabundle;
				switch (v.getId()){
				case R.id.backbtn:
					SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		            // The position is saved before finish() so reopening this screen resumes at
		            // the same word; commit() writes synchronously.
		            settings.edit().putString(LastPosition, ""+flipnoi).commit();
					finish();
					break;
				case R.id.shufflebtn:
					Toast.makeText(function9.this, "左右滑动浏览词汇,会自动记住当前位置",Toast.LENGTH_SHORT).show();
					break;
				case R.id.wordlistbtn:
					intent=new Intent();
					intent.setClass(function9.this,function91.class);
					parabundle=new Bundle();
					parabundle.putString("name","单词列表");
					intent.putExtras(parabundle);					
					startActivity(intent);
					break;
				case R.id.searchwordbtn:
					intent=new Intent();
					intent.setClass(function9.this,search.class);
					parabundle=new Bundle();
					// Passes the word currently shown to the search screen.
					parabundle.putString("word",sentenceliste.get(flipnoi));
					intent.putExtras(parabundle);					
					startActivity(intent);
					break;
				case R.id.keywordlistbtn:
					intent=new Intent();
					intent.setClass(function9.this,function92.class);
					parabundle=new Bundle();
					parabundle.putString("name","重点列表");
					intent.putExtras(parabundle);					
					startActivity(intent);
					break;
				case R.id.addkeywordbtn:
					TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
					db=new Db2Tool(function9.this);
					// Any non-empty mark counts as marked: "" becomes "*", and anything else,
					// including "*", becomes "".
					if (sentencelistr.get(flipnoi).equals("")){
						sentencelistr.set(flipnoi, "*");
						Toast.makeText(function9.this, ""+sentenceliste.get(flipnoi)+" 被标注了重点!",Toast.LENGTH_SHORT).show();
					}else{
						sentencelistr.set(flipnoi, "");
						Toast.makeText(function9.this, ""+sentenceliste.get(flipnoi)+" 被取消了重点!",Toast.LENGTH_SHORT).show();						
					}
					// The word text and its new mark are handed to Db2Tool to persist the change,
					// then the star view on the current page is refreshed to match the list.
					db.updateWordsTable(wordtable,sentenceliste.get(flipnoi),sentencelistr.get(flipnoi));
					db.close();
					textviewstar.setText(sentencelistr.get(flipnoi));
		   		    break;
				case R.id.jumpbtn:
					final EditText editnum = new EditText(function9.this);
					editnum.setSingleLine(true);
					// Accepts digits only, with no sign and no decimal point, so negative input
					// cannot be typed.
					editnum.setKeyListener(new DigitsKeyListener(false, false));
		            Dialog dialog = new AlertDialog.Builder(function9.this)
		                    .setTitle("请输入跳转数字")
		                    .setIcon(android.R.drawable.ic_dialog_info)
		                    .setView(editnum)
		                    .setPositiveButton("确定",
		                            new DialogInterface.OnClickListener() {
		                                public void onClick(DialogInterface dialog, int which) {
		                                    // Empty input leaves the position unchanged and the
		                                    // dialog simply closes.
		                                    if (!editnum.getText().toString().equals("")){
		                                    try{
		                                    	flipnoi=Integer.valueOf(editnum.getText().toString())-1;
		                                    }catch(NumberFormatException e){
		                                    	return;
		                                    }
		                                    // The typed number is one-based and clamped into
		                                    // range: with 2333 rows, 5000 becomes index 2332,
		                                    // while 0 gives -1, which the next check raises to 0.
		                                    if (flipnoi>(Integer.valueOf(wordsnumber)-1)){
		                                    	flipnoi=Integer.valueOf(wordsnumber)-1;
		                                    }
                                    	    if (flipnoi==-1){
		                                    	flipnoi=0;
		                                    }
		                                    		
		         
		                                    // Only the text on the current page is replaced; no
		                                    // flip animation runs for a jump.
		                                    TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		                            		TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		                            		TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		                            		TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2); 
		                            		textviewno.setText((flipnoi+1)+"/"+wordsnumber);
		                            		textviewstar.setText(sentencelistr.get(flipnoi));
		                            		textview1.setText(sentenceliste.get(flipnoi));
		                            		textview2.setText(sentencelistc.get(flipnoi));	
		                                    }
		                                   }
		                            })
		                    .setNegativeButton("取消", null)
		                    .create();
		            dialog.show();
					

		   		    break;
				case R.id.wordcbtn:
					TextView tv1;
					TextView tv2;
					// Both pages are changed, not just the current one, so the setting still holds
					// after the next swipe shows the other page; INVISIBLE keeps the space the
					// text takes.
					tv1=(TextView) flipper.getChildAt(0).findViewById(R.id.textview2); 
					tv2=(TextView) flipper.getChildAt(1).findViewById(R.id.textview2); 
					if (wordcvisible){
				 		tv1.setVisibility(View.INVISIBLE);
						tv2.setVisibility(View.INVISIBLE);
						wordcvisible=false;
					}else{
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						wordcvisible=true;						
					}
		   		    break;
                }}};
        
         shufflebtn.setOnClickListener(vhandler);
         backbtn.setOnClickListener(vhandler);
         wordlistbtn.setOnClickListener(vhandler);
         searchwordbtn.setOnClickListener(vhandler);
         keywordlistbtn.setOnClickListener(vhandler);
         addkeywordbtn.setOnClickListener(vhandler);
         wordcbtn.setOnClickListener(vhandler);
         jumpbtn.setOnClickListener(vhandler);
         
         
    }

    private View addTextView1() {
    	View view1= mInflater.inflate(R.layout.layout1, null);
        return view1;
    }

    private View addTextView2() {
    	View view2= mInflater.inflate(R.layout.layout2, null);
    	return view2;
    }

     @Override
     public boolean onTouchEvent(MotionEvent event) {
        // Hands every touch the activity receives to the gesture detector, which calls onFling
        // when a swipe ends.
        return detector.onTouchEvent(event);
     }

     
     @Override 
     public boolean onDown(MotionEvent e) { 
     return false;
     } 

     @Override 
     public boolean onFling(MotionEvent e1, MotionEvent e2, 
     float velocityX, float velocityY) { 
     //手指向左滑动 
     if (e1.getX()-e2.getX() > 120) { 
     //将下一个View投入到当前View中 
     flipper.setInAnimation(AnimationUtils.loadAnimation
     (this,R.anim.push_left_in)); 
     flipper.setOutAnimation(AnimationUtils.loadAnimation
     (this,R.anim.push_left_out)); 
     // Shows the other of the two pages, then advances the position and refreshes that page.
     flipper.showNext(); 

		flipnoi++;
     // Wraps past the last word to the first: with 2333 rows, index 2332 becomes 2333 and is reset
     // to 0.
     if (flipnoi==Integer.valueOf(wordsnumber)){
    	flipnoi=0;
     }

    	TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2); 
		textviewno.setText((flipnoi+1)+"/"+wordsnumber);
		textviewstar.setText(sentencelistr.get(flipnoi));
		textview1.setText(sentenceliste.get(flipnoi));
		textview2.setText(sentencelistc.get(flipnoi));		 	
			
     return true;
     } 
     //手指向右滑动
     else if (e1.getX()-e2.getX()< -120) { 
    //将当前View显示上一个View 
		 
    flipnoi--;
    // Flips only when there is a previous word; at the first word the position drops to -1 and is
    // put back to 0 with no animation, so it does not wrap to the end.
    if (flipnoi>=0){
    flipper.setInAnimation(AnimationUtils.loadAnimation
    (this,R.anim.push_right_in)); 
    flipper.setOutAnimation(AnimationUtils.loadAnimation
    (this,R.anim.push_right_out)); 
    flipper.showPrevious();  
     
   		TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2); 
		textviewno.setText((flipnoi+1)+"/"+wordsnumber);
		textviewstar.setText(sentencelistr.get(flipnoi));
		textview1.setText(sentenceliste.get(flipnoi));
		textview2.setText(sentencelistc.get(flipnoi));		 	
    }else{
    	flipnoi=0;
    }
    // Both swipe directions report the fling as handled, even when the position did not move.
    return true;
     } 
     return false; 
     } 

    @Override 
     public void onLongPress(MotionEvent e) {
    	 
     } 

     @Override 
     public boolean onScroll(MotionEvent e1, MotionEvent e2, 
     float distanceX, float distanceY) { 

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Volume keys change the media stream volume and show the system volume bar, and the true
        // result tells the system the key was consumed.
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
            // Saves the position just as the back button does, then lets the default handling
            // close the screen.
            SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
            settings.edit().putString(LastPosition, ""+flipnoi).commit();
            result = super.onKeyDown(keyCode, event);        	
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
	}
}
