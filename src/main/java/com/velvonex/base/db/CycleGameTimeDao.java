package com.velvonex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Game time per user and cycle. A cycle is a calendar day, stored as yyyyMMdd.
 */
public class CycleGameTimeDao {
    private static final String TABLE = "cycle_game_time";
    private static final String USER_ID = "user_id";
    private static final String GAME_TIME = "game_time";
    private static final String CYCLE = "cycle";

    private static CycleGameTimeDao mInstance;
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private CycleGameTimeDao(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, "velvonex_game_time.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + USER_ID + " TEXT PRIMARY KEY, "
                        + GAME_TIME + " INTEGER NOT NULL, " + CYCLE + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The instance belongs to the application context; another one (a new Application) gets a new
     * instance over its own database.
     */
    public static synchronized CycleGameTimeDao getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new CycleGameTimeDao(appContext);
        }
        return mInstance;
    }

    /**
     * Adds the user at 0 s in the current cycle. Returns the row id, -1 on failure.
     */
    public long addCycleGameTime(String userId) {
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(GAME_TIME, 0);
        values.put(CYCLE, currentCycle());
        return mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Seconds played in the current cycle (0 once the stored cycle has passed), -1 without a row.
     */
    public int queryCycleGameTime(String userId) {
        Cursor cursor = query(userId);
        try {
            if (!cursor.moveToFirst()) {
                return -1;
            }
            return currentCycle().equals(cursor.getString(1)) ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the seconds played for the current cycle.
     */
    public void updateCycleGameTime(String userId, int seconds) {
        ContentValues values = new ContentValues();
        values.put(GAME_TIME, seconds);
        values.put(CYCLE, currentCycle());
        mHelper.getWritableDatabase().update(TABLE, values, USER_ID + " = ?", new String[]{userId});
    }

    /**
     * True once the user's stored cycle has passed.
     */
    public boolean isNextCycleGameTime(String userId) {
        Cursor cursor = query(userId);
        try {
            return cursor.moveToFirst() && cursor.getString(1).compareTo(currentCycle()) < 0;
        } finally {
            cursor.close();
        }
    }

    private Cursor query(String userId) {
        return mHelper.getReadableDatabase().query(TABLE, new String[]{GAME_TIME, CYCLE},
                USER_ID + " = ?", new String[]{userId}, null, null, null);
    }

    private static String currentCycle() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
