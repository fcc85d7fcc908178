/*
 * Wraps a SQLite database named master1 for a word-study app, giving read and write access to its
 * word, favourites, sentence, article and other study tables. Each method opens its own handle
 * with getReadableDatabase, then either returns a Cursor or runs one insert, update or delete.
 * Cursors are handed back open, so the caller reads and closes them. Tables are neither created
 * nor migrated by this class; every method assumes the named table already exists.
 */
package com.bratavia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 针对数据库的操作包括单词表的操作，查询单词，插入单词等
 */
public class DbTool extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper opens this file name, so changing it points the helper at a different
	 * database file.
	 */
	private static final String DATABASE_NAME = "master1"; // 数据库名称
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade when it opens a database stored with an
	 * older version.
	 */
	private static final int DATABASE_VERSION = 1; // 数据库版本

	// 数据表的名称
	private static final String WordsTable = "words"; // 单词表
	private static final String CollectTable = "collect"; // 收藏表
	private static final String NewswordsTable = "newswords"; // 生词表
	private static final String Sentence100Table = "sentence100"; // 100句表
	private static final String Synonym800Table = "synonym800"; // 800对易混淆表
	private static final String PSentenceTable = "psentence"; // 语句/短文表
	private static final String ArticleTable = "article"; // 文章表
	private static final String WritingTable = "writing"; // 写作表
	private static final String ProverbTable = "proverb"; // 谚语表
	/**
	 * These three tables have no insert methods here and are only read, by queryIntervalTable,
	 * querySentenceTable and queryTrainningTable.
	 */
	private static final String IntervalTable = "interval";
	private static final String SentenceTable = "sentence";
	private static final String TrainningTable = "trainning";

	/**
	 * The helper opens nothing here; the database is opened on the first getReadableDatabase call.
	 */
	public DbTool(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/*
	 * 查询单词的详细描述
	 */
	public Cursor queryWordsTable(String word) {
		SQLiteDatabase db = getReadableDatabase();
		// Each single quote in the word is doubled inside the quoted literal, so "don't" becomes
		// worde='don''t'. String.valueOf turns a null word into the text "null".
		Cursor cursor = db.query(WordsTable, // 表名
				null, // 结果数据集column
				"worde='" + String.valueOf(word).replace("'", "''") + "'", // 按单词查找
				null, // 不设查询参数
				null, null, // 不设条件分组
				null); // 排序
		return cursor;

	}

	/*
	 * 查询收藏夹
	 */
	public Cursor queryCollectTable() {
		SQLiteDatabase db = getReadableDatabase();
		// Rows come back in ascending ctime order; a null selection returns the whole table.
		Cursor cursor = db.query(CollectTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"ctime"); // 排序
		return cursor;
	}

	/*
	 * 向单词表中插入单词
	 */
	public void updateWordsTable(String worde, String wordptv1, String wordptv2,
			String wordmtv1, String wordmtv2, String wordsetv1,
			String wordsctv1, String wordsetv2, String wordsctv2,
			String soundUrl) {

		SQLiteDatabase db = getReadableDatabase();
		// The insert gives no column list, so these ten values must match the words table's column
		// count and order exactly. Any other count makes execSQL throw SQLException.
		String sql = "insert into " + WordsTable
				+ " values(?,?,?,?,?,?,?,?,?,?)";

		db.execSQL(sql, new Object[] { worde, wordptv1, wordptv2, wordmtv1,
				wordmtv2, wordsetv1, wordsctv1, wordsetv2, wordsctv2,
				soundUrl }); // 执行语句

	}

	/*
	 * 向收藏表中插入数据
	 */
	public void updateCollectTable(String ctime, String wordse, String wordsc) {

		SQLiteDatabase db = getReadableDatabase();
		String sql = "insert into " + CollectTable + " values(?,?,?)";

		db.execSQL(sql, new Object[] { ctime, wordse, wordsc }); // 执行语句

	}

	/*
	 * 删除收藏表中的数据
	 */
	public void deleteCollectTable(String ctime) {

		SQLiteDatabase db = getReadableDatabase();
		// Every row with this ctime is deleted, not just one; a ctime with no match deletes
		// nothing.
		String sql = "delete from " + CollectTable + "  where ctime=?";

		db.execSQL(sql, new Object[] { ctime }); // 执行语句

	}

	/*
	 * 更新单词表中单词的备注
	 */
	public void updateWordsTable(String wordtable, String worde, String remark) {

		SQLiteDatabase db = getReadableDatabase();
		// The table name is put into the SQL unquoted, so it must name an existing table with
		// remark and worde columns. All rows with the given worde get the new remark.
		String sql = "update " + wordtable + " set remark='"
				+ String.valueOf(remark).replace("'", "''")
				+ "' where worde='" + String.valueOf(worde).replace("'", "''") + "'";

		db.execSQL(sql); // 执行语句

	}

	/*
	 * 查询某个数据表中的特定行
	 */
	public Cursor queryWordsTable(String wordtable, String remark) {
		SQLiteDatabase db = getReadableDatabase();
		String wheresql = null;
		// An empty remark leaves the selection null, which returns every row ordered by id. A null
		// remark throws NullPointerException at equals.
		if (remark.equals("")) {

		} else {
			wheresql = "remark='" + remark.replace("'", "''") + "'";
		}
		Cursor cursor = db.query(wordtable, // 表名
				null, // 结果数据集column
				wheresql, // 按备注查找
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;

	}

	/*
	 * 查询800对易混淆
	 */
	public Cursor querySynonym800Table() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(Synonym800Table, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询100句表
	 */
	public Cursor querySentence100Table() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(Sentence100Table, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询生词表
	 */
	public Cursor queryNewswordsTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(NewswordsTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询语句短文
	 */
	public Cursor queryPSentenceTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(PSentenceTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询文章表
	 */
	public Cursor queryArticleTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(ArticleTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询文章表中指定id的文章
	 */
	public Cursor queryArticleTable(String id) {
		SQLiteDatabase db = getReadableDatabase();
		// The id is passed as a bound argument, so no quoting is done here.
		Cursor cursor = db.query(ArticleTable, // 表名
				null, // 结果数据集column
				"id=?", // 按id查找
				new String[] { id }, // 查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询写作表
	 */
	public Cursor queryWritingTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(WritingTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询谚语表
	 */
	public Cursor queryProverbTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(ProverbTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询间隔
	 */
	public Cursor queryIntervalTable(int pos) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(IntervalTable, // 表名
				null, // 结果数据集column
				"no=" + pos, // 按编号查找
				null, // 不设查询参数
				null, null, // 不设条件分组
				"time"); // 排序
		return cursor;
	}

	/*
	 * 查询整个句子表中的所有句子
	 */
	public Cursor querySentenceTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(SentenceTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询句子表中的某段句子
	 */
	public Cursor querySentenceTable(int positions, int positione) {
		SQLiteDatabase db = getReadableDatabase();
		// Both ends are included: positions 5 and positione 8 give id>4 and id<9, that is ids 5 to
		// 8. A start above the end returns no rows. A positione of Integer.MAX_VALUE wraps the +1
		// to a negative bound, which also returns no rows.
		String SQLWhere = "id>" + (positions - 1) + " and id<" + (positione + 1);

		Cursor cursor = db.query(SentenceTable, // 表名
				null, // 结果数据集column
				SQLWhere, // 按id范围查找
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}

	/*
	 * 查询训练表
	 */
	public Cursor queryTrainningTable() {
		SQLiteDatabase db = getReadableDatabase();

		// Returns every training row in ascending id order; the caller closes the cursor.
		Cursor cursor = db.query(TrainningTable, // 表名
				null, // 结果数据集column
				null, // 无查找条件
				null, // 不设查询参数
				null, null, // 不设条件分组
				"id"); // 排序
		return cursor;
	}
}
