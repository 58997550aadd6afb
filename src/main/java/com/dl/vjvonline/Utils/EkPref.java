/*
 * Process-wide holder for the private preference file EkMyPref, storing string values by key. The
 * context given to the first getInstance call opens the file for the life of the process, and
 * getInstance is not synchronized.
 */
package com.dl.vjvonline.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class EkPref {
    private static EkPref instance;
    private SharedPreferences sharedPreferences;

    public static EkPref getInstance(Context context) {
        if (instance == null) {
            instance = new EkPref(context);
        }
        return instance;
    }

    private EkPref(Context context) {
        sharedPreferences = context.getSharedPreferences("EkMyPref", Context.MODE_PRIVATE);
    }


    public void saveData(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        Log.d("EKSaving", key);
        // commit writes synchronously, so the value is stored before saveData returns.
        editor.commit();


    }

    /**
     * A missing key gives an empty string, so callers cannot tell an absent key from a stored
     * empty value.
     */
    public String getData(String key) {
        if (sharedPreferences != null) {
            Log.d("EKReading", key);
            return sharedPreferences.getString(key, "");
        }
        return "";
    }


}
