/*
 * Wraps the greenDAO DAO for CGChargeStationAbstractData in a lazily created singleton.
 * getInstance must run before any other method, since it is what assigns the DAO field. Reads
 * return lists ordered by descending Id or filtered by city name. Single saves and deletes go
 * straight to the DAO, and batch saves run inside one session transaction. Saves use
 * insert-or-replace, so writing a record whose key is already stored overwrites that row instead
 * of adding another.
 */
package com.tallalio.parking.db.helper;

import android.content.Context;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.db.CGChargeStationAbstractData;
import com.tallalio.parking.db.CGChargeStationAbstractDataDao;
import com.tallalio.parking.db.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CGChargeStationAbstractDataManager extends DatabaseHelper<CGChargeStationAbstractData> {

    private static CGChargeStationAbstractDataManager instance;
    CGChargeStationAbstractDataDao chargeStationAbstractDataDao;

    private static Context appContext;
    private DaoSession mDaoSession;

    private CGChargeStationAbstractDataManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a manager. Only the first
     * call uses the context; later calls ignore it and return the already wired instance.
     */
    public static synchronized CGChargeStationAbstractDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CGChargeStationAbstractDataManager();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = CGParkingApplication.getDaoSession(context);
            instance.chargeStationAbstractDataDao = instance.mDaoSession.getChargeStationAbstractDataDao();
        }
        return instance;
    }

    public List<CGChargeStationAbstractData> loadAllEntity() {
        QueryBuilder<CGChargeStationAbstractData> queryBuilder = chargeStationAbstractDataDao
                .queryBuilder();
        // Newest key first: stored ids 1, 2 and 3 come back as 3, 2, 1.
        return queryBuilder.orderDesc(CGChargeStationAbstractDataDao.Properties.Id).list();
    }

    @Override
    public CGChargeStationAbstractData loadEntityById(long id) {
        return chargeStationAbstractDataDao.load(id);
    }

    @Override
    public List<CGChargeStationAbstractData> queryEntity(String where, String... params) {
        return null;
    }

    @Override
    public long saveEntity(CGChargeStationAbstractData entity) {
        return chargeStationAbstractDataDao.insertOrReplace(entity);
    }

    @Override
    public void saveEntityLists(final List<CGChargeStationAbstractData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Running every insert in one transaction means an exception part-way through leaves none
        // of the batch written, and the rows are not committed one at a time.
        chargeStationAbstractDataDao.getSession().runInTx(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    CGChargeStationAbstractData station = list.get(i);
                    chargeStationAbstractDataDao.insertOrReplace(station);
                }

            }
        });

    }

    @Override
    public void deleteAllEntities() {
        chargeStationAbstractDataDao.deleteAll();
    }

    @Override
    public void deleteEntityById(long id) {
        chargeStationAbstractDataDao.deleteByKey(id);
    }

    @Override
    public void deleteEntity(CGChargeStationAbstractData entity) {
        chargeStationAbstractDataDao.delete(entity);
    }

    public List<CGChargeStationAbstractData> queryAllChargeStationInfoFromCity(String city){
        List<CGChargeStationAbstractData> chargeStationAbstractDataList = chargeStationAbstractDataDao.queryBuilder()
                .where(
                        CGChargeStationAbstractDataDao.Properties.CityName.eq(city))
                .list();
        // Callers get null rather than an empty list when no station has this city name, so they
        // must check for null before iterating.
        if(chargeStationAbstractDataList.isEmpty()){
            return null;
        }
        return chargeStationAbstractDataList;
    }

    public boolean isEntityExist(CGChargeStationAbstractData entity){
        // Existence is decided by Id alone, so the stored row's other fields may differ from those
        // of the entity passed in.
        List<CGChargeStationAbstractData> cgChargeStationAbstractDataList = chargeStationAbstractDataDao.queryBuilder()
                .where(
                        CGChargeStationAbstractDataDao.Properties.Id.eq(entity.getId()))
                .list();
        if(cgChargeStationAbstractDataList.isEmpty()){
            return false;
        }

        return true;
    }
}
