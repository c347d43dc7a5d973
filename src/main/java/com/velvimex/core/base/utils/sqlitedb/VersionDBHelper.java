/*
 * Keeps one writable SQLite connection per database name in a static map, each opened through the
 * inner SQLiteOpenHelper subclass. The create overloads fill a DaoConfig and pass it to the
 * synchronized getInstance, which builds a helper only for a name not seen before. DaoConfig's
 * name and version are static fields, so setting them on one config changes what every later
 * config reports. The query, insert, delete and update methods each call getConnection first,
 * which reopens a closed connection with the name and version captured at construction. The schema
 * starts as one fileDownloading table, and version upgrades go either to a listener or to a
 * drop-all-and-recreate fallback.
 */
package com.velvimex.core.base.utils.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 数据库操作辅助类，同时也是一个数据库的管理者，数据库的创建、连接
 */

public class VersionDBHelper {
    private static final String TAG = "VersionDBHelper";
    /**
     * Keyed by database name; the shown code never removes entries, so each helper lives as long
     * as the class does.
     */
    private static HashMap<String, VersionDBHelper> daoMap = new HashMap<String, VersionDBHelper>();
    private final DaoConfig config;
    private final String dbName;
    private final int dbVersion;
    private SQLiteDatabase db;

    // 私有化构造方法
    private VersionDBHelper(DaoConfig daoConfig) {
        this.config = daoConfig;
        if (config == null) {
            throw new RuntimeException("daoConfig is null");
        }
        if (config.getContext() == null) {
            throw new RuntimeException("android context is null");
        }
        // Captured here because DaoConfig's name and version are shared statics that later create
        // calls may overwrite; getConnection reopens with these copies.
        dbName = config.getDbName();
        dbVersion = config.getDbVersion();
        // 创建数据连接和创建表
        db = new SqliteDbHelper(daoConfig.getContext().getApplicationContext(),
                config.getDbName(), config.getDbVersion(),
                config.getDbUpdateListener()).getWritableDatabase();
    }

    // 同步操作
    private synchronized static VersionDBHelper getInstance(DaoConfig daoConfig) {
        // Lookup is by name only. With untouched defaults, create(ctx, "a.db") opens version 4; a
        // later create(ctx, "a.db", true, 5, l) sets the static version to 5 but still returns the
        // cached helper at version 4 with no listener.
        VersionDBHelper vdh = daoMap.get(daoConfig.getDbName());
        if (vdh == null) {
            vdh = new VersionDBHelper(daoConfig);
            daoMap.put(daoConfig.getDbName(), vdh);
        }
        return vdh;
    }

    // 获取数据库管理实例
    public static VersionDBHelper create(Context context) {
        // Uses whatever the static name and version hold at the moment: "cypversionupgrade.db" at
        // version 4 until some call sets another name, which this overload then also opens.
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        return getInstance(daoConfig);
    }

