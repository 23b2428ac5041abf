/*
 * Keeps local course records in one SQLite table. The readers share query, which maps each row to
 * a LocalCourseDTO, and the writers build rows with toValues. Every method except
 * addOrUpdateLocalCourseDTO wraps Android's SQLException in java.sql.SQLException; that method
 * lets it through unwrapped.
 */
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
 * The local course records in SQLite: one row per course (path, parent folder, type 0 local or
 * 1 made) and one row with a null path per folder made empty. Parent paths carry no trailing
 * separator. The database is closed again after each call.
 */
public class LocalCourseDao {
	private static final String DB_NAME = "local_course.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE = "local_course";
	private static final String PATH = "path";
	private static final String PARENT = "parent_path";
	private static final String TYPE = "type";
	private static final String CURRENT_PAGE = "current_page";
	private static final String PAGE_COUNT = "page_count";
	private static final String DURATION = "duration";
	private static final String LAST_MODIFIED = "last_modified";
	private static final String POINTS = "points";
	private static final String DESCRIPTION = "description";

	/**
	 * Built on the application context; after each close, the next getWritableDatabase or
	 * getReadableDatabase opens the database again.
	 */
	private SQLiteOpenHelper helper;

	public LocalCourseDao(Context context) {
		helper = new DatabaseHelper(context.getApplicationContext());
	}

	public List<LocalCourseDTO> getLocalCoursesByType(int type) throws SQLException {
		// The type is passed as a string argument, and SQLite's integer affinity on the column
		// converts it for the comparison.
		return query(TYPE + "=?", new String[] { String.valueOf(type) });
	}

	public List<LocalCourseDTO> getLocalCourseByPath(String path) throws SQLException {
		return query(PATH + "=?", new String[] { path });
	}

	public List<LocalCourseDTO> getLocalCoursesByFolder(int type, String parentPath)
			throws SQLException {
		// Folder records of that parent and type, whose path is null, come back along with the
		// course rows.
		return query(TYPE + "=? AND " + PARENT + "=?",
				new String[] { String.valueOf(type), parentPath });
	}

