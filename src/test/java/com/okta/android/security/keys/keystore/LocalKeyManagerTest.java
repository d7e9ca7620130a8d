/*
 * Tests LocalKeyManager against the key database built by SecurityModule: it generates a key pair
 * under an alias, reads it back and clears it. Every step uses a new manager from newKeyManager,
 * so results come from storage rather than from an earlier instance's memory. Metadata rows are
 * not in place right after a call returns, so awaitKeyStorage polls the key_metadata table until
 * the row appears or goes.
 */
package com.okta.android.security.keys.keystore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import com.okta.android.security.SecurityModule;
import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.android.security.keys.keystore.storage.KeyDatabase;
import com.okta.android.security.keys.tool.PasswordGenerator;
import com.okta.lib.android.common.data.CommonPreferencesImpl;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.CommonUtil;

import java.security.KeyPair;
import java.security.KeyStoreException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local key is written to its keystore file, read back by a fresh manager and cleared, with its
 * metadata row kept in the Room key database alongside.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalKeyManagerTest {

    /**
     * All of the test's database reads run on this one thread, because Room rejects queries on the
     * main thread by default. tearDown shuts it down.
     */
    private final ExecutorService dbThread = Executors.newSingleThreadExecutor();
    private Context context;
    private KeyDatabase keyDatabase;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fixed device ID is written before the database and managers are created, so every
        // manager in a test reads the same value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                "9774d56d682e549c");
        keyDatabase = new SecurityModule().provideKeyDb(context);
    }

    @After
    public void tearDown() {
        // Closing the database and stopping the thread after each test keeps the next test from
        // sharing them.
        keyDatabase.close();
        dbThread.shutdown();
    }

    @Test
    public void keyIsStoredReadBackAndCleared() throws Exception {
        KeyPair generated = newKeyManager().generateKeyPair("device-key");

        // A second manager reads the key back, and both halves are compared by their encoded
        // bytes, which shows the pair came from storage.
        KeyPair read = newKeyManager().getKeypair("device-key");
        assertArrayEquals(generated.getPublic().getEncoded(), read.getPublic().getEncoded());
        assertArrayEquals(generated.getPrivate().getEncoded(), read.getPrivate().getEncoded());
        // LOCAL is the key_storage value recorded for a key this manager generates.
        assertEquals("LOCAL", awaitKeyStorage("device-key", true));

        newKeyManager().clearEntry("device-key");
        // The test waits for the metadata row to be removed as well before checking the keystore.
        awaitKeyStorage("device-key", false);
        try {
            // Reading a cleared alias must throw KeyStoreException; reaching fail means the key
            // survived.
            newKeyManager().getKeypair("device-key");
            fail();
        } catch (KeyStoreException expected) {
        }
    }

    @Test
    public void clearingAnAliasThatWasNeverMadeDoesNotThrow() throws Exception {
        // Clearing an unknown alias must return quietly and must not block a later key under the
        // same name.
        newKeyManager().clearEntry("never-made-key");

        newKeyManager().generateKeyPair("never-made-key");
        assertEquals("LOCAL", awaitKeyStorage("never-made-key", true));
    }

    /** A manager with empty caches, so everything it returns comes from storage. */
    private LocalKeyManager newKeyManager() {
        CommonUtil commonUtil = new CommonUtil(context);
        KeyUtils keyUtils = new KeyUtils(commonUtil);
        return new LocalKeyManager(new CommonPreferencesImpl(context, "prefs.security"), context,
                new PasswordGenerator(commonUtil, keyUtils), new Clock(), commonUtil, keyUtils,
                new DbHandler(keyDatabase.keyMetadataDao()));
    }

    /** Waits for the alias's metadata row to appear or go and returns its key_storage value. */
    private String awaitKeyStorage(String alias, boolean present) throws Exception {
        // The method polls up to 50 times, 100 ms apart, about five seconds in all, before
        // failing.
        for (int i = 0; i < 50; i++) {
            // Each query runs on dbThread, and get() blocks until it returns.
            String storage = dbThread.submit(() -> {
                try (Cursor cursor = keyDatabase.query(
                        "SELECT key_storage FROM key_metadata WHERE key_alias = ?", new Object[] {alias})) {
                    return cursor.moveToFirst() ? cursor.getString(0) : null;
                }
            }).get();
            // The method returns once presence matches the request: a non-null value when waiting
            // for the row, or null when waiting for its removal.
            if ((storage != null) == present) {
                return storage;
            }
            Thread.sleep(100);
        }
        fail("Key metadata of " + alias + (present ? " was not stored" : " was not removed"));
        // This line is never reached because fail throws; it is there only so the method compiles.
        return null;
    }
}
