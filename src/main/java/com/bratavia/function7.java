/*
 * Shows one sentence pair at a time from the words4 table and lets the user swipe through them,
 * starting from the index saved last time. onCreate loads every row into three parallel lists:
 * English text, Chinese text and a marker column. It then restores flipnoi from preferences and
 * fills the first of two alternating ViewFlipper pages. Swipes, the jump dialog and the buttons
 * all change flipnoi and then refill the TextViews of whichever page is current. The back button
 * and the Back key both write flipnoi to preferences, and the marker button writes the toggled
 * marker to the database.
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

public class function7 extends Activity implements GestureDetector.OnGestureListener {
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Preference key for this screen's saved index, kept in the same setting_infos file as the
	 * list screen, which uses a different key.
	 */
	private static final String LastPosition = "lastposition8";
	private GestureDetector detector;
	private ViewFlipper flipper;
	/**
	 * Zero-based index into the three sentence lists. It is the single source of truth for which
	 * row the visible page shows.
	 */
	private int flipnoi=0;
	private String lastposition;
	private Button shufflebtn,backbtn;
	private TextView functiondesctv;
	/**
	 * The three lists are filled row by row in one loop, so index i refers to the same database
	 * row in each of them.
	 */
	private List<String> sentenceliste=new ArrayList<String>();
	private List<String> sentencelistc=new ArrayList<String>();
	private List<String> sentencelistr=new ArrayList<String>();
	private Button keywordlistbtn,addkeywordbtn,wordcbtn,jumpbtn,wordlistbtn,searchwordbtn;
	private Db2Tool db;
	/**
	 * Tracks whether the Chinese line is shown, so that the wordcbtn toggle knows which way to
	 * switch both pages.
	 */
	private boolean wordcvisible=true;
	private LayoutInflater mInflater;
	/**
	 * Fixed total used in the "n/total" label, as the wrap-around bound for forward swipes and as
	 * the clamp for jumps; it is not derived from the list sizes.
	 */
	private String wordsnumber="3660";
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.mainfunction7);
    	detector=new GestureDetector(this);
    	flipper=(ViewFlipper)findViewById(R.id.ViewFlipper1);
    	mInflater=getLayoutInflater();
    	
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
    	Bundle extras=thisIntent.getExtras();
    	String functiondesc=extras.getString("name");
    	functiondesctv.setText(functiondesc);
    	SharedPreferences settings=getSharedPreferences(SETTING_INFO, 0);
    	// The index is stored as a string, so a fresh install reads "0" and starts at the first
    	// row.
    	lastposition=settings.getString(LastPosition, "0");
    	flipnoi=Integer.valueOf(lastposition);
    	//读取句子
    	db=new Db2Tool(this);
    	// Cursor columns 1, 2 and 3 hold the English, Chinese and marker values; column 0 is not
    	// read. An empty cursor leaves all three lists empty.
    	Cursor cursor=db.queryWordsTable("words4", "");
    	if(cursor.getCount()>0)
    	{
    		cursor.moveToFirst();
    		do{
    			sentenceliste.add(cursor.getString(1));//英文句子
    			sentencelistc.add(cursor.getString(2));//中文句子
    			sentencelistr.add(cursor.getString(3));//重点标记
    		}while(cursor.moveToNext());
    	}
    	cursor.close();
    	db.close();
    	 // Only two page views exist, and the flipper alternates between them; each swipe rewrites
    	 // the text of the page it lands on instead of keeping one view per sentence.
    	 flipper.addView(addTextView1());//在第一个页面添加 v1 视图
         flipper.addView(addTextView2());//在第二个页面添加 v2 视图
         //获取当前页面的TextView实例，并动态为之赋值
         TextView textviewno=(TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
         TextView textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
         TextView textview1=(TextView)flipper.getCurrentView().findViewById(R.id.textview1);
         TextView textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
         // The label is one-based, so index 0 shows "1/3660".
         textviewno.setText(String.valueOf(flipnoi+1)+"/"+wordsnumber);
         textviewstar.setText(sentencelistr.get(flipnoi));
         textview1.setText(sentenceliste.get(flipnoi));
         textview2.setText(sentencelistc.get(flipnoi));

    	View.OnClickListener vb=new View.OnClickListener(){
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shufflebtn:
					Toast.makeText(function7.this, "左右滑动浏览词汇,会自动记住当前位置", Toast.LENGTH_SHORT).show();
					break;
				case R.id.backbtn://保存当前位置
					// Saving before finish lets the next onCreate resume at this row.
					SharedPreferences settings=getSharedPreferences(SETTING_INFO, 0);
					settings.edit().putString(LastPosition, flipnoi+"").commit();
					function7.this.finish();
					break;
				case R.id.wordlistbtn:
					Intent intent1=new Intent(function7.this,function71.class);
					Bundle parabundle1=new Bundle();
					parabundle1.putString("name", "单词列表");
					intent1.putExtras(parabundle1);
					startActivity(intent1);
					
					break;
				case R.id.searchwordbtn:
					Intent intent3=new Intent(function7.this,search.class);
					Bundle parabundle3=new Bundle();
					// The English text of the current row is what search receives under the "word"
					// extra.
					parabundle3.putString("word", sentenceliste.get(flipnoi));
					intent3.putExtras(parabundle3);
					startActivity(intent3);
					break;
				case R.id.keywordlistbtn:
					Intent intent2=new Intent(function7.this,function72.class);
					Bundle parabundle2=new Bundle();
					parabundle2.putString("name", "重点列表");
					intent2.putExtras(parabundle2);
					startActivity(intent2);
					
					break;
				case R.id.addkeywordbtn:
					TextView  textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
					db=new Db2Tool(function7.this);
					// An empty marker means the row is not flagged. Pressing sets it to "*", and
					// pressing again clears it, so the list entry and the database always change
					// together.
					if(sentencelistr.get(flipnoi).equals("")){
						sentencelistr.set(flipnoi, "*");
						Toast.makeText(function7.this,sentenceliste.get(flipnoi)+" 被标注了重点!" , Toast.LENGTH_SHORT).show();
					}else{
						sentencelistr.set(flipnoi, "");
						Toast.makeText(function7.this, sentenceliste.get(flipnoi)+" 被取消了重点!", Toast.LENGTH_SHORT).show();
					}
					// The English sentence identifies the row to update, and the new marker value
					// is written to words4.
					db.updateWordsTable("words4", sentenceliste.get(flipnoi), sentencelistr.get(flipnoi));
					db.close();
					textviewstar.setText(sentencelistr.get(flipnoi));
					break;
				case R.id.jumpbtn:	
					final EditText editnum=new EditText(function7.this);
					editnum.setSingleLine(true);//只能单行输入
					// Unsigned digits with a decimal point are allowed. A value such as "3.5"
					// makes Integer.valueOf throw, and the catch below then ignores it.
					editnum.setKeyListener(new DigitsKeyListener(false, true));
					Dialog dialog=new AlertDialog.Builder(function7.this)
					.setTitle("请输入跳转数字")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(editnum)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// An empty entry closes the dialog without moving.
							if(editnum.getText().toString().equals(""))
							{
								return;
							}else{
								int jumpno;
								try{
									jumpno=Integer.valueOf(editnum.getText().toString());
								}catch(NumberFormatException e){
									//输入不是有效的整数
									return;
								}
								// The user types a one-based number, so typing 12 selects index 11
								// and the label reads "12/3660".
								flipnoi=jumpno-1;
								// Numbers past the end clamp to the last index, so typing 5000
								// gives index 3659.
								if(flipnoi>Integer.valueOf(wordsnumber)-1){
									flipnoi=Integer.valueOf(wordsnumber)-1;
								}
								// Typing 0 gives -1 here, which is moved to the first row.
								if(flipnoi==-1){
									flipnoi=0;
								}
								// Jumping does not flip pages; it rewrites the page that is
								// currently shown.
								TextView  textviewno=(TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
								TextView  textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
								TextView  textview1=(TextView)flipper.getCurrentView().findViewById(R.id.textview1);
								TextView  textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
								
								textviewno.setText(String.valueOf(flipnoi+1)+"/"+wordsnumber);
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
					// Both flipper children are changed, so the hidden or shown state carries over
					// when the user swipes to the other page.
					TextView  textview2=(TextView)flipper.getChildAt(0).findViewById(R.id.textview2);	
					TextView  textview21=(TextView)flipper.getChildAt(1).findViewById(R.id.textview2);
					if(wordcvisible){					
						textview2.setVisibility(View.INVISIBLE);
						textview21.setVisibility(View.INVISIBLE);
						wordcvisible=false;
					}else{
						textview2.setVisibility(View.VISIBLE);
						textview21.setVisibility(View.VISIBLE);
						wordcvisible=true;
					}
					break;
				default:
					break;
				}
			}
    	};
    	shufflebtn.setOnClickListener(vb);
    	backbtn.setOnClickListener(vb);
    	wordlistbtn.setOnClickListener(vb);
    	searchwordbtn.setOnClickListener(vb);
    	keywordlistbtn.setOnClickListener(vb);
    	addkeywordbtn.setOnClickListener(vb);
    	wordcbtn.setOnClickListener(vb);
    	jumpbtn.setOnClickListener(vb);
    	
    }
    /**
     * Inflates the first page layout. Both page layouts must contain textviewno, textviewstar,
     * textview1 and textview2, because they are looked up by id on whichever page is current.
     */
    private View addTextView1() {
        View view=mInflater.inflate(R.layout.layout1, null);
        return view;
    }
    private View addTextView2() {
        View view=mInflater.inflate(R.layout.layout2, null);
        return view;
    }
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the gesture detector, which calls onFling below when
		// a swipe ends.
		return detector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		boolean result=false;
		// arg0 is the down event and arg1 the up event. A finger moving from x=400 to x=250 gives
		// 150, which is over 120, so the next row is shown; the opposite direction must exceed 120
		// the other way.
		if(arg0.getX()-arg1.getX()>120){
			//向左滑动
			flipper.setInAnimation(AnimationUtils.loadAnimation(function7.this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(function7.this, R.anim.push_left_out));
			flipper.showNext();
			flipnoi++;
			// Going forward past index 3659 wraps to 0, so the list is circular in this direction.
			if (flipnoi==Integer.valueOf(wordsnumber)) {
				flipnoi=0;
			}
			TextView  textviewno=(TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
			TextView  textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
			TextView  textview1=(TextView)flipper.getCurrentView().findViewById(R.id.textview1);
			TextView  textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
			textviewno.setText(String.valueOf(flipnoi+1)+"/"+wordsnumber);
			textviewstar.setText(sentencelistr.get(flipnoi));
			textview1.setText(sentenceliste.get(flipnoi));
			textview2.setText(sentencelistc.get(flipnoi));
			result=true;
		}
		else if(arg0.getX()-arg1.getX()<-120){
			//向右滑动
			flipnoi--;
			if(flipnoi < 0){
				flipnoi=0;
			}else{
				flipper.setInAnimation(AnimationUtils.loadAnimation(function7.this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(function7.this, R.anim.push_right_out));
				flipper.showPrevious();
				TextView  textviewno=(TextView)flipper.getCurrentView().findViewById(R.id.textviewno);
				TextView  textviewstar=(TextView)flipper.getCurrentView().findViewById(R.id.textviewstar);
				TextView  textview1=(TextView)flipper.getCurrentView().findViewById(R.id.textview1);
				TextView  textview2=(TextView)flipper.getCurrentView().findViewById(R.id.textview2);
				textviewno.setText(String.valueOf(flipnoi+1)+"/"+wordsnumber);
				textviewstar.setText(sentencelistr.get(flipnoi));
				textview1.setText(sentenceliste.get(flipnoi));
				textview2.setText(sentencelistc.get(flipnoi));
			}
			result=true;
		}
		return result;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	/**
	 * Volume keys adjust the music stream and are consumed by returning true. Back saves the index
	 * first and then falls through to the default handling, which finishes the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		AudioManager audioManager;
    	audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
   	 if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
   		 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
   	 }
   	 else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP){
   		 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
        }else if(keyCode==KeyEvent.KEYCODE_BACK){
        	SharedPreferences settings=getSharedPreferences(SETTING_INFO, 0);
        	settings.edit().putString(LastPosition, flipnoi+"").commit();
        	  result = super.onKeyDown(keyCode, event);
        }else{
        	 result = super.onKeyDown(keyCode, event);
        }
   	 return result;
	}
}
