package cn.calletec.vpan.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 访问数据库的基础工具类
 */
public abstract class DBBaseUtil {

	protected SQLiteOpenHelper mDBHelper;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param dbHelperWithParamsClass
	 */
	protected DBBaseUtil(Context context, Class<?> dbHelperWithParamsClass) {
		try {
			// The helper class must have a public constructor taking only a Context. Any
			// reflection failure is rethrown unchecked, so construction never yields an object
			// without a helper.
			mDBHelper =
					(SQLiteOpenHelper)
							(dbHelperWithParamsClass.getConstructor(Context.class).newInstance(context));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 删除指定表中指定记录
	 * 
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 * @return effect rows count
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		// Every operation locks the same helper and closes the database when done. The lock keeps
		// one call from closing the connection while another call is still using it.
		synchronized (mDBHelper) {
			int effectRows = -1;
			SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
			effectRows = mDB.delete(table, whereClause, whereArgs);

			System.err.println("删除" + effectRows + "条记录!");
			mDB.close();
			return effectRows;
		}
	}

	/**
	 * 插入指定的表中一行新的数据
	 * 
	 * @param table
	 * @param columns 字段名数组
	 * @param values 字段值数组
	 * @return inserted row id
	 */
	public long insert(String table, String[] columns, String[] values) {
		synchronized (mDBHelper) {
			long insertedRowId = -1;
			int columnsSize;
			// If the two arrays differ in length, nothing is written and -1 is returned. That is
			// the same value SQLiteDatabase.insert gives for a failed insert.
			if ((columnsSize = columns.length) == values.length) {
				SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
				ContentValues mContentValues = new ContentValues();
				for (int i = 0; i < columnsSize; i++) {
					mContentValues.put(columns[i], values[i]);
				}
				insertedRowId = mDB.insert(table, null, mContentValues);
				mDB.close();
			} else {
				System.err.println("参数个数不一致!");
			}
			return insertedRowId;
		}
	}

	/**
	 * 查询全部记录
	 * 
	 * @param table 表名
	 * @param columns 查询出的列数组
	 * @return list maps
	 */
	public List<Map<String, String>> query(String table, String[] columns) {
		return query(table, columns, null, null, null, null, null, null);
	}

	/**
	 * 分页查询下的全部记录
	 * 
	 * @param table 表名
	 * @param columns 查询出的列数组
	 * @param selection
	 * @param selectionArgs
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public List<Map<String, String>> query(String table, String[] columns, String selection, String[] selectionArgs, Integer pageSize, Integer pageNum) {
		String limit = null;
		if (pageSize != null && pageNum != null) {
			// pageNum is 1-based and becomes an "offset,count" limit. For example, pageSize 20 and
			// pageNum 3 give "40,20": skip 40 rows and return the next 20. If either value is
			// null, all matching rows are returned.
			limit = (pageSize * (pageNum-1)) + "," + pageSize;
		}
		return query(table, columns, selection, selectionArgs, null, null, null, limit);
	}

	/**
	 * 查询记录
	 * 
	 * @param table 表名
	 * @param columns 查询出的列数组
	 * @param selection 查询条件
	 * @param selectionArgs 查询条件的参数
	 * @param orderBy 排序方式
	 * @return list maps
	 */
	public List<Map<String, String>> query(String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		return query(table, columns, selection, selectionArgs, null, null, orderBy, null);
	}


	public List<Map<String, String>> query(String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {

		synchronized (mDBHelper) {
			List<Map<String, String>> list_maps = null;

			SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
			// columns must not be null, because its length is read before the query runs. Each map
			// uses the column strings exactly as passed as its keys.
			int columnsSize = columns.length;
			Cursor cursor = null;
			list_maps = new ArrayList<Map<String, String>>();
			try {
				cursor = mDB.query(table, columns, selection, selectionArgs,
						groupBy, having, orderBy, limit);
				// A new cursor already sits before the first row. This keeps it there, so the loop
				// below starts at row 0.
				cursor.moveToPrevious();
				while (cursor.moveToNext()) {
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < columnsSize; i++) {
						// Every column is read as a string, whatever its stored type.
						map.put(columns[i], cursor.getString(i));
					}
					list_maps.add(map);
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mDB.close();
			}
			return list_maps;
		}
	}

	/**
	 * 查询表的记录数
	 * 
	 * @param table
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public int queryCount(String table,
			String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		synchronized (mDBHelper) {
			SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			try {

				// This is a single count(*) column. A null cursor or any exception makes the
				// method return 0.
				cursor = mDB.query(table, new String[] { "count(*)" }, selection,
						selectionArgs, groupBy, having, orderBy, limit);
				if (cursor == null)
					return 0;
				cursor.moveToFirst();
				int count = cursor.getInt(0);
				cursor.close();
				return count;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mDB.close();
			}
			return 0;
		}
	}

	/**
	 * 查询单条记录
	 * 
	 * @param table 表名
	 * @param columns 查询出的列数组
	 * @param selection 查询条件
	 * @param selectionArgs 查询条件的参数
	 * @param groupBy 分组字段
	 * @param having 过滤条件
	 * @param orderBy 排序方式
	 * @return map
	 */
	public Map<String, String> querySingle(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		synchronized (mDBHelper) {
			Map<String, String> map = null;
			SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
			int columnsSize = columns.length;
			Cursor cursor = null;
			try {
				cursor = mDB.query(table,
						columns, selection, selectionArgs, groupBy, having, orderBy, "1");
				cursor.moveToPrevious();
				if (cursor.moveToNext()) {
					map = new HashMap<String, String>();
					for (int i = 0; i < columnsSize; i++) {
						map.put(columns[i], cursor.getString(i));
					}
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mDB.close();
			}
			return map;
		}

	}

	/**
	 * 更新数据表中指定的数据
	 * 
	 * @param table 表名
	 * @param columns 存储字段名的数组
	 * @param values 存储字段值的数组
	 * @param whereClause 过滤条件
	 * @param whereArgs 参数
	 * @return effect number
	 */
	public int update(String table, String[] columns, String[] values, String whereClause,
			String[] whereArgs) {
		synchronized (mDBHelper) {
			int effectNumber = 0;
			int columnsSize;
			// If the arrays differ in length, the method returns 0 and changes nothing. Callers
			// that test for 0 cannot tell this apart from "no row matched".
			if ((columnsSize = columns.length) == values.length) {
				SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
				ContentValues mContentValues = new ContentValues();
				for (int i = 0; i < columnsSize; i++) {
					mContentValues.put(columns[i], values[i]);
				}
				effectNumber = mDB.update(table, mContentValues, whereClause, whereArgs);
				mDB.close();
			} else {
				System.err.println("参数个数不一致!");
			}
			return effectNumber;
		}
	}

}
