/*
 * Persists a map of ExchangeSettings, keyed by app instance id, as a single JSON string in shared
 * preferences. Every public method loads the whole map again through Gson. Writing methods change
 * that map and store all of it back with save. Nothing is held in memory between calls, so each
 * call reads what is stored at that moment.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

public class ExchangeListStorage {
    private static final String KEY_EXCHANGE_LIST_PREFERENCE = "exchange_list_preference";

    private final CommonPreferences commonPreferences;

    @Inject
    public ExchangeListStorage(@Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * A missing preference gives an empty map. The TypeToken keeps the generic type, so Gson
     * rebuilds ExchangeSettings values rather than plain maps.
     */
    private HashMap<String, ExchangeSettings> load() {
        Gson gson = new Gson();
        String stringExchangeSettingMap = commonPreferences.getString(KEY_EXCHANGE_LIST_PREFERENCE);
        if (stringExchangeSettingMap == null) {
            return new HashMap<>();
        }
        Type type = new TypeToken<HashMap<String, ExchangeSettings>>() {
        }.getType();

        return gson.fromJson(stringExchangeSettingMap, type);
    }

    private void save(HashMap<String, ExchangeSettings> exchangeSettings) {
        Gson gson = new Gson();
        String json = gson.toJson(exchangeSettings);
        commonPreferences.set(KEY_EXCHANGE_LIST_PREFERENCE, json);
    }

    public ExchangeSettings findByAppInstanceId(String appInstanceId) {
        HashMap<String, ExchangeSettings> map = load();
        return map.get(appInstanceId);
    }

    public Collection<ExchangeSettings> getAll() {
        HashMap<String, ExchangeSettings> map = load();
        // The returned values belong to a freshly loaded map. Changing them has no effect on
        // storage until they are passed to upsert.
        return map.values();
    }

    public ExchangeSettings remove(String appInstanceId) {
        HashMap<String, ExchangeSettings> map = load();
        // This returns null when the id is not stored, and the map is still saved in that case.
        ExchangeSettings result = map.remove(appInstanceId);
        save(map);

        return result;
    }

    public void upsert(ExchangeSettings exchangeSettings) {
        // The password is set to an empty string and the SCEP payload is dropped before saving. So
        // settings read back from storage never carry either one.
        exchangeSettings.clearSensitiveData();
        HashMap<String, ExchangeSettings> map = load();
        exchangeSettings.clearSensitiveData();
        // An existing entry with the same app instance id is replaced.
        map.put(exchangeSettings.getAppInstanceId(), exchangeSettings);
        save(map);
    }
}
