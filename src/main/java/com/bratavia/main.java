/*
 * Home screen that lists the app's functions with icons and, on a tap, plays a click sound and
 * starts the matching activity, passing the entry's title as the "name" extra. onCreate first
 * copies four raw resources, master1 to master4, into the app's database directory when they are
 * missing, and it keeps going with the next file if a copy fails. The adclick flag, persisted in
 * setting_infos, is set when the screen pauses without going through a list tap, the search button
 * or a confirmed exit. Those three paths set exitclick first, and onPause reads it and clears it.
 * Back asks for confirmation before finishing.
 */
package com.bratavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.youmi.android.appoffers.YoumiOffersManager;

public class main extends Activity {
	
    private Button searchbtn;
    private ListView functionlist;
	private MediaPlayer mMediaPlayer;
	public static final String SETTING_INFO = "setting_infos";
	/**
	 * Set just before the screen is left on purpose; onPause reads it and then clears it.
	 */
	private boolean exitclick;
	/**
	 * In-memory copy of whether the adclick preference holds a non-empty value.
	 */
	private boolean adclick;
	private static final String ADClick = "adclick";
	private MyAdapter functionadapter;

	/**
	 * Indexed by list position together with funstr; both hold 21 entries, and the adapter reads
	 * both with the same position.
	 */
	private int[] functionicons={R.drawable.e1,
			R.drawable.e2,
			R.drawable.e3,
			R.drawable.e17,
			R.drawable.e4,
			R.drawable.e5,
			R.drawable.e6,
			R.drawable.e18,
			R.drawable.e14,
			R.drawable.e16,
			R.drawable.e13,
			R.drawable.e7,
			R.drawable.e8,
			R.drawable.e9,
			R.drawable.e10,
			R.drawable.e11,
			R.drawable.e21,
			R.drawable.e19,
			R.drawable.e20,
			R.drawable.e12,
			R.drawable.ic_launcher
			};
	
