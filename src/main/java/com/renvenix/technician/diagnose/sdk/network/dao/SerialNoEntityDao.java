/*
 * Maps SerialNoEntity objects onto the two-column SERIAL_NO_ENTITY table for greenDAO: binding
 * writes column values into statements, and reading builds entities from cursor columns. The key
 * type is Void because the table has no primary key, so every key hook returns null or false and
 * rows can only be found through queries on the Properties columns. Table creation and removal go
 * through NBSSQLiteInstrumentation.execSQL when the database object is a SQLiteDatabase and
 * through Database.execSQL otherwise.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SerialNoEntityDao extends AbstractDao<SerialNoEntity, Void> {

    public static final String TABLENAME = "SERIAL_NO_ENTITY";
    public SerialNoEntityDao(DaoConfig config) {
        super(config);
    }

    public SerialNoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Ordinals 0 and 1 must match the column order in createTable, the 1-based bind indexes and
     * the cursor offsets used below.
     */
    public static class Properties {
        public final static Property SerialNo = new Property(0, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property IsPullData = new Property(1, int.class, "isPullData", false, "IS_PULL_DATA");
    }
    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call succeed when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";

        String sql = "CREATE TABLE " + constraint + "\"SERIAL_NO_ENTITY\" (" +
                "\"SERIAL_NO\" TEXT," + // 0: serialNo
                "\"IS_PULL_DATA\" INTEGER NOT NULL );";

        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            final SQLiteDatabase mSQLiteDatabase = (SQLiteDatabase) (Object) db;
            NBSSQLiteInstrumentation.execSQL(mSQLiteDatabase, sql);

        }

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_NO_ENTITY\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            final SQLiteDatabase mSQLiteDatabase = (SQLiteDatabase) (Object) db;
            NBSSQLiteInstrumentation.execSQL(mSQLiteDatabase, sql);

        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SerialNoEntity entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's serial
        // number when this one is null; an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(1, serialNo);
        }
        stmt.bindLong(2, entity.getIsPullData());
    }

    /**
     * Same binding as above for the platform SQLiteStatement; the two overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SerialNoEntity entity) {
        stmt.clearBindings();
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(1, serialNo);
        }
        stmt.bindLong(2, entity.getIsPullData());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SerialNoEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; IS_PULL_DATA is NOT NULL,
        // so only the serial number needs a null check.
        SerialNoEntity entity = new SerialNoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // serialNo
                cursor.getInt(offset + 1) // isPullData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SerialNoEntity entity, int offset) {
        entity.setSerialNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsPullData(cursor.getInt(offset + 1));
     }

    @Override
    protected final Void updateKeyAfterInsert(SerialNoEntity entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SerialNoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(SerialNoEntity entity) {
         return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
