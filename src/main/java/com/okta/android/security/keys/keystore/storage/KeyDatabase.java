/*
 * Room database over the single key_metadata table, storing key_storage through
 * KeyManagerTypeConverter; clearAllTables empties that table.
 */
package com.okta.android.security.keys.keystore.storage;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room database "key-db" holding the metadata of every stored key.
 */
@Database(entities = {KeyMetadata.class}, version = 1)
@TypeConverters(KeyManagerTypeConverter.class)
public abstract class KeyDatabase extends RoomDatabase {

    public abstract KeyMetadataDao keyMetadataDao();

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // A failure before setTransactionSuccessful makes endTransaction roll back the delete.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `key_metadata`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
