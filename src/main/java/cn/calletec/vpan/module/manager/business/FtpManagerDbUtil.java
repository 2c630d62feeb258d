/*
 * Database access for progress_manager, built on DBBaseUtil's generic insert, update, delete,
 * query and count helpers. getInstance makes one shared object for the process, and the methods
 * turn FtpManagerBean fields into string column values and select rows by status and progressType.
 * Finished tasks are those with status 3 or 4, the values of STATUS_DONE and STATUS_FAILUE.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import cn.calletec.vpan.sqlite.DBBaseUtil;

import java.util.List;
import java.util.Map;

public class FtpManagerDbUtil extends DBBaseUtil {

	private static FtpManagerDbUtil mDBUtil;

	
	private FtpManagerDbUtil(Context context,
			Class<?> clazzDBHlper) {
		super(context, clazzDBHlper);
	}

	/**
	 * 对外提供获得数据库操作实例
	 */
	public static synchronized FtpManagerDbUtil getInstance(Context context) {
		// Created once; later calls ignore their context.
		if (mDBUtil == null) {
			mDBUtil = new FtpManagerDbUtil(context,FtpManagerDbHelper.class);
		}
		return mDBUtil;
	}
	
	
	/**
	 * Removes done and failed tasks of both progress types.
	 */
	public int deleteFinishedProgressTask(){
		return delete("progress_manager", "status = 3 or status = 4", 
				null);	
	}
	
	public int deleteProgressTask(long id){
		return delete("progress_manager", "_id = ?", 
				new String[]{id + ""});	
	}
	
	public int getProgressingTaskCount() {
		// No selection is passed, so rows are counted whatever their status or type.
		return queryCount("progress_manager", null, null,null,	null, null, null);
	}
	
	public SQLiteOpenHelper getSQLiteOpenHelper(){
		return mDBHelper;
	}
	
	/**
	 * The bean's _id and dates are not written: the row gets a new autoincrement id and the
	 * current time for both dates, and the result is passed through from DBBaseUtil.insert.
	 */
	public long insert(FtpManagerBean progBean) {
		return insert("progress_manager", new String[] { "fileName", 
				"localFolderPath","remoteFolderPath","localFileSize",
				"remoteFileSize","progress","speed",
				"progressType", "status", "createDate",
				"modifyDate", "fileType","serverPwd"},
				new String[] { progBean.getFileName() ,progBean.getLocalFolderPath(),progBean.getRemoteFolderPath(),
				progBean.getLocalFileSize()+"",progBean.getRemoteFileSize()+"",progBean.getProgress()+"",
				progBean.getSpeed(),progBean.getProgressType()+"",progBean.getStatus()+"",
				System.currentTimeMillis()+"",System.currentTimeMillis()+"",progBean.getFileType()+"",
				progBean.getServerPwd()});
	}
	
	/**
	 * Done and failed tasks of one type, latest change first, with the same column order as
	 * queryProgressTask.
	 */
	public List<Map<String, String>> queryFinishedProgressTask(int progressType){
		return query("progress_manager", new String[] { 
				"_id", 
                "fileName",
                "localFolderPath",
                "remoteFolderPath",
                "localFileSize",
                "remoteFileSize",
                "progress",
                "speed",
                "progressType", 
                "status", 
                "createDate",
                "modifyDate", 
                "fileType",
				"serverPwd"}, " (status = ? or status = ?) and progressType = ? ", 
				new String[] { "3",
				 "4",progressType + "" }," modifyDate desc ");
	}
	
	/**
	 * Pending, running and paused tasks of one type, with no sort order given.
	 */
	public List<Map<String, String>> queryProgressTask(int progressType){
		return query("progress_manager", new String[] {
                "_id", 
                "fileName",
                "localFolderPath",
                "remoteFolderPath",
                "localFileSize",
                "remoteFileSize",
                "progress",
                "speed",
                "progressType", 
                "status", 
                "createDate",
                "modifyDate", 
                "fileType",
                "serverPwd"}, " (status != ? and status != ?) and progressType = ? ", 
				new String[] { "3",
							"4",progressType + "" }, null);
	}
	
	/**
	 * Rewrites every column except _id, createDate and fileType in the row with the bean's id and
	 * sets modifyDate to now; the bean's own modifyDate field stays unchanged.
	 */
	public void update(FtpManagerBean progBean) {
		update("progress_manager",  new String[] { 
				"fileName",
                "localFolderPath",
                "remoteFolderPath",
                "localFileSize",
                "remoteFileSize",
                "progress",
                "speed",
                "progressType", 
                "status", 
                "modifyDate",
                "serverPwd"},
                new String[] {
				progBean.getFileName() ,progBean.getLocalFolderPath(),progBean.getRemoteFolderPath(),
				progBean.getLocalFileSize()+"",progBean.getRemoteFileSize()+"",progBean.getProgress()+"",
				progBean.getSpeed(),progBean.getProgressType()+"",progBean.getStatus()+"",
				System.currentTimeMillis()+"",progBean.getServerPwd()}," _id = ? ", 
				new String[] { progBean.get_id()+""});
	}
}
