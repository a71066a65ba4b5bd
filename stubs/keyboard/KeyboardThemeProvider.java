// Stand-in for the keyboard app, another program: its content provider keeps the theme package
// inserted into it (column PackageName) and answers it to a query.
package keyboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class KeyboardThemeProvider extends ContentProvider {

    public static final String PACKAGE_NAME = "PackageName";

    private String themePackage;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        themePackage = values.getAsString(PACKAGE_NAME);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {PACKAGE_NAME});
        if (themePackage != null) {
            cursor.addRow(new Object[] {themePackage});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
