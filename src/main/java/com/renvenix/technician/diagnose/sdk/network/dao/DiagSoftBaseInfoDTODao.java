/*
 * Stores and loads DiagSoftBaseInfoDTO records in a SQLite table of 24 columns through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. createTable and dropTable build DDL strings and
 * run them through NBSSQLiteInstrumentation.execSQL when the given object is an android
 * SQLiteDatabase, or through Database.execSQL otherwise. The two bindValues overloads copy entity
 * fields into statement placeholders 1 to 24. readKey and both readEntity methods read the same
 * columns back from a cursor starting at a caller-supplied offset, and updateKeyAfterInsert writes
 * the generated row id back onto the entity. The Properties ordinals, the DDL column order, the
 * bind indexes (ordinal plus one) and the cursor offsets must stay in step, so a column change has
 * to be made in all of them.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAG_SOFT_BASE_INFO_DTO".
*/
public class DiagSoftBaseInfoDTODao extends AbstractDao<DiagSoftBaseInfoDTO, Long> {

    /**
     * Table name used by greenDAO; createTable and dropTable spell the same quoted name out
     * literally instead of using this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "DIAG_SOFT_BASE_INFO_DTO";

    /**
     * Properties of entity DiagSoftBaseInfoDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is both the cursor column offset in
         * readEntity and one less than its bind index in bindValues; Id is the only property
         * flagged as primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SoftId = new Property(1, String.class, "softId", false, "SOFT_ID");
        public final static Property SoftName = new Property(2, String.class, "softName", false, "SOFT_NAME");
        public final static Property SoftPackageId = new Property(3, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property SoftApplicableAreaId = new Property(4, String.class, "softApplicableAreaId", false, "SOFT_APPLICABLE_AREA_ID");
        public final static Property SoftUpdateTime = new Property(5, String.class, "softUpdateTime", false, "SOFT_UPDATE_TIME");
        public final static Property FileSize = new Property(6, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property LanId = new Property(8, String.class, "lanId", false, "LAN_ID");
        public final static Property VersionNo = new Property(9, String.class, "versionNo", false, "VERSION_NO");
        public final static Property Version_list = new Property(10, String.class, "version_list", false, "VERSION_LIST");
        public final static Property MaxOldVersion = new Property(11, String.class, "maxOldVersion", false, "MAX_OLD_VERSION");
        public final static Property VersionDetailId = new Property(12, String.class, "versionDetailId", false, "VERSION_DETAIL_ID");
        public final static Property ServerCurrentTime = new Property(13, String.class, "serverCurrentTime", false, "SERVER_CURRENT_TIME");
        /**
         * The int and double properties (IsExpire, NeedRenew, Price, IsDownloadable, IsCollection)
         * are primitives, which is why their columns are declared NOT NULL and are bound and read
         * without null checks.
         */
        public final static Property IsExpire = new Property(14, int.class, "isExpire", false, "IS_EXPIRE");
        public final static Property NeedRenew = new Property(15, int.class, "needRenew", false, "NEED_RENEW");
        public final static Property Price = new Property(16, double.class, "price", false, "PRICE");
        public final static Property IsDownloadable = new Property(17, int.class, "isDownloadable", false, "IS_DOWNLOADABLE");
        public final static Property IsCollection = new Property(18, int.class, "isCollection", false, "IS_COLLECTION");
        public final static Property LocalVersionNo = new Property(19, String.class, "localVersionNo", false, "LOCAL_VERSION_NO");
        public final static Property LocalPath = new Property(20, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property SerialNo = new Property(21, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property IconName = new Property(22, String.class, "iconName", false, "ICON_NAME");
        public final static Property AreaName = new Property(23, String.class, "areaName", false, "AREA_NAME");
    }


    /**
     * Builds the DAO from configuration alone, with no session passed to AbstractDao.
     */
    public DiagSoftBaseInfoDTODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also hands the DaoSession to AbstractDao.
     */
    public DiagSoftBaseInfoDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the quoted table name is
        // appended directly after it, giving CREATE TABLE IF NOT EXISTS "DIAG_SOFT_BASE_INFO_DTO"
        // ( when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE " + constraint + "\"DIAG_SOFT_BASE_INFO_DTO\" (");
		// INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the id when bindValues leaves
		// placeholder 1 unbound for a null id; updateKeyAfterInsert then copies that value back
		// onto the entity.
		builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
		builder.append("\"SOFT_ID\" TEXT,"); // 1: softId
		builder.append("\"SOFT_NAME\" TEXT,"); // 2: softName
		builder.append("\"SOFT_PACKAGE_ID\" TEXT,"); //3: softPackageId
        builder.append("\"SOFT_APPLICABLE_AREA_ID\" TEXT,"); // 4: softApplicableAreaId
        builder.append("\"SOFT_UPDATE_TIME\" TEXT,"); // 5: softUpdateTime
        builder.append("\"FILE_SIZE\" TEXT,"); // 6: fileSize
        builder.append("\"ICON_URL\" TEXT,"); // 7: iconUrl
        builder.append("\"LAN_ID\" TEXT,"); // 8: lanId
        builder.append("\"VERSION_NO\" TEXT,"); // 9: versionNo
        builder.append("\"VERSION_LIST\" TEXT,"); // 10: version_list
        builder.append("\"MAX_OLD_VERSION\" TEXT,"); // 11: maxOldVersion
        builder.append("\"VERSION_DETAIL_ID\" TEXT,"); // 12: versionDetailId
        builder.append("\"SERVER_CURRENT_TIME\" TEXT,"); // 13: serverCurrentTime
        // NOT NULL holds because bindValues binds these five primitive fields unconditionally, so
        // an insert through this DAO always supplies them.
        builder.append("\"IS_EXPIRE\" INTEGER NOT NULL ,"); // 14: isExpire
        builder.append("\"NEED_RENEW\" INTEGER NOT NULL ,"); // 15: needRenew
        builder.append("\"PRICE\" REAL NOT NULL ,"); // 16: price
        builder.append("\"IS_DOWNLOADABLE\" INTEGER NOT NULL ,"); // 17: isDownloadable
        builder.append("\"IS_COLLECTION\" INTEGER NOT NULL ,"); // 18: isCollection
        builder.append("\"LOCAL_VERSION_NO\" TEXT,"); // 19: localVersionNo
        builder.append("\"LOCAL_PATH\" TEXT,"); // 20: localPath
        builder.append("\"SERIAL_NO\" TEXT,"); // 21: serialNo
        builder.append("\"ICON_NAME\" TEXT,"); // 22: iconName
        // Last column has no trailing comma; appending a column means adding a comma here and
        // giving the new column the next ordinal, bind index and cursor offset.
        builder.append("\"AREA_NAME\" TEXT");
        builder.append(");");
        String sql = builder.toString();
        // When the passed object is itself an SQLiteDatabase the DDL is sent through
        // NBSSQLiteInstrumentation.execSQL, otherwise straight to the greenDAO Database; the cast
        // through Object lets the check compile even though the two static types are unrelated.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteDatabase database = (SQLiteDatabase) (Object) db;
            NBSSQLiteInstrumentation.execSQL(database, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "DIAG_SOFT_BASE_INFO_DTO", which
        // does not fail when the table is absent; with false it yields DROP TABLE
        // "DIAG_SOFT_BASE_INFO_DTO".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAG_SOFT_BASE_INFO_DTO\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteDatabase database = (SQLiteDatabase) (Object) db;
            NBSSQLiteInstrumentation.execSQL(database, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiagSoftBaseInfoDTO entity) {
        // The statement can be reused across entities and null fields are skipped below, so
        // without clearing, a value bound for an earlier entity would remain at that index; after
        // clearing, a skipped placeholder is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so the column receives NULL and SQLite generates the key
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String softId = entity.getSoftId();
        if (softId != null) {
            stmt.bindString(2, softId);
        }
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(3, softName);
        }
 
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(4, softPackageId);
        }
 
        String softApplicableAreaId = entity.getSoftApplicableAreaId();
        if (softApplicableAreaId != null) {
            stmt.bindString(5, softApplicableAreaId);
        }
 
        String softUpdateTime = entity.getSoftUpdateTime();
        if (softUpdateTime != null) {
            stmt.bindString(6, softUpdateTime);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(7, fileSize);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String lanId = entity.getLanId();
        if (lanId != null) {
            stmt.bindString(9, lanId);
        }
 
        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(10, versionNo);
        }
 
        String version_list = entity.getVersion_list();
        if (version_list != null) {
            stmt.bindString(11, version_list);
        }
 
        String maxOldVersion = entity.getMaxOldVersion();
        if (maxOldVersion != null) {
            stmt.bindString(12, maxOldVersion);
        }
 
        String versionDetailId = entity.getVersionDetailId();
        if (versionDetailId != null) {
            stmt.bindString(13, versionDetailId);
        }
 
        String serverCurrentTime = entity.getServerCurrentTime();
        if (serverCurrentTime != null) {
            stmt.bindString(14, serverCurrentTime);
        }
        // Primitive fields are always bound; each index is the Property ordinal plus one, for
        // example IsExpire has ordinal 14 and binds at 15, Price has ordinal 16 and binds as a
        // double at 17.
        stmt.bindLong(15, entity.getIsExpire());
        stmt.bindLong(16, entity.getNeedRenew());
        stmt.bindDouble(17, entity.getPrice());
        stmt.bindLong(18, entity.getIsDownloadable());
        stmt.bindLong(19, entity.getIsCollection());
 
        String localVersionNo = entity.getLocalVersionNo();
        if (localVersionNo != null) {
            stmt.bindString(20, localVersionNo);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(21, localPath);
        }
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(22, serialNo);
        }
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(23, iconName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            // Index 24 is the last placeholder and matches AreaName's ordinal 23; the statement
            // must have exactly 24 parameters in this column order.
            stmt.bindString(24, areaName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiagSoftBaseInfoDTO entity) {
        // Same field-to-index mapping as the DatabaseStatement overload, written against Android's
        // SQLiteStatement; both overloads must be changed together or the two insert paths will
        // store different data.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String softId = entity.getSoftId();
        if (softId != null) {
            stmt.bindString(2, softId);
        }
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(3, softName);
        }
 
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(4, softPackageId);
        }
 
