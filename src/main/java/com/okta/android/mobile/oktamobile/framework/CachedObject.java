package com.okta.android.mobile.oktamobile.framework;

import androidx.lifecycle.MutableLiveData;

import com.okta.lib.android.common.utilities.Log;

/**
 * This is a boiler plate class to house cached objects in the {@link CacheManager}.
 */
public class CachedObject<T> extends MutableLiveData<T> {

  private static final String TAG = CachedObject.class.getSimpleName();
  /**
   * Validity is a separate LiveData so observers can react to invalidation without the cached
   * value changing.
   */
  private MutableLiveData<Boolean> valid = new MutableLiveData<>();
  private String key;
  private long expiryTime;
  private Runnable cleanupJob;
  // If this object is memory only, then it shouldn't be serialized to disk.
  private boolean memoryOnly;

  /**
   * @param key This key will be used to reference this object in the {@link CacheManager}
   * @param obj The object to be cached
   * @param cleanupJob A {@link Runnable} job to be executed when this cache eviction is called
   * @param expiryTime Time at which the object should be considered expired and eligible for
   *     removal from the {@link CacheManager}
   * @param memoryOnly If true, then this object should not be serialized to disk
   */
  public CachedObject(String key, T obj, Runnable cleanupJob, long expiryTime,
      boolean memoryOnly) {
    this.key = key;
    // postValue hands off to the main thread, so getValue() may still return null right after
    // construction.
    this.postValue(obj);
    this.expiryTime = expiryTime;
    this.cleanupJob = cleanupJob;
    this.memoryOnly = memoryOnly;
    // Also posted, so isValid() can return false until the main thread has run this update.
    valid.postValue(true);
  }

  public Runnable getCleanupJob() {
    return cleanupJob;
  }

  public long getExpiryTime() {
    return expiryTime;
  }

  public String getKey() {
    return key;
  }

  public MutableLiveData<Boolean> getValidity() {
    return valid;
  }

  /**
   * Posted rather than set, so it is safe to call off the main thread but takes effect later.
   */
  public void invalidate() {
    Log.v(TAG, "Invalidating object");
    valid.postValue(false);
  }

  public boolean isMemoryOnly() {
    return memoryOnly;
  }

  /**
   * A null validity, for example before the posted value arrives, counts as invalid.
   */
  public boolean isValid() {
    Boolean isValid = valid.getValue();
    return isValid == null ? false : isValid;
  }

  public void markValid() {
    Log.v(TAG, "Marking object valid");
    valid.postValue(true);
  }

  public void setCleanupJob(Runnable cleanupJob) {
    this.cleanupJob = cleanupJob;
  }

  public void setExpiryTime(long expiryTime) {
    this.expiryTime = expiryTime;
  }
}
