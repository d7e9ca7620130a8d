package com.okta.lib.android.common.backgroundjob;

import android.os.PersistableBundle;

import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.okta.lib.android.common.utilities.Log;

import java.util.Set;

/**
 * Conversion utility between the native bundle and the job library equivalent.
 */
class PersistableBundleUtil {
    /**
     * The two converters accept the same set of types, so values of those types survive a round
     * trip. Keep the branch lists in step.
     */
    private static final String TAG = "PersistableBundleUtil";

    /**
     * Convert from native {@link PersistableBundle} to the {@link PersistableBundleCompat} from the
     * {@link com.evernote.android.job.util.support.PersistableBundleCompat} library.
     * @param bundle the given bundle
     * @return the compat bundle or {@code null} if the provided bundle was {@code null}
     */
    static PersistableBundleCompat convertPersistableBundle(final PersistableBundle bundle) {
        // Null input gives null output. An empty bundle gives an empty, non-null compat.
        if (bundle == null) {
            return null;
        }

        // Only String, String[], Integer, int[], Long, long[], Double, double[] and Boolean values
        // are copied. Other types are logged and dropped, so the result can hold fewer keys than
        // the input.
        PersistableBundleCompat compat = new PersistableBundleCompat();
        for (String key : bundle.keySet()) {
            Object data = bundle.get(key);

            // check for null objects
          if (data == null) {
            // A key with a null value is left out of the result instead of being stored as null.
            Log.d(TAG, "Found null valued key: " + key);
          } else if (data instanceof String) {
            compat.putString(key, (String) data);
          } else if (data instanceof String[]) {
            compat.putStringArray(key, (String[]) data);
          } else if (data instanceof Integer) {
            compat.putInt(key, (Integer) data);
          } else if (data instanceof int[]) {
            compat.putIntArray(key, (int[]) data);
          } else if (data instanceof Long) {
            compat.putLong(key, (Long) data);
          } else if (data instanceof long[]) {
            compat.putLongArray(key, (long[]) data);
          } else if (data instanceof Double) {
            compat.putDouble(key, (Double) data);
          } else if (data instanceof double[]) {
            compat.putDoubleArray(key, (double[]) data);
          } else if (data instanceof Boolean){
            compat.putBoolean(key, (Boolean) data);
          } else {
            // log out an error
            Log.e(TAG, "Unrecognized data type for key: " + key);
          }
        }

        return compat;
    }

    /**
     * Convert the library compat object to the native {@link PersistableBundle}.
     * @param compat Compat bundle object from the job creator library
     * @return the native {@link PersistableBundle} object or {@code null} if the provided bundle was {@code null}
     */
    static PersistableBundle convertPersistableBundleCompat(final PersistableBundleCompat compat) {
        // Null input gives null output, which JobParams then replaces with an empty bundle on
        // getExtra.
        if (compat == null) {
            return null;
        }

        PersistableBundle bundle = new PersistableBundle();
        // The compat keySet is untyped here, hence the cast to Set<String>.
        for (String key : (Set<String>) compat.keySet()) {
            Object data = compat.get(key);

            // check for null objects
          if (data == null) {
            // A null-valued key is left out, matching convertPersistableBundle.
            Log.d(TAG, "Found null valued key: " + key);
          } else if (data instanceof String) {
            bundle.putString(key, (String) data);
          } else if (data instanceof String[]) {
            bundle.putStringArray(key, (String[]) data);
          } else if (data instanceof Integer) {
            bundle.putInt(key, (Integer) data);
          } else if (data instanceof int[]) {
            bundle.putIntArray(key, (int[]) data);
          } else if (data instanceof Long) {
            bundle.putLong(key, (Long) data);
          } else if (data instanceof long[]) {
            bundle.putLongArray(key, (long[]) data);
          } else if (data instanceof Double) {
            bundle.putDouble(key, (Double) data);
          } else if (data instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) data);
          } else if (data instanceof Boolean){
            bundle.putBoolean(key, (Boolean) data);
          } else {
            // log out an error
            Log.e(TAG, "Unrecognized data type for key: " + key);
          }
        }
        return bundle;
    }
}
