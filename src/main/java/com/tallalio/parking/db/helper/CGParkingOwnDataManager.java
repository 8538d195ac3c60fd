/*
 * Manages CGParkingOwnData rows through a singleton greenDAO wrapper that getInstance creates and
 * wires on first use; before that call the DAO field is unset. Besides the shared load, save and
 * delete operations, it links parking rows to a city. queryAllParkingInfoFromCity selects the rows
 * whose CityID equals the id of a given CGCityParkingData record, so city rows and parking rows
 * are joined by that key. Batch saves run in one session transaction, and a save replaces any row
 * with the same key.
 */
package com.tallalio.parking.db.helper;

import android.content.Context;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.db.CGCityParkingData;
import com.tallalio.parking.db.CGParkingOwnData;
import com.tallalio.parking.db.CGParkingOwnDataDao;
import com.tallalio.parking.db.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CGParkingOwnDataManager extends DatabaseHelper<CGParkingOwnData> {

    private static CGParkingOwnDataManager instance;
    CGParkingOwnDataDao parkingOwnDataDao;

    private static Context appContext;
    private DaoSession mDaoSession;

    private CGParkingOwnDataManager() {
    }

    /**
     * Synchronized so only one instance is ever built; later calls ignore their context.
     */
    public static synchronized CGParkingOwnDataManager getInstance(Context context) {
        if (instance == null){
            instance = new CGParkingOwnDataManager();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = CGParkingApplication.getDaoSession(context);
            instance.parkingOwnDataDao = instance.mDaoSession.getParkingOwnDataDao();
        }
        return instance;
    }

    public List<CGParkingOwnData> loadAllEntity(){
        QueryBuilder<CGParkingOwnData> queryBuilder = parkingOwnDataDao
                .queryBuilder();
        // Highest Id first: ids 10, 11 and 12 are returned as 12, 11, 10.
        return queryBuilder.orderDesc(CGParkingOwnDataDao.Properties.Id).list();
    }

    @Override
    public CGParkingOwnData loadEntityById(long id) {
        return parkingOwnDataDao.load(id);
    }

    @Override
    public List<CGParkingOwnData> queryEntity(String where, String... params) {
        return null;
    }

    @Override
    public long saveEntity(CGParkingOwnData entity) {
        return parkingOwnDataDao.insertOrReplace(entity);
    }

    @Override
    public void saveEntityLists(final List<CGParkingOwnData> list) {
        if (list == null || list.isEmpty()){
            return;
        }

        // Wrapping the loop in one transaction makes the batch all-or-nothing if an insert throws.
        parkingOwnDataDao.getSession().runInTx(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++){
                    CGParkingOwnData parking = list.get(i);
                    parkingOwnDataDao.insertOrReplace(parking);
                }

            }
        });
    }

    @Override
    public void deleteAllEntities() {
        parkingOwnDataDao.deleteAll();
    }

    @Override
    public void deleteEntityById(long id) {
        parkingOwnDataDao.deleteByKey(id);
    }

    @Override
    public void deleteEntity(CGParkingOwnData entity) {
        parkingOwnDataDao.delete(entity);
    }

    public List<CGParkingOwnData> queryAllParkingInfoFromCity(CGCityParkingData cityParkingData){
        // Filters by the city record's id rather than its name, so parking rows are found only if
        // their CityID was set to that id when they were saved.
        List<CGParkingOwnData> parkingList = parkingOwnDataDao.queryBuilder()
                .where(
                        CGParkingOwnDataDao.Properties.CityID.eq(cityParkingData.getId()))
                .list();
        // Returns null, not an empty list, when the city has no parking rows, so callers must test
        // for null.
        if(parkingList.isEmpty()){
            return null;
        }
        return parkingList;
    }

    public boolean isEntityExist(CGParkingOwnData entity){
        // Existence is checked by Id only; no other field of the entity is compared.
        List<CGParkingOwnData> cgParkingOwnDataList = parkingOwnDataDao.queryBuilder()
                .where(
                        CGParkingOwnDataDao.Properties.Id.eq(entity.getId()))
                .list();
        if(cgParkingOwnDataList.isEmpty()){
            return false;
        }
        return true;
    }
}
