package com.okta.android.security.keys.keystore.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.okta.android.security.keys.keystore.KeyManagerType;

/**
 * One row per key alias: when the key was made, which key manager holds it and the OS and app
 * versions it was made under. Times are epoch milliseconds in decimal text.
 */
@Entity(tableName = "key_metadata", indices = {@Index(value = "key_alias", unique = true)})
public class KeyMetadata {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @NonNull
    public String created;

    @NonNull
    @ColumnInfo(name = "last_updated")
    public String lastUpdated;

    @NonNull
    @ColumnInfo(name = "key_alias")
    public String keyAlias;

    @NonNull
    @ColumnInfo(name = "key_storage")
    public KeyManagerType keyStorage;

    @ColumnInfo(name = "os_version")
    public int osVersion;

    @ColumnInfo(name = "app_version")
    public int appVersion;

    public KeyMetadata() {
    }

    @Ignore
    public KeyMetadata(long created, long lastUpdated, @NonNull String keyAlias,
                       @NonNull KeyManagerType keyStorage, int osVersion, int appVersion) {
        this.created = String.valueOf(created);
        this.lastUpdated = String.valueOf(lastUpdated);
        this.keyAlias = keyAlias;
        this.keyStorage = keyStorage;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }
}
