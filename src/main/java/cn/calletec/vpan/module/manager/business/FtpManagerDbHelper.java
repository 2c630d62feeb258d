/*
 * Creates the vpan_progress SQLite database holding the single progress_manager table, whose
 * columns mirror FtpManagerBean.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FtpManagerDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "vpan_progress";
	private static final int DB_VERSION = 1;
	
	public FtpManagerDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Sizes and status default to -1 in the table, while a new bean's status is 0.
		db.execSQL("CREATE TABLE progress_manager( _id INTEGER PRIMARY "
				+ "KEY autoincrement , fileName TEXT NOT NULL, localFolderPath"
				+ " TEXT NOT NULL,remoteFolderPath TEXT NOT NULL,localFileSize "
				+ "LARGEINT DEFAULT(-1),"+"remoteFileSize LARGEINT DEFAULT(-1),"
				+"progress INT DEFAULT(0),"+"speed VARCHAR(20) DEFAULT(''), "
				+"progressType INT DEFAULT(0),"
				+"status INT DEFAULT(-1),createDate LARGEINT DEFAULT(0),modifyDate LARGEINT DEFAULT(0),"
				+"fileType INT DEFAULT(0),serverPwd TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, losing every stored task, before recreating it.
		db.execSQL("DROP TABLE IF EXISTS progress_manager");
		onCreate(db);
	}

}
