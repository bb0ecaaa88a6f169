package com.welleza.app192862.Mvvm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.DataStore;

/**
 * The app's preferences, kept in one SharedPreferences file. The code reaches the single instance
 * both as NewSharedPreference.instance and as NewSharedPreference.getInstance(); the Application
 * calls init(context) in onCreate, before any screen runs.
 */
public final class NewSharedPreference {

    public static final String PREFS_NAME = "welleza_prefs";

    /** Preference key of the selected store configuration, kept as JSON. */
    public static final String SELECTED_NEW_STORE = "selectedNewStore";

    public static NewSharedPreference instance;

    /** The selected store configuration, parsed from its JSON and kept up to date with it. */
    private DataStore selectedNewStore;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private NewSharedPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        selectedNewStore = parseStore(getString(SELECTED_NEW_STORE));
    }

    /** Binds the instance to the application's preferences file. */
    public static void init(Context context) {
        instance = new NewSharedPreference(context);
    }

    public static NewSharedPreference getInstance() {
        return instance;
    }

    /** The stored text, or "" when the key is missing. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /** Stores value under key; a null value removes the key. */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        if (SELECTED_NEW_STORE.equals(key)) {
            selectedNewStore = parseStore(value);
        }
    }

    /** The stored flag, or false when the key is missing. */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The selected store configuration, or null when none is stored. */
    public DataStore getSelectedNewStore() {
        return selectedNewStore;
    }

    public void setSelectedNewStore(DataStore store) {
        putString(SELECTED_NEW_STORE, store == null ? null : gson.toJson(store));
    }

    /** Clears the product filter the list screen applies. */
    public void removeFilterArray() {
        prefs.edit().remove(Constants.FILTERSELECTED).apply();
    }

    private DataStore parseStore(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, DataStore.class);
    }
}
