/*
 * Caches an org's auth sites and plugin sites and notifies registered SitesManagerCallback
 * listeners about sites and site credentials. fetchSites downloads both lists through SitesClient,
 * keys auth sites by auth URL and plugin sites by app instance id, caches each map under its own
 * key and hands the plugin map to listeners. loadSites reuses the cached plugin map when one is
 * present and otherwise fetches. fetchCreds finds the cached auth site matching a host and asks
 * AuthSiteCredClient for its credential, so it depends on fetchSites having filled the auth cache
 * first.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.SitesManagerCallback;
import com.okta.android.mobile.oktamobile.client.sites.AuthSite;
import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCred;
import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCredClient;
import com.okta.android.mobile.oktamobile.client.sites.PluginSite;
import com.okta.android.mobile.oktamobile.client.sites.SitesClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages Sites from OktaServer
 */
public class SitesManager extends NetworkCacheManager implements SitesManagerCallback {
    private static final String TAG = SitesManager.class.getSimpleName();
    private final SitesClient sitesClient;
    private final AuthSiteCredClient authSiteCredClient;

    @Inject
    public SitesManager(Clock clock, SitesClient sitesClient, AuthSiteCredClient authSiteCredClient) {
        super(clock);
        this.sitesClient = sitesClient;
        this.authSiteCredClient = authSiteCredClient;
    }

    /**
     * fetchCreds treats a null result here as a failure.
     */
    private HashMap getAuthSites() {
        return (HashMap) getItem("authSites", HashMap.class);
    }

    private HashMap getPluginSites() {
        return (HashMap) getItem("pluginSites", HashMap.class);
    }

    /**
     * Round-trips the org.json object through its string form so Gson can map it, building a new
     * Gson for every parse.
     */
    private AuthSiteCred parseAuthSiteCredResponse(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), AuthSiteCred.class);
    }

    private AuthSite parseAuthSiteResponse(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), AuthSite.class);
    }

    private PluginSite parsePluginSiteResponse(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), PluginSite.class);
    }

    private void setAuthSites(HashMap<String, AuthSite> authSites) {
        cacheItem("authSites", authSites, -1);
    }

    private void setPluginSites(Map<String, PluginSite> pluginSites) {
        cacheItem("pluginSites", pluginSites, -1);
    }

    /**
     * Fans the credential out to every listener returned by the base class. The cast requires that
     * only SitesManagerCallback listeners are registered.
     */
    @Override
    public void authSitesCredFetchDone(AuthSiteCred authSiteCred) {
        for (SitesManagerCallback cb : (List<SitesManagerCallback>) getListeners()) {
            cb.authSitesCredFetchDone(authSiteCred);
        }
    }

    @Override
    public void authSitesCredFetchFailed() {
        for (SitesManagerCallback cb : (List<SitesManagerCallback>) getListeners()) {
            cb.authSitesCredFetchFailed();
        }
    }

    /**
     * Clear all cached sites
     */
    public void clearSites() {
        clearItem("authSites");
        clearItem("pluginSites");
    }

    /**
     * Fetches a cred for given host
     *
     * @param host Host to fetch a credential for.
     */
    public void fetchCreds(String host) {
        Log.i(TAG, "Fetching site creds");
        String hostname = host;
        // If we have a port, strip it out
        if (host.indexOf(':') >= 0) {
            // Keeps the part before the first colon, so "login.example.com:8443" becomes
            // "login.example.com". host must not be null, or indexOf throws.
            String[] splitOnColon = host.split(":");
            hostname = splitOnColon[0];
        }
        // Without a cached auth-site map no lookup is possible, so listeners are told of a failure
        // and no request is sent.
        HashMap authSites = getAuthSites();
        if (authSites == null) {
            Log.v(TAG, "No auth sites found");
            authSitesCredFetchFailed();
            return;
        }
        Pattern pattern = Pattern.compile("^https?://" + Pattern.quote(hostname) + "/");
        // HashMap iteration order is unspecified. When several keys match, only the first one
        // found is used, and which site's credential is requested is not fixed.
        for (Object key : authSites.keySet()) {
            Log.v(TAG, "Checking " + hostname + " against " + key);
            if (pattern.matcher((String) key).find()) {
                Response.Listener<JSONObject> respListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AuthSiteCred authCred = parseAuthSiteCredResponse(response);
                        authSitesCredFetchDone(authCred);
                    }
                };

                Response.ErrorListener errListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                        authSitesCredFetchFailed();
                    }
                };

                AuthSite site = (AuthSite) authSites.get(key);
                // Returns right after issuing the request. The result arrives later through
                // respListener or errListener, which notify the listeners.
                authSiteCredClient.getCred(site.getCredURI(), respListener, errListener);
                return;
            }
        }
        // Reached only when no cached key matched the host.
        Log.d(TAG, "Did not find " + host + " in authSites");
        authSitesCredFetchFailed();
    }

    /**
     * Fetches list of auth & other site
     */
    public void fetchSites() {
        Log.i(TAG, "Fetching sites");
        // The maps are fields of this listener object, so each fetchSites call starts with empty
        // maps.
        Response.Listener<JSONObject> respListener = new Response.Listener<JSONObject>() {
            HashMap<String, AuthSite> authSites = new HashMap<>();
            HashMap<String, PluginSite> pluginSites = new HashMap<>();

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or malformed authSite array skips the auth cache update, but the
                    // plugin sites below are still processed. A duplicate auth URL keeps the last
                    // entry.
                    JSONArray jsonSites = response.getJSONArray("authSite");
                    for (int i = 0; i < jsonSites.length(); i++) {
                        JSONObject json = (JSONObject) jsonSites.get(i);
                        AuthSite authSite = parseAuthSiteResponse(json);
                        authSites.put(authSite.getAuthURL(), authSite);
                    }
                    setAuthSites(authSites);
                } catch (JSONException e) {
                    Log.e(TAG, "Error fetching authSites", e);
                }

                try {
                    JSONArray jsonSites = response.getJSONArray("site");
                    for (int i = 0; i < jsonSites.length(); i++) {
                        JSONObject json = (JSONObject) jsonSites.get(i);
                        PluginSite pluginSite = parsePluginSiteResponse(json);
                        pluginSites.put(pluginSite.appInstanceId(), pluginSite);
                    }
                    setPluginSites(pluginSites);
                } catch (JSONException e) {
                    Log.e(TAG, "Error fetching pluginSites", e);
                }


                // Called even if the site array failed to parse. In that case it passes whatever
                // plugin sites were added before the error, possibly none, and that map is not
                // cached.
                sitesFetchDone(pluginSites);
            }
        };

        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                sitesFetchFailed();
            }
        };

        sitesClient.getSites(respListener, errListener);
    }

    /**
     * Loads either cached sites or fetches new sites if cache expired
     */
    public void loadSites() {
        // Only the plugin map decides between cache and network, so a cached plugin map is reused
        // even when no auth sites are cached.
        HashMap pluginSites = getPluginSites();
        if (pluginSites != null) {
            sitesFetchDone(pluginSites);
        } else {
            fetchSites();
        }
    }

    @Override
    public void sitesFetchDone(HashMap pluginSites) {
        for (SitesManagerCallback cb : (List<SitesManagerCallback>) getListeners()) {
            cb.sitesFetchDone(pluginSites);
        }
    }

    @Override
    public void sitesFetchFailed() {
        for (SitesManagerCallback cb : (List<SitesManagerCallback>) getListeners()) {
            cb.sitesFetchFailed();
        }
    }
}
