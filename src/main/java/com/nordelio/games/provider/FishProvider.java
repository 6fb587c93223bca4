/*
 * Content provider for one SQLite table of caught fish, holding id, type, count and creation time.
 * The helper creates the table when the database is first opened and, on a version change, drops
 * and recreates it, losing every row. Query, delete and getType ignore the URI, so every URI
 * reaches the same table. Insert only appends the new row id to the URI it was given, and update
 * is refused.
 */
package com.nordelio.games.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.nordelio.games.provider.Fish.Fishes;

/**
 * 鱼塘：游戏中捕获的鱼，content://com.nordelio.provider.Mammon/fishes
 */
public class FishProvider extends ContentProvider {
	private static final String DATABASE_NAME = "fish.db";
	private static final int DATABASE_VERSION = 1;
	private static final String FISHES_TABLE_NAME = "fishes";

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + FISHES_TABLE_NAME + " (" + Fishes._ID + " INTEGER PRIMARY KEY,"
					+ Fishes.TYPE + " INTEGER," + Fishes.COUNT + " INTEGER," + Fishes.CREATEDDATE + " INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + FISHES_TABLE_NAME);
			onCreate(db);
		}
	}

	private DatabaseHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// The helper only opens the database on the first query, insert or delete, not here.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Returns the same type for every URI, single-row ones included.
		return Fishes.CONTENT_TYPE;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The caller's selection and arguments pass straight through; an empty sort order falls
		// back to Fishes.DEFAULT_SORT_ORDER.
		return mOpenHelper.getReadableDatabase().query(FISHES_TABLE_NAME, projection, selection, selectionArgs, null,
				null, TextUtils.isEmpty(sortOrder) ? Fishes.DEFAULT_SORT_ORDER : sortOrder);
	}

	/** GameScene.putFishToPond gives type and count; the row is created now. */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Works on a copy, so the caller's values object is not changed.
		ContentValues values = new ContentValues(initialValues);
		// A creation date supplied by the caller is kept; otherwise the current time in
		// milliseconds is stored.
		if (!values.containsKey(Fishes.CREATEDDATE)) {
			values.put(Fishes.CREATEDDATE, System.currentTimeMillis());
		}
		// SQLiteDatabase.insert returns -1 on failure, and that -1 would then be appended as the
		// id.
		return ContentUris.withAppendedId(uri, mOpenHelper.getWritableDatabase().insert(FISHES_TABLE_NAME, null, values));
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// Returns the number of rows removed; a null where clause deletes every fish.
		return mOpenHelper.getWritableDatabase().delete(FISHES_TABLE_NAME, where, whereArgs);
	}

	/** The game never changes a row. */
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// Any update call fails with UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}
}
