/*
 * Stand-in for Android's SMS store (content://sms), which Robolectric lacks: an SQLite table of
 * messages and one of conversations (threads), with just the columns the app uses. Like the real
 * store it puts the caller's projection and selection into its SQL as given, and a message
 * inserted without a thread joins the conversation of its address.
 */
package stub.host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class SmsProvider extends SqliteStore {

    public static final String AUTHORITY = "sms";

    @Override
    public boolean onCreate() {
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipient_ids TEXT)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
                + " date INTEGER, body TEXT, type INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("sms");
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        if (!values.containsKey("thread_id")) {
            String address = values.getAsString("address");
            Cursor thread = db.query("threads", new String[]{"_id"}, "recipient_ids = ?",
                    new String[]{String.valueOf(address)}, null, null, null);
            try {
                ContentValues row = new ContentValues();
                row.put("recipient_ids", address);
                values.put("thread_id", thread.moveToFirst() ? thread.getLong(0)
                        : db.insert("threads", null, row));
            } finally {
                thread.close();
            }
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete " + uri);
    }
}
