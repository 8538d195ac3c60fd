/*
 * Maps CGMapSearchData to a five-column SQLite table through greenDAO's AbstractDao hooks.
 * createTable sets up the schema, and bindValues fills an insert or update statement. readEntity
 * rebuilds an entity from a cursor row, and updateKeyAfterInsert copies the generated row id back.
 * A Properties ordinal is both the cursor offset and the bind index minus one.
 */
package com.tallalio.parking.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CGMAP_SEARCH_DATA".
 */
public class CGMapSearchDataDao extends AbstractDao<CGMapSearchData, Long> {

    public static final String TABLENAME = "CGMAP_SEARCH_DATA";

    /**
     * Ordinals must match createTable's column order. For example, Longitude has ordinal 3, binds
     * at index 4 and is read at offset + 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
    }

    public CGMapSearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id aliases SQLite's rowid, so a null id on insert gets a new value. The two coordinate
        // columns are NOT NULL to match the double fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CGMAP_SEARCH_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"LATITUDE\" REAL NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CGMapSearchData entity) {
        // Reset first so that a null name or address becomes NULL instead of the previous entity's
        // bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        // Coordinates are bound unconditionally because primitive doubles cannot be null.
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getLatitude());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CGMapSearchData readEntity(Cursor cursor, int offset) {
        CGMapSearchData entity = new CGMapSearchData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CGMapSearchData entity, int offset) {
        // offset is where this entity's columns start in the cursor row, and each column follows
        // at its ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check is needed because these columns are NOT NULL.
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(CGMapSearchData entity, long rowId) {
        // Stores the rowid of the new row as the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CGMapSearchData entity) {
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
