// Stand-in for the phone's SIM phonebook, content://icc/adn: holds the rows (name, number) that a run or test inserts.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class IccProvider extends ContentProvider {

	private final List<Object[]> mRows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name", "number"});
		for (Object[] row : mRows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		mRows.add(new Object[] {mRows.size() + 1, values.getAsString("name"), values.getAsString("number")});
		return Uri.withAppendedPath(uri, String.valueOf(mRows.size()));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Deleting and updating change nothing and return 0 in this stub, unlike the phone's SIM
	 * phonebook, which edits its stored entries.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
