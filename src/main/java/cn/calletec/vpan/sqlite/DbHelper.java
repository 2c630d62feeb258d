/*
 * Creates and versions the SQLite database named by DB_NAME. It holds four tables: scanned files,
 * the folders that hold them, scanned videos and the folders that hold them. Each table has an
 * isActive integer column that defaults to 0. SQLiteOpenHelper calls onCreate the first time the
 * database is opened and calls onUpgrade when the stored version is lower than DB_VERSION.
 */
package cn.calletec.vpan.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 数据库帮助，用于创建、更新数据库表
 */
public class DbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes the next open run onUpgrade, which drops every table, so all
	 * scanned records are lost.
	 */
	private static final int DB_VERSION = 2;
	private static final String DB_NAME = "vpan";

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建文件信息表
		String createScanFileInfoTable = "CREATE TABLE scan_file_info(filePath"
				+ " TEXT  PRIMARY KEY NOT NULL, fileSize LARGEINT DEFAULT(-1),"
				+ "fileName TEXT NOT NULL," + "fileType VARCHAR(50) NOT NULL,"
				+ "fileDate LARGEINT DEFAULT(0)," + "folderPath TEXT NOT NULL,"
				+ "isActive INTEGER DEFAULT(0))";
		// The CREATE TABLE statements have no IF NOT EXISTS, so onCreate must only run against a
		// database that lacks these tables.
		db.execSQL(createScanFileInfoTable);

		// 创建文件夹信息表
		String createScanFileDirsTable = "CREATE TABLE scan_file_dirs(folderPath "
				+ "TEXT  PRIMARY KEY UNIQUE NOT NULL ,"
				+ "isActive INTEGER DEFAULT(0))";
		db.execSQL(createScanFileDirsTable);

		// 创建视频信息表
		String createScanVideoInfoTable = "CREATE TABLE scan_video_info(videoPath"
				+ " TEXT PRIMARY KEY NOT NULL, videoSize LARGEINT DEFAULT(-1),"
				+ "videoName TEXT NOT NULL,"
				+ "videoType VARCHAR(50) NOT NULL,"
				+ "videoDate LARGEINT DEFAULT(0),"
				+ "videoFolderPath TEXT NOT NULL,"
				+ "isActive INTEGER DEFAULT(0))";
		db.execSQL(createScanVideoInfoTable);

		// 创建视频文件夹信息表
		String createScanVideoDirsTable = "CREATE TABLE scan_video_dirs(videoFolderPath "
				+ "TEXT PRIMARY KEY UNIQUE NOT NULL ,"
				+ "isActive INTEGER DEFAULT(0))";
		db.execSQL(createScanVideoDirsTable);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all four tables whatever oldVersion and newVersion are, then rebuilds them empty
		// through onCreate; without the drops, the CREATE TABLE statements would fail on the
		// existing tables.
		db.execSQL("DROP TABLE IF EXISTS scan_file_info");
		db.execSQL("DROP TABLE IF EXISTS scan_file_dirs");
		db.execSQL("DROP TABLE IF EXISTS scan_video_info");
		db.execSQL("DROP TABLE IF EXISTS scan_video_dirs");
		onCreate(db);
	}

}
