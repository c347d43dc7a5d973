/*
 * Keeps one process-wide greenDAO session over the "GOLO_CYP_DB" database and wraps four generated
 * DAOs: configuration rows looked up by action key, diagnostic software rows filtered by area id,
 * area name or serial number, car icons found by software package id, and per-serial pull flags.
 * init must run first, since it opens the database and fills every cached DAO field. A few lookups
 * guard against an uninitialised state by returning null or false; the rest dereference the fields
 * directly.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {

    /**
     * Set by init and null until it succeeds; getNewSession replaces mDaoSession.
     */
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;


    /**
     * Taken from the session created in init and not refreshed when getNewSession swaps the
     * session.
     */
    private ConfigBeanDao mConfigBeanDao;
    private DiagSoftBaseInfoDTODao mDiagSoftBaseInfoDTODao;
    private CarIconDao mCarIconDao;
    private SerialNoEntityDao mSerialNoEntityDao;

    private GreenDaoManager() {
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, and class initialisation makes
     * this thread-safe.
     */
    private static class SingleInstanceHolder {
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        try {
            // DevOpenHelper creates the tables on first open and, when the schema version changes,
            // drops and recreates them, losing stored rows.
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "GOLO_CYP_DB");
            mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();

            mConfigBeanDao = mDaoSession.getConfigBeanDao();


            mDiagSoftBaseInfoDTODao = mDaoSession.getDiagSoftBaseInfoDTODao();
            mCarIconDao = mDaoSession.getCarIconDao();
            mSerialNoEntityDao = mDaoSession.getSerialNoEntityDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Needs mDaoMaster from init. The cached DAO fields stay bound to the earlier session, whereas
     * the two key lookups below fetch their DAO from the current one.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public ConfigBeanDao getConfigBeanDao() {
        return mConfigBeanDao;
    }

    public DiagSoftBaseInfoDTODao getDiagSoftBaseInfoDTODao() {
        return mDiagSoftBaseInfoDTODao;
    }

    public CarIconDao getCarIconDao() {
        return mCarIconDao;
    }

    public SerialNoEntityDao getSerialNoEntityDao() {
        return mSerialNoEntityDao;
    }

    /**
     * False before init; otherwise true only for an empty config table, e.g. 0 rows gives true and
     * 3 rows false.
     */
    public boolean isConfigBeanDaoInit() {
        if (mConfigBeanDao == null) {
            return false;
        } else {
            return mConfigBeanDao.count() <= 0;
        }
    }

    public void insertConfigBean(ConfigBean bean) {
        if (bean == null) {
            return;
        }
        mConfigBeanDao.insertOrReplace(bean);
    }

    public void insertConfigBeanList(List<ConfigBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The list is written in one transaction, so a failure part way stores none of it.
        mConfigBeanDao.insertOrReplaceInTx(list);
    }

    public void updateConfigBean(ConfigBean bean) {
        if (bean == null) {
            return;
        }
        mConfigBeanDao.update(bean);
    }

    public List<ConfigBean> queryAll() {
        return mConfigBeanDao.loadAll();
    }

    /**
     * Null before init or when no row has this action key; unique() throws if several rows match.
     */
    public ConfigBean queryConfigBeanByKey(String key) {
        ConfigBean beanData = null;
        if (null != mDaoSession) {
            ConfigBeanDao dao = mDaoSession.getConfigBeanDao();
            Query<ConfigBean> query = dao.queryBuilder().where(ConfigBeanDao.Properties.Action_key.eq(key)).build();
            beanData = query.unique();
        }
        return beanData;
    }

    public String queryConfigUrlByKey(String key) {
        if (null != mDaoSession) {
            ConfigBeanDao configDao = mDaoSession.getConfigBeanDao();
            Query<ConfigBean> query = configDao.queryBuilder().where(ConfigBeanDao.Properties.Action_key.eq(key)).build();
            ConfigBean confData = query.unique();
            if (confData != null) {
                return confData.getAction_url();
            }
        }
        return null;
    }

    public boolean isCarDaoNeedInit() {
        // True when the software table is empty; with no null guard, it needs a successful init.
        return mDiagSoftBaseInfoDTODao.count() <= 0;
    }

    public void saveDiagSoftBaseInfoDTOList(List<DiagSoftBaseInfoDTO> list) {
        // Null or empty input is a no-op.
        if (list == null || list.isEmpty()) {
            return;
        }
        mDiagSoftBaseInfoDTODao.insertOrReplaceInTx(list);

        mDiagSoftBaseInfoDTODao.saveInTx(list);
    }

    public void deleteDiagSoftBaseInfoDTO(DiagSoftBaseInfoDTO  diagSoftBaseInfoDTO) {
        mDiagSoftBaseInfoDTODao.delete(diagSoftBaseInfoDTO);
    }

    public void updateDiagSoftBaseInfoDTO(DiagSoftBaseInfoDTO  diagSoftBaseInfoDTO) {
        mDiagSoftBaseInfoDTODao.update(diagSoftBaseInfoDTO);
    }

    public List<DiagSoftBaseInfoDTO> queryAllSoftList() {
        QueryBuilder<DiagSoftBaseInfoDTO> queryBuilder = mDiagSoftBaseInfoDTODao.queryBuilder();
        return queryBuilder.list();
    }

    /**
     * Null only when init did not set the DAO; otherwise the rows matching the area id, empty when
     * none do.
     */
    public List<DiagSoftBaseInfoDTO> getCatListByType(int iSoftApplicableAreaId) {
        if(mDiagSoftBaseInfoDTODao == null)  {
            return null;
        }
        QueryBuilder<DiagSoftBaseInfoDTO> queryBuilder = mDiagSoftBaseInfoDTODao.queryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        queryBuilder.where(DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(iSoftApplicableAreaId));
        List<DiagSoftBaseInfoDTO> list = queryBuilder.list();
        if (list == null) {
            return null;
        }

        return list;
    }

    public List<DiagSoftBaseInfoDTO> getCatListByTypeAndSn(int iSoftApplicableAreaId, String sn) {
        if(mDiagSoftBaseInfoDTODao == null)  {
            return null;
        }
        QueryBuilder<DiagSoftBaseInfoDTO> queryBuilder = mDiagSoftBaseInfoDTODao.queryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        // Conditions in one where call are joined with AND, so a row must match both area id and
        // serial number.
        queryBuilder.where(DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(iSoftApplicableAreaId),DiagSoftBaseInfoDTODao.Properties.SerialNo.eq(sn));
        List<DiagSoftBaseInfoDTO> list = queryBuilder.list();
        if (list == null) {
            return null;
        }

        return list;
    }


    public List<DiagSoftBaseInfoDTO> getCatListByAreaName(String iSoftApplicableAreaName) {
        if(mDiagSoftBaseInfoDTODao == null)  {
            return null;
        }
        QueryBuilder<DiagSoftBaseInfoDTO> queryBuilder = mDiagSoftBaseInfoDTODao.queryBuilder();
        if (queryBuilder == null) {
            return null;
        }
        queryBuilder.where(DiagSoftBaseInfoDTODao.Properties.AreaName.eq(iSoftApplicableAreaName));
        List<DiagSoftBaseInfoDTO> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        return list;
    }
    public List<DiagSoftBaseInfoDTO> getToolBoxSoftList() {
        QueryBuilder<DiagSoftBaseInfoDTO> queryBuilder = mDiagSoftBaseInfoDTODao.queryBuilder();
        // whereOr keeps rows whose area id is 5 or 6.
        queryBuilder.whereOr(DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(5),DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(6));
        return queryBuilder.list();
    }

    public void refresh(DiagSoftBaseInfoDTO infoDTO) {
        mDiagSoftBaseInfoDTODao.refresh(infoDTO);
    }

    /**
     * save() updates when the entity already has a key and inserts otherwise.
     */
    public void saveCarIcon(CarIcon icon) {
        mCarIconDao.save(icon);
    }

    public String getCarIconName(String softPackId) {
        QueryBuilder<CarIcon> queryBuilder = mCarIconDao.queryBuilder();
        // No ORDER BY is set, so when several icons share a package id the returned one is
        // whichever SQLite yields first.
        queryBuilder.where(CarIconDao.Properties.SoftPackageId.eq(softPackId));
        List<CarIcon> list = queryBuilder.list();
        if(list == null) {
            return null;
        }
        if(list.size() == 0) {
            return null;
        }
        return list.get(0).getIcon();
    }
    public String getCarIconArea(String softPackId) {
        QueryBuilder<CarIcon> queryBuilder = mCarIconDao.queryBuilder();
        queryBuilder.where(CarIconDao.Properties.SoftPackageId.eq(softPackId));
        List<CarIcon> list = queryBuilder.list();
        if(list == null) {
            return null;
        }
        if(list.size() == 0) {
            return null;
        }
        return list.get(0).getAreaId();
    }
    /**
     * SerialNoEntityDao.hasKey returns false, so save() always inserts: saving again for one
     * serial number adds a row rather than updating, which is why isPullData reads the newest.
     */
    public void saveSerialNoEntity(SerialNoEntity entity) {
        mSerialNoEntityDao.save(entity);
    }

    /**
     * The argument is compared with the SERIAL_NO column. Only a most recently inserted matching
     * row with isPullData exactly 1 gives true; 0, any other value, or no row gives false.
     */
    public boolean isPullData(String modelId) {
        QueryBuilder<SerialNoEntity> queryBuilder = mSerialNoEntityDao.queryBuilder();
        queryBuilder.where(SerialNoEntityDao.Properties.SerialNo.eq(modelId));
        // With no primary key column, SQLite's implicit rowid is the only insertion order
        // available; DESC puts the newest row first.
        queryBuilder.orderRaw("rowid DESC");
        List<SerialNoEntity> list = queryBuilder.list();

        if(list == null) {
            return false;
        }
        if(list.size() == 0) {
            return false;
        }
        if (list.get(0).getIsPullData() == 1) {
            return true;
        } else {
            return false;
        }

    }
}
