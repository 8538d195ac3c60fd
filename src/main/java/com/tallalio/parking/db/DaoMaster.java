/*
 * Entry point of the persistence layer: it registers the five DAO classes against one
 * SQLiteDatabase and hands out DaoSession objects built from their configs. DevOpenHelper opens
 * the database file at SCHEMA_VERSION and calls createAllTables only when the file is first
 * created. Callers open the database through the helper, wrap it in a DaoMaster, then call
 * newSession to reach the DAOs.
 */
package com.tallalio.parking.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CGChargeStationAbstractDataDao.createTable(db, ifNotExists);
        CGCityParkingDataDao.createTable(db, ifNotExists);
        CGMapSearchDataDao.createTable(db, ifNotExists);
        CGParkingOwnDataDao.createTable(db, ifNotExists);
        CGUserDataDao.createTable(db, ifNotExists);
    }

    /**
     * Creates the tables when the database file is new. Only schema version 1 exists, so there is
     * nothing to upgrade.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            // SQLiteOpenHelper compares SCHEMA_VERSION with the version stored in the file to
            // choose between onCreate and onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false is enough here: the file is new, so no table can exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; DaoSession looks configs up by
        // class, so a DAO left out here fails there.
        registerDaoClass(CGChargeStationAbstractDataDao.class);
        registerDaoClass(CGCityParkingDataDao.class);
        registerDaoClass(CGMapSearchDataDao.class);
        registerDaoClass(CGParkingOwnDataDao.class);
        registerDaoClass(CGUserDataDao.class);
    }

    public DaoSession newSession() {
        // The session identity scope makes loading the same key twice in one session return the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
