package com.okta.android.mobile.oktamobile.framework;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.lib.android.common.utilities.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A cache that deals with timed items. This class is designed to deal with items which will
 * be cached and automatically cleaned up after a specific amount of time.
 */
public class TimedCache {
    private static final String TAG = "TimedCache";
    private final Clock clock;
    private final CommonPreferences prefs;
    private final ThreadRunner threadRunner;

    /**
     * The scheduled thread pool executor used to handle expired data clean
     */
    ScheduledThreadPoolExecutor executor;

    /**
     * A mapping of keys to the currently held cached objects.
     */
    private Map memoryCache;

    /**
     * A mapping of keys to their currently scheduled cleanup jobs.
     */
    private final Map<String, ScheduledFuture<?>> cleanupFutures =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Create a new TimedCache from the necessary components
     *
     * @param clock A clock used to determine current times
     * @param prefs The preferences used to store the cache
     * @param threadRunner A class used to run job in the UI thread
     */
    public TimedCache(final Clock clock, final CommonPreferences prefs,
            final ThreadRunner threadRunner) {
        this.clock = clock;
        this.prefs = prefs;
        this.threadRunner = threadRunner;
        // Two core threads run the delayed cleanup jobs. clear() shuts this executor down and
        // swaps in a new one, so never hold a reference to it.
        this.executor = new ScheduledThreadPoolExecutor(2);
        memoryCache = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Remove the pair from the preferences and invalidate the object held in memory
     *
     * @param key The key used to locate the cached object
     *
     * @return The cached object which was invalidated, {@code null} if no object was found
     */
    private CachedObject cleanupCachedObject(final String key) {
        // Removes the preference entry first. The in-memory object is only marked invalid and
        // stays in memoryCache, so doesKeyExist and the getters still find it afterwards.
        Log.d(TAG, "Cleaning cached object: " + key);
        prefs.removeKey(key);
        CachedObject out = (CachedObject) memoryCache.get(key);

        if (out == null) {
            return null;
        }

        out.invalidate();
        return out;
    }

    /**
     * On initialization, clean up any stored data that has already expired.
     */
    private void cleanupExpiredData() {
        // Every key in the preferences is checked, not only keys this cache wrote. A key whose
        // expiry can't be read gets Long.MAX_VALUE and is kept.
        final Set keyValues = prefs.getAll().keySet();
        Map times = getExpireTimes(keyValues);
        Set allKeys = times.keySet();

        for (final Object key: allKeys) {
            final Long expireTime = (Long) times.get(key);
            final String stringKey = (String) key;

            if (expireTime != null) {
                final long eTime = expireTime;

                // Strictly earlier than now counts as expired, so an expiry equal to the current
                // time survives this pass.
                if (eTime < clock.currentTimeMillis()) {
                    cleanupCachedObject(stringKey);
                }
            }
        }
    }

    private CachedObject createDefaultCache(final String key, final Object defaultValue) {
        Log.d(TAG, "Creating a default cache object");

        // A placeholder with no cleanup job. It has Long.MAX_VALUE expiry, so scheduleCleanup
        // would skip it, and memoryOnly true, so it is never written to preferences. It is invalid
        // from the start, and it is kept in memory only when no stored value would be masked.
        CachedObject out = new CachedObject(key, defaultValue, null, Long.MAX_VALUE, true);
        out.invalidate();
        if (!prefs.doesKeyExist(key)) {
            memoryCache.put(key, out);
        }
        return out;
    }

    /**
     * Retrieve the cached object at the specified key
     *
     * @param key The key used to locate the object
     *
     * @return The cached object
     */
    private CachedObject getCachedValue(final String key) {
        return (CachedObject) memoryCache.get(key);
    }

    /**
     * Identify the expiry times for all of the given keys.
     *
     * @param keys The keys used to locate the stored data
     *
     * @return The mapping of the time in milliseconds
     */
    private Map getExpireTimes(final Set keys) {
        Map out  = new HashMap(keys.size());

        for (Object key : keys) {
            out.put(key, getExpiry((String) key));
        }

        return out;
    }

    /**
     * Retrieve the expiry time for the given stored data.
     *
     * @param key The key used to store the data
     *
     * @return The expiry time in milliseconds, {@link Long#MAX_VALUE} if no time can be retrieved
     */
    private Long getExpiry(final String key) {
        // A memory entry takes precedence over the stored preference, even when that entry has
        // been invalidated.
        CachedObject cachedValue = getCachedValue(key);
        final long out;

        if (cachedValue != null) {
            out = cachedValue.getExpiryTime();
        } else {
            // Check the preferences
            final String storedValue = prefs.getString(key);

            if (TextUtils.isEmpty(storedValue)) {
                Log.w(TAG, "failed to read expiry: " + storedValue);
                out = Long.MAX_VALUE;
            } else {
                // The stored form is "value~:~expiry", and index 1 is the expiry. For example,
                // "true~:~5000" gives 5000. A value with no separator throws
                // ArrayIndexOutOfBoundsException, and a non-numeric expiry throws
                // NumberFormatException.
                out = Long.parseLong(storedValue.split("~:~")[1]);
            }
        }

        return out;
    }

    private String getPrefsValue(final String key) {
        final String stored = prefs.getString(key);
        String out = null;

        if (!TextUtils.isEmpty(stored)) {
            // Index 0 is the value. A null value is saved by string concatenation as "null", so
            // that text maps back to null. A stored literal "null" string also comes back as null.
            out = stored.split("~:~")[0];

            if (out != null && out.equals("null")) {
                Log.w(TAG, "Stored value was null");
                out = null;
            }
        } else {
            Log.w(TAG, "failed to read value: " + stored);
        }

        return out;
    }

    private String getStoredString(final String key) {
        final long expireTime = getExpiry(key);
        String out = null;

        // Reading an expired key removes it and returns null, so callers fall back to their
        // default.
        if (expireTime < clock.currentTimeMillis()) {
            Log.w(TAG, "Tried to get a stored value that was already expired");
            removeKey(key);
        } else {
            out = getPrefsValue(key);
        }

        return out;
    }

    /**
     * Save the object to memory and, unless it is memory only, to the shared preferences,
     * and schedule its cleanup
     *
     * @param key The key used to cache
     * @param cacheObject The object being cached
     *
     */
    private void put(final String key, final CachedObject cacheObject) {
        Log.v(TAG, "Caching " + cacheObject.getValue() + " with key " + key + " and expiry "
                + cacheObject.getExpiryTime() + " with memoryOnly set to "
                + cacheObject.isMemoryOnly());

        // Only String values are checked for the separator. Any other type is saved through its
        // toString() unchecked.
        if (cacheObject.getValue() instanceof String) {
            String stringValue = (String) cacheObject.getValue();

            if (stringValue.contains("~:~")) {
                throw new IllegalArgumentException("Stored value contained a restricted string "
                        + "pattern of ~:~");
            }
        }

        memoryCache.put(key, cacheObject);

        if (!cacheObject.isMemoryOnly()) {
            // For example, value true with expiry 5000 is stored as "true~:~5000".
            final String timedValue = cacheObject.getValue() + "~:~" + cacheObject.getExpiryTime();
            prefs.set(key, timedValue);
        }

        scheduleCleanup(cacheObject);
    }

    /**
     * Add the object to the memory cache on the UI thread as a new cached object.
     *
     * @param key The key locating the object in the cache
     * @param object The object being stored
     * @param expiry The expiry time in millis
     * @param memoryOnly A flag that when false will update SharedPreferences, true to memory only
     */
    private void putCache(final String key, final Object object,
            final long expiry, final boolean memoryOnly) {
        Log.v(TAG, "Caching object for " + key + " value " + object);

        // The job captures only the key, so it cleans whatever object holds that key when it
        // fires.
        final Runnable cleanupJob = () -> cleanupCachedObject(key);

        // Runs later on the UI thread, so the caller returns before the memory cache holds the
        // value.
        threadRunner.runInUIThread(() -> {
            CachedObject cach = new CachedObject(key, object, cleanupJob, expiry, memoryOnly);
            cach.setValue(object);
            memoryCache.put(key, cach);
            // Only the memory map is filled here; memoryOnly is just recorded on the object and
            // nothing is written to preferences.
            scheduleCleanup(cach);
        });
    }

    /**
     * Schedule a cleanup for the given cached object
     *
     * @param cachedObject The object used to derive the time
     */
    private void scheduleCleanup(final CachedObject cachedObject) {
        Log.v(TAG, "Scheduling a cleanup job: " + cachedObject.getKey());
        cancelCleanup(cachedObject.getKey());
        // Long.MAX_VALUE means the entry never expires, so no job is queued.
        if (cachedObject.getExpiryTime() == Long.MAX_VALUE) {
            Log.v(TAG,"Expiry set to max long so not scheduling cleanup");
            return;
        }
        final long diff = cachedObject.getExpiryTime() - clock.currentTimeMillis();

        // For example, expiry 10000 with now 12000 gives diff -2000, and the key is removed at
        // once. A diff of exactly 0 is scheduled with no delay.
        if (diff < 0) {
            Log.w(TAG, "Scheduled cleanup is already past desired cleanup time, cleaning now");
            removeKey(cachedObject.getKey());
        } else {
            Log.v(TAG, "Scheduling cleanup for " + cachedObject.getKey() + " for "
                    + diff + " millis " + "from now");
            cleanupFutures.put(cachedObject.getKey(),
                    executor.schedule(cachedObject.getCleanupJob(), diff, TimeUnit.MILLISECONDS));
        }
    }

    private void cancelCleanup(final String key) {
        final ScheduledFuture<?> scheduled = cleanupFutures.remove(key);
        if (scheduled != null) {
            scheduled.cancel(false);
        }
    }

    /**
     * Update the expiry for the cached object
     *
     * @param obj The object being updated
     * @param expiry The new expiry
     */
    private void updateExpiry(final CachedObject obj, final long expiry) {
        obj.setExpiryTime(expiry);
        obj.setCleanupJob(() -> cleanupCachedObject(obj.getKey()));
        scheduleCleanup(obj);
    }

    /**
     * Delete all of the items in the cache, both in memory and in the preferences, and
     * drop any scheduled cleanup jobs.
     */
    public void clear() {
        // Clear objects from the memory cache
        memoryCache.clear();
        prefs.clear();
        // Clear jobs from the scheduled executor
        executor.shutdownNow();
        executor = new ScheduledThreadPoolExecutor(2);
    }

    /**
     * Check to determine if the stored data with the given key exists.
     *
     * @param key The key used to identify the stored data
     *
     * @return True if it exists, otherwise false
     */
    public boolean doesKeyExist(final String key) {
        // True for expired entries not yet cleaned and for invalidated objects still held in
        // memory.
        return prefs.doesKeyExist(key) || memoryCache.containsKey(key);
    }

    /**
     * Retrieve a boolean stored in the cache.
     *
     * @param key The key locating the boolean in the cache
     * @param defaultValue The default value returned when a boolean cannot be found
     * @return The retrieved value
     */
    public Boolean getBoolean(final String key, final Boolean defaultValue) {
        final CachedObject cachedValue = getCachedValue(key);

        if (cachedValue != null) {
            // A memory hit skips the expiry check. The cast throws ClassCastException if a
            // non-Boolean was cached under this key.
            return (Boolean) cachedValue.getValue();
        }

        // Check the preferences
        final String storedValue = getStoredString(key);
        Boolean out;

        // Only "true" or "false", in any letter case, parse. Any other text yields the default.
        if (TextUtils.isEmpty(storedValue)) {
            Log.v(TAG, "Returning default value for " + key);
            out = defaultValue;
        } else if (storedValue.equalsIgnoreCase("true")
                || storedValue.equalsIgnoreCase("false")) {
            out = Boolean.parseBoolean(storedValue);
            // Caches the parsed value in memory with the stored expiry. This happens
            // asynchronously on the UI thread.
            putCache(key, out, getExpiry(key), false);
        } else {
            Log.w(TAG, "Tried to retrieve a boolean but stored value was not boolean");
            out = defaultValue;
        }

        return out;
    }

    /**
     * Retrieve the cached object at the specified key
     *
     * @param key The key used to locate the object
     *
     * @return The cached object
     */
    public CachedObject getCachedObject(final String key, final Object cacheObject) {
        CachedObject out = getCachedValue(key);

        // If the result is null this could be because
        // the key has been cleared, so we will create
        // a quick default.
        if (out == null) {
            // The placeholder stays in memoryCache unless the key is stored, so later getString
            // or getBoolean calls for a stored key still read preferences.
            out = createDefaultCache(key, cacheObject);
        }

        return out;
    }

    /**
     * Retrieve a string stored in the cache
     *
     * @param key The key locating the string in the cache
     * @param defaultValue The default value for the retrieved key
     * @return The retrieved string
     */
    public String getString(final String key, final String defaultValue) {
        final CachedObject cachedValue = getCachedValue(key);

        if (cachedValue != null) {
            return (String) cachedValue.getValue();
        }

        // Check the preferences
        final String storedValue = getStoredString(key);
        String out;

        if (TextUtils.isEmpty(storedValue)) {
            Log.v(TAG, "Returning default value for " + key);
            out = defaultValue;
        } else {
            out = storedValue;
            putCache(key, out, getExpiry(key), false);
        }

        return out;
    }

    /**
     * Initialize the cache, this will query the preferences and cleanup and expired data
     * as necessary.
     */
    public void init() {
        // Removes only keys already expired at call time. Later expiries are handled by scheduled
        // jobs or on read.
        cleanupExpiredData();
    }

    /**
     * Add the object to the cache, this logic runs in the UI thread.
     *
     * @param key The key locating the object in the cache
     * @param object The object being stored
     * @param expiry The expiry time in millis
     */
    public void put(final String key, final Object object, final long expiry) {
        put(key, object, expiry, false);
    }

    /**
     * Add the object to the cache, this logic runs in the UI thread.
     *
     * @param key The key locating the object in the cache
     * @param object The object being stored
     * @param expiry The expiry time in millis
     * @param memoryOnly A flag that when false will update SharedPreferences, true to memory only
     */
    public void put(final String key, final Object object,
            final long expiry, final boolean memoryOnly) {
        // The whole update runs on the UI thread, so the value is not visible when this method
        // returns.
        threadRunner.runInUIThread(() -> {
            CachedObject cacheObj = getCachedValue(key);

            if (cacheObj == null) {
                final Runnable cleanupJob = () -> cleanupCachedObject(key);
                cacheObj = new CachedObject(key, object, cleanupJob, expiry, memoryOnly);
                cacheObj.setValue(object);
            } else {
                Log.d(TAG, "Found existing cached object, updating status");
                cacheObj.setValue(object);
                // Cleanup only invalidates objects, so a reused object must be marked valid again.
                cacheObj.markValid();
                updateExpiry(cacheObj, expiry);
            }

            // Validation happens inside this call. An IllegalArgumentException for the separator
            // is thrown on the UI thread, not to the caller of the public put.
            put(key, cacheObj);
        });
    }

    /**
     * Remove the given key pair from the cache
     *
     * @param key The key used to retrieve the value from the cache
     */
    public void removeKey(final String key) {
        final CachedObject cachedObject = cleanupCachedObject(key);

        if (cachedObject != null) {
            // Cancels the cleanup job currently scheduled for the key.
            cancelCleanup(key);
        }
    }
}
