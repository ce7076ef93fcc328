/*
 * Wraps one encrypted preferences file as a string store: the constructor builds or reuses the
 * AES-256-GCM master key and opens the file once, and getItem and setItem then read and write that
 * same SharedPreferences.
 */
package health.livingwith.iris.backupagent;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Encrypted preferences file, with its master key in the Android Keystore.
 */
public class EncryptedSharedPreferencesWrapper {
    private final SharedPreferences sharedPreferences;

    public EncryptedSharedPreferencesWrapper(Context context, String fileName) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            // AES256_SIV is deterministic, so a key name always encrypts to the same stored name,
            // which is what lets lookups by name work.
            sharedPreferences = EncryptedSharedPreferences.create(context, fileName, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getItem(String key) {
        // Null when nothing is stored under key.
        return sharedPreferences.getString(key, null);
    }

    /**
     * Committed, so the value is stored when this returns.
     */
    public void setItem(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
