/*
 * Wraps a SQLite database behind a helper cached per database name. getHelper builds a DaoConfig
 * around the application context, and getInstance reuses or creates the helper for that name.
 * Creating one opens the database writable through the inner SqliteDbHelper. Methods that touch
 * the database first call getDatabase, which reopens it if it was closed. Reads return lists of
 * maps keyed by lowercased column names with string values. insert and the delete methods run in a
 * transaction and rethrow failures as SQLiteException. Because dbName is static, every DaoConfig
 * yields the same name, so getHelper always returns one shared instance.
 */
package com.velvimex.socialdetection.businesscomponents.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class CYPDBHelper {

    /**
     * Cache keyed by database name; it is filled only inside the synchronized getInstance.
     */
    private static HashMap<String, CYPDBHelper> instances = new HashMap();
    private SQLiteDatabase database;
    /**
     * Kept so getDatabase can reopen the database with the same name, version and listener.
     */
    private final CYPDBHelper.DaoConfig config;

    private CYPDBHelper(CYPDBHelper.DaoConfig daoConfig) {
        if (daoConfig == null) {
            throw new RuntimeException("daoConfig is null");
        } else if (daoConfig.getContext() == null) {
            throw new RuntimeException("android context is null");
        } else {
            // getWritableDatabase runs onCreate on a new file, or onUpgrade when dbVersion has
            // risen, before the constructor returns.
            this.database = (new CYPDBHelper.SqliteDbHelper(daoConfig.getContext().getApplicationContext(), daoConfig.getDbName(), daoConfig.getDbVersion(), daoConfig.getListener())).getWritableDatabase();
            this.config = daoConfig;
        }
    }

    private static synchronized CYPDBHelper getInstance(CYPDBHelper.DaoConfig config) {
        // When a helper already exists for the name, it is returned and the passed config,
        // including its context, is ignored.
        CYPDBHelper dao = instances.get(config.getDbName());
        if (dao == null) {
            dao = new CYPDBHelper(config);
            instances.put(config.getDbName(), dao);
        }

        return dao;
    }

    public ArrayList<HashMap<String, Object>> queryList(String sql) {
        Cursor cursor = this.rawQuery(sql);
        // A failed query gives a null cursor here, which becomes an empty list.
        return cursor != null ? this.cursorToList(cursor) : new ArrayList();
    }

    public Cursor rawQuery(String sql) {
        Cursor cursor = null;

        try {
            this.database = this.getDatabase();
            // database is always an SQLiteDatabase after getDatabase, so the instrumented call is
            // the one that runs.
            if (this.database instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(this.database, sql, (String[]) null);
            } else {
                cursor = this.database.rawQuery(sql, (String[]) null);
            }
        } catch (Exception e) {
            // Errors are logged together with the SQL text and then swallowed, so the caller gets
            // null.
            LogComUtil.logInfoChunked("DBHelper", (new SQLiteException("SQL Statement Error" + sql + "Database Query Exception(queryBySql)\n" + e.getMessage())).getMessage());
        }

        return cursor;
    }

    public static CYPDBHelper getHelper(Context context) {
        CYPDBHelper.DaoConfig config = new CYPDBHelper.DaoConfig();
        // The application context is stored so the cached helper does not hold an activity.
        config.setContext(context.getApplicationContext());
        return getInstance(config);
    }

    /**
     * Every column is read with getString, so values come back as strings, and SQL NULL becomes
     * "". Column names are lowercased, so "carId" becomes the key "carid". The cursor is closed in
     * finally. On an exception, the rows collected so far are still returned.
     */
    public ArrayList<HashMap<String, Object>> cursorToList(Cursor cursor) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();

        try {
            String[] columnNames = cursor.getColumnNames();
            // Column indexes are looked up once and reused for every row
            HashMap<String, Integer> columnIndexes = new HashMap<>();

            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();

                for (String columnName : columnNames) {
                    Integer columnIndex = columnIndexes.get(columnName);
                    if (columnIndex == null) {
                        columnIndex = Integer.valueOf(cursor.getColumnIndex(columnName));
                        columnIndexes.put(columnName, columnIndex);
                    }

                    String value = cursor.getString(columnIndex.intValue());
                    if (value == null) {
                        value = "";
                    }

                    row.put(columnName.toLowerCase(), value);
                }

                list.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Only insert is synchronized among the write methods.
     */
    public synchronized long insert(ContentValues values, String tableName) {
        this.database = this.getDatabase();
        try {
            this.database.beginTransaction();
            long result;
            if (this.database instanceof SQLiteDatabase) {
                result = NBSSQLiteInstrumentation.insert(this.database, tableName, (String) null, values);
            } else {
                result = this.database.insert(tableName, (String) null, values);
            }
            this.database.setTransactionSuccessful();
            this.database.endTransaction();
            // Android's insert returns the new row id, or -1 on failure. This reduces it to a
            // success flag: row id 57 gives 1, and -1 gives 0.
            return  result > 0 ? 1L : 0L;
        } catch (Exception e) {
            // Ending without setTransactionSuccessful rolls the insert back before the exception
            // is rethrown.
            this.database.endTransaction();
            throw new SQLiteException(tableName + "数据库插入数据异常：\n" + e.getMessage());
        }
    }

    /**
     * The map must hold "key" (a column name) and "keyValue". With one bound argument, "in (?)"
     * matches rows equal to that value: {key=uu_id, keyValue=x} deletes rows where uu_id is x.
     */
    public void deleteByKey(HashMap<String, String> mapKeyValue, String tableName) throws FileNotFoundException {
        String key = mapKeyValue.get("key");
        String keyValue = mapKeyValue.get("keyValue");
        this.database = this.getDatabase();
        String where = key + " in (?)";
        String[] whereArgs = new String[]{keyValue};

        try {
            this.database.beginTransaction();
            if (this.database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.delete(this.database, tableName, where, whereArgs);
            } else {
                this.database.delete(tableName, where, whereArgs);
            }

            this.database.setTransactionSuccessful();
            this.database.endTransaction();
        } catch (Exception e) {
            this.database.endTransaction();
            throw new SQLiteException("Database To Delete Exception\n" + e.getMessage());
        }
    }

    public void deleteAll(String tableName) throws FileNotFoundException {
        this.database = this.getDatabase();

        try {
            this.database.beginTransaction();
            if (this.database instanceof SQLiteDatabase) {
                // An empty where clause means no WHERE, so every row is deleted but the table
                // remains.
                NBSSQLiteInstrumentation.delete(this.database, tableName, "", new String[0]);
            } else {
                this.database.delete(tableName, "", new String[0]);
            }

            this.database.setTransactionSuccessful();
            this.database.endTransaction();
        } catch (Exception e) {
            this.database.endTransaction();
            throw new SQLiteException("Database To Delete Exception\n" + e.getMessage());
        }
    }

    /**
     * Runs without a transaction and returns the number of rows changed.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws FileNotFoundException {
        this.database = this.getDatabase();
        return this.database instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update(this.database, table, values, whereClause, whereArgs) :
            this.database.update(table, values, whereClause, whereArgs);
    }

    public SQLiteDatabase getDatabase() {
        // An open connection is reused. Otherwise it is reopened from config, with the same checks
        // as the constructor.
        if (this.database != null && this.database.isOpen()) {
            return this.database;
        } else if (this.config == null) {
            throw new RuntimeException("daoConfig is null");
        } else if (this.config.getContext() == null) {
            throw new RuntimeException("android context is null");
        } else {
            this.database = (new SqliteDbHelper(this.config.getContext().getApplicationContext(), this.config.getDbName(), this.config.getDbVersion(), this.config.getListener())).getWritableDatabase();
            return this.database;
        }
    }

    /**
     * The tables the app keeps in this database (draft reports, their photo state, photo remarks,
     * photo configuration per car). Every column is TEXT, matching how rows are read back.
     */
    static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS tb_drivingLicense (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uu_id TEXT, orderNumber TEXT, reportCode TEXT, uid TEXT, memberCode TEXT, "
                    + "memberName TEXT, userMemberCode TEXT, createDate TEXT, homePicture TEXT, "
                    + "vin TEXT, license TEXT, licenseModel TEXT, licensePhotoPath TEXT, "
                    + "engineNo TEXT, carType TEXT, carTypeID TEXT, carSeria TEXT, carYear TEXT, "
                    + "modelCode TEXT, vehicleType TEXT, carRegDate TEXT, carMileage TEXT, "
                    + "carOwerName TEXT, carOwerPhoneNo TEXT, orderPhoneNumber TEXT, bodyColour TEXT, "
                    + "bodyColourId TEXT, purpose TEXT, energyTypeId TEXT, energyTypeStatus TEXT, "
                    + "outFactoryDate TEXT, yearCheckExpire TEXT, strongDangerExpire TEXT, "
                    + "businessExpire TEXT, tradeTimes TEXT, isCarTicket TEXT, isInvoice TEXT, "
                    + "isTransferTicket TEXT, isOcr TEXT, isSimpleReport TEXT, dataSourceType TEXT, "
                    + "dataBeanLabel TEXT, sCarSourceID TEXT, sLongName TEXT, sourceChannelId TEXT, "
                    + "followPeopleId TEXT, followPeopleName TEXT, CarLocationProvince TEXT, "
                    + "CarLocationProvinceCode TEXT, CarLocationCity TEXT, CarLocationCityCode TEXT)",
            "CREATE TABLE IF NOT EXISTS tb_drivingLicensePhoto (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uu_id TEXT, reportCode TEXT, memberCode TEXT, memberName TEXT, folderName TEXT, "
                    + "dataBean TEXT, carRemark TEXT, carValuationStatus TEXT, ecuId TEXT, "
                    + "isAccident TEXT, isConfigChoice TEXT, isFilm TEXT, isFire TEXT, "
                    + "isHasCarRemark TEXT, isHasFastConfirmLevel TEXT, isNormal TEXT, "
                    + "isSelectEcu TEXT, isSelectedMultipleCarSituation TEXT, isSoakWater TEXT, "
                    + "isUrgent TEXT, multipleCarSituationId TEXT)",
            "CREATE TABLE IF NOT EXISTS tb_remarksInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "key_id TEXT, isEdit TEXT, repair_remarks TEXT, voice_remarks TEXT, "
                    + "x_point TEXT, y_point TEXT)",
            "CREATE TABLE IF NOT EXISTS tb_check_photo_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "carId TEXT, dataBean TEXT)",
    };

    /**
     * When a listener is supplied, its onUpgrade replaces the default drop-and-recreate.
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        /**
         * Built from the app code plus a fixed suffix. Being static, it is shared by every
         * DaoConfig.
         */
        public static String dbName = CypAppUtils.getAppCode() + "_check.db";
        /**
         * Raising this makes the next open call onUpgrade, which by default drops all stored data.
         */
        public static int dbVersion = 46;
        /**
         * Null until setContext; the constructor and getDatabase reject a null context.
         */
        private Context context = null;
        private CYPDBHelper.DbUpdateListener listener;

        public DaoConfig() {
        }

        public Context getContext() {
            return this.context;
        }

        public String getDbName() {
            return dbName;
        }

        public CYPDBHelper.DbUpdateListener getListener() {
            return this.listener;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setContext(Context context) {
            this.context = context;
        }
    }

    class SqliteDbHelper extends SQLiteOpenHelper {
        private final CYPDBHelper.DbUpdateListener listener;

        public SqliteDbHelper(Context context, String name, int version, CYPDBHelper.DbUpdateListener listener) {
            // A null CursorFactory means standard cursors.
            super(context, name, (SQLiteDatabase.CursorFactory) null, version);
            this.listener = listener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each statement uses IF NOT EXISTS, so running onCreate again after an upgrade does
            // not fail on tables that remain.
            for (String sql : CREATE_TABLES) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // DaoConfig has no setter for its listener and getHelper sets none, so helpers made
            // there always take the drop-and-recreate branch.
            if (this.listener != null) {
                this.listener.onUpgrade(db, i, i1);
            } else {
                // Without a listener every table is dropped on upgrade and the tables are made anew
                Cursor cursor;
                if (db instanceof SQLiteDatabase) {
                    // db is always an SQLiteDatabase here, so the instrumented query runs. It
                    // lists every table name in the file.
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT name FROM sqlite_master WHERE type ='table'", (String[]) null);
                } else {
                    cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", (String[]) null);
                }

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // SQLite's own tables (sqlite_sequence) cannot be dropped.
                        if (cursor.getString(0).startsWith("sqlite_")) {
                            continue;
                        }
                        // Each name comes straight from sqlite_master, so every app table is
                        // removed along with its rows.
                        String sql = "DROP TABLE " + cursor.getString(0);
                        if (db instanceof SQLiteDatabase) {
                            NBSSQLiteInstrumentation.execSQL(db, sql);
                        } else {
                            db.execSQL(sql);
                        }
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
                // Recreates the four tables empty; no earlier rows survive the upgrade.
                onCreate(db);
            }
        }
    }

}
