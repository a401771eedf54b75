/*
 * Keeps pay orders in SQLite, keyed by the game's order id, so they can be polled until the server
 * reports them paid. addOrder stores an order as pending, getNoArrivedOrder lists the pending
 * ones, setOrderArrived marks one done, and updateOrderRetryTime counts polling attempts.
 * getInstance keeps one instance per application context, and every read goes through query, which
 * maps the COLUMNS row into an Order.
 */
package com.velvonex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvonex.base.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders stored at pay time, polled until they arrive.
 */
public class OrderDao {
    private static final String TABLE = "pay_order";
    private static final String ORDER_ID = "order_id";
    private static final String VELVONEX_ORDER_ID = "velvonex_order_id";
    private static final String MONEY = "money";
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_NAME = "product_name";
    private static final String PRODUCT_COUNT = "product_count";
    private static final String PAY_TYPE = "pay_type";
    private static final String IS_ARRIVED = "is_arrived";
    private static final String RETRY_TIME = "retry_time";
    /**
     * The order here must match the column indexes read in query; changing one means changing
     * both.
     */
    private static final String[] COLUMNS = {ORDER_ID, VELVONEX_ORDER_ID, MONEY, PRODUCT_ID,
            PRODUCT_NAME, PRODUCT_COUNT, PAY_TYPE, IS_ARRIVED, RETRY_TIME};

    private static OrderDao mInstance;
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private OrderDao(Context context) {
        mContext = context;
        // onCreate runs only when the database file is new; with onUpgrade empty, a schema change
        // here reaches existing installs only through a version bump plus an upgrade step.
        mHelper = new SQLiteOpenHelper(context, "velvonex_order.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // is_arrived and retry_time default to 0, which is why addOrder does not set them.
                db.execSQL("CREATE TABLE " + TABLE + " (" + ORDER_ID + " TEXT PRIMARY KEY, "
                        + VELVONEX_ORDER_ID + " TEXT, " + MONEY + " INTEGER, " + PRODUCT_ID + " TEXT, "
                        + PRODUCT_NAME + " TEXT, " + PRODUCT_COUNT + " INTEGER, " + PAY_TYPE + " TEXT, "
                        + IS_ARRIVED + " INTEGER NOT NULL DEFAULT 0, " + RETRY_TIME + " INTEGER NOT NULL DEFAULT 0)");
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
    public static synchronized OrderDao getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The contexts are compared by identity, so a different application context replaces the
        // instance with one over its own helper.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new OrderDao(appContext);
        }
        return mInstance;
    }

    /**
     * Stores the order, not arrived and not yet retried; an order with the same id is replaced.
     */
    public long addOrder(Order order) {
        ContentValues values = new ContentValues();
        values.put(ORDER_ID, order.getOrderId());
        values.put(VELVONEX_ORDER_ID, order.getVelvonexOrderId());
        values.put(MONEY, order.getMoney());
        values.put(PRODUCT_ID, order.getProductId());
        values.put(PRODUCT_NAME, order.getProductName());
        values.put(PRODUCT_COUNT, order.getProductCount());
        values.put(PAY_TYPE, order.getPayType());
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so re-adding an order resets
        // is_arrived and retry_time to 0; the row id is returned, or -1 on failure.
        return mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored order, or null.
     */
    public Order getOrder(String orderId) {
        List<Order> orders = query(ORDER_ID + " = ?", orderId);
        // order_id is the primary key, so at most one row matches.
        return orders.isEmpty() ? null : orders.get(0);
    }

    public List<Order> getNoArrivedOrder() {
        // Every order not yet marked arrived is returned, whatever its retry count.
        return query(IS_ARRIVED + " = ?", "0");
    }

    public void setOrderArrived(String orderId) {
        ContentValues values = new ContentValues();
        values.put(IS_ARRIVED, 1);
        // An unknown order id updates no row and is not reported.
        mHelper.getWritableDatabase().update(TABLE, values, ORDER_ID + " = ?", new String[]{orderId});
    }

    /**
     * Adds one to the order's retry count and returns the new count, -1 for an unknown order.
     */
    public synchronized int updateOrderRetryTime(String orderId) {
        // The read and the write of the count run inside this instance's lock, so two callers
        // cannot both read the same count and store the same value. For example, a stored count of
        // 2 is written back as 3, and 3 is returned.
        Order order = getOrder(orderId);
        if (order == null) {
            return -1;
        }
        int retryTime = order.getRetryTime() + 1;
        ContentValues values = new ContentValues();
        values.put(RETRY_TIME, retryTime);
        mHelper.getWritableDatabase().update(TABLE, values, ORDER_ID + " = ?", new String[]{orderId});
        return retryTime;
    }

    private List<Order> query(String selection, String arg) {
        List<Order> orders = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, COLUMNS, selection,
                new String[]{arg}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Order order = new Order();
                order.setOrderId(cursor.getString(0));
                order.setVelvonexOrderId(cursor.getString(1));
                order.setMoney(cursor.getInt(2));
                order.setProductId(cursor.getString(3));
                order.setProductName(cursor.getString(4));
                order.setProductCount(cursor.getInt(5));
                order.setPayType(cursor.getString(6));
                // is_arrived holds 1 or 0, so only 1 reads as arrived.
                order.setArrived(cursor.getInt(7) == 1);
                order.setRetryTime(cursor.getInt(8));
                orders.add(order);
            }
        } finally {
            cursor.close();
        }
        return orders;
    }
}
