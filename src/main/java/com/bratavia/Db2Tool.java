/*
 * Opens the SQLite file master2 and gives one method per table for reading or writing word,
 * sentence, article, proverb and collection data. Because onCreate and onUpgrade are empty, the
 * tables must already be in the file with the columns these statements assume. Each method takes
 * the helper's cached handle and runs one statement. The query methods return an open Cursor that
 * the caller reads and closes, and most of them sort by id ascending.
 */
package com.bratavia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Db2Tool extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "master2";

	private static final String WordsTable = "words"; 
	private static final String IntervalTable = "interval"; 
	private static final String TrainningTable = "trainning";
	private static final String CollectTable = "collect"; 
	
	private static final String SentenceTable = "sentence";
	private static final String Sentence100Table = "sentence100"; 
	private static final String NewswordsTable = "newswords";        
	private static final String ArticleTable = "article";
	private static final String WritingTable = "writing"; 
	private static final String ProverbTable = "proverb"; 

	public Db2Tool(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates no tables, so every table queried below must already be present in master2 before
	 * the first call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Exact match on worde with a bound argument and no ORDER BY, so duplicate words come back in
	 * no set order; String.valueOf makes a null word the text null.
	 */
	public Cursor queryWordsTable(String word){
	
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(WordsTable, null,"worde=?" , new String[] { String.valueOf(word) }, null, null, null);
		
		return cursor;
	}
	
	public Cursor queryCollectTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Collected entries come back with the smallest ctime first.
		Cursor cursor = db.query(CollectTable, null, null , null, null, null, "ctime");
		
		return cursor;
	}
	

	
	/**
	 * Inserts by position, so the words table must have exactly these ten columns in this order.
	 * Every ' is doubled inside the quoted literal, so don't becomes 'don''t'. Only soundUrl goes
	 * through String.valueOf and stores a null as the text null; a null in any other argument
	 * throws NullPointerException from replace.
	 */
	public void updateWordsTable(String worde, String wordptv1,String wordptv2,
			                     String wordmtv1,String wordmtv2,String wordsetv1,String wordsctv1,String wordsetv2,
			                     String wordsctv2,String soundUrl){
		SQLiteDatabase db = this.getReadableDatabase();
		
		String sql="insert into words values('"
				+worde.replace("'", "''")+"','"
				+wordptv1.replace("'", "''")+"','"
				+wordptv2.replace("'", "''")+"','"
				+wordmtv1.replace("'", "''")+"','"
				+wordmtv2.replace("'", "''")+"','"
				+wordsetv1.replace("'", "''")+"','"
    			+wordsctv1.replace("'", "''")+"','"
    			+wordsetv2.replace("'", "''")+"','"
    			+wordsctv2.replace("'", "''")+"','"
    			+String.valueOf(soundUrl).replace("'", "''")+"')";
		
		db.execSQL(sql);
		
	}
	
	public void updateCollectTable(String ctime, String wordse, String wordsc){
		SQLiteDatabase db = this.getReadableDatabase();
		
    	// ctime is spliced in unquoted, so it must be numeric text such as 1500, and
    	// deleteCollectTable matches that same value.
    	String sql="insert into collect values("+ctime+",'"+wordse.replace("'", "''")+"','"+wordsc.replace("'", "''")+"')";

		db.execSQL(sql);
		
	}
	
	public void deleteCollectTable(String ctime){
		SQLiteDatabase db = this.getReadableDatabase();
		
    	String sql="delete from collect  where ctime="+ctime;

		db.execSQL(sql);
		
	}
	
	
	/**
	 * The table name has to be concatenated because SQLite binds values, not identifiers; remark
	 * and worde are bound as parameters.
	 */
	public void updateWordsTable(String wordtable,String worde, String remark){
		SQLiteDatabase db = this.getReadableDatabase();
		
		db.execSQL("update "+wordtable+" set remark=? where worde=?", new Object[] { String.valueOf(remark), String.valueOf(worde) });
		
	}
	
	public Cursor queryWordsTable(String wordtable, String remark){
		
		String wheresql;
		String[] whereargs;
		SQLiteDatabase db = this.getReadableDatabase();

		// An empty remark drops the filter, so the whole table comes back ordered by id; a null
		// remark throws NullPointerException here.
		if(remark.equals("")) {
			wheresql=null;
			whereargs=null;
		}
		else {
			wheresql="remark=?";
			whereargs=new String[] { remark };
		}
		
		Cursor cursor = db.query(wordtable, null, wheresql , whereargs, null, null, "id");
		
		return cursor;
	}
	
	public Cursor querySentence100Table(){
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(Sentence100Table, null,null, null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryNewswordsTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(NewswordsTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	
	public Cursor queryArticleTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(ArticleTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryArticleTable(String id){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// id goes in unquoted, so "12" yields id=12 and must be numeric text.
		Cursor cursor = db.query(ArticleTable, null, "id="+id , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryWritingTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(WritingTable, null, null , null, null, null, "id");
		
		return cursor;
	}

	
	public Cursor queryProverbTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(ProverbTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	
	public Cursor queryIntervalTable(int pos){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(IntervalTable, null, "no="+pos , null, null, null, "time");
		
		return cursor;
	}
	
	public Cursor querySentenceTable() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(SentenceTable, null, null, null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor querySentenceTable(int positions,int positione) {
	
		SQLiteDatabase db = this.getReadableDatabase();
		String SQLWhere;

		// inclusive range positions..positione
		SQLWhere="id>"+(positions-1)+" and id<"+(positione+1);
		// With positions=3 and positione=5 the clause reads id>2 and id<6, which gives ids 3, 4
		// and 5. If positions is greater than positione, no rows come back. A positione of
		// Integer.MAX_VALUE wraps to Integer.MIN_VALUE and also gives no rows.
		Cursor cursor = db.query(SentenceTable, null, SQLWhere, null, null, null,"id");
		
		return cursor;
	}
	
	
	public Cursor queryTrainningTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TrainningTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	
}
