/*
 * Shows the rows of the words6 table one at a time, as swipeable cards, and remembers the current
 * card. onCreate copies three columns into parallel lists and restores the index flipnoi from the
 * shared preferences. It then adds two inflated layouts to a ViewFlipper. Every swipe or jump
 * rewrites whichever layout is current with the row at flipnoi, so only those two child views are
 * ever used. The buttons can show a hint, open the list screens, search the current word, toggle
 * its star mark (saved through Db2Tool), hide or show the column-2 text, or jump to a typed
 * number. Back saves flipnoi.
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

public class function8 extends Activity implements  OnGestureListener {

	private GestureDetector detector;  
	private ViewFlipper flipper;
	/**
	 * Zero-based index of the card being shown and the shared cursor for every handler; it is
	 * displayed 1-based and saved as a string.
	 */
	private int flipnoi = 0;
	private LayoutInflater mInflater;

	private Button shufflebtn;
	private Button backbtn;
	private Button wordlistbtn;
	private Button searchwordbtn;
	private Button keywordlistbtn;
	private Button addkeywordbtn;
	private Button wordcbtn;
	private Button jumpbtn;
	private TextView functiondesctv;

	private String lastposition="";
	
	
	private static final String LastPosition = "lastposition9";
	public static final String SETTING_INFO = "setting_infos";
	private List<String> sentenceliste=new ArrayList<String>();
	private List<String> sentencelistc=new ArrayList<String>();
	private List<String> sentencelistr=new ArrayList<String>();

	/**
	 * Tracks whether the column-2 text is shown; it applies to both flipper children at once.
	 */
	private boolean wordcvisible=true;
	/**
	 * The row count, kept as a string for the "n/total" label and parsed back with Integer.valueOf
	 * wherever it is compared.
	 */
	private String wordsnumber="";
	/**
	 * Kept as a field because the star-mark handler opens a new Db2Tool into it each time.
	 */
	private Db2Tool db;

	private String wordtable="words6";

	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainfunction8);
		
		// This activity is its own gesture listener, and onTouchEvent forwards every touch to the
		// detector, which calls onFling.
		detector = new GestureDetector(this);     
		flipper = (ViewFlipper)this.findViewById(R.id.ViewFlipper1);

		mInflater = getLayoutInflater();
		
		shufflebtn =(Button) this.findViewById(R.id.shufflebtn);
		backbtn =(Button) this.findViewById(R.id.backbtn);
		wordlistbtn=(Button) this.findViewById(R.id.wordlistbtn);
		searchwordbtn=(Button) this.findViewById(R.id.searchwordbtn);
		keywordlistbtn =(Button) this.findViewById(R.id.keywordlistbtn);
		addkeywordbtn =(Button) this.findViewById(R.id.addkeywordbtn);   
		wordcbtn =(Button) this.findViewById(R.id.wordcbtn);   
		jumpbtn =(Button) this.findViewById(R.id.jumpbtn);
		functiondesctv=(TextView) this.findViewById(R.id.functiondesctv);


		//程序获取传来的数据
		Intent intent=this.getIntent();
		String functiondesc=intent.getExtras().getString("name");
		//设置textview
		functiondesctv.setText(functiondesc);
		

		//读入上次位置
		final SharedPreferences  settings = getSharedPreferences(SETTING_INFO, 0);
		lastposition=settings.getString(LastPosition, "0");
		// The saved string becomes the starting index and is used directly on the lists below, so
		// it must be within the current row count.
		flipnoi=Integer.valueOf(lastposition);

		db = new Db2Tool(this);		
		Cursor c;
		// Column 3 holds the star mark; the addkeyword handler sets it to "*" or to the empty
		// string.
		c = db.queryWordsTable(wordtable,""); 		

		if(c.getCount()>0)
		{
			c.moveToFirst();
			do{
				sentenceliste.add(c.getString(1));
				sentencelistc.add(c.getString(2));
				sentencelistr.add(c.getString(3));
			}while(c.moveToNext());		
		}

		c.close();
		db.close();   	

		wordsnumber=""+sentenceliste.size();   

		// The flipper shows its first child initially, so the lookups below fill layout1 with the
		// restored card.
		flipper.addView(addTextView1());
		flipper.addView(addTextView2());

		TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
		TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
		TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
		TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2);

		// For example, flipnoi 4 with 30 rows shows "5/30".
		textviewno.setText((flipnoi+1)+"/"+wordsnumber);
		textviewstar.setText(sentencelistr.get(flipnoi));
		textview1.setText(sentenceliste.get(flipnoi));
		textview2.setText(sentencelistc.get(flipnoi));		

		OnClickListener vhandler= new OnClickListener() {

			public void onClick(View v) {
				switch(v.getId()) {
				case R.id.shufflebtn:
					Toast.makeText(function8.this,"左右滑动浏览词汇,会自动记住当前位置",Toast.LENGTH_SHORT).show();
					break;
				case R.id.backbtn:
					SharedPreferences  settings = getSharedPreferences(SETTING_INFO, 0);
					// Saves the index itself rather than a view position, so the next launch
					// reopens the same card.
					settings.edit().putString(LastPosition, flipnoi+"").commit();
					function8.this.finish();
					break;  
				case R.id.wordlistbtn:
					Intent intent1=new Intent(function8.this,function81.class);
					Bundle parabundle1=new Bundle();	
					parabundle1.putString("name", "单词列表");
					intent1.putExtras(parabundle1);
					function8.this.startActivity(intent1);
					break;
				case R.id.searchwordbtn:
					Intent intent3=new Intent(function8.this,search.class);
					Bundle parabundle3=new Bundle();	
					// Passes the current card's column-1 text to the search screen under the key
					// "word".
					parabundle3.putString("word",sentenceliste.get(flipnoi));
					intent3.putExtras(parabundle3);
					function8.this.startActivity(intent3);
					break;
				case R.id.keywordlistbtn:
					Intent intent2=new Intent(function8.this,function82.class);
					Bundle parabundle2=new Bundle();	
					parabundle2.putString("name", "重点列表");
					intent2.putExtras(parabundle2);
					function8.this.startActivity(intent2);
					break;   
				case R.id.addkeywordbtn:
					// Only the current child's star view is updated here; the other child is
					// rewritten from sentencelistr on the next swipe, so it picks up the change.
					final TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);

					db = new Db2Tool(function8.this);
					// Toggles the mark: an empty value becomes "*" and any other value becomes the
					// empty string. The new value is then written to the table together with the
					// card's column-1 text.
					if(sentencelistr.get(flipnoi).equals(""))
					{
						sentencelistr.set(flipnoi,"*");
						Toast.makeText(function8.this, sentenceliste.get(flipnoi)+" 被标注了重点!", Toast.LENGTH_SHORT).show();
					} else
					{
						sentencelistr.set(flipnoi,"");
						Toast.makeText(function8.this, sentenceliste.get(flipnoi)+" 被取消了重点!", Toast.LENGTH_SHORT).show();
					}

					db.updateWordsTable(wordtable,sentenceliste.get(flipnoi),sentencelistr.get(flipnoi));         
					db.close();  

					textviewstar.setText(sentencelistr.get(flipnoi));
					break;
				case R.id.wordcbtn:                   
					// Both children are changed because the flipper alternates between them, and
					// onFling never touches visibility; the setting therefore holds across swipes.
					TextView textview2a=(TextView) flipper.getChildAt(0).findViewById(R.id.textview2);
					TextView textview2b=(TextView) flipper.getChildAt(1).findViewById(R.id.textview2);
					if(wordcvisible)
					{
						textview2a.setVisibility(View.INVISIBLE);
						textview2b.setVisibility(View.INVISIBLE);  
						wordcvisible=false;
					} else
					{
						textview2a.setVisibility(View.VISIBLE);  
						textview2b.setVisibility(View.VISIBLE);   
						wordcvisible=true;
					}                                                                
					break; 
				case R.id.jumpbtn:
					final EditText editnum=new EditText(function8.this);
					editnum.setSingleLine(true);
					//只允许输入整数
					editnum.setKeyListener(new DigitsKeyListener(false, false));

					Dialog dialog = new AlertDialog.Builder(function8.this)
							.setTitle("请输入跳转数字")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(editnum)
							.setPositiveButton("确定", 
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									if (editnum.getText().toString().equals(""))
										return;
									else{
										try{
											// Converts the 1-based input to an index. If parsing
											// fails, the assignment never happens and flipnoi
											// keeps its old value.
											flipnoi=Integer.valueOf(editnum.getText().toString())-1;
										}catch(NumberFormatException e){
											return;
										}
										// Clamps the index into range. With 30 rows, typing 45
										// gives 44, which is lowered to 29 and shows "30/30".
										// Typing 0 gives -1, which becomes 0.
										if(flipnoi>Integer.valueOf(wordsnumber)-1)
											flipnoi =Integer.valueOf(wordsnumber)-1;
										if(flipnoi==-1)
											flipnoi=0;

										// The jump rewrites the current child in place, with no
										// flip and no animation.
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
							}
							)
							.setNegativeButton("取消", null)
							.create();
					dialog.show();
					break;
				default:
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


	private View addTextView1(){ 
		View layout1 = mInflater.inflate(R.layout.layout1, null);
		return layout1;
	}

	private View addTextView2(){
		View layout2 = mInflater.inflate(R.layout.layout2, null);
		return layout2;
	}  

	public boolean onTouchEvent(MotionEvent event) { 

		return detector.onTouchEvent(event); 
	} 

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/*
	 * 监听flipper手势
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward swipe of more than 120 pixels of horizontal travel moves to the next card;
		// fling velocity is not used.
		if(e1.getX() - e2.getX() > 120) {                                   //向左滑动
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();	

			flipnoi++;		
			// Wraps from the last card to the first. With 30 rows, index 29 becomes 30 and then 0,
			// and the label shows "1/30".
			if(flipnoi==Integer.valueOf(wordsnumber)){
				flipnoi=0;		
			}

			// After showNext the current child is the other layout, so it must be filled with the
			// new row before it is seen.
			TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
			TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
			TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
			TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2);

			textviewno.setText((flipnoi+1)+"/"+wordsnumber);

			textviewstar.setText(sentencelistr.get(flipnoi));
			textview1.setText(sentenceliste.get(flipnoi));
			textview2.setText(sentencelistc.get(flipnoi));		
			return true;                  
		} else if(e1.getX() - e2.getX() < -120) {                           //向右滑动
			// Decrements first and only flips if the result is still valid. On the first card the
			// index becomes -1, is reset to 0, and nothing moves, yet the fling is still reported
			// as handled.
			flipnoi--;
			if(flipnoi>=0)                                           //第一句不能再往前翻
			{
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));

				flipper.showPrevious();

				TextView textviewno=(TextView) flipper.getCurrentView().findViewById(R.id.textviewno);
				TextView textviewstar=(TextView) flipper.getCurrentView().findViewById(R.id.textviewstar);
				TextView textview1=(TextView) flipper.getCurrentView().findViewById(R.id.textview1);
				TextView textview2=(TextView) flipper.getCurrentView().findViewById(R.id.textview2);

				textviewno.setText((flipnoi+1)+"/"+wordsnumber);

				textviewstar.setText(sentencelistr.get(flipnoi));
				textview1.setText(sentenceliste.get(flipnoi));
				textview2.setText(sentencelistc.get(flipnoi));		

			}else{ flipnoi=0; }
			return true;
		}	           
		// Flings with less than 120 pixels of horizontal travel in either direction are left
		// unhandled.
		return false;	                       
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
	//设置back键功能
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Both volume keys are consumed and only adjust the music stream, with the system volume
		// UI shown. The back key saves flipnoi before the default handling closes the screen.
		boolean result;
		AudioManager audioManager; 
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);  

		//判断是否是按下音量降低键
		if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager. FLAG_SHOW_UI);		
			result=true;
			//判断是否是按下音量增加键
		}else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			result=true;
			//判断是否是按下back键        
		}else if (keyCode==KeyEvent.KEYCODE_BACK){
			SharedPreferences  settings = getSharedPreferences(SETTING_INFO, 0);
			settings.edit().putString(LastPosition, flipnoi+"").commit();
			result=super.onKeyDown(keyCode, event);    
		}else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;    
	}

}