        String softApplicableAreaId = entity.getSoftApplicableAreaId();
        if (softApplicableAreaId != null) {
            stmt.bindString(5, softApplicableAreaId);
        }
 
        String softUpdateTime = entity.getSoftUpdateTime();
        if (softUpdateTime != null) {
            stmt.bindString(6, softUpdateTime);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(7, fileSize);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String lanId = entity.getLanId();
        if (lanId != null) {
            stmt.bindString(9, lanId);
        }
 
        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(10, versionNo);
        }
 
        String version_list = entity.getVersion_list();
        if (version_list != null) {
            stmt.bindString(11, version_list);
        }
 
        String maxOldVersion = entity.getMaxOldVersion();
        if (maxOldVersion != null) {
            stmt.bindString(12, maxOldVersion);
        }
 
        String versionDetailId = entity.getVersionDetailId();
        if (versionDetailId != null) {
            stmt.bindString(13, versionDetailId);
        }
 
        String serverCurrentTime = entity.getServerCurrentTime();
        if (serverCurrentTime != null) {
            stmt.bindString(14, serverCurrentTime);
        }
        stmt.bindLong(15, entity.getIsExpire());
        stmt.bindLong(16, entity.getNeedRenew());
        stmt.bindDouble(17, entity.getPrice());
        stmt.bindLong(18, entity.getIsDownloadable());
        stmt.bindLong(19, entity.getIsCollection());
 
