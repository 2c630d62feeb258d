/*
 * Stand-in for Android's contacts store (ContactsContract, authority com.android.contacts), which
 * Robolectric lacks: SQLite tables of raw contacts and their data rows, with just the URIs and
 * columns the app uses. Each raw contact is its own contact (contact_id = raw contact _id). Like
 * the real store it fills a name's display_name and an address's formatted text from their parts,
 * and deleting raw contacts deletes their data rows.
 */
package stub.host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

public class ContactsProvider extends SqliteStore {

    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    private static final int RAW_CONTACTS = 0, DATA = 1, PHONES = 2, PHONES_FILTER = 3,
            CONTACTS = 4, CONTACT_PHOTO = 5;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(AUTHORITY, "data", DATA);
        URIS.addURI(AUTHORITY, "data/phones", PHONES);
        URIS.addURI(AUTHORITY, "data/phones/filter/*", PHONES_FILTER);
        URIS.addURI(AUTHORITY, "contacts", CONTACTS);
        URIS.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
    }

    @Override
    public boolean onCreate() {
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT,"
                + " account_name TEXT, aggregation_mode INTEGER)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY,"
                + " raw_contact_id INTEGER, mimetype TEXT");
        for (int i = 1; i < 15; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        db.execSQL(data.append(", data15 BLOB)").toString());
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, n.data1 AS display_name,"
                + " n.data1 AS sort_key, p._id AS photo_id, EXISTS (SELECT 1 FROM data WHERE"
                + " raw_contact_id = r._id AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "')"
                + " AS has_phone_number FROM raw_contacts r"
                + " LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = '"
                + StructuredName.CONTENT_ITEM_TYPE + "'"
                + " LEFT JOIN data p ON p.raw_contact_id = r._id AND p.mimetype = '"
                + Photo.CONTENT_ITEM_TYPE + "'");
        // contact_id is the raw contact's own _id, so no two raw contacts ever share a contact,
        // whereas Android's store joins raw contacts into aggregate contacts.
        db.execSQL("CREATE VIEW data_contacts AS SELECT d.*, d.raw_contact_id AS contact_id,"
                + " c.display_name, c.sort_key, c.photo_id FROM data d"
                + " JOIN contacts c ON c._id = d.raw_contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                builder.setTables("raw_contacts");
                break;
            case DATA:
                builder.setTables("data_contacts");
                break;
            // Only whole numbers match here; Android's phone filter also matches display names and
            // partial input.
            case PHONES_FILTER:
                // Numbers match with spaces and dashes left out.
                builder.appendWhere("replace(replace(data1, ' ', ''), '-', '') = ");
                builder.appendWhereEscapeString(uri.getLastPathSegment().replace(" ", "").replace("-", ""));
                builder.appendWhere(" AND ");
                // fall through
            case PHONES:
                builder.setTables("data_contacts");
                builder.appendWhere("mimetype = ");
                builder.appendWhereEscapeString(Phone.CONTENT_ITEM_TYPE);
                break;
            case CONTACTS:
                builder.setTables("contacts");
                break;
            case CONTACT_PHOTO:
                builder.setTables("data");
                builder.appendWhere("mimetype = ");
                builder.appendWhereEscapeString(Photo.CONTENT_ITEM_TYPE);
                builder.appendWhere(" AND raw_contact_id = " + Long.parseLong(uri.getPathSegments().get(1)));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(uri, db.insert("raw_contacts", "account_type", values));
            case DATA:
                values = new ContentValues(values);
                String type = values.getAsString("mimetype");
                if (values.getAsString("data1") == null && StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                    // The display name is just the given name, whereas Android's store builds it
                    // from all the name parts (prefix, given, middle, family, suffix).
                    values.put(StructuredName.DISPLAY_NAME, values.getAsString(StructuredName.GIVEN_NAME));
                }
                if (values.getAsString("data1") == null && StructuredPostal.CONTENT_ITEM_TYPE.equals(type)) {
                    // The formatted address is just the street, whereas Android's store joins the
                    // street with the other address parts such as city and postcode.
                    values.put(StructuredPostal.FORMATTED_ADDRESS, values.getAsString(StructuredPostal.STREET));
                }
                return ContentUris.withAppendedId(uri, db.insert("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URIS.match(uri) != RAW_CONTACTS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Rows are removed at once, whereas Android's store, called by an app that is not a sync
        // adapter, only marks raw contacts as deleted.
        int count = db.delete("raw_contacts", selection, selectionArgs);
        db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
        return count;
    }
}