	/**
	 * A record with a path replaces the record of that path; a folder record (null path)
	 * replaces the folder record of the same parent and type.
	 */
	public void addOrUpdateLocalCourseDTO(LocalCourseDTO dto) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = toValues(dto);
			int n;
			// The code updates first and inserts only when no row matched, because path carries no
			// unique constraint that a replace could rely on.
			if (dto.getmPath() != null) {
				n = db.update(TABLE, values, PATH + "=?", new String[] { dto.getmPath() });
			} else {
				// A null path has to be matched with IS NULL, since "=?" never matches a NULL
				// column.
				n = db.update(TABLE, values, PATH + " IS NULL AND " + PARENT + "=? AND " + TYPE + "=?",
						new String[] { dto.getmParentPath(), String.valueOf(dto.getmType()) });
			}
			if (n == 0) {
				db.insert(TABLE, null, values);
			}
		} finally {
			helper.close();
		}
	}

	public void updateLocalCourse(String path, LocalCourseInfo info) throws SQLException {
		try {
			helper.getWritableDatabase().update(TABLE, toValues(info.toLocalCourseDTO()),
					PATH + "=?", new String[] { path });
		} catch (android.database.SQLException e) {
			// Every column is overwritten from the info's DTO, the path included.
			throw new SQLException(e.getMessage(), e);
		} finally {
			helper.close();
		}
	}

	/**
	 * Moves the record of path (or the folder record, for a null path) from folder oldParent to
	 * newParent; a course path inside oldParent moves with it.
	 */
	public void updateLocalCourse(String path, String oldParent, String newParent)
			throws SQLException {
		ContentValues values = new ContentValues();
		values.put(PARENT, newParent);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (path == null) {
				// The folder record moves by its parent alone, whatever its type.
				db.update(TABLE, values, PATH + " IS NULL AND " + PARENT + "=?",
						new String[] { oldParent });
			} else {
				// A course path under the old folder is rebased: oldParent "/a/x", newParent
				// "/a/y" and path "/a/x/c1" give "/a/y/c1".
				if (path.startsWith(oldParent)) {
					values.put(PATH, newParent + path.substring(oldParent.length()));
				}
				db.update(TABLE, values, PATH + "=?", new String[] { path });
			}
		} catch (android.database.SQLException e) {
			throw new SQLException(e.getMessage(), e);
		} finally {
			helper.close();
		}
	}

	public void deleteLocalCoursesByFolder(String path) throws SQLException {
		// Removes the row whose own path equals the argument.
		delete(PATH + "=?", path);
	}

	public void deleteLocalCoursesByParent(String parentPath) throws SQLException {
		// Removes every row, course or folder record, whose parent equals the argument; rows
		// further down keep theirs.
		delete(PARENT + "=?", parentPath);
	}

	private void delete(String where, String arg) throws SQLException {
		try {
			helper.getWritableDatabase().delete(TABLE, where, new String[] { arg });
		} catch (android.database.SQLException e) {
			throw new SQLException(e.getMessage(), e);
		} finally {
			helper.close();
		}
	}

	private List<LocalCourseDTO> query(String where, String[] args) throws SQLException {
		List<LocalCourseDTO> list = new ArrayList<LocalCourseDTO>();
		Cursor c = null;
		try {
			// All columns are read with no ORDER BY, so rows come back in the order SQLite returns
			// them.
			c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, null);
			while (c.moveToNext()) {
				LocalCourseDTO dto = new LocalCourseDTO();
				dto.setmPath(c.getString(c.getColumnIndex(PATH)));
				dto.setmParentPath(c.getString(c.getColumnIndex(PARENT)));
				dto.setmType(c.getInt(c.getColumnIndex(TYPE)));
				dto.setmCurrentPage(c.getInt(c.getColumnIndex(CURRENT_PAGE)));
				dto.setmPageCount(c.getInt(c.getColumnIndex(PAGE_COUNT)));
				dto.setmDuration(c.getLong(c.getColumnIndex(DURATION)));
				dto.setmLastModifiedTime(c.getLong(c.getColumnIndex(LAST_MODIFIED)));
				dto.setmPoints(c.getString(c.getColumnIndex(POINTS)));
				dto.setmDescription(c.getString(c.getColumnIndex(DESCRIPTION)));
				list.add(dto);
			}
		} catch (android.database.SQLException e) {
			throw new SQLException(e.getMessage(), e);
		} finally {
			if (c != null) {
				c.close();
			}
			// The helper is closed after the cursor, once every row has been copied into DTOs.
			helper.close();
		}
		return list;
	}

	private static ContentValues toValues(LocalCourseDTO dto) {
		ContentValues values = new ContentValues();
		values.put(PATH, dto.getmPath());
		values.put(PARENT, dto.getmParentPath());
		values.put(TYPE, dto.getmType());
		values.put(CURRENT_PAGE, dto.getmCurrentPage());
		values.put(PAGE_COUNT, dto.getmPageCount());
		values.put(DURATION, dto.getmDuration());
		values.put(LAST_MODIFIED, dto.getmLastModifiedTime());
		values.put(POINTS, dto.getmPoints());
		values.put(DESCRIPTION, dto.getmDescription());
		return values;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The autoincrement _id is the only key; path is not unique, which is why
			// addOrUpdateLocalCourseDTO updates before it inserts.
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ PATH + " TEXT, " + PARENT + " TEXT, " + TYPE + " INTEGER, "
					+ CURRENT_PAGE + " INTEGER, " + PAGE_COUNT + " INTEGER, "
					+ DURATION + " INTEGER, " + LAST_MODIFIED + " INTEGER, "
					+ POINTS + " TEXT, " + DESCRIPTION + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
