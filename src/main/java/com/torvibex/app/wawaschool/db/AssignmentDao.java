/*
 * Stores one read flag per homework document id in its own SQLite table. getAssignmentDTO reads
 * the row for an id, and addOrUpdateAssignmentDTO writes it, replacing any row with the same id.
 */
package com.torvibex.app.wawaschool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;

/**
 * The read states of long-term homework, in the app's SQLite database.
 */
public class AssignmentDao {
	private static final String TABLE = "assignment";
	private final DbHelper helper;

	public AssignmentDao(Context context) {
		helper = new DbHelper(context);
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "assignment.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Making doc_id the primary key is what lets CONFLICT_REPLACE turn a second insert for
			// an id into a replacement.
			db.execSQL("CREATE TABLE " + TABLE + " (doc_id TEXT PRIMARY KEY, is_read INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** The kept state of that document, or null. */
	public AssignmentDTO getAssignmentDTO(String docId) {
		AssignmentDTO dto = null;
		Cursor c = helper.getReadableDatabase().query(TABLE, null, "doc_id = ?", new String[] { docId },
				null, null, null);
		// The primary key allows at most one row; with no row, null is returned.
		if (c.moveToNext()) {
			dto = new AssignmentDTO();
			dto.setDocId(c.getString(c.getColumnIndex("doc_id")));
			// Stored as 1 or 0; any non-zero value reads as read.
			dto.setIsRead(c.getInt(c.getColumnIndex("is_read")) != 0);
		}
		c.close();
		return dto;
	}

	public void addOrUpdateAssignmentDTO(AssignmentDTO dto) {
		ContentValues v = new ContentValues();
		v.put("doc_id", dto.getDocId());
		v.put("is_read", dto.getIsRead() ? 1 : 0);
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
