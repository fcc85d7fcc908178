/*
 * Opens the SQLite file master3 and gives one query or write method per table. Besides the word,
 * collect, sentence, article, writing, proverb, interval and trainning tables, it reads albumn,
 * words365, synonym800 and psentence. onCreate and onUpgrade do nothing, so the file must already
 * hold these tables with the column layout the statements expect. Each call gets the helper's
 * cached database handle and runs one statement. Cursors are handed back open for the caller to
 * iterate and close, and most are sorted by id.
 */
package com.bratavia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Db3Tool extends SQLiteOpenHelper {

	/**
	 * onUpgrade is empty, so raising this number would only record the new version and change no
	 * table.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * This is a separate file from master2 and master4, so rows written through this helper stay
	 * in master3 even though the table names match.
	 */
	private static final String DATABASE_NAME = "master3";

	private static final String AlbumnTable = "albumn";
	
	private static final String Words365Table = "words365";
	
	private static final String WordsTable = "words";
	private static final String IntervalTable = "interval"; 
	private static final String TrainningTable = "trainning";
	private static final String CollectTable = "collect";
	
	private static final String Synonym800Table = "synonym800";
	private static final String Sentence100Table = "sentence100";
	private static final String NewswordsTable = "newswords";     

	private static final String ArticleTable = "article";
	private static final String WritingTable = "writing";
	private static final String ProverbTable = "proverb";

	private static final String SentenceTable = "sentence"; 
	private static final String PSentenceTable = "psentence";
	

	public Db3Tool(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public Cursor queryAlbumnTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(AlbumnTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryWords365Table() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(Words365Table, null, null, null, null, null,"id");
	
		return cursor;
	}
	
	/**
	 * Rows whose worde equals the argument exactly are returned unsorted, because no ORDER BY is
	 * given.
	 */
	public Cursor queryWordsTable(String word){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(WordsTable, null,"worde=?" , new String[] { String.valueOf(word) }, null, null, null);
		
		return cursor;
	}
	
	public Cursor queryCollectTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Collected entries are sorted by ctime ascending, which puts the earliest value first.
		Cursor cursor = db.query(CollectTable, null, null , null, null, null, "ctime");
		
		return cursor;
	}
	

	
	/**
	 * The values are inserted without a column list, so their count (ten) and order must match the
	 * words table. Doubling each ' keeps every quoted literal closed: O'Neil is written as
	 * 'O''Neil'. A null soundUrl becomes the text null through String.valueOf, while any other
	 * null argument throws NullPointerException at replace.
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
		
    	// ctime has no quotes around it and is stored as a number, so it must be numeric text;
    	// wordse and wordsc are quoted with their ' doubled.
    	String sql="insert into collect values("+ctime+",'"+wordse.replace("'", "''")+"','"+wordsc.replace("'", "''")+"')";

		db.execSQL(sql);
		
	}
	
	public void deleteCollectTable(String ctime){
		SQLiteDatabase db = this.getReadableDatabase();
		
    	// This deletes every collect row whose ctime equals the given value; several rows with the
    	// same ctime are all removed.
    	String sql="delete from collect  where ctime="+ctime;

		db.execSQL(sql);
		
	}
	
	
	public void updateWordsTable(String wordtable,String worde, String remark){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Only the table name is concatenated, since SQLite cannot bind identifiers;
		// String.valueOf turns a null remark or worde into the text null before binding.
		db.execSQL("update "+wordtable+" set remark=? where worde=?", new Object[] { String.valueOf(remark), String.valueOf(worde) });
		
	}
	
	public Cursor queryWordsTable(String wordtable, String remark){
		String wheresql;
		String[] whereargs;
		SQLiteDatabase db = this.getReadableDatabase();
		
		// With "" for remark every row of wordtable comes back by id, and with "x" only rows whose
		// remark is x. Passing null throws NullPointerException.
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
	
	public Cursor querySynonym800Table() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(Synonym800Table, null, null, null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor querySentence100Table(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(Sentence100Table, null,null , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryNewswordsTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(NewswordsTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryPSentenceTable() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(PSentenceTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryArticleTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(ArticleTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	public Cursor queryArticleTable(String id){
		
		SQLiteDatabase db = this.getReadableDatabase();
		// The id text is spliced in unquoted, so "7" becomes id=7.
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
		// Selects the rows for one no value and sorts them by time ascending.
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
		// For positions=10 and positione=12 the clause is id>9 and id<13, which selects ids 10 to
		// 12. A reversed pair returns nothing, and positione=Integer.MAX_VALUE overflows to
		// Integer.MIN_VALUE, which also returns nothing.
		Cursor cursor = db.query(SentenceTable, null, SQLWhere, null, null, null,"id");
		
		return cursor;
	}
	
	
	public Cursor queryTrainningTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TrainningTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	
}
