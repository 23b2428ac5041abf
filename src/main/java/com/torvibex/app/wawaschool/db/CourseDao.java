package com.torvibex.app.wawaschool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvibex.app.wawaschool.db.dto.CourseDTO;

/**
 * The server courses the user has seen, one row per course id, in the app's SQLite database.
 */
public class CourseDao {
	private static final String TABLE = "course";
	private final DbHelper helper;

	public CourseDao(Context context) {
		helper = new DbHelper(context);
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "course.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, nickname TEXT,"
					+ " is_read INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Keeps the course as the one of its id. */
	public void addOrUpdateCourseDTO(CourseDTO dto) {
		ContentValues v = new ContentValues();
		v.put("id", dto.getId());
		v.put("nickname", dto.getNickname());
		v.put("is_read", dto.isRead() ? 1 : 0);
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v,
				SQLiteDatabase.CONFLICT_REPLACE);
	}
}
