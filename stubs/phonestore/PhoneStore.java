// Stand-in for the phone's message and contact stores, for Robolectric: it keeps the rows inserted for content://sms/<box>
// (address, body) and PhoneLookup.CONTENT_FILTER_URI (number, display_name), and answers a box's rows, or
// PhoneLookup.CONTENT_FILTER_URI/<number> with that number's display_name (no row when unknown).
package phonestore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneStore extends ContentProvider {
    private final Map<String, List<ContentValues>> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = uri.getAuthority() + "/" + (values.containsKey(PhoneLookup.NUMBER) ? values.getAsString(PhoneLookup.NUMBER) : uri.getLastPathSegment());
        if (!rows.containsKey(key)) {
            rows.put(key, new ArrayList<ContentValues>());
        }
        rows.get(key).add(values);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection gives only address and body here, and selection and sortOrder are
        // ignored, so rows come in insertion order; the phone's stores return every column and
        // honour those arguments.
        String[] columns = projection != null ? projection : new String[]{"address", "body"};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<ContentValues> found = rows.get(uri.getAuthority() + "/" + uri.getLastPathSegment());
        if (found != null) {
            for (ContentValues values : found) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = values.get(columns[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
