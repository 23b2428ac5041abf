/*
 * Keeps at most one pushed message per type in its own SQLite database, so saving a message
 * replaces the row of the same type. Every reader goes through the private query, which turns each
 * matching row into a MessageDTO, ordered by type. The lookups filter by type, by the deleted
 * flag, or by a positive message-centre flag. The helper is made with the DAO, and each call asks
 * it for the database.
 */
package com.torvibex.app.wawaschool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushed messages, one row per message type, in the app's SQLite database.
 */
public class PushMessageDao {
	private static final String TABLE = "push_message";
	private final DbHelper helper;

	public PushMessageDao(Context context) {
		helper = new DbHelper(context);
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			// The file name and version 1 fix the database that onCreate builds on its first open.
			super(context, "push_message.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// With type as the primary key, each message type has at most one row; is_delete holds
			// the 0 or 1 that addOrUpdatePushMessage writes.
			db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER PRIMARY KEY, id TEXT, title TEXT,"
					+ " sub_title TEXT, time INTEGER, new_count INTEGER, is_wawatong INTEGER,"
					+ " is_delete INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private List<MessageDTO> query(String where, String... args) {
		List<MessageDTO> list = new ArrayList<MessageDTO>();
		// A null column list returns every column, sorted by type ascending; each column is then
		// found by name, so the table's column order does not matter.
		Cursor c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "type");
		while (c.moveToNext()) {
			MessageDTO dto = new MessageDTO();
			dto.setType(c.getInt(c.getColumnIndex("type")));
			dto.setId(c.getString(c.getColumnIndex("id")));
			dto.setTitle(c.getString(c.getColumnIndex("title")));
			dto.setSubTitle(c.getString(c.getColumnIndex("sub_title")));
			dto.setTime(c.getLong(c.getColumnIndex("time")));
			dto.setNewCount(c.getInt(c.getColumnIndex("new_count")));
			dto.setIsWawaTong(c.getInt(c.getColumnIndex("is_wawatong")));
			// Any non-zero stored value reads as deleted.
			dto.setDelete(c.getInt(c.getColumnIndex("is_delete")) != 0);
			list.add(dto);
		}
		// The cursor is closed once every row is copied, so the DTOs outlive it.
		c.close();
		return list;
	}

	/** The message of that type, or null. */
	public MessageDTO getPushedMessage(int type) {
		List<MessageDTO> list = query("type = ?", String.valueOf(type));
		// The primary key on type leaves zero or one row here.
		return list.isEmpty() ? null : list.get(0);
	}

	/** The messages the user has deleted (true) or not (false). */
	public List<MessageDTO> getPushedMessage(boolean deleted) {
		return query("is_delete = ?", deleted ? "1" : "0");
	}

	/** The messages of the message centre, deleted ones too. */
	public List<MessageDTO> getWawaTongPushedMessage() {
		// The bound "0" is text, but the INTEGER affinity of is_wawatong makes SQLite compare it
		// as 0, so rows with 1 or more match.
		return query("is_wawatong > ?", "0");
	}

	/** Keeps the message as the one of its type. */
	public void addOrUpdatePushMessage(MessageDTO dto) {
		ContentValues v = new ContentValues();
		v.put("type", dto.getType());
		v.put("id", dto.getId());
		v.put("title", dto.getTitle());
		v.put("sub_title", dto.getSubTitle());
		v.put("time", dto.getTime());
		v.put("new_count", dto.getNewCount());
		v.put("is_wawatong", dto.getIsWawaTong());
		v.put("is_delete", dto.isDelete() ? 1 : 0);
		// CONFLICT_REPLACE removes the old row of this type before inserting, so every column is
		// overwritten, null values included.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deletePushMessage(int type) {
		helper.getWritableDatabase().delete(TABLE, "type = ?", new String[] { String.valueOf(type) });
	}

	public void clear() {
		// A null where clause deletes every row but keeps the table.
		helper.getWritableDatabase().delete(TABLE, null, null);
	}
}
