/*
 * Keeps two tables, area keyed by code and server_user keyed by uid, behind a lazily created
 * singleton whose SQLiteOpenHelper creates them on first open. Each insert method writes its list
 * in one transaction and skips null entries and entries without a key, so a list either lands
 * whole or, on an exception, not at all.
 */
package cn.brimetec.chat.kit.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.brimetec.chat.app.config.AppConstant;

import java.util.List;

/**
 * The app's local SQLite database (AppConstant.GlobalData.DB_NAME): the area list and the
 * service accounts. One instance per process. Rows are replaced by key, so inserting the same
 * list again does not duplicate it.
 */
public class DbController {

    /**
     * Raising this runs onUpgrade, which drops both tables and their rows before recreating them.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_AREA = "area";
    static final String TABLE_SERVER_USER = "server_user";

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DbController instance;

    private final OpenHelper helper;

    private DbController(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        helper = new OpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static DbController getInstance(Context context) {
        if (instance == null) {
            synchronized (DbController.class) {
                if (instance == null) {
                    // The context of the first call wins; later calls ignore theirs.
                    instance = new DbController(context);
                }
            }
        }
        return instance;
    }

    /** Stores the areas in one transaction, replacing rows with the same code. */
    public void insert(List<AreaRecord> areas) {
        if (areas == null || areas.isEmpty()) {
            return;
        }
        // getWritableDatabase opens the file and may run onCreate or onUpgrade on its first call.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (AreaRecord area : areas) {
                if (area == null || area.getCode() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("code", area.getCode());
                values.put("name", area.getName());
                values.put("parent_code", area.getParentCode());
                // With CONFLICT_REPLACE, a record whose code is already stored overwrites that row
                // instead of failing, so two passes over the same list leave one row per code.
                db.insertWithOnConflict(TABLE_AREA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the service accounts in one transaction, replacing rows with the same uid. */
    public void insertServerUsers(List<ServerUserRecord> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ServerUserRecord user : users) {
                if (user == null || user.getUid() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("uid", user.getUid());
                values.put("display_name", user.getDisplayName());
                values.put("portrait", user.getPortrait());
                db.insertWithOnConflict(TABLE_SERVER_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back every row of this call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, AppConstant.GlobalData.DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_AREA + " ("
                    + "code TEXT PRIMARY KEY, name TEXT, parent_code TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_SERVER_USER + " ("
                    + "uid TEXT PRIMARY KEY, display_name TEXT, portrait TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade keeps no data: both tables are dropped and rebuilt empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_AREA);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVER_USER);
            onCreate(db);
        }
    }
}
