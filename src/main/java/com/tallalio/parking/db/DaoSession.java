/*
 * Builds one DAO instance per table for a single session and registers each under its entity
 * class, so the session's generic calls reach the right DAO. Every DAO gets its own copy of the
 * master's DaoConfig, with an identity scope of the requested type created on that copy. The
 * getters hand out these same instances for the life of the session.
 */
package com.tallalio.parking.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table, under the getter names the db/helper managers use.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final: created once in the constructor, one per entity type, and shared by every caller of
     * this session.
     */
    private final CGChargeStationAbstractDataDao chargeStationAbstractDataDao;
    private final CGCityParkingDataDao cityParkingDataDao;
    private final CGMapSearchDataDao historySearchDataDao;
    private final CGParkingOwnDataDao parkingOwnDataDao;
    private final CGUserDataDao usrDataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        chargeStationAbstractDataDao = new CGChargeStationAbstractDataDao(
                config(daoConfigMap, CGChargeStationAbstractDataDao.class, type), this);
        cityParkingDataDao = new CGCityParkingDataDao(config(daoConfigMap, CGCityParkingDataDao.class, type), this);
        historySearchDataDao = new CGMapSearchDataDao(config(daoConfigMap, CGMapSearchDataDao.class, type), this);
        parkingOwnDataDao = new CGParkingOwnDataDao(config(daoConfigMap, CGParkingOwnDataDao.class, type), this);
        usrDataDao = new CGUserDataDao(config(daoConfigMap, CGUserDataDao.class, type), this);

        // Keys are entity classes; AbstractDaoSession uses them to pick the DAO for an entity
        // passed to its generic methods.
        registerDao(CGChargeStationAbstractData.class, chargeStationAbstractDataDao);
        registerDao(CGCityParkingData.class, cityParkingDataDao);
        registerDao(CGMapSearchData.class, historySearchDataDao);
        registerDao(CGParkingOwnData.class, parkingOwnDataDao);
        registerDao(CGUserData.class, usrDataDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's config untouched while initIdentityScope attaches a fresh
        // scope to the copy. A DAO class not registered in DaoMaster yields null here, and the
        // clone call throws NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public CGChargeStationAbstractDataDao getChargeStationAbstractDataDao() {
        return chargeStationAbstractDataDao;
    }

    public CGCityParkingDataDao getCityParkingDataDao() {
        return cityParkingDataDao;
    }

    public CGMapSearchDataDao getHistorySearchDataDao() {
        return historySearchDataDao;
    }

    public CGParkingOwnDataDao getParkingOwnDataDao() {
        return parkingOwnDataDao;
    }

    public CGUserDataDao getUsrDataDao() {
        return usrDataDao;
    }
}
