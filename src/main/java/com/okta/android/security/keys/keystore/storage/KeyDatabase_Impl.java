/*
 * Room database implementation for the key_metadata table at schema version 1. createOpenHelper
 * wires a RoomOpenHelper delegate that creates tables on a fresh database and checks the on-disk
 * schema against the expected one. On open, the delegate records the database and starts
 * invalidation tracking before running user callbacks. The identity strings given to
 * RoomOpenHelper are compared with the one kept in room_master_table to detect schema changes.
 * keyMetadataDao lazily creates one DAO per database object.
 */
package com.okta.android.security.keys.keystore.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class KeyDatabase_Impl extends KeyDatabase {
  private volatile KeyMetadataDao _keyMetadataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `key_metadata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `key_storage` TEXT NOT NULL, `os_version` INTEGER NOT NULL, `app_version` INTEGER NOT NULL)");
        // The unique index on key_alias allows at most one metadata row per alias, so an insert
        // that repeats an alias fails.
        _db.execSQL("CREATE UNIQUE INDEX `index_key_metadata_key_alias` ON `key_metadata` (`key_alias`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row keeps the schema identity, which must match the first string given to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8cc0ff62548c9c38b3a8765ff843b85d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped here; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `key_metadata`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so those
        // callbacks can already use this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema has seven NOT NULL columns, with id at primary-key position 1 and
        // the others at 0. It has no foreign keys and the one unique index on key_alias. Any
        // difference from what TableInfo.read finds, such as a missing column or a changed type,
        // throws IllegalStateException showing both schemas.
        final HashMap<String, TableInfo.Column> _columnsKeyMetadata = new HashMap<String, TableInfo.Column>(7);
        _columnsKeyMetadata.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsKeyMetadata.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsKeyMetadata.put("last_updated", new TableInfo.Column("last_updated", "TEXT", true, 0));
        _columnsKeyMetadata.put("key_alias", new TableInfo.Column("key_alias", "TEXT", true, 0));
        _columnsKeyMetadata.put("key_storage", new TableInfo.Column("key_storage", "TEXT", true, 0));
        _columnsKeyMetadata.put("os_version", new TableInfo.Column("os_version", "INTEGER", true, 0));
        _columnsKeyMetadata.put("app_version", new TableInfo.Column("app_version", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyMetadata = new HashSet<TableInfo.Index>(1);
        _indicesKeyMetadata.add(new TableInfo.Index("index_key_metadata_key_alias", true, Arrays.asList("key_alias")));
        final TableInfo _infoKeyMetadata = new TableInfo("key_metadata", _columnsKeyMetadata, _foreignKeysKeyMetadata, _indicesKeyMetadata);
        final TableInfo _existingKeyMetadata = TableInfo.read(_db, "key_metadata");
        if (! _infoKeyMetadata.equals(_existingKeyMetadata)) {
          throw new IllegalStateException("Migration didn't properly handle key_metadata(com.okta.android.security.keys.keystore.storage.KeyMetadata).\n"
                  + " Expected:\n" + _infoKeyMetadata + "\n"
                  + " Found:\n" + _existingKeyMetadata);
        }
      }
    }, "8cc0ff62548c9c38b3a8765ff843b85d", "9f3c05617f37d794a1b14f55f67aa4c8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the factory in the configuration, so the open-helper
    // implementation is chosen by whoever built that configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only key_metadata is tracked for change notifications.
    return new InvalidationTracker(this, "key_metadata");
  }

  @Override
  public KeyMetadataDao keyMetadataDao() {
    // This uses double-checked locking. The volatile field lets the unsynchronized read see a
    // fully built DAO, and the re-check under the lock stops two threads from each creating one.
    if (_keyMetadataDao != null) {
      return _keyMetadataDao;
    } else {
      synchronized(this) {
        if(_keyMetadataDao == null) {
          _keyMetadataDao = new KeyMetadataDao_Impl(this);
        }
        return _keyMetadataDao;
      }
    }
  }
}
