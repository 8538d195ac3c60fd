/*
 * Maps CGChargeStationAbstractData to a SQLite table through the hooks greenDAO's AbstractDao
 * calls. createTable sets up the schema, and bindValues writes an entity into an insert or update
 * statement. readEntity and readKey rebuild data from a cursor row, and updateKeyAfterInsert
 * stores the generated row id back. All of them share one column order: each Properties ordinal is
 * the cursor offset and one less than the bind index. Nullable columns match the Long and String
 * fields, while primitive fields map to NOT NULL columns.
 */
package com.tallalio.parking.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CGCHARGE_STATION_ABSTRACT_DATA".
 */
public class CGChargeStationAbstractDataDao extends AbstractDao<CGChargeStationAbstractData, Long> {

    public static final String TABLENAME = "CGCHARGE_STATION_ABSTRACT_DATA";

    /**
     * Ordinals 0 to 11 must follow the column order in createTable, since bindValues and
     * readEntity address columns by position. The fourth argument marks only _id as the primary
     * key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property ChargingMode = new Property(6, int.class, "chargingMode", false, "CHARGING_MODE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property AcNumber = new Property(8, int.class, "acNumber", false, "AC_NUMBER");
        public final static Property DcNumber = new Property(9, int.class, "dcNumber", false, "DC_NUMBER");
        public final static Property AcableNumber = new Property(10, int.class, "acableNumber", false, "ACABLE_NUMBER");
        public final static Property DcableNumber = new Property(11, int.class, "dcableNumber", false, "DCABLE_NUMBER");
    }

    public CGChargeStationAbstractDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, SQLite raises an error if the table already exists; with true,
     * creation is skipped silently.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid. An insert with a null id therefore gets
        // a new id, which updateKeyAfterInsert then writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"CGCHARGE_STATION_ABSTRACT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CITY_NAME\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"CHARGING_MODE\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"AC_NUMBER\" INTEGER NOT NULL," +
                "\"DC_NUMBER\" INTEGER NOT NULL," +
                "\"ACABLE_NUMBER\" INTEGER NOT NULL," +
                "\"DCABLE_NUMBER\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CGChargeStationAbstractData entity) {
        // The statement may be reused for many entities. Clearing it first makes an unbound
        // nullable column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so id at ordinal 0 binds at index 1.
            stmt.bindLong(1, id);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        // Primitives are bound unconditionally. For example, Latitude has ordinal 5, binds at
        // index 6 and fills a NOT NULL column.
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindLong(7, entity.getChargingMode());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getAcNumber());
        stmt.bindLong(10, entity.getDcNumber());
        stmt.bindLong(11, entity.getAcableNumber());
        stmt.bindLong(12, entity.getDcableNumber());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it holds NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CGChargeStationAbstractData readEntity(Cursor cursor, int offset) {
        CGChargeStationAbstractData entity = new CGChargeStationAbstractData();
        // Delegates so that both readEntity forms share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CGChargeStationAbstractData entity, int offset) {
        // offset is where this entity's columns begin in the cursor row; each column is read at
        // offset plus its Properties ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns are read without isNull checks because they cannot hold NULL.
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setChargingMode(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setAcNumber(cursor.getInt(offset + 8));
        entity.setDcNumber(cursor.getInt(offset + 9));
        entity.setAcableNumber(cursor.getInt(offset + 10));
        entity.setDcableNumber(cursor.getInt(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(CGChargeStationAbstractData entity, long rowId) {
        // Copies the SQLite rowid into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CGChargeStationAbstractData entity) {
        // Both a null entity and an unsaved one yield a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because the DAO changes entities through their setters, as
        // updateKeyAfterInsert does.
        return true;
    }
}
