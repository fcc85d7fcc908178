/*
 * Shows the rows of the words table one at a time as flashcards that the user pages through by
 * swiping, and keeps the current position across visits. onCreate copies every row into three
 * parallel lists (word, meaning, mark) and fills two inflated pages held by a ViewFlipper. Each
 * swipe flips to the other page and refills its text views from the lists at flipIndex. flipIndex
 * is the one shared cursor that the fling handler, the jump dialog and the mark toggle read and
 * move, so all three lists must stay the same length and order. The position is written to
 * SharedPreferences only when the back button or back key is pressed.
 */
package com.bratavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

public class function13 extends Activity implements GestureDetector.OnGestureListener{
     
	private Button backbtn;
	private Button wordlistbtn;
	private Button searchwordbtn;
	private Button keywordlistbtn;
	private Button addkeywordbtn;
	private Button shufflebtn;
	private Button wordcbtn;
	private Button jumpbtn;
	
	private TextView functiondesctv;
	private GestureDetector detector;
	/**
	 * Zero-based index into all three lists; the counter label shows it plus one, and onCreate
	 * seeds it from the saved preference.
	 */
	private int flipIndex = 0;
	private ViewFlipper flipper;
	private LayoutInflater mInflater;
	
	/**
	 * Parallel lists filled from cursor columns 1, 2 and 3, so index i in each describes the same
	 * row; the third holds "*" for a marked word or an empty string.
	 */
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	
	private Db2Tool db;
	/**
	 * Tracks whether the meaning text is showing on both pages; the meaning button toggles it.
	 */
	private boolean wordcvisible = true;
	/**
	 * Row count kept as a string for the "n/total" label and parsed back to an int wherever a
	 * bound is needed.
	 */
	private String wordsnumber = "";
	private String wordtable = "wordsg";
	
	/**
	 * This key is separate from the list screen's key in the same preferences file, so each screen
	 * remembers its own position.
	 */
	private static final String LastPosition = "lastposition14";
	public static final String SETTING_INFO = "setting_infos";
	private String lastposition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		
 		setContentView(R.layout.mainfunction13);

 		detector = new GestureDetector(this);   
		flipper = (ViewFlipper)findViewById(R.id.ViewFlipper1); 
		
        mInflater = this.getLayoutInflater();   
		
