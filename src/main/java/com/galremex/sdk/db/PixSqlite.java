/*
 * Keeps a local list of user accounts in one SQLite table, with each row holding a name, password,
 * login method and login time as text. insertData keeps at most one row per user name: it removes
 * any existing row for that name, then adds a fresh row stamped with PixAppUtil.getTrueTimeNow().
 * getAllUser reads every row back, newest first, and delUser removes rows by name. The two write
 * methods open the writable database and close it when they finish.
 */
package com.galremex.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galremex.sdk.bean.PixUserBean;
import com.galremex.sdk.utils.PixAppUtil;

import java.util.ArrayList;

public class PixSqlite extends SQLiteOpenHelper {
    private final static int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PIX_USER.db";
    private static final String TABLE_USER = "BEST_USER";
    private static final String PIX_ID = "_id";
    private static final String PIX_USER_NAME = "UserName";
    private static final String PIX_PASSWORD = "Password";
    private static final String PIX_LOGIN_METHOD = "loginMethod";
    private static final String PIX_LOGIN_TIME = "loginTime";

    public PixSqlite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the indexes that getAllUser reads: _id 0, UserName 1, Password
        // 2, loginMethod 3, loginTime 4. Because _id is an INTEGER PRIMARY KEY, it takes a new
        // rowid when no value is given.
        String createTableSql = "CREATE TABLE " + TABLE_USER
                + "(" + PIX_ID + " INTEGER PRIMARY KEY,"
                + PIX_USER_NAME + " TEXT,"
                + PIX_PASSWORD + " TEXT,"
                + PIX_LOGIN_METHOD + " TEXT,"
                + PIX_LOGIN_TIME + " TEXT" + ")";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: the table is dropped and onCreate rebuilds it empty, so
        // raising DATABASE_VERSION erases every stored user.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    public void insertData(String userName, String pwd, String type) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        Cursor cursor = db.query(TABLE_USER,
                new String[]{PIX_USER_NAME},
                PIX_USER_NAME + " = ?", new String[]{userName},
                null, null, null);

        // 同名用户先删除，再插入新记录
        if (cursor.getCount() != 0) {
            db.delete(TABLE_USER, PIX_USER_NAME + " = ?", new String[]{userName});
        }
        cursor.close();
        values.put(PIX_USER_NAME, userName);
        values.put(PIX_PASSWORD, pwd);
        values.put(PIX_LOGIN_METHOD, type);
        values.put(PIX_LOGIN_TIME, PixAppUtil.getTrueTimeNow());

        // No _id is supplied, so the row gets a new rowid, normally larger than the others. This
        // moves a re-saved user to the front of getAllUser's descending order.
        db.insert(TABLE_USER, null, values);
        db.close();
    }

    public ArrayList<PixUserBean> getAllUser() {
        ArrayList<PixUserBean> userList = new ArrayList<PixUserBean>();

        String selectQuery = "SELECT  * FROM " + TABLE_USER + " ORDER BY " + PIX_ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the method then returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                PixUserBean user = new PixUserBean();
                // Reads by position, so these indexes must stay in step with the column order in
                // onCreate.
                user.setUserName(cursor.getString(1));
                user.setPwd(cursor.getString(2));
                user.setType(cursor.getString(3));
                user.setTime(cursor.getString(4));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return userList;
    }

    public void delUser(String userName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER, PIX_USER_NAME + " = ?", new String[]{userName});
        db.close();
    }

}
