/*
 * Maps CGParkingOwnData to an eight-column SQLite table through greenDAO's AbstractDao hooks.
 * createTable sets up the schema, and bindValues writes an entity into an insert or update
 * statement. readEntity and readKey rebuild data from a cursor row, and updateKeyAfterInsert
 * writes the generated row id back. All share one column order in which a Properties ordinal
 * equals the cursor offset and one less than the bind index. Nullable columns hold the Long and
 * String fields; the doubles and ints use NOT NULL columns.
 */
package com.tallalio.parking.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CGPARKING_OWN_DATA".
 */
public class CGParkingOwnDataDao extends AbstractDao<CGParkingOwnData, Long> {

    public static final String TABLENAME = "CGPARKING_OWN_DATA";

    /**
     * Ordinals 0 to 7 must follow createTable's column order. For example,
     * OnlinePaymentServiceState has ordinal 7, binds at index 8 and is read at offset + 7.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityID = new Property(1, Long.class, "cityID", false, "CITY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property OnlinePaymentServiceState = new Property(7, int.class, "onlinePaymentServiceState", false, "ONLINE_PAYMENT_SERVICE_STATE");
    }

    public CGParkingOwnDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, SQLite raises an error when the table already exists. _id
        // aliases the rowid, so an insert with a null id gets a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"CGPARKING_OWN_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CITY_ID\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"ONLINE_PAYMENT_SERVICE_STATE\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CGParkingOwnData entity) {
        // Reset first so that a null id, cityID, name or address leaves its parameter NULL rather
        // than the value from the last entity bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long cityID = entity.getCityID();
        // A null cityID is left unbound, so CITY_ID is stored as NULL.
        if (cityID != null) {
            stmt.bindLong(2, cityID);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        // The primitive fields from here on are bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getOnlinePaymentServiceState());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it holds NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CGParkingOwnData readEntity(Cursor cursor, int offset) {
        CGParkingOwnData entity = new CGParkingOwnData();
        // Delegates so that both readEntity forms share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CGParkingOwnData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The isNull check keeps a missing city link null instead of turning it into 0.
        entity.setCityID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns are read directly without isNull checks.
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setOnlinePaymentServiceState(cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(CGParkingOwnData entity, long rowId) {
        // Copies SQLite's rowid into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CGParkingOwnData entity) {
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