    public static VersionDBHelper create(Context context, boolean debug) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDebug(debug);
        return getInstance(daoConfig);
    }

    public static VersionDBHelper create(Context context, String dbName) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName(dbName);
        return getInstance(daoConfig);
    }

    public static VersionDBHelper create(Context context, String dbName,
                                         boolean debug) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName(dbName);
        daoConfig.setDebug(debug);
        return getInstance(daoConfig);
    }

    public static VersionDBHelper create(Context context, String dbName,
                                         boolean debug, int dbVersion,
                                         DbUpdateListener dbUpdateListener) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName(dbName);
        daoConfig.setDebug(debug);
        daoConfig.setDbVersion(dbVersion);
        daoConfig.setDbUpdateListener(dbUpdateListener);
        return getInstance(daoConfig);
    }

    public static VersionDBHelper create(DaoConfig daoConfig) {
        return getInstance(daoConfig);
    }

    /**
     * Reads the first two columns as ints; duplicate keys keep the last row, so rows (1,10) and
     * (1,20) give {1=20}.
     */
    public HashMap<Integer, Integer> queryTableReturnHashMap(String sql,
                                                             String[] args) {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        db = getConnection();
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                // A non-null db is always an SQLiteDatabase, so in practice the instrumented call
                // in the else branch runs; the same pattern recurs in every method below.
                cursor = db.rawQuery(sql, args);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        db, sql, args);
            }
            // 解析Cursor，第一列为键，第二列为值
            while (cursor.moveToNext()) {
                map.put(cursor.getInt(0), cursor.getInt(1));
            }
        } catch (Exception e) {
            // 查询异常被忽略，返回已读取的结果
            new SQLiteException(sql
                    + ",Database Query Exception\n" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 数据表插入一条数据
     *
     * @param values    插入的数据
     * @param tableName 表名
     * @return 插入成功返回1，否则返回0
     */
    public synchronized long insert(ContentValues values, String tableName) {
        // Synchronized on this instance, unlike delete and update; the single insert runs inside
        // its own transaction.
        db = getConnection();
        long count = 0;
        try {
            db.beginTransaction();
            long rowId;
            if (!(db instanceof SQLiteDatabase)) {
                rowId = db.insert(tableName, null, values);
            } else {
                rowId = NBSSQLiteInstrumentation.insert(
                        db, tableName, null, values);
            }
            // insert reports -1 on failure, which leaves count at 0.
            if (rowId > 0) {
                count = 1;
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // Ending without setTransactionSuccessful rolls the insert back before the error is
            // rethrown with the table name.
            db.endTransaction();
            throw new SQLiteException(
                    tableName + "数据库插入数据异常：\n" + e.getMessage());
        }
        return count;
    }

    public void delete(HashMap<String, String> map, String tableName)
            throws FileNotFoundException {
        // The map must supply "key", a column name placed in the SQL text, and "keyValue", which
        // is bound: {"key":"downPath","keyValue":"/a"} deletes rows whose downPath equals "/a".
        String key = map.get("key");
        String value = map.get("keyValue");
        db = getConnection();
        String query = key + " in (?)";
        try {
            db.beginTransaction();
            if (!(db instanceof SQLiteDatabase)) {
                db.delete(tableName, query, new String[]{value});
            } else {
                NBSSQLiteInstrumentation.delete(db,
                        tableName, query, new String[]{value});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            throw new SQLiteException("Database To Delete Exception\n"
                    + e.getMessage());
        }
    }

    public int update(
            String tableName,
            ContentValues values,
            String whereClause,
            String[] whereArgs)
            throws FileNotFoundException {
        // Runs without a transaction, and any exception propagates unwrapped; returns the number
        // of rows changed.
        db = getConnection();
        int count = 0;
        if (!(db instanceof SQLiteDatabase)) {
            count = db.update(tableName, values, whereClause, whereArgs);
        } else {
            count = NBSSQLiteInstrumentation.update(db,
                    tableName, values, whereClause, whereArgs);
        }
        return count;
    }

    /**
     * Reuses the open connection. If it was closed, a new one is opened with the name and version
     * this helper was created with.
     */
    public SQLiteDatabase getConnection() {
        if (db != null && db.isOpen()) {
            return db;
        }
        if (config == null) {
            throw new RuntimeException("daoConfig is null");
        }
        if (config.getContext() == null) {
            throw new RuntimeException("android context is null");
        }
        // 创建数据连接和创建表
        db = new SqliteDbHelper(config.getContext().getApplicationContext(),
                dbName, dbVersion,
                config.getDbUpdateListener()).getWritableDatabase();
        return db;
    }

    /**
     * 数据库SQL帮助管理类
     */
    class SqliteDbHelper extends SQLiteOpenHelper {
        /**
         * May be null, which selects the drop-and-recreate path in onUpgrade.
         */
        private final DbUpdateListener mDbUpdateListener;

        public SqliteDbHelper(Context context, String name, int version,
                              DbUpdateListener dbUpdateListener) {
            // A null CursorFactory means default cursors. getWritableDatabase calls onCreate for a
            // new file and onUpgrade when the stored version is lower; by default a lower
            // requested version makes SQLiteOpenHelper throw.
            super(context, name, null, version);
            this.mDbUpdateListener = dbUpdateListener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the database file is first created, and again after an upgrade without a
            // listener. Every other table must come from an upgrade listener.
            String sql = "CREATE TABLE \"fileDownloading\" (\"_id\" integer PRIMARY KEY autoincrement,downPath varchar(100),threadId INTEGER,downLength INTEGER);";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(
                        db, sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising the version without a listener drops every non-internal table listed in
            // sqlite_master and then runs onCreate again.
            if (mDbUpdateListener != null) {
                // The listener takes full charge; onCreate is not called, so fileDownloading is
                // recreated only if the listener does it.
                mDbUpdateListener.onUpgrade(db, oldVersion, newVersion);
            } else {
                // 没有监听器时删除所有表
                Cursor cursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db
                            .rawQuery(
                                    "SELECT name FROM sqlite_master WHERE type ='table'",
                                    null);
                } else {
                    cursor = NBSSQLiteInstrumentation.rawQuery(
                            db,
                            "SELECT name FROM sqlite_master WHERE type ='table'",
                            null);
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        // Internal tables such as sqlite_sequence, which AUTOINCREMENT creates,
                        // cannot be dropped and are skipped.
                        if (name.startsWith("sqlite_")) {
                            continue;
                        }
                        String sql = "DROP TABLE " + name;
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL(sql);
                        } else {
                            NBSSQLiteInstrumentation.execSQL(
                                    db, sql);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Rebuilds fileDownloading after the drops, so the upgraded file holds only that
                // table.
                onCreate(db);
            }
        }
    }

    // 数据库配置
    public static class DaoConfig {
        /**
         * Required: both the constructor and getConnection throw RuntimeException when it is null.
         */
        private Context context = null;
        /**
         * Static behind instance accessors, so setDbName on any config renames the default for all
         * configs and changes the cache key that getInstance uses.
         */
        public static String dbName = "cypversionupgrade.db";// 数据库名称
        /**
         * Also static, so setDbVersion on one config changes the version that every later helper
         * is created with.
         */
        public static int dbVersion = 4;// 数据库版本
        private boolean debug = true; // 是否是debug
        private DbUpdateListener dbUpdateListener;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            DaoConfig.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            DaoConfig.dbVersion = dbVersion;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public DbUpdateListener getDbUpdateListener() {
            return dbUpdateListener;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }
    }

    /**
     * 数据库更新监听器
     */
    public interface DbUpdateListener {
        /**
         * Called from onUpgrade with the old and new version numbers; implementing it replaces the
         * drop-all fallback entirely.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
