package stub.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * What the phone's store stand-ins share: an in-memory SQLite database, closed at shutdown, and
 * no update or MIME type (nothing in the app asks for them).
 */
public abstract class SqliteStore extends ContentProvider {

    protected final SQLiteDatabase db = SQLiteDatabase.create(null);

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
