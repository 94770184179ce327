/*
 * SQLite helper for the local "chat.db" file, holding one row per chat user keyed by user name.
 * The framework runs onCreate to build the table the first time the database is opened. saveUser
 * opens the writable database, inserts or replaces the row, and closes the database again.
 */
package com.cydador.huanxing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydador.huanxing.domain.User;

/**
 * 本地聊天用户表
 */
public class UserDao extends SQLiteOpenHelper {

    public static final String TABLE = "users";

    public UserDao(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the version leaves the table as it
        // is.
        super(context, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存用户，已有则更新
     */
    public void saveUser(User user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        SQLiteDatabase db = getWritableDatabase();
        // With username as the primary key, CONFLICT_REPLACE means saving a name that is already
        // stored overwrites its nick and avatar instead of failing.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The database is closed after each save, so every call opens it again.
        db.close();
    }
}
