/*
 * Stores scan results on top of DBBaseUtil, using one shared instance backed by DbHelper. It
 * records scanned files and videos and their folders, each row with an isActive status. The
 * methods support a pass that sets every row to one status, upserts each found item with another
 * status, and then deletes the rows still holding the first. Every method either locks on the
 * shared helper itself or goes through a base-class call that does, and the database is closed
 * after each operation. Queries turn cursor rows into String lists, FileInfo objects or VideoBean
 * objects.
 */
package cn.calletec.vpan.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作数据库的工具类
 */
public class VpanDBUtil extends DBBaseUtil {

	/**
	 * Created lazily by getInstance, so the helper keeps the Context from the first call and
	 * ignores any Context passed later.
	 */
	private static VpanDBUtil mDBUtil;

	protected VpanDBUtil(Context context, Class<?> class1) {
		super(context, class1);
	}

	/**
	 * Static synchronization stops two threads from each building a helper; DbHelper.class is
	 * handed to the base constructor, which calls its Context constructor.
	 */
	public static synchronized VpanDBUtil getInstance(Context context) {
		if (mDBUtil == null) {
			mDBUtil = new VpanDBUtil(context, DbHelper.class);
		}
		return mDBUtil;
	}

	/*
	 * deleteInactiveRecords(int status)
	 * 记录中isActive与参数值相等的文件夹和文件记录都删除掉
	 * */
	public void deleteInactiveRecords(int status) {
		// The status goes in as text, so status 2 is bound as "2". Folder rows are deleted before
		// file rows, and each delete opens and closes the database separately.
		delete("scan_file_dirs", " isActive = ? ", new String[] { status + "" });
		delete("scan_file_info", " isActive = ? ", new String[] { status + "" });
	}
	
	/**
	 * 删除指定无效的视频记录--状态为status
	 * @param status
	 */
	public void deleteInactiveVideoRecords(int status) {
		delete("scan_video_dirs", " isActive = ? ", new String[] { status + "" });
		delete("scan_video_info", " isActive = ? ", new String[] { status + "" });
	}

