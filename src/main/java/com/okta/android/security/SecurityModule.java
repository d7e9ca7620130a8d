/*
 * Supplies the security layer's bindings: one Room key database per component, its metadata DAO, a
 * named preferences store, and two KeyManager bindings. The unnamed KeyManager is backed by
 * LocalKeyManager and the "systemKeyManager" one by SystemKeyManager23.
 */
package com.okta.android.security;

import android.content.Context;

import androidx.room.Room;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.keystore.LocalKeyManager;
import com.okta.android.security.keys.keystore.SystemKeyManager23;
import com.okta.android.security.keys.keystore.storage.KeyDatabase;
import com.okta.android.security.keys.keystore.storage.KeyMetadataDao;
import com.okta.lib.android.common.data.CommonPreferences;
import com.okta.lib.android.common.data.CommonPreferencesImpl;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class SecurityModule {

  @Provides
  @Singleton
  public KeyDatabase provideKeyDb(Context context) {
    // Singleton, so each DAO comes from the one database opened on the file "key-db".
    return Room.databaseBuilder(context, KeyDatabase.class, "key-db")
        .build();
  }

  @Provides
  public KeyMetadataDao provideKeyMetadataDao(KeyDatabase keyDatabase) {
    return keyDatabase.keyMetadataDao();
  }

  /**
   * Not scoped: each request builds a new CommonPreferencesImpl over the same "prefs.security"
   * name.
   */
  @Provides
  @Named("prefs.security")
  CommonPreferences provideCommonPreferences(Context context) {
    return new CommonPreferencesImpl(context, "prefs.security");
  }

  @Provides
  public KeyManager provideLocalKeyManager(LocalKeyManager localKeyManager) {
    return localKeyManager;
  }

  /**
   * The Lazy would defer building SystemKeyManager23, but get() is called at once, so the instance
   * is created whenever this binding is requested.
   */
  @Provides
  @Named("systemKeyManager")
  public KeyManager provideSystemKeyManager(Lazy<SystemKeyManager23> systemKeyManager) {
    return systemKeyManager.get();
  }
}
