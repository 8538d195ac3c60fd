/*
 * Wraps the greenDAO DAO for CGUserData, taken from the session's getUsrDataDao, in a singleton
 * that getInstance creates and wires on its first call. User records are ordered and matched by
 * DriverId. List reads return the highest DriverId first, and isEntityExist asks whether any
 * stored row has the same DriverId. Saves replace rows with an equal key, and batch saves run in a
 * single transaction.
 */
package com.tallalio.parking.db.helper;

import android.content.Context;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.db.CGUserData;
import com.tallalio.parking.db.CGUserDataDao;
import com.tallalio.parking.db.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CGUserDataManager extends DatabaseHelper<CGUserData> {
    private static CGUserDataManager instance;
    CGUserDataDao userDataDao;

    private static Context appContext;
    private DaoSession mDaoSession;

    private CGUserDataManager() {
    }

    /**
     * Synchronized lazy creation; only the first caller's context is used.
     */
    public static synchronized CGUserDataManager getInstance(Context context) {
        if (instance == null){
            instance = new CGUserDataManager();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = CGParkingApplication.getDaoSession(context);
            instance.userDataDao = instance.mDaoSession.getUsrDataDao();
        }
        return instance;
    }

    public List<CGUserData> loadAllEntity() {
        QueryBuilder<CGUserData> queryBuilder = userDataDao.queryBuilder();
        // Sorted by DriverId, not by load key: drivers 3, 1 and 2 come back as 3, 2, 1.
        return queryBuilder.orderDesc(CGUserDataDao.Properties.DriverId).list();
    }

    @Override
    public CGUserData loadEntityById(long id) {
        return userDataDao.load(id);
    }

    @Override
    public List<CGUserData> queryEntity(String where, String... params) {
        return null;
    }

    @Override
    public long saveEntity(CGUserData entity) {
        return userDataDao.insertOrReplace(entity);
    }

    @Override
    public void saveEntityLists(final List<CGUserData> list) {
        if (list == null || list.isEmpty()){
            return;
        }

        // A single transaction for all rows, so a failing insert rolls back the whole list.
        userDataDao.getSession().runInTx(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++){
                    CGUserData usrData = list.get(i);
                    userDataDao.insertOrReplace(usrData);
                }

            }
        });
    }

    @Override
    public void deleteAllEntities() {
        userDataDao.deleteAll();
    }

    @Override
    public void deleteEntityById(long id) {
        userDataDao.deleteByKey(id);
    }

    @Override
    public void deleteEntity(CGUserData entity) {
        userDataDao.delete(entity);
    }

    public boolean isEntityExist(CGUserData entity){
        // Any stored row with the same DriverId counts as a match, whatever its other fields hold.
        List<CGUserData> cgUserDataList = userDataDao.queryBuilder()
                .where(
                        CGUserDataDao.Properties.DriverId.eq(entity.getDriverId()))
                .list();
        if(cgUserDataList.isEmpty()){
            return false;
        }
        return true;
    }
}
