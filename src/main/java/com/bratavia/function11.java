/*
 * Presents the words of the "wordst" table one at a time as swipeable cards and remembers the
 * current word between visits. onCreate loads all rows into three parallel lists, restores the
 * saved index flipnoi, and fills the first of two inflated pages. A ViewFlipper alternates between
 * only those two pages while flipnoi alone tracks which word is shown, so every move rewrites
 * whichever page becomes current. Touches pass through a GestureDetector to onFling. Buttons open
 * other screens, toggle a mark written back to the database, hide the second text line, or jump to
 * a typed number, and leaving saves flipnoi.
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
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class function11 extends Activity implements
OnGestureListener {
	
	public static final String SETTING_INFO = "setting_infos"; 
	/**
	 * Preference key under which this screen stores flipnoi as a string in "setting_infos".
	 */
	private static final String LastPosition = "lastposition12";
	
	private GestureDetector detector;
	private ViewFlipper flipper;

	/**
	 * 0-based index of the word on screen, shared by the fling handler, jump dialog, mark and
	 * search buttons and the save-on-exit code; the wrap and clamp logic keeps it between 0 and
	 * the word count minus one.
	 */
	private int flipnoi = 0;
	
	private Button backbtn;
	private Button wordlistbtn;
	private Button searchwordbtn;
	private Button keywordlistbtn;
	private Button addkeywordbtn;
	private Button shufflebtn;
	private Button wordcbtn;
	private Button jumpbtn;

	private TextView functiondesctv;
	/**
	 * Held as a field because the mark button opens a new Db2Tool on each press; the instance
	 * created in onCreate is closed right after loading.
	 */
	private Db2Tool db;
	
	private List<String> sentenceliste = new ArrayList<String>();
	private List<String> sentencelistc = new ArrayList<String>();
	private List<String> sentencelistr = new ArrayList<String>();
	
	private LayoutInflater mInflater;
	
	private String lastposition;
	
	/**
	 * Tracks whether the second text line on both pages is shown; starts visible and flips on each
	 * wordcbtn press.
	 */
	private boolean wordcvisible = true;

	/**
	 * Word count kept as a string, used directly in the "n/total" label and parsed back with
	 * Integer.valueOf for the bounds checks.
	 */
	private String wordsnumber = "";
	
	private String wordtable = "wordst";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction11);

        detector = new GestureDetector(this);

        flipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		mInflater = getLayoutInflater();
		
		shufflebtn = (Button)this.findViewById(R.id.shufflebtn);
		backbtn = (Button)this.findViewById(R.id.backbtn);
		wordlistbtn = (Button)this.findViewById(R.id.wordlistbtn);
		searchwordbtn = (Button)this.findViewById(R.id.searchwordbtn);
		keywordlistbtn = (Button)this.findViewById(R.id.keywordlistbtn);		
		addkeywordbtn = (Button) this.findViewById(R.id.addkeywordbtn);

		wordcbtn = (Button)this.findViewById(R.id.wordcbtn);
		jumpbtn = (Button)this.findViewById(R.id.jumpbtn);
		
		functiondesctv = (TextView) findViewById(R.id.functiondesctv);
				
		Intent thisIntent = getIntent();
        Bundle b = thisIntent.getExtras();
        String functiondesc = b.getString("name");
        functiondesctv.setText(functiondesc);

        SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
        lastposition = settings.getString(LastPosition, "0");
		
        // The restored value becomes the starting index directly; it was written from the same
        // flipnoi on exit.
        flipnoi = Integer.valueOf(lastposition);

        db = new Db2Tool(this);   
		Cursor Readdata = db.queryWordsTable(wordtable, "");
		if(Readdata.getCount() > 0){
			Readdata.moveToFirst();
			do{
                sentenceliste.add(Readdata.getString(1));
                sentencelistc.add(Readdata.getString(2));
                // Column 3 fills the mark list shown in textviewstar, which the mark button sets
                // to "*" or to an empty string.
                sentencelistr.add(Readdata.getString(3));

			}while(Readdata.moveToNext());
		}
		Readdata.close();
		db.close();

        // Counted once after loading; nothing later adds or removes words, so the value stays in
        // step with the lists.
        wordsnumber = "" + sentenceliste.size();

        // Only these two pages ever exist, which is why the wordcbtn handler can reach every page
        // through getChildAt(0) and getChildAt(1).
        flipper.addView(addTextView1());
        flipper.addView(addTextView2());

        TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);  
        TextView textviewstar = (TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);  
 		TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);  
 		TextView textview2 = (TextView)flipper.getCurrentView().findViewById(R.id.textview2);  
 		
 		// The sum is evaluated before the string join, so flipnoi 0 with 120 words shows "1/120".
 		textviewno.setText(flipnoi + 1 + "/" + wordsnumber);
 		textviewstar.setText(sentencelistr.get(flipnoi));
 		textview1.setText(sentenceliste.get(flipnoi));
 		textview2.setText(sentencelistc.get(flipnoi));


		OnClickListener vhandler = new OnClickListener() {
	    	public void onClick (View v) {
	    		switch (v.getId()) {
	    		case R.id.backbtn:		    		
	    			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
	    			// Stores the index before finishing so onCreate can reopen at the same word.
	    			settings.edit().putString(LastPosition, "" + flipnoi).commit();
	    			function11.this.finish();
	    			break;
	            case R.id.wordlistbtn:  
	    			Intent intent1 = new Intent();
					intent1.setClass(function11.this, function111.class);
					Bundle parabundle1 = new Bundle();  
					parabundle1.putString("name", "单词列表");
					intent1.putExtras(parabundle1);                    
					startActivity(intent1);
	    			break;
 
	            case R.id.shufflebtn:
	            	Toast.makeText(function11.this, "左右滑动浏览词汇,会自动记住当前位置", Toast.LENGTH_SHORT).show();
	            	break;
	            	
	            case R.id.searchwordbtn:  
	    			Intent intent3 = new Intent();
					intent3.setClass(function11.this, search.class);					
	    			Bundle parabundle3 = new Bundle();  
	    			// Search receives the current word text under the "word" extra.
	    			parabundle3.putString("word", sentenceliste.get(flipnoi));        
	    			intent3.putExtras(parabundle3);                   				
	    			startActivity(intent3);
	    			break;

	            case R.id.keywordlistbtn:  
	    			Intent intent2 = new Intent();
					intent2.setClass(function11.this, function112.class);
					Bundle parabundle2 = new Bundle();  
					parabundle2.putString("name", "重点列表");
					intent2.putExtras(parabundle2);                    
					startActivity(intent2);
	    			break;
	            	
	            case R.id.addkeywordbtn:
	            	TextView textviewstar = (TextView)flipper.getCurrentView().findViewById(R.id.textviewstar); 
	        		db = new Db2Tool(function11.this);   
	            	// Toggle: an empty mark becomes "*", and any other value becomes empty. The
	            	// list is changed first so that the database write and the label both use the
	            	// new value.
	            	if(sentencelistr.get(flipnoi).equals("")){                   		
	            		sentencelistr.set(flipnoi, "*");
	            		Toast.makeText(function11.this, sentenceliste.get(flipnoi) + " 被标注了重点!",
	    					    	Toast.LENGTH_SHORT).show();
	            	}else{
	            		sentencelistr.set(flipnoi, "");
	            		Toast.makeText(function11.this, sentenceliste.get(flipnoi) + " 被取消了重点!",
				    	Toast.LENGTH_SHORT).show();
	            	}
					// The row is identified by the word text, and the new mark is stored with it.
					db.updateWordsTable(wordtable, 
							sentenceliste.get(flipnoi), 
							sentencelistr.get(flipnoi));
					db.close();
	            	textviewstar.setText(sentencelistr.get(flipnoi));
	            	break;
	            	
	            case R.id.wordcbtn:
	         		// Both pages are changed, so the hidden or shown state carries over when the
	         		// other page flips in.
	         		TextView textview21 = (TextView)flipper.getChildAt(0).findViewById(R.id.textview2);  
	         		TextView textview22 = (TextView)flipper.getChildAt(1).findViewById(R.id.textview2);  
	            	if(wordcvisible == true){
	            		textview21.setVisibility(View.INVISIBLE);
	            		textview22.setVisibility(View.INVISIBLE);
	            		wordcvisible = false;
	            	}else{
	            		textview21.setVisibility(View.VISIBLE);
	            		textview22.setVisibility(View.VISIBLE);
	            		wordcvisible = true;
	            	}
	            	break;
	            	
	            case R.id.jumpbtn:

					final EditText editnum = new EditText(function11.this);  
					editnum.setSingleLine(true);
					// Unsigned input with a decimal point allowed, so text such as "2.5" can be
					// typed. It fails Integer.valueOf and the early return leaves flipnoi
					// unchanged, since the exception is thrown before the assignment.
					editnum.setKeyListener(new DigitsKeyListener(false,true));
					Dialog dialog = new AlertDialog.Builder(function11.this)
					.setTitle("请输入跳转数字")  
					.setIcon(android.R.drawable.ic_dialog_info)                      
					.setView(editnum)  
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override  
					public void onClick(DialogInterface arg0, int arg1) {
					// Empty input does nothing; otherwise the typed 1-based number is turned into
					// a 0-based index.
					if(!editnum.getText().toString().equals("")){
						try{
							flipnoi = Integer.valueOf(editnum.getText().toString()) - 1;
						}catch(NumberFormatException e){
							return;
						}
						
						// Clamping: 500 typed with 300 words becomes index 299, shown as
						// "300/300", and a typed 0 gives -1, which becomes 0.
						if(flipnoi > Integer.valueOf(wordsnumber) - 1){
							flipnoi = Integer.valueOf(wordsnumber) - 1;
						}
						if(flipnoi == -1){
							flipnoi = 0;
						}
                        // A jump rewrites the current page in place, without flipping or
                        // animation.
                        TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);  
                        TextView textviewstar = (TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);  
                 		TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);  
                 		TextView textview2 = (TextView)flipper.getCurrentView().findViewById(R.id.textview2);  
                 		
                 		textviewno.setText(flipnoi + 1 + "/" + wordsnumber);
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
	    		default: break;
	    		}
	    	}
		};

    	backbtn.setOnClickListener(vhandler);
        wordlistbtn.setOnClickListener(vhandler);
        shufflebtn.setOnClickListener(vhandler);
        searchwordbtn.setOnClickListener(vhandler);
        keywordlistbtn.setOnClickListener(vhandler);
        addkeywordbtn.setOnClickListener(vhandler);
        wordcbtn.setOnClickListener(vhandler);
        jumpbtn.setOnClickListener(vhandler);

	}
	
	
    /**
     * The two helpers inflate the two page layouts without a parent; the ViewFlipper becomes their
     * parent when they are added.
     */
    private View addTextView1() {
            View layout = mInflater.inflate(R.layout.layout1, null);
            return layout;
    }
    
    private View addTextView2() {
            View layout = mInflater.inflate(R.layout.layout2, null);
            return layout;
    }

	
	/**
	 * Every touch on the activity goes to the detector, which dispatches to onFling and the other
	 * listener callbacks; the detector's result is returned unchanged.
	 */
	public boolean onTouchEvent(MotionEvent me){
		
		return detector.onTouchEvent(me);
	}
	public boolean onDown(MotionEvent e){
		return false;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY){
		boolean flag = false;
		
		// A leftward drag of more than 120 pixels shows the next page and advances the index,
		// wrapping at the end: at index 119 of 120 the index becomes 120, equals the count and
		// resets to 0, showing "1/120".
		if(e1.getX()-e2.getX()>120){
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();
			
			flipnoi = flipnoi + 1;
			if(flipnoi == Integer.valueOf(wordsnumber)){
				flipnoi = 0;
			}
			
            TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);  
            TextView textviewstar = (TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);  
     		TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);  
     		TextView textview2 = (TextView)flipper.getCurrentView().findViewById(R.id.textview2);  
     		
     		textviewno.setText(flipnoi + 1 + "/" + wordsnumber);
     		textviewstar.setText(sentencelistr.get(flipnoi));
     		textview1.setText(sentenceliste.get(flipnoi));
     		textview2.setText(sentencelistc.get(flipnoi));

			flag = true;
		}else if(e1.getX()-e2.getX()<-120){

			// The index is decremented before the check. At index 0 it becomes -1 and is reset to
			// 0 without flipping, so the first word does not wrap around to the last.
			flipnoi = flipnoi - 1;
		
			if(flipnoi >= 0){
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				flipper.showPrevious();
				
	            TextView textviewno = (TextView)flipper.getCurrentView().findViewById(R.id.textviewno);  
	            TextView textviewstar = (TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);  
	     		TextView textview1 = (TextView)flipper.getCurrentView().findViewById(R.id.textview1);  
	     		TextView textview2 = (TextView)flipper.getCurrentView().findViewById(R.id.textview2);  
	     		
	     		textviewno.setText(flipnoi + 1 + "/" + wordsnumber);
	     		textviewstar.setText(sentencelistr.get(flipnoi));
	     		textview1.setText(sentenceliste.get(flipnoi));
	     		textview2.setText(sentencelistc.get(flipnoi));
			}else{
				flipnoi = 0;
			}
			

			flag = true;
		}
		
		// True only when the horizontal distance passed 120 pixels in either direction; shorter or
		// mainly vertical flings return false.
		return flag;
	}
	
	/**
	 * Key code 25 lowers and 24 raises the music stream and consumes the event; back saves flipnoi
	 * under this screen's key, then default handling closes the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == 25){
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == 24) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit().putString(LastPosition, "" + flipnoi).commit();
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * The remaining OnGestureListener callbacks must exist to satisfy the interface and have no
	 * effect here.
	 */
	public void onLongPress(MotionEvent e){
		
	}
	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY){
		return false;
	}
	
	public void onShowPress(MotionEvent e){
		
	}
	
	public boolean onSingleTapUp(MotionEvent e){

		return false;
	}

}