		shufflebtn = (Button) findViewById(R.id.shufflebtn);
		backbtn = (Button) findViewById(R.id.backbtn);
		wordlistbtn = (Button) findViewById(R.id.wordlistbtn);
		searchwordbtn = (Button) findViewById(R.id.searchwordbtn);
		keywordlistbtn = (Button) findViewById(R.id.keywordlistbtn);
		addkeywordbtn = (Button) findViewById(R.id.addkeywordbtn);
		wordcbtn = (Button) findViewById(R.id.wordcbtn);
		jumpbtn = (Button) findViewById(R.id.jumpbtn);
		
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);
		
		Intent thisIntent = this.getIntent();		
		String functiondesc = thisIntent.getExtras().getString("name");	
		functiondesctv.setText(functiondesc);
		
		//restore last position
		SharedPreferences settings = this.getSharedPreferences(SETTING_INFO, 0);
		lastposition = settings.getString(LastPosition, "0" );
		// The stored value is a string such as "12" that is parsed here; the default "0" opens on
		// the first row.
		flipIndex = Integer.valueOf(lastposition);	
		
		db = new Db2Tool(this);
 		Cursor cursor =  db.queryWordsTable(wordtable,"");	
		// moveToFirst and the do-while run only when rows exist, so an empty table leaves all
		// three lists empty.
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			do{
			 	sentenceliste.add(cursor.getString(1));
			 	sentencelistc.add(cursor.getString(2));
			 	sentencelistr.add(cursor.getString(3));
			}while(cursor.moveToNext());
			
		}
		// Every row is now in memory, so the cursor and database are closed before any view work;
		// marking a word later opens the database again.
		cursor.close();
		db.close();
        
		wordsnumber = "" + sentenceliste.size();
		
		// Two pages are enough because swiping alternates between them, and each page is refilled
		// with the current row right after the flip.
		flipper.addView(addTextView1());
		flipper.addView(addTextView2());
        
        // The first added page is current at this point, so it receives the restored row.
        TextView textviewno = (TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		TextView textviewstar = (TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		TextView textview1 = (TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		TextView textview2 = (TextView) flipper.getCurrentView().findViewById(R.id.textview2);
		textviewno.setText((flipIndex+1)+"/"+wordsnumber);
		textviewstar.setText(sentencelistr.get(flipIndex));
		textview1.setText(sentenceliste.get(flipIndex));
		textview2.setText(sentencelistc.get(flipIndex));

		View.OnClickListener vhandler = new Button.OnClickListener(){
			public void onClick(View v){
				switch(v.getId()){
				case R.id.backbtn:
					//store the last position
					SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
					// Saving before finish keeps this path in step with the back-key path in
					// onKeyDown.
					settings.edit().putString(LastPosition, "" + flipIndex).commit(); 
				    function13.this.finish();
					break;
				case R.id.shufflebtn:
					// The shuffle button only shows a hint toast; the order of the lists is never
					// changed.
					Toast.makeText(function13.this, 
							   "左右滑动浏览词汇,会自动记住当前位置", Toast.LENGTH_SHORT).show();	
				  break;
				case R.id.wordlistbtn:
					Intent intent1 = new Intent(function13.this, function131.class);
					Bundle parabundle1 = new Bundle(); 
					parabundle1.putString("name", "单词列表");
					intent1.putExtras(parabundle1);
					startActivity(intent1);										
				break;
				case R.id.searchwordbtn:
					Intent intent3 = new Intent(function13.this, search.class);
					Bundle parabundle3 = new Bundle();
					// Passes the word text of the current row to the search screen.
					parabundle3.putString("word", sentenceliste.get(flipIndex));	
					intent3.putExtras(parabundle3);
					startActivity(intent3);											
				break;
				case R.id.keywordlistbtn:
					Intent intent2 = new Intent(function13.this, function132.class);
					Bundle parabundle2 = new Bundle(); 
					parabundle2.putString("name", "重点列表");
					intent2.putExtras(parabundle2);
					startActivity(intent2);										
				break;				
				case R.id.addkeywordbtn:
					TextView textviewstar = (TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
					db = new Db2Tool(function13.this);
					// Toggles the mark between empty and "*" in memory first, then writes the new
					// value to the table keyed by the word text, so the list and the stored row
					// agree.
					if(sentencelistr.get(flipIndex).equals(""))
					{
					   sentencelistr.set(flipIndex, "*");
					   Toast.makeText(function13.this, 
							   sentenceliste.get(flipIndex) + " 被标注了重点!", 
							   Toast.LENGTH_SHORT).show();
					}else
					{
					   sentencelistr.set(flipIndex, "");
					   Toast.makeText(function13.this, 
							   sentenceliste.get(flipIndex) + " 被取消了重点!", 
							   Toast.LENGTH_SHORT).show();
					}
					db.updateWordsTable(wordtable, sentenceliste.get(flipIndex), sentencelistr.get(flipIndex));			 
					db.close();
					// Only the visible page is updated; the other page picks up the mark when it
					// is refilled on the next flip.
					textviewstar.setText(sentencelistr.get(flipIndex));
				break;
				case R.id.jumpbtn:	    
					final EditText editnum = new EditText(function13.this);
					editnum.setSingleLine(true);			
					// Accepts digits only, with no sign but with a decimal point, so input such as
					// "2.5" reaches the parser and fails there.
					editnum.setKeyListener(new DigitsKeyListener(false, true));
					Dialog dialog = new AlertDialog.Builder(function13.this)
					.setTitle("请输入跳转数字")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(editnum)
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0, int arg1) {
							 if(!editnum.getText().toString().equals(""))
							 {
								 // The assignment happens only if parsing succeeds, so a failed
								 // parse leaves the current position untouched and the dialog
								 // closes with no change.
								 try{
								 	flipIndex = Integer.valueOf(editnum.getText().toString())-1;
								 }catch(NumberFormatException e){
								 	return;
								 }
								 // Clamps to the last row: with 10 words, entering 25 gives 24,
								 // which becomes 9 and shows "10/10". Entering 0 gives -1, which
								 // the next check turns into 0.
								 if(flipIndex>Integer.valueOf(wordsnumber).intValue()-1)
									 flipIndex = Integer.valueOf(wordsnumber).intValue()-1;
								 if(flipIndex==-1)
								     flipIndex =0;
								 
								 // The jump refills the current page in place, without a flip
								 // animation.
								 TextView textviewno = (TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
								 TextView textviewstar = (TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
								 TextView textview1 = (TextView) flipper.getCurrentView().findViewById(R.id.textview1);
								 TextView textview2 = (TextView) flipper.getCurrentView().findViewById(R.id.textview2);
								 textviewno.setText((flipIndex+1)+"/"+wordsnumber);
								 textviewstar.setText(sentencelistr.get(flipIndex));
								 textview1.setText(sentenceliste.get(flipIndex));
								 textview2.setText(sentencelistc.get(flipIndex));
							 }
								
						}
					})
					.setNegativeButton("取消", null)
					.create();
					dialog.show();						
				break;	
				case R.id.wordcbtn:
				     // Both flipper children are toggled, so the hidden or shown state holds
				     // whichever page a later swipe brings up.
				     TextView textview21 = (TextView) flipper.getChildAt(0).findViewById(R.id.textview2);
				     TextView textview22 = (TextView) flipper.getChildAt(1).findViewById(R.id.textview2);
					 if(wordcvisible)
					 {
						textview21.setVisibility(android.view.View.INVISIBLE);
					    textview22.setVisibility(android.view.View.INVISIBLE);
					    wordcvisible = false;
					 }	else
					 {
						textview21.setVisibility(android.view.View.VISIBLE);
					    textview22.setVisibility(android.view.View.VISIBLE);	
					    wordcvisible = true;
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

	private View addTextView1() {   
		View layout = mInflater.inflate(R.layout.layout1, null);   
        return layout;   
    }   
	private View addTextView2() {   
		View layout = mInflater.inflate(R.layout.layout2, null);   

        return layout;   
    }
	
	
	/**
	 * Routes every touch on the activity to the gesture detector, which calls onFling below.
	 */
	public boolean onTouchEvent(MotionEvent event) {   
	     return detector.onTouchEvent(event);   
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward drag of more than 120 pixels moves forward; only horizontal distance is
		// compared, so velocity plays no part.
		if(e1.getX()-e2.getX()>120){    
            this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));    
            this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));    
		    this.flipper.showNext(); 
		    
		    flipIndex++;
		    
		    // Wraps past the last row: with 10 words, index 9 becomes 10, is reset to 0, and the
		    // label reads "1/10".
		    if(flipIndex==Integer.valueOf(wordsnumber).intValue())
		    	flipIndex=0;
            
		    TextView textviewno = (TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		    TextView textviewstar = (TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		    TextView textview1 = (TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		    TextView textview2 = (TextView) flipper.getCurrentView().findViewById(R.id.textview2);

		    textviewno.setText((flipIndex+1)+"/"+wordsnumber);
		    textviewstar.setText(sentencelistr.get(flipIndex));
		    textview1.setText(sentenceliste.get(flipIndex));
		    textview2.setText(sentencelistc.get(flipIndex));
		    
		    return true;   
		     
		}else if(e1.getX()-e2.getX() <-120){    
			// Going back does not wrap. At index 0 it drops to -1 and is reset to 0, with no flip
			// and no refill, so the page stays as it was while the gesture is still consumed.
			flipIndex --;
		    if(flipIndex<0)
		    	flipIndex =0;
		    else
		    {		    	
		    	this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));    
		    	this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));    
		    	this.flipper.showPrevious(); 
		    	
		    	TextView textviewno = (TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		    	TextView textviewstar = (TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
				TextView textview1 = (TextView) flipper.getCurrentView().findViewById(R.id.textview1);
				TextView textview2 = (TextView) flipper.getCurrentView().findViewById(R.id.textview2);
				textviewno.setText((flipIndex+1)+"/"+wordsnumber);
				textviewstar.setText(sentencelistr.get(flipIndex));
				textview1.setText(sentenceliste.get(flipIndex));
				textview2.setText(sentencelistc.get(flipIndex));
		    }
		    
		    return true;
		}
		// Drags of 120 pixels or less in either direction are left unhandled.
		return false;
	}

	
	public void onLongPress(MotionEvent arg0) {

	}

	
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	
	public void onShowPress(MotionEvent arg0) {

	}

	
	public boolean onSingleTapUp(MotionEvent arg0) {

		return false;
	}
         
	
	/**
	 * Volume keys adjust the music stream and consume the event; back saves the position and then
	 * falls through to the default handling, which closes the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		  AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE); 
 	      if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
 	    	 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
 	    	 return true;
 	      }else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
 	    	 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
 	    	 return true;
 	      }else if(keyCode==KeyEvent.KEYCODE_BACK)
 	       {
 	    		//store the last position
 	    		SharedPreferences settings = this.getSharedPreferences(SETTING_INFO, 0);
 			    settings.edit().putString(LastPosition, "" + flipIndex).commit(); 
 	       }
 	       return super.onKeyDown(keyCode, event);
 	 }	
}
