/*
 * Maps CGCityParkingData to a four-column SQLite table through greenDAO's AbstractDao hooks. These
 * cover the schema, binding an entity into a statement, rebuilding one from a cursor, and writing
 * the generated row id back. Each column's Properties ordinal is its cursor offset and one less
 * than its bind index.
 */
package com.tallalio.parking.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CGCITY_PARKING_DATA".
 */
public class CGCityParkingDataDao extends AbstractDao<CGCityParkingData, Long> {

    public static final String TABLENAME = "CGCITY_PARKING_DATA";

    /**
     * Ordinals must follow createTable's column order. For example, Date has ordinal 3, binds at
     * index 4 and is read at offset + 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property TotalParkingCount = new Property(2, int.class, "totalParkingCount", false, "TOTAL_PARKING_COUNT");
        public final static Property Date = new Property(3, Long.class, "date", false, "DATE");
    }

    public CGCityParkingDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only TOTAL_PARKING_COUNT is NOT NULL. CITY and DATE accept NULL to match the String and
        // Long fields, and _id aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CGCITY_PARKING_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CITY\" TEXT," +
                "\"TOTAL_PARKING_COUNT\" INTEGER NOT NULL," +
                "\"DATE\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CGCityParkingData entity) {
        // Reset first so that a null city or date stays NULL when the statement is reused for
        // another entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
        stmt.bindLong(3, entity.getTotalParkingCount());
        Long date = entity.getDate();
        if (date != null) {
            // A null date is not bound, which leaves parameter 4 NULL after clearBindings.
            stmt.bindLong(4, date);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CGCityParkingData readEntity(Cursor cursor, int offset) {
        CGCityParkingData entity = new CGCityParkingData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CGCityParkingData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalParkingCount(cursor.getInt(offset + 2));
        // The isNull check keeps a missing date null rather than turning it into 0.
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CGCityParkingData entity, long rowId) {
        // Writes SQLite's rowid into the entity after insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CGCityParkingData entity) {
        // Both a null entity and an unsaved one yield a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
