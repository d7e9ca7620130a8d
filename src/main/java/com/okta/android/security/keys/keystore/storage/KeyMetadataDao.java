/*
 * Room access to key_metadata rows, inserting them and deleting them by alias.
 */
package com.okta.android.security.keys.keystore.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface KeyMetadataDao {

    /**
     * With the unique key_alias index, a duplicate alias aborts the insert.
     */
    @Insert
    void insertAll(KeyMetadata... keys);

    @Query("DELETE FROM key_metadata WHERE key_alias = :keyAlias")
    void delete(String keyAlias);
}
