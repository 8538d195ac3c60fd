/*
 * Maps CGUserData to the three-column CGUSER_DATA table for greenDAO. createTable builds the
 * schema, bindValues writes an entity's fields into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into a key or an entity. Statement indexes 1..3 and cursor
 * offsets +0..+2 follow the Properties ordinals, so all three must change together. After an
 * insert the new row id is copied into the entity so that later updates find the row.
 */
package com.tallalio.parking.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CGUSER_DATA".
 */
public class CGUserDataDao extends AbstractDao<CGUserData, Long> {

    public static final String TABLENAME = "CGUSER_DATA";

    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in the _id column; the ordinals give the column order that
         * createTable, bindValues and readEntity share.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DriverId = new Property(1, Long.class, "driverId", false, "DRIVER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
    }

    public CGUserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false SQLite rejects a
        // second create.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CGUSER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"DRIVER_ID\" INTEGER," +
                "\"TOKEN\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CGUserData entity) {
        // Statements are reused, so old bindings are cleared first; a null field then stays SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(2, driverId);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CGUserData readEntity(Cursor cursor, int offset) {
        CGUserData entity = new CGUserData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CGUserData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriverId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(CGUserData entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so the row id and the entity id are the
        // same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CGUserData entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
