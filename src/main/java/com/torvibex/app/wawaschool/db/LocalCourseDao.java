package com.torvibex.app.wawaschool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local course records, in the app's SQLite database. Paths are stored without a trailing
 * separator.
 */
public class LocalCourseDao {
	private static final String TABLE = "local_course";
	private final DbHelper helper;

	public LocalCourseDao(Context context) {
		helper = new DbHelper(context);
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "local_course.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT,"
					+ " parent_path TEXT, type INTEGER, duration INTEGER, page_count INTEGER,"
					+ " current_page INTEGER, last_modified INTEGER, title TEXT, description TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private List<LocalCourseDTO> query(String where, String... args) throws SQLException {
		List<LocalCourseDTO> list = new ArrayList<LocalCourseDTO>();
		try {
			Cursor c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "_id");
			while (c.moveToNext()) {
				LocalCourseDTO dto = new LocalCourseDTO();
				dto.setmPath(c.getString(c.getColumnIndex("path")));
				dto.setmParentPath(c.getString(c.getColumnIndex("parent_path")));
				dto.setmType(c.getInt(c.getColumnIndex("type")));
				dto.setmDuration(c.getLong(c.getColumnIndex("duration")));
				dto.setmPageCount(c.getInt(c.getColumnIndex("page_count")));
				dto.setmCurrentPage(c.getInt(c.getColumnIndex("current_page")));
				dto.setmLastModifiedTime(c.getLong(c.getColumnIndex("last_modified")));
				dto.setmTitle(c.getString(c.getColumnIndex("title")));
				dto.setmDescription(c.getString(c.getColumnIndex("description")));
				list.add(dto);
			}
			c.close();
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		}
		return list;
	}

	private static ContentValues values(LocalCourseDTO dto) {
		ContentValues v = new ContentValues();
		v.put("path", dto.getmPath());
		v.put("parent_path", dto.getmParentPath());
		v.put("type", dto.getmType());
		v.put("duration", dto.getmDuration());
		v.put("page_count", dto.getmPageCount());
		v.put("current_page", dto.getmCurrentPage());
		v.put("last_modified", dto.getmLastModifiedTime());
		v.put("title", dto.getmTitle());
		v.put("description", dto.getmDescription());
		return v;
	}

	public List<LocalCourseDTO> getLocalCoursesByType(int type) throws SQLException {
		return query("type = ?", String.valueOf(type));
	}

	public List<LocalCourseDTO> getLocalCourseByPath(String path) throws SQLException {
		return query("path = ?", path);
	}

	public List<LocalCourseDTO> getLocalCoursesByFolder(int type, String parentPath) throws SQLException {
		return query("type = ? AND parent_path = ?", String.valueOf(type), parentPath);
	}

	/** Replaces the record with this path by the given course. */
	public void updateLocalCourse(String path, LocalCourseInfo info) throws SQLException {
		try {
			helper.getWritableDatabase().update(TABLE, values(info.toLocalCourseDTO()), "path = ?",
					new String[] { path });
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		}
	}

	/** Updates the record with the same path, or adds it. */
	public void addOrUpdateLocalCourseDTO(LocalCourseDTO dto) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (dto.getmPath() == null
				|| db.update(TABLE, values(dto), "path = ?", new String[] { dto.getmPath() }) == 0) {
			db.insert(TABLE, null, values(dto));
		}
	}

	/** Deletes the records of the course at this path. */
	public void deleteLocalCoursesByFolder(String path) throws SQLException {
		try {
			helper.getWritableDatabase().delete(TABLE, "path = ?", new String[] { path });
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		}
	}
}
