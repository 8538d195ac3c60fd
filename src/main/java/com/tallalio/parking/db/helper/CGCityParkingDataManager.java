/*
 * Holds one greenDAO-backed manager for CGCityParkingData rows, reached through getInstance, which
 * must run first because it is what assigns the DAO. queryCity looks rows up by city name: it
 * builds a parameterised query once, caches it in a field, and rebinds the city on each call.
 * isEntityExist instead builds a fresh query every time. Saves insert or replace by key, batch
 * saves share one transaction, and list reads come back in descending Id order.
 */
package com.tallalio.parking.db.helper;

import android.content.Context;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.db.CGCityParkingData;
import com.tallalio.parking.db.CGCityParkingDataDao;
import com.tallalio.parking.db.DaoSession;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CGCityParkingDataManager extends DatabaseHelper<CGCityParkingData> {

    private static CGCityParkingDataManager instance;
    CGCityParkingDataDao cityParkingDataDao;

    private static Context appContext;
    private DaoSession mDaoSession;
    /**
     * Built on the first queryCity call and reused afterwards; the city it was built with is
     * overwritten by setParameter on every use.
     */
    private Query<CGCityParkingData> parkingQuery;

    private CGCityParkingDataManager() {
    }

    /**
     * Synchronized lazy creation; the context is only read on the first call, and later calls
     * return the existing instance unchanged.
     */
    public static synchronized CGCityParkingDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CGCityParkingDataManager();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = CGParkingApplication.getDaoSession(context);
            instance.cityParkingDataDao = instance.mDaoSession.getCityParkingDataDao();
        }
        return instance;
    }

    public List<CGCityParkingData> loadAllEntity() {
        QueryBuilder<CGCityParkingData> queryBuilder = cityParkingDataDao.queryBuilder();
        // Descending Id, so ids 2, 5 and 8 are returned as 8, 5, 2.
        return queryBuilder.orderDesc(CGCityParkingDataDao.Properties.Id).list();
    }

    @Override
    public CGCityParkingData loadEntityById(long id) {
        return cityParkingDataDao.load(id);
    }

    @Override
    public List<CGCityParkingData> queryEntity(String where, String... params) {
        return null;
    }

    @Override
    public long saveEntity(CGCityParkingData entity) {
        return cityParkingDataDao.insertOrReplace(entity);
    }

    @Override
    public void saveEntityLists(final List<CGCityParkingData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // One transaction covers the whole list, so an exception from any insert rolls back the
        // rows written before it in this batch.
        cityParkingDataDao.getSession().runInTx(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    CGCityParkingData city = list.get(i);
                    cityParkingDataDao.insertOrReplace(city);
                }

            }
        });

    }

    @Override
    public void deleteAllEntities() {
        cityParkingDataDao.deleteAll();
    }

    @Override
    public void deleteEntityById(long id) {
        cityParkingDataDao.deleteByKey(id);
    }

    @Override
    public void deleteEntity(CGCityParkingData entity) {
        cityParkingDataDao.delete(entity);
    }

    public CGCityParkingData queryCity(String city){
        // Guards the lazy build so that two threads arriving together do not both create and
        // assign the cached query.
        synchronized (this){
            if (parkingQuery == null) {
                QueryBuilder<CGCityParkingData> queryBuilder = cityParkingDataDao.queryBuilder();
                queryBuilder.where(CGCityParkingDataDao.Properties.City.eq(city));
                parkingQuery = queryBuilder.build();
            }
        }

        // Note that the Query object is thread-specific.
        final Query<CGCityParkingData> query = parkingQuery.forCurrentThread();
        // The cached query keeps the first city; bind the requested one.
        query.setParameter(0, city);

        List<CGCityParkingData> cityParkingDataList = query.list();
        // Returns null when no row matches. If several rows share the city name, only the first
        // one the query yields is returned.
        if(cityParkingDataList == null || cityParkingDataList.isEmpty()){
            return null;
        }
        return cityParkingDataList.get(0);
    }

    public boolean isEntityExist(CGCityParkingData entity){
        // Matches on the City column, not the key, so an entity with a new id but an already
        // stored city name counts as existing.
        List<CGCityParkingData> cgCityParkingDataList = cityParkingDataDao.queryBuilder()
                .where(
                        CGCityParkingDataDao.Properties.City.eq(entity.getCity()))
                .list();
        if(cgCityParkingDataList.isEmpty()){
            return false;
        }
        return true;
    }
}
