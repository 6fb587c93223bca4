package com.nordelio.games.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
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

	private static final int FISHES = 1;
	private static final int FISH_ID = 2;
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sUriMatcher.addURI(Fish.AUTHORITY, "fishes", FISHES);
		sUriMatcher.addURI(Fish.AUTHORITY, "fishes/#", FISH_ID);
	}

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
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case FISHES:
			return Fishes.CONTENT_TYPE;
		case FISH_ID:
			return Fishes.CONTENT_ITME_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(FISHES_TABLE_NAME);
		if (sUriMatcher.match(uri) == FISH_ID) {
			qb.appendWhere(Fishes._ID + "=" + uri.getPathSegments().get(1));
		} else if (sUriMatcher.match(uri) != FISHES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String orderBy = TextUtils.isEmpty(sortOrder) ? Fishes.DEFAULT_SORT_ORDER : sortOrder;
		Cursor c = qb.query(mOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (sUriMatcher.match(uri) != FISHES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		if (!values.containsKey(Fishes.CREATEDDATE)) {
			values.put(Fishes.CREATEDDATE, System.currentTimeMillis());
		}
		long rowId = mOpenHelper.getWritableDatabase().insert(FISHES_TABLE_NAME, Fishes.TYPE, values);
		if (rowId < 0) {
			return null;
		}
		Uri fishUri = ContentUris.withAppendedId(Fishes.CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(fishUri, null);
		return fishUri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(FISHES_TABLE_NAME, whereWithId(uri, where), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = mOpenHelper.getWritableDatabase().update(FISHES_TABLE_NAME, values, whereWithId(uri, where), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	private String whereWithId(Uri uri, String where) {
		switch (sUriMatcher.match(uri)) {
		case FISHES:
			return where;
		case FISH_ID:
			return Fishes._ID + "=" + uri.getPathSegments().get(1) + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")");
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
