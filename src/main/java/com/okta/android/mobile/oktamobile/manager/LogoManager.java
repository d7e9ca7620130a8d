package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.LogoListener;
import com.okta.android.mobile.oktamobile.client.logo.LogoClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Download, cache, and load from disk if present
 */
@SuppressWarnings("WeakerAccess")
public class LogoManager extends NetworkCacheManager implements LogoListener {
    private static final String TAG = LogoManager.class.getSimpleName();

    /**
     * Lifetime of the "logo.timed.cache" flag after a download. Debug builds use the shorter one.
     * For example, 60 minutes becomes 3,600,000 ms added to the current time.
     */
    private static final Integer TIMED_CACHE_EXPIRATION_MINUTES = 60; // 1 hour
    private static final Integer TIMED_CACHE_EXPIRATION_MINUTES_DEBUG = 5; // 5 minutes

    private final Clock clock;
    private final LogoClient logoClient;
    private final TimedCache timedCache;
    private final DeviceInfoCollector deviceInfoCollector;
    private final CommonPreferences prefs;
    private final Context context;

    // Prevents overwriting saved logo if it worked
    private boolean foundCachedLogo = false;

    @Inject
    public LogoManager(Clock clock,
                       LogoClient logoClient,
                       TimedCache timedCache,
                       DeviceInfoCollector deviceInfoCollector,
                       @Named("OktaMobile_SharedPreferences")
                       CommonPreferences prefs,
                       Context context) {
        super(clock);
        this.clock = clock;
        this.logoClient = logoClient;
        this.timedCache = timedCache;
        this.deviceInfoCollector = deviceInfoCollector;
        this.prefs = prefs;
        this.context = context;
    }

    /**
     * Loads the logo png from internal storage
     */
    private Bitmap loadLogoFromDisk() {
        // Returns null when the file is absent or cannot be decoded; getLogoImg treats null as a
        // cache miss.
        Log.i(TAG, "Fetching cached logo from disk");
        Bitmap logo = null;
        try {
            InputStream inputStream = context.openFileInput("orglogofilename");
            logo = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            Log.w(TAG,"FileNotFoundException, unable to load from file: " +e.getLocalizedMessage());
        } catch (IOException e) {
            Log.w(TAG, "IOException, unable to close file: " + e.getLocalizedMessage());
        }
        return logo;
    }

    /**
     * Saves a logo one time to file
     */
    private void saveLogoToDisk(Bitmap logo) {
        // Always overwrites the same fixed file name. PNG is lossless, so the quality value of 100
        // has no effect. Failures are only logged, and listeners still receive the logo.
        Log.i(TAG, "Caching logo to disk");
        try {
            FileOutputStream fileOutputStream = context
                .openFileOutput("orglogofilename", Context.MODE_PRIVATE);
            logo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException, unable to save to file: " + e.getLocalizedMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException, unable to save to file: " + e.getLocalizedMessage());
        }
    }

    /**
     * Called where you want to get the logo from wherever it is.
     *
     * @param url        // Url to download logo from
     * @param preferCache // Boolean for whether to allow pulling from cache. If not, will reload
     */
    public void getLogoImg(final String url, boolean preferCache) {

        // Load from disk
        Bitmap storedLogo = loadLogoFromDisk();
        // The URL comparison below is case-insensitive; a null URL argument or a null saved URL
        // always forces a download.
        String savedLogoUrl = prefs.getString("logo.cache.url");

        // Get the timed cache
        boolean savedLogoValid = timedCache.getBoolean("logo.timed.cache", false);

        // Check if we preferCache and if the url also matches, it has not expired, and the logo
        // on disk was not null
        if (savedLogoValid
                && preferCache
                && storedLogo != null
                && url != null
                && url.equalsIgnoreCase(savedLogoUrl)) {
            Log.i(TAG, "Using cached logo");
            // Set before notifying so logoDownloadedSuccessfully skips rewriting the file that was
            // just read.
            foundCachedLogo = true;
            logoDownloadedSuccessfully(storedLogo);
        } else {
            // Something was missing and must be refreshed. The downloaded logo is then saved
            // to disk
            foundCachedLogo = false;

            // The timed flag and the URL are saved only on a successful download, so after a
            // failure the next call downloads again.
            Response.Listener logoSuccessListener = new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    int timedCacheExpirationMin = TIMED_CACHE_EXPIRATION_MINUTES;
                    if (deviceInfoCollector.isDebugBuild()) {
                        timedCacheExpirationMin = TIMED_CACHE_EXPIRATION_MINUTES_DEBUG;
                    }
                    // With 5 debug minutes this adds 5 * 60 * 1000 = 300,000 ms to the current
                    // time.
                    long timedCacheExpirationMs =
                            clock.currentTimeMillis() + (timedCacheExpirationMin * 60 * 1000);
                    timedCache.put("logo.timed.cache", true, timedCacheExpirationMs);
                    prefs.set("logo.cache.url", url);
                    logoDownloadedSuccessfully(response);
                }
            };

            Response.ErrorListener logoErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logoDownloadFailed(error);
                }
            };

            logoClient.getLogo(url, logoSuccessListener, logoErrorListener);
        }
    }

    @Override
    public void logoDownloadFailed(VolleyError e) {
        // The listener list is copy-on-write, so a listener may unregister itself during this
        // loop.
        for (LogoListener listener : (List<LogoListener>) getListeners()) {
            listener.logoDownloadFailed(e);
        }
    }

    /**
     * Reached both from a cache hit and from a fresh download; foundCachedLogo decides whether the
     * logo is written to disk.
     */
    @Override
    public void logoDownloadedSuccessfully(Bitmap logo) {
        // If the logo needs to be refreshed, we overwrite
        if (!foundCachedLogo) {
            saveLogoToDisk(logo);
        }

        for (LogoListener listener : (List<LogoListener>) getListeners()) {
            listener.logoDownloadedSuccessfully(logo);
        }
    }

    /**
     * Clears the file and the saved URL but not the timed flag. The next getLogoImg still
     * downloads, because the disk load then returns null.
     */
    public void removeSavedLogoFromDisk() {
        context.deleteFile("orglogofilename");
        prefs.removeKey("logo.cache.url");
    }

}