	/**
	 * The DISTINCT query covers every column, and filePath is the primary key, so no row is merged
	 * away and the count equals the table's row count. A failed query leaves the count at 0.
	 */
	public int getFileCount() {
		synchronized (mDBHelper) {
			int count = 0;
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.query(true, "scan_file_info",
						null, null, null, null, null, null, null);
				count = cursor.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}
			return count;
		}
	}

	/**
	 * Counts only rows whose fileType exactly equals the argument.
	 */
	public int getFileCount(String fileTypeName) {
		Cursor cursor = null;
		synchronized (mDBHelper) {
			int count = 0;
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			try {
				cursor = db.query(true, "scan_file_info",
						null,
						"fileType = ? ",
						new String[] { fileTypeName }, null, null, null, null);
				count = cursor.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}
			return count;
		}
	}

	/**
	 * @return
	 * @功能描述 : 返回SQLiteOpenHelper
	 */
	public SQLiteOpenHelper getSQLiteOpenHelper() {
		// Callers that lock on this object share the same lock used by every method here.
		return mDBHelper;
	}
	/*
	 * 获取ScanVideoInfo表的记录数
	 * */
	public int getVideoCount()
	{
		synchronized (mDBHelper) 
		{	
			int count =0;
			SQLiteDatabase db =mDBHelper.getReadableDatabase();
			Cursor cursor =null;
			
			try {
				// videoPath is the primary key, so the DISTINCT query drops no rows and the count
				// equals the table's row count.
				cursor=db.query(true, "scan_video_info", null, null, null, null, null,null, null);
				count =cursor.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				cursor.close();
				db.close();
			}
			
			return count;
		}
		
	}
	
	/**
	 * A null where clause updates every row in both tables; for example, status 1 marks every
	 * folder and file row 1.
	 */
	public void inActiveScanedFileStatus(int status) {
		// 更新文件夹表
		update("scan_file_dirs", new String[] { "isActive" }, new String[] { status + "" }, null, null);
		// 更新文件表
		update("scan_file_info", new String[] { "isActive" }, new String[] { status + "" }, null, null);
	}

	/**
	 * 设置所有视频及视频文件夹记录的活动状态
	 * @param status
	 */
	public void inActiveScanedVideoStatus(int status) {
		update("scan_video_dirs", new String[] { "isActive" }, new String[] { status + "" }, null, null);
		update("scan_video_info", new String[] { "isActive" }, new String[] { status + "" }, null, null);
	}

	/**
	 * Returns null, not an empty list, when no folder has this status or the query throws.
	 */
	public List<String> queryCommonFolderPath(int status) {
		List<String> folderList = null;
		synchronized (mDBHelper) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db
						.query(true,
								"scan_file_dirs",
								new String[] { "folderPath" },
								"isActive"
										+ " = ? ", new String[] { status + "" },
								null, null, null, null);
				// This step leaves a fresh cursor before its first row, so the first moveToNext
				// call reads row 0.
				cursor.moveToPrevious();
				while (cursor.moveToNext()) {
					if (folderList == null) {
						folderList = new ArrayList<String>();
					}
					folderList.add(cursor.getString(0));
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return folderList;
	}
	
	/**
	 * 查询文件夹路径--isActive 为status的
	 * @param status
	 * @return
	 */
	public List<String> queryCommonVideoFolderPath(int status) {
		// Same as queryCommonFolderPath but for video folders; it also returns null when nothing
		// matches.
		List<String> folderList = null;
		synchronized (mDBHelper) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db
						.query(true,
								"scan_video_dirs",
								new String[] { "videoFolderPath" },
								"isActive"
										+ " = ? ", new String[] { status + "" },
								null, null, null, null);
				cursor.moveToPrevious();
				while (cursor.moveToNext()) {
					if (folderList == null) {
						folderList = new ArrayList<String>();
					}
					folderList.add(cursor.getString(0));
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return folderList;
	}

	/**
	 * 查询指定文件类型的所有文件记录
	 * @param fileType 文件类型
	 * @param status true:只查询isActive为0的记录
	 * @return
	 */
	public List<FileInfo> queryFile(String fileType,boolean status) {
		List<FileInfo> fileInfos = null;
		synchronized (mDBHelper) {
			fileInfos = new ArrayList<FileInfo>();
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				// When status is true, only rows with isActive 0 are returned; otherwise rows of
				// any status are returned. Both branches filter on fileType.
				if (status) {
					cursor = db.query(
							true,
							"scan_file_info",
							new String[] { "filePath",
									"fileSize",
									"fileName",
									"fileType",
									"fileDate",
									"folderPath" },
							"isActive = ? and fileType = ?", new String[] { "0" ,fileType}, null,
							null, null, null);
				} else {
					cursor = db.query(
							true,
							"scan_file_info",
							new String[] { "filePath",
									"fileSize",
									"fileName",
									"fileType",
									"fileDate",
									"folderPath" }, "fileType = ?", new String[] {fileType}, null,
							null, null, null);
				}
				cursor.moveToPrevious();
				while (cursor.moveToNext()) {
					FileInfo fileInfo = new FileInfo();
					// The indices 0 to 5 follow the column order of the projection above, so both
					// must change together.
					fileInfo.setFilePath(cursor.getString(0));
					fileInfo.setFileSize(cursor.getLong(1));
					fileInfo.setFileName(cursor.getString(2));
					fileInfo.setFileType(cursor.getString(3));
					fileInfo.setFileDate(cursor.getLong(4));
					fileInfo.setParentFolder(cursor.getString(5));
					// The first letter for sorting or grouping comes from the file name through
					// PinyinUtil.
					fileInfo.setPinyinFirstLetter(PinyinUtil
							.getInitial(fileInfo.getFileName()));// 生成每个文件实例的首字母
					fileInfos.add(fileInfo);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Unlike the folder queries, this method returns an empty list, not null, when no
				// row matches or the query throws.
				db.close();
				if (cursor != null)
					cursor.close();
			}
		}
		return fileInfos;
	}
	
	/**
	 * 查询扫描到的视频
	 * @param status -- true:只查询活动的视频(isActive = 0)  false:查询全部视频
	 * @return
	 */
	public List<VideoBean> queryVideos(boolean status)
	{
		List<VideoBean> videos = null;
		synchronized (mDBHelper) 
		{
			// The list is created before the query, so the caller always gets a list, even when it
			// is empty.
			videos =new ArrayList<VideoBean>();
			SQLiteDatabase db =mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			
			try {
				if(status)
				{
					cursor =db.query(true, "scan_video_info",
							new String[]{"videoPath",
								"videoSize",
								"videoName",
								"videoType",
								"videoDate",
								"videoFolderPath"
							},
							"isActive = ?",
							new String[]{"0"}, null, null, null, null);
				}else{
					cursor=db.query(true, "scan_video_info", 
							new String[]
								{"videoPath",
								"videoSize",
								"videoName",
								"videoType",
								"videoDate",
								"videoFolderPath"
								},
							null, null, null, null, null, null);
				}
				
				cursor.moveToPrevious();
				System.out.println("cursor的count"+cursor.getCount());
				
				while(cursor.moveToNext())
				{
					VideoBean videoBean=new VideoBean();
					videoBean.setVideoSize(cursor.getLong(1));
					videoBean.setVideoPath(cursor.getString(0));
					videoBean.setVideoName(cursor.getString(2));
					// videoType is stored as the bean's MIME type; the INSERT in
					// updateScanedVideoInfo fills it from FileInfo.getFileType.
					videoBean.setMimeType(cursor.getString(3));

					//设置videoTitle
					String videoName = videoBean.getVideoName();
					if (videoName != null && videoName.length() > 0) {
						// Removes only the last extension: "clip.part1.mp4" becomes "clip.part1",
						// ".mp4" becomes "", and a name with no dot stays as it is.
						int lastIndexPoint = videoName.lastIndexOf('.');
						if ((lastIndexPoint >= 0) && (lastIndexPoint < videoName.length())) {
							videoName = videoName.substring(0, lastIndexPoint);
						}
					}
					videoBean.setVideoTitle(videoName);
					
					videos.add(videoBean);
				}
				cursor.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
				
				if(cursor!=null)
				{
					cursor.close();
				}
				
			}
		}
		
		return videos;
	}
	
	/* updateScanedDirInfo(String folderPath,int isActive) 
	 * 更新ScanFileDirInfo表里的记录，
	 * 输入参数为传入的新扫描到文件夹路径，和要设置的活动状态值，如果数据库里已存在则更新否则添加新记录
	 * */
	public void updateScanedDirInfo(String folderPath, int isActive) {
		// update returns the number of rows changed; 0 means no row has this path, so a new row is
		// inserted, which together acts as an upsert.
		if (update("scan_file_dirs",
				new String[] { "isActive" },
				new String[] { isActive + "" }, " folderPath = ?",
				new String[] { folderPath }) == 0) {
			insert("scan_file_dirs",
					new String[] { "folderPath",
							"isActive" },
					new String[] { folderPath, isActive + "" });
		}
	}

	/*
	 * updateScanedFileInfo(FileInfo fileInfo, int isActive) 更新ScanFileInfo表里的记录，
	 * 输入参数为扫描到的文件信息和要设置的活动状态值，如果数据库里已存在则更新否则添加新纪录
	 */
	public void updateScanedFileInfo(FileInfo fileInfo, int isActive) {
		// An existing row gets only its size, date and isActive changed; name, type and parent
		// folder are written only when the row is first inserted.
		if (update("scan_file_info", new String[] { "fileSize",
				"fileDate", "isActive" },
				new String[] { fileInfo.getFileSize() + "", fileInfo.getFileDate() + "", isActive + "" },
				" filePath = ?", new String[] { fileInfo.getFilePath() }) == 0) {
			// These columns are matched by name, so their order can differ from the projection
			// order that queryFile reads by index.
			insert("scan_file_info",
					new String[] { "filePath", "fileSize",
							"fileName", "fileType",
							"folderPath", "fileDate",
							"isActive" }, new String[] { fileInfo.getFilePath(),
									fileInfo.getFileSize() + "", fileInfo.getFileName(), fileInfo.getFileType(),
									fileInfo.getParentFolder(), fileInfo.getFileDate() + "", isActive + "" });
		}
	}
	
	/**
	 * 更新扫描到的视频文件夹路径表
	 * @param VideoFolderPath	扫描到的视频文件夹路径
	 * @param isActive 活动设置状态
	 */
	public void updateScanedVideoDirInfo(String VideoFolderPath,int isActive)
	{
		// Same upsert as updateScanedDirInfo, keyed on videoFolderPath in the video folder table.
		if (update("scan_video_dirs",
				new String[] { "isActive" },
				new String[] { isActive + "" },
				" videoFolderPath = ?", new String[] { VideoFolderPath }) == 0) {
			insert("scan_video_dirs",
					new String[] { 
							"videoFolderPath",
							"isActive" },
					new String[] { VideoFolderPath, isActive + "" });
		}
	}
	
	/**
	 * 更新视频信息表
	 * @param fileInfo
	 * @param isActive
	 */
	public void updateScanedVideoInfo(FileInfo fileInfo,int isActive)
	{
		// An existing video keeps its name, type and folder; only size, date and isActive are
		// refreshed, keyed by the file path.
		if (update("scan_video_info",
				new String[] { 
						"videoSize",
						"videoDate",
						"isActive"
				},
				new String[] { fileInfo.getFileSize()+"",fileInfo.getFileDate()+"",isActive + "" },
				" videoPath = ?",
				new String[] { fileInfo.getFilePath() }) == 0) {
			
			// FileInfo fields map to video columns: getFilePath to videoPath, getFileType to
			// videoType and getParentFolder to videoFolderPath.
			insert("scan_video_info",
					new String[] { 
							"videoPath",
							"videoSize",
							"videoName",
							"videoType",
							"videoFolderPath",
							"videoDate",
							"isActive"
							
					},
					new String[] { fileInfo.getFilePath(),fileInfo.getFileSize()+"",
							fileInfo.getFileName(),fileInfo.getFileType(),
							fileInfo.getParentFolder(),fileInfo.getFileDate()+"",
							isActive + "" });
		}
	}

}
