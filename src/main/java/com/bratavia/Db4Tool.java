/*
 * Opens the SQLite file master4 and gives one method per table. It covers the same word, collect,
 * sentence, article, albumn, words365, synonym800 and psentence tables as the other helpers, plus
 * the read-only fswords, tvwords and cnwords lists. onCreate and onUpgrade are empty, so the file
 * must already contain every table with the layout these statements assume; the helper only opens
 * it. Each method gets the helper's cached handle and runs one statement. Query methods return the
 * Cursor open, so the caller closes it, and most of them sort by id ascending.
 */
package com.bratavia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Db4Tool extends SQLiteOpenHelper {

	/**
	 * This stays at 1 because onUpgrade is empty; a higher value would make the helper record the
	 * new version without altering any table.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * This file is separate from master2 and master3, so collect and words rows written here do
	 * not appear in those files.
	 */
	private static final String DATABASE_NAME = "master4";
	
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
	
	/**
	 * No method in this class writes to these three tables; each is only read in full, ordered by
	 * id.
	 */
	private static final String FSWordsTable = "fswords";
	private static final String TVWordsTable = "tvwords";
	private static final String CNWordsTable = "cnwords";
	
	public Db4Tool(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public Cursor queryFSWordsTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(FSWordsTable, null, null, null, null, null, "id");
	    
		return cursor;
	}
	
public Cursor queryTVWordsTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TVWordsTable, null, null, null, null, null, "id");
		
		return cursor;
	}


public Cursor queryCNWordsTable(){
	
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.query(CNWordsTable, null, null, null, null, null, "id");
	
	return cursor;
}




	public Cursor queryAlbumnTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(AlbumnTable, null, null, null, null, null, "id");

		return cursor;
	}
	
	
	public Cursor queryWords365Table(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(Words365Table, null, null, null, null, null, "id");
		
		return cursor;
	}
	
	/**
	 * Looks up worde with a bound argument. There is no ORDER BY, so several matches come back in
	 * no set order, and String.valueOf turns a null word into the text null.
	 */
	public Cursor queryWordsTable(String word){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(WordsTable, null,"worde=?" , new String[] { String.valueOf(word) }, null, null, null);	
		
		return cursor;
	}
	
	public Cursor queryCollectTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Collect rows come back sorted by ctime, so the smallest ctime is first.
		Cursor cursor = db.query(CollectTable, null, null , null, null, null, "ctime");
		
		return cursor;
	}
	

	
	/**
	 * This is a positional insert, so the words table must have exactly ten columns in this order.
	 * Every ' is doubled inside its quoted literal, so it's is stored from 'it''s'. Only soundUrl
	 * is wrapped in String.valueOf, which stores a null as the text null; a null worde or any
	 * other text argument throws NullPointerException from replace.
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
		
    	// ctime is left unquoted and stored as a number, so callers pass numeric text and later
    	// delete with the same value.
    	String sql="insert into collect values("+ctime+",'"+wordse.replace("'", "''")+"','"+wordsc.replace("'", "''")+"')";

		db.execSQL(sql);
		
	}
	
	public void deleteCollectTable(String ctime){
		SQLiteDatabase db = this.getReadableDatabase();
		
    	// Every collect row whose ctime equals the argument is removed; if none match, the
    	// statement changes nothing.
    	String sql="delete from collect  where ctime="+ctime;

		db.execSQL(sql);
		
	}
	
	
	public void updateWordsTable(String wordtable,String worde, String remark){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// wordtable is concatenated because identifiers cannot be bound, while remark and worde go
		// in as bound values; rows whose worde does not match are left unchanged.
		db.execSQL("update "+wordtable+" set remark=? where worde=?", new Object[] { String.valueOf(remark), String.valueOf(worde) });
		
	}
	
	public Cursor queryWordsTable(String wordtable, String remark){
		String wheresql;
		String[] whereargs;
		SQLiteDatabase db = this.getReadableDatabase();
		
		// An empty remark means no filter, so the whole table is returned by id. Any other remark
		// selects rows whose remark equals it exactly, and a null remark throws
		// NullPointerException.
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
		
		// id is concatenated without quotes, so it must be numeric text: "4" produces id=4.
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
	
		// Filters on no=pos and sorts the result by time ascending.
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
		// With positions=1 and positione=2 the clause is id>0 and id<3, which gives ids 1 and 2.
		// Swapped bounds give no rows, and positione=Integer.MAX_VALUE wraps to Integer.MIN_VALUE,
		// so the result is empty as well.
		Cursor cursor = db.query(SentenceTable, null, SQLWhere, null, null, null,"id");
		
		return cursor;
	}
	
	
	public Cursor queryTrainningTable(){
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TrainningTable, null, null , null, null, null, "id");
		
		return cursor;
	}
	
	
}
