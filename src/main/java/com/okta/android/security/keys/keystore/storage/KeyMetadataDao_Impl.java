/*
 * Runs the SQL behind KeyMetadataDao on a Room database. The constructor prepares the insertion
 * adapter and shared statements once. insertAll binds each KeyMetadata into an insert, and delete
 * removes rows by alias, each inside its own transaction so a failure leaves the table unchanged.
 */
package com.okta.android.security.keys.keystore.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class KeyMetadataDao_Impl implements KeyMetadataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfKeyMetadata;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKeyMetadata;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KeyMetadataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyMetadata = new EntityInsertionAdapter<KeyMetadata>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT assigns the next id. For
        // example, a row bound with id 0 gets a new id, while id 5 is inserted as 5. OR ABORT
        // makes a duplicate key_alias or id fail the statement.
        return "INSERT OR ABORT INTO `key_metadata`(`id`,`created`,`last_updated`,`key_alias`,`key_storage`,`os_version`,`app_version`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyMetadata value) {
        stmt.bindLong(1, value.id);
        // Null strings are bound as NULL, but every text column is NOT NULL, so such a row fails
        // the insert.
        if (value.created == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.created);
        }
        if (value.lastUpdated == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastUpdated);
        }
        if (value.keyAlias == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.keyAlias);
        }
        final String _tmp;
        // The storage type is stored as the string from KeyManagerTypeConverter, which is also
        // what the key_storage delete statement matches against.
        _tmp = KeyManagerTypeConverter.fromKeyManagerType(value.keyStorage);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.osVersion);
        stmt.bindLong(7, value.appVersion);
      }
    };
    this.__deletionAdapterOfKeyMetadata = new EntityDeletionOrUpdateAdapter<KeyMetadata>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `key_metadata` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyMetadata value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM key_metadata WHERE key_storage = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM key_metadata WHERE key_alias = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM key_metadata";
        return _query;
      }
    };
  }

  @Override
  public void delete(String keyAlias) {
    // The shared statement is always released in finally, so it can be reused on later calls even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      // A null alias binds NULL, and key_alias = NULL matches no row in SQL, so nothing is
      // deleted.
      if (keyAlias == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, keyAlias);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public void insertAll(KeyMetadata... keys) {
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful, and endTransaction then
      // rolls back every row of this call.
      __insertionAdapterOfKeyMetadata.insert(keys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
