package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.common.utilities.Log;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base Cache Manager for NetworkCacheManagers
 */
@SuppressWarnings("WeakerAccess")
public abstract class NetworkCacheManager<T> {

    public static final String TAG = NetworkCacheManager.class.getSimpleName();

    /**
     * Copy-on-write, so registering or unregistering during a dispatch loop is allowed; the loop
     * sees a snapshot.
     */
    private final List<T> callbackListeners = new CopyOnWriteArrayList<>();

    /**
     * Keys are item ids and values are CachedObject wrappers; a plain HashMap with no
     * synchronization.
     */
    public HashMap cacheMap = new HashMap();

    private final Clock clock;

    protected NetworkCacheManager(Clock clock) {
        this.clock = clock;
    }

    /**
     * Will store the object in provided cache map.
     *
     * @param id             Unique identifier for the object
     * @param cacheObject    Object we wish to store
     * @param objectLifetime How long this object should be cache in milliseconds, Set to -1 to cache
     *                       forever.
     */
    public void cacheItem(String id, Object cacheObject, long objectLifetime) {
        // Lifetime is measured from now. Caching the same id again replaces the entry and restarts
        // its clock.
        CachedObject cachedObject = new CachedObject(cacheObject,
                objectLifetime,
                clock.currentTimeMillis());


        cacheMap.put(id, cachedObject);
    }

    /**
     * Will clear the object from the map
     *
     * @param id The string id of the object to remove from the cache map
     */
    public void clearItem(String id) {
        cacheMap.remove(id);
    }

    /**
     * Retrieve the object from the cache.  If the object has expired, return null.
     *
     * @param id   The id of the object
     * @param type The type of object
     */
    public Object getItem(String id, Class type) {

        CachedObject cachedObject = (CachedObject) cacheMap.get(id);
        if (cachedObject == null) {
            return null;
        } else {
            // Cache expiration check
            long lifetime = cachedObject.objectLifetime;
            long objectInitialized = cachedObject.objectInitialized;
            long currentTime = clock.currentTimeMillis();
            // A negative lifetime never expires. Example: cached at 1,000 with lifetime 500, the
            // item is returned up to 1,500 and removed at 1,501.
            if (lifetime >= 0 && objectInitialized + lifetime < currentTime) {
                cacheMap.remove(id);
                return null;
            }

            // Log error and return null if class type doesn't match requested class
            if (cachedObject.cache.getClass().equals(type)) {
                return cachedObject.cache;
            } else {
                Log.e(TAG, String.format("Object cached with Id %s did not match provided class %s "
                        + "in getItem()", id, type.getName()), new IllegalArgumentException());
                return null;
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getListeners() {
        return callbackListeners;
    }

    public void registerListener(T listener) {
        callbackListeners.add(listener);
    }

    public void unregisterListener(T listener) {
        callbackListeners.remove(listener);
    }

    /**
     * Container to store the cached object and details to determine if it has expired
     */
    private static class CachedObject {

        Object cache;
        long objectLifetime;
        long objectInitialized;

        CachedObject(Object cache, long objectLifetime, long objectInitialized) {
            this.cache = cache;
            this.objectLifetime = objectLifetime;
            this.objectInitialized = objectInitialized;
        }

    }
}
