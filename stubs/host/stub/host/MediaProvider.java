/*
 * Stand-in for Android's media store (MediaStore images and audio on external storage), which
 * Robolectric lacks: SQLite tables with just the columns the app uses. Like the real store it
 * wraps the caller's selection in parentheses in its SQL, and fills the file name and the
 * folder (bucket) columns from _data on insert.
 */
package stub.host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;

public class MediaProvider extends SqliteStore {

    public static final String AUTHORITY = "media";

    private static final UriMatcher TABLES = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] NAMES = {"images", "audio"};

    static {
        // Only external images and audio are served, whereas Android's store also has video,
        // generic files and internal volumes.
        TABLES.addURI(AUTHORITY, "external/images/media", 0);
        TABLES.addURI(AUTHORITY, "external/audio/media", 1);
    }

    @Override
    public boolean onCreate() {
        String file = "_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER";
        db.execSQL("CREATE TABLE images (" + file + ", bucket_id TEXT, bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE audio (" + file + ", duration INTEGER, artist TEXT, album TEXT,"
                + " album_id INTEGER)");
        return true;
    }

    private String table(Uri uri) {
        int match = TABLES.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return NAMES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        values = new ContentValues(values);
        File file = new File(values.getAsString("_data"));
        long now = System.currentTimeMillis() / 1000;
        // title is left as given, whereas Android's store fills a missing title from the file
        // name.
        if (!values.containsKey("_display_name")) {
            values.put("_display_name", file.getName());
        }
        if (!values.containsKey("date_added")) {
            values.put("date_added", now);
        }
        if (!values.containsKey("date_modified")) {
            values.put("date_modified", now);
        }
        if (table.equals("images")) {
            String folder = file.getParent();
            values.put("bucket_id", String.valueOf(folder.toLowerCase().hashCode()));
            values.put("bucket_display_name", new File(folder).getName());
        }
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }
}