        String localVersionNo = entity.getLocalVersionNo();
        if (localVersionNo != null) {
            stmt.bindString(20, localVersionNo);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(21, localPath);
        }
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(22, serialNo);
        }
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(23, iconName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(24, areaName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0; a NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiagSoftBaseInfoDTO readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match the DiagSoftBaseInfoDTO
        // constructor's parameter order; nullable columns check isNull first, while columns 14 to
        // 18 are read directly because the schema makes them NOT NULL.
        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // softName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // softPackageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // softApplicableAreaId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // softUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lanId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // versionNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version_list
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // maxOldVersion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // versionDetailId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serverCurrentTime
            cursor.getInt(offset + 14), // isExpire
            cursor.getInt(offset + 15), // needRenew
            cursor.getDouble(offset + 16), // price
            cursor.getInt(offset + 17), // isDownloadable
            cursor.getInt(offset + 18), // isCollection
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // localVersionNo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // localPath
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // serialNo
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // iconName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // areaName
        );
        // Returns a new entity on each call; the three-argument readEntity overload instead
        // refills an existing object.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiagSoftBaseInfoDTO entity, int offset) {
        // Overwrites every field of the given entity in place, including setting fields to null
        // for NULL columns, using the same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftPackageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoftApplicableAreaId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoftUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLanId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersionNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaxOldVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVersionDetailId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setServerCurrentTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Primitive columns are read without an isNull check, matching their NOT NULL declaration
        // and the unconditional binding in bindValues.
        entity.setIsExpire(cursor.getInt(offset + 14));
        entity.setNeedRenew(cursor.getInt(offset + 15));
        entity.setPrice(cursor.getDouble(offset + 16));
        entity.setIsDownloadable(cursor.getInt(offset + 17));
        entity.setIsCollection(cursor.getInt(offset + 18));
        entity.setLocalVersionNo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocalPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSerialNo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIconName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAreaName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DiagSoftBaseInfoDTO entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it on the entity lets later key-based
        // operations such as getKey and hasKey see the entity as persisted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiagSoftBaseInfoDTO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DiagSoftBaseInfoDTO entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity; an entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place by
        // key.
        return true;
    }
    
}