	/**
	 * Entry titles; their count sets the list length, and the title at a tapped position goes into
	 * the "name" extra.
	 */
	private String[] funstr={"流行口语999句(MP3)",
			"精选谚语500句",
			"写作佳句210句",
			"疯狂英语365句",
			"背诵短文30篇",
			"新闻词汇1308个",
			"100句话记7000单词",
			"走遍美国词汇精选",
			"唯美激励165句",
			"同义词解析800组",
			"必备词汇:高中篇",
			"必备词汇:四级篇",
			"必备词汇:六级篇",
			"必备词汇:考研篇",
			"必备词汇:雅思篇",
			"必备词汇:托福篇",
			"四六级冲刺700核心词",
			"美剧地道口语300句",
			"中国特色词汇500",
			"我的大师收藏",
			"关于英语大师",
 			};

	    
	 public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);

	    functionlist=(ListView)findViewById(R.id.functionlist);
	    searchbtn=(Button)findViewById(R.id.searchbtn);

	    // Replaced on every click by playClick, which releases the previous player first.
	    mMediaPlayer=new MediaPlayer();

	    functionadapter=new MyAdapter() ;
        functionlist.setAdapter(functionadapter);

        exitclick=false;
        
        YoumiOffersManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        
		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
		// A missing or empty value means false; any non-empty value, such as "1", means true.
		if(settings.getString(ADClick, "").equals("")){
			adclick=false;
		}
		else{
			adclick=true;
		}
	    
		// Fixed-width yyyyMMdd strings compare lexicographically in the same order as the dates
		// they encode, so compareTo below is a date comparison.
		SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyyMMdd");     
		Date   curDate   =   new   Date(System.currentTimeMillis());
		String   datestr   =   formatter.format(curDate);
		
		if(datestr.compareTo("20120821")<0){
			// A device date before the fixed day sets the flag and saves it, the same way a pause
			// does.
			adclick=true;
			settings.edit().putString(ADClick, "1").commit();						
		}
		
		if(!adclick){		
		LayoutInflater inflater = getLayoutInflater();
		// With a non-null root, inflate attaches the toast layout under llToast; this runs only
		// while adclick is false.
		inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.llToast));
		}

		   // The path is the directory where SQLiteOpenHelper opens master1..master4, taken from
		   // the host, so the helpers find the copies.
		   String databasepath=getDatabasePath("master1").getParent()+"/";
		   
		   String databasefilename=databasepath+"master1";
		   
		
		    // The copy is made only when the file is missing, so later starts keep the existing
		    // file.
		    if(!(new File(databasefilename)).exists()){
		    	
		    	try{
		    			File dir=new File(databasepath);
		    			if(!dir.exists()){
		    			    // mkdir creates only the last level of the path, and its parent must
		    			    // already exist.
		    			    dir.mkdir();
		    			    }
		    		
		    			// Both streams are closed even when the copy fails.
		    			try(InputStream iss=this.getResources().openRawResource(R.raw.master1);
		    			    FileOutputStream fos=new FileOutputStream(databasefilename)){
		    			byte[] buffer=new byte[8192];
		    			int count=0;
		    			// read returns -1 at end of stream, so the loop stops there; each pass
		    			// writes only the count bytes actually read, for example 1000 bytes in a
		    			// short final chunk.
		    			while((count=iss.read(buffer))>0){
				    			fos.write(buffer,0,count);
		    			 }
		    			}
		    			
		    	 }
		         catch(Exception e) {
		                 // A partial copy is removed, so the next start copies the file again.
		                 new File(databasefilename).delete();
		                 Toast.makeText(this,"Database error!",Toast.LENGTH_SHORT).show();
		                 // finish only asks for the screen to close; the rest of onCreate,
		                 // including the remaining copies and the listeners, still runs.
		                 finish();
		         }	
		    		
		    		
		    }
		    
		    // Same steps for master2; each file is checked and copied on its own, so one failure
		    // does not skip the others.
		    databasefilename=databasepath+"master2";		
			
		    if(!(new File(databasefilename)).exists()){
		    	
		    	try{
		    			File dir=new File(databasepath);
		    			if(!dir.exists()){
		    			    dir.mkdir();
		    			    }
		    		
		    			try(InputStream iss=this.getResources().openRawResource(R.raw.master2);
		    			    FileOutputStream fos=new FileOutputStream(databasefilename)){
		    			byte[] buffer=new byte[8192];
		    			int count=0;
		    			while((count=iss.read(buffer))>0){
				    			fos.write(buffer,0,count);
		    			 }
		    			}
		    			
		    	 }
		         catch(Exception e) {
		                 new File(databasefilename).delete();
		                 Toast.makeText(this,"Database error!",Toast.LENGTH_SHORT).show();
		                 finish();
		         }	
		    		
		    		
		    }
		    
		    // Same steps for master3.
		    databasefilename=databasepath+"master3";		
			
		    if(!(new File(databasefilename)).exists()){
		    	
		    	try{
		    			File dir=new File(databasepath);
		    			if(!dir.exists()){
		    			    dir.mkdir();
		    			    }
		    		
		    			try(InputStream iss=this.getResources().openRawResource(R.raw.master3);
		    			    FileOutputStream fos=new FileOutputStream(databasefilename)){
		    			byte[] buffer=new byte[8192];
		    			int count=0;
		    			while((count=iss.read(buffer))>0){
				    			fos.write(buffer,0,count);
		    			 }
		    			}
		    			
		    	 }
		         catch(Exception e) {
		                 new File(databasefilename).delete();
		                 Toast.makeText(this,"Database error!",Toast.LENGTH_SHORT).show();
		                 finish();
		         }	
		    		
		    		
		    }
		    
		    // Same steps for master4, the last bundled database.
		    databasefilename=databasepath+"master4";		
			
		    if(!(new File(databasefilename)).exists()){
		    	
		    	try{
		    			File dir=new File(databasepath);
		    			if(!dir.exists()){
		    			    dir.mkdir();
		    			    }
		    		
		    			try(InputStream iss=this.getResources().openRawResource(R.raw.master4);
		    			    FileOutputStream fos=new FileOutputStream(databasefilename)){
		    			byte[] buffer=new byte[8192];
		    			int count=0;
		    			while((count=iss.read(buffer))>0){
				    			fos.write(buffer,0,count);
		    			 }
		    			}
		    			
		    	 }
		         catch(Exception e) {
		                 new File(databasefilename).delete();
		                 Toast.makeText(this,"Database error!",Toast.LENGTH_SHORT).show();
		                 finish();
		         }	
		    		
		    		
		    }
		    
			// getItemId returns the position, so id below is the tapped row's index into funstr.
			functionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {			

					// Set before startActivity, because the pause caused by the new screen must
					// not set adclick.
					exitclick=true;
					playClick();
					
					// Ids map to activity classes out of numeric order, for example id 3 opens
					// function17 and id 8 opens function15; each branch passes funstr[id] as
					// "name".
					if(id==0){
						Intent intent=new Intent(main.this,function1.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        // Concatenating with "" yields the same title string.
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					   startActivity(intent);
					}
					if(id==1){
						Intent intent=new Intent(main.this,function2.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==2){
						Intent intent=new Intent(main.this,function3.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==3){
						Intent intent=new Intent(main.this,function17.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==4){
						Intent intent=new Intent(main.this,function4.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==5){
						Intent intent=new Intent(main.this,function5.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==6){
						Intent intent=new Intent(main.this,function6.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					// Id 7 opens function18.
					if(id==7){
						Intent intent=new Intent(main.this,function18.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==8){
						Intent intent=new Intent(main.this,function15.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==9){
						Intent intent=new Intent(main.this,function16.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==10){
						Intent intent=new Intent(main.this,function13.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==11){
						Intent intent=new Intent(main.this,function7.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==12){
						Intent intent=new Intent(main.this,function8.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==13){
						Intent intent=new Intent(main.this,function9.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==14){
						Intent intent=new Intent(main.this,function10.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==15){
						Intent intent=new Intent(main.this,function11.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					   startActivity(intent);
					}
					// Ids 16 to 18 open function21, function19 and function20.
					if(id==16){
						Intent intent=new Intent(main.this,function21.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==17){
						Intent intent=new Intent(main.this,function19.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==18){
						Intent intent=new Intent(main.this,function20.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					if(id==19){
						Intent intent=new Intent(main.this,function12.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
					// Id 20 is the last entry, the final title in funstr, and it opens function14.
					if(id==20){
						Intent intent=new Intent(main.this,function14.class);
						// 通过start()方法启动第二屏				
					    Bundle parabundle =new Bundle();
	    		        parabundle.putString("name", ""+ funstr[(int) id]);
					    intent.putExtras(parabundle);
					    startActivity(intent);
					}
				}	
			});

			
			View.OnClickListener vhandler = new View.OnClickListener(){
				public void onClick(View v) {
				    
					switch(v.getId()){

					

					case R.id.searchbtn:
							
							   // Set as for a list tap, so the onPause that the search screen
							   // causes does not set the ad flag.
							   exitclick=true;
							   Intent intent3=new Intent(main.this,search.class);
							   // 通过start()方法启动第二屏				
							   Bundle parabundle3 =new Bundle();
	    		               // The search screen gets an empty "word" extra, meaning no starting
	    		               // term.
	    		               parabundle3.putString("word", "");
	    		               intent3.putExtras(parabundle3);
							   startActivity(intent3);
					       break;
				
					default: break;								
					}
			   }			
		   };	

			searchbtn.setOnClickListener(vhandler);
	    		

	 }

	    
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
				// Volume keys and Back return true; Back is handled only through the dialog, and
				// super is not called for it.
				boolean flag=true;
		    	
		    	AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
				if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				{
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
						
				}
				else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				{
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
						
				}
			    else if (keyCode == KeyEvent.KEYCODE_BACK) {
			    	
		            // Cancel only closes the dialog; OK closes it, sets exitclick and finishes, so
		            // the resulting pause does not set adclick.
		            new AlertDialog.Builder(main.this)
		            .setTitle("提示")
		            .setMessage("退出 英语大师?")
		            .setNegativeButton("取消",
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                        dialog.dismiss();
		                    }
		                }).setPositiveButton("确定",
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                        dialog.dismiss();
		                        // Set before finish so that onPause sees a deliberate exit.
		                        exitclick=true;
		                        main.this.finish();
		                    }
		                }).show();        		        	
			    }
			    else
			    {
			    		flag=super.onKeyDown(keyCode, event);
			    }
			    return flag;
			    
			
	    
	    
	} 
	 
	  
	@Override  
	protected void onPause() {  
	    // A pause with exitclick false means the screen was left some other way than a list tap,
	    // the search button or a confirmed exit, and that sets and saves adclick. Otherwise exitclick is cleared so the
	    // next pause is judged on its own.
	    if(!exitclick)
	    {
	    	// Only the first such pause writes the preference; once adclick is true, later pauses
	    	// skip the write.
	    	if(!adclick){
	    		adclick=true;
	    		SharedPreferences settings = getSharedPreferences(SETTING_INFO, 0);
	    		settings.edit().putString(ADClick, "1").commit();			
	    	}
	    }
	    else
	    {
	    	// Cleared so that, after returning from a launched screen, the next pause is judged on
	    	// its own.
	    	exitclick=false;
	    }
	    
	    
	    
	    super.onPause();  
	}  

	@Override
	protected void onDestroy() {
	    // The last click's player is released with the screen.
	    if (mMediaPlayer != null) {
	        // Nulled after release so the reference is not used again.
	        mMediaPlayer.release();
	        mMediaPlayer = null;
	    }
	    super.onDestroy();
	}
	
    /**
     * Each click releases the previous player and creates a new one; stop is called only while the
     * old sound is still playing.
     */
    private void playClick() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // MediaPlayer.create returns a prepared player, so start can follow directly.
        mMediaPlayer = MediaPlayer.create(this, R.raw.click1);
        mMediaPlayer.start();
    }
	    
		
		private class MyAdapter extends BaseAdapter{

		public int getCount() {
			// functionicons must have at least this many entries, because getView indexes it with
			// the same position.
			return funstr.length;
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(main.this).inflate(R.layout.list_item_main, null); 
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			ImageView imageview1= (ImageView) view.findViewById(R.id.imageview1);
			ImageView imageview2= (ImageView) view.findViewById(R.id.imageview2);
			imageview1.setImageResource(functionicons[position]);
			textview1.setText(funstr[position]);	
			// The second image is shown for positions 16, 17 and 18 and for position 0; every
			// other row keeps the layout's default, since each call inflates a fresh view.
			if (position>15 && position<19)
				imageview2.setVisibility(android.view.View.VISIBLE);			
			if (position==0)
				imageview2.setVisibility(android.view.View.VISIBLE);	

			return view;
			
		}
	
	}
	    
}
