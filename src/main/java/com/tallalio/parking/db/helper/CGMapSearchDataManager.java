/*
 * Keeps map search entries in greenDAO through a lazily created singleton. The first getInstance
 * call takes the DAO from the session's getHistorySearchDataDao, so getInstance must come before
 * any other method. Entries are read newest key first and saved with insert-or-replace by key.
 * They are saved in bulk inside one transaction, and deleted singly, by key, or all at once.
 * Whether an entry is already stored is decided by its name rather than its key.
 */
package com.tallalio.parking.db.helper;

import android.content.Context;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.db.CGMapSearchData;
import com.tallalio.parking.db.CGMapSearchDataDao;
import com.tallalio.parking.db.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CGMapSearchDataManager extends DatabaseHelper<CGMapSearchData> {

    private static CGMapSearchDataManager instance;
    CGMapSearchDataDao mapSearchHistoryDao;

    private static Context appContext;
    private DaoSession mDaoSession;

    private CGMapSearchDataManager() {
    }

    /**
     * Synchronized lazy creation; the context argument is ignored once the instance exists.
     */
    public static synchronized CGMapSearchDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CGMapSearchDataManager();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = CGParkingApplication.getDaoSession(context);
            instance.mapSearchHistoryDao = instance.mDaoSession.getHistorySearchDataDao();
        }
        return instance;
    }

    public List<CGMapSearchData> loadAllEntity() {
        QueryBuilder<CGMapSearchData> queryBuilder = mapSearchHistoryDao.queryBuilder();
        // Descending Id order, e.g. ids 4, 7 and 9 come back as 9, 7, 4.
        return queryBuilder.orderDesc(CGMapSearchDataDao.Properties.Id).list();
    }

    @Override
    public CGMapSearchData loadEntityById(long id) {
        return mapSearchHistoryDao.load(id);
    }

    @Override
    public List<CGMapSearchData> queryEntity(String where, String... params) {
        return null;
    }

    @Override
    public long saveEntity(CGMapSearchData entity) {
        return mapSearchHistoryDao.insertOrReplace(entity);
    }

    @Override
    public void saveEntityLists(final List<CGMapSearchData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // All inserts share one transaction, so either the whole list is written or, if one insert
        // throws, none of it is.
        mapSearchHistoryDao.getSession().runInTx(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    CGMapSearchData mapSearchHistoryData  = list.get(i);
                    mapSearchHistoryDao.insertOrReplace(mapSearchHistoryData);
                }

            }
        });

    }

    @Override
    public void deleteAllEntities() {
        mapSearchHistoryDao.deleteAll();
    }

    @Override
    public void deleteEntityById(long id) {
        mapSearchHistoryDao.deleteByKey(id);
    }

    @Override
    public void deleteEntity(CGMapSearchData entity) {
        mapSearchHistoryDao.delete(entity);
    }

    public boolean isEntityExist(CGMapSearchData entity){
        // Compares by Name only: an entity with a fresh id but a name that is already stored still
        // returns true.
        List<CGMapSearchData> cgMapSearchDataList = mapSearchHistoryDao.queryBuilder()
                .where(
                        CGMapSearchDataDao.Properties.Name.eq(entity.getName()))
                .list();
        if(cgMapSearchDataList.isEmpty()){
            return false;
        }
        return true;
    }
}
