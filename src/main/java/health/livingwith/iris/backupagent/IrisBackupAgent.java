/*
 * Copies an app encryption key out of encrypted shared preferences into a plain preferences file
 * just before the platform's full backup runs. After a restore, it copies the key back into
 * encrypted storage. onFullBackup stages the key and then calls super.onFullBackup, which backs up
 * app files including that staging file; onRestoreFinished reads the restored staging file, and
 * onDestroy empties it. Sentry is set up in onCreate from build config values, and the key-value
 * onBackup and onRestore callbacks only report their unexpected use. Both directions prefer the
 * newer key, so at most one of the two keys is staged or restored.
 */
package health.livingwith.iris.backupagent;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FullBackupDataOutput;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on the platform's full-backup path; the key-value callbacks write and read no data.
 */
public class IrisBackupAgent extends BackupAgent {
    private static final String TAG = "IrisBackupAgent";

    private static final String SENTRY_DEBUG_DEFAULT_VALUE = "false";
    private static final String SENTRY_TRACES_SAMPLE_RATE_DEFAULT_VALUE = "0";

    public static final String OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY = "realmKey";
    public static final String NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY = "realmKey2";
    /**
     * Unencrypted staging file that holds the key only between staging or restore and agent
     * destruction.
     */
    public static final String BACKUP_ONLY_SHARED_PREFS_NAME = "health.livingwith.backup";
    private static final String ENCRYPTED_SHARED_PREFS_NAME = "health.livingwith";

    /**
     * Both helpers are created lazily by the private getters below and reused for the agent's
     * lifetime.
     */
    private EncryptedSharedPreferencesWrapper encryptedSharedPreferencesWrapper;
    private ReactNativeConfigService reactNativeConfigService;

    @Override
    public void onCreate() {
        super.onCreate();

        // A missing SENTRY_ENABLED throws here and stops agent creation; any value other than
        // "true" (case-insensitive) leaves Sentry off, while the other callbacks still call
        // Sentry.
        boolean enabled = Boolean.parseBoolean((String) getReactNativeConfigService().getBuildConfigValue("SENTRY_ENABLED")
                .orElseThrow(() -> new IllegalStateException("SENTRY_ENABLED not set")));
        if (enabled) {
            SentryAndroid.init(this, options -> {
                // SENTRY_DSN is required once enabled, and its absence throws inside the init
                // callback.
                options.setDsn((String) getReactNativeConfigService().getBuildConfigValue("SENTRY_DSN")
                        .orElseThrow(() -> new IllegalStateException("SENTRY_DSN not set")));
                options.setDebug(Boolean.parseBoolean((String) getReactNativeConfigService().getBuildConfigValue("SENTRY_DEBUG")
                        .orElse(SENTRY_DEBUG_DEFAULT_VALUE)));
                // Falls back to "0", which parses to 0.0; a non-numeric value throws
                // NumberFormatException.
                options.setTracesSampleRate(Double.parseDouble((String) getReactNativeConfigService()
                        .getBuildConfigValue("SENTRY_TRACES_SAMPLE_RATE")
                        .orElse(SENTRY_TRACES_SAMPLE_RATE_DEFAULT_VALUE)));

                options.setSendDefaultPii(true);
            });

            // Every event captured later in this process carries the device's ANDROID_ID and this
            // class's simple name as tags.
            String androidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            Sentry.configureScope(scope -> {
                scope.setTag("installationId", androidID);
                scope.setTag("className", this.getClass().getSimpleName());
            });
        }
    }

    @Override
    public void onFullBackup(FullBackupDataOutput data) throws IOException {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(BACKUP_ONLY_SHARED_PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor backupPrefsEditor = sharedPreferences.edit();

            // Both keys are read before either is written, so the precedence below can see both.
            String key = getEncryptedSharedPreferenceWrapper().getItem(OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY);
            String newKey = getEncryptedSharedPreferenceWrapper().getItem(NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY);

            // If both keys exist, only realmKey2 is staged; if neither exists, nothing is written
            // and the backup proceeds anyway.
            if (newKey != null) {
                backupPrefsEditor.putString(NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY, newKey);
                // commit writes synchronously, so the staged value is on disk before
                // super.onFullBackup reads the app's files.
                backupPrefsEditor.commit();
            } else if (key != null) {
                backupPrefsEditor.putString(OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY, key);
                backupPrefsEditor.commit();
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e(TAG, "Exception in onFullBackup", e);
            Sentry.captureException(e);
            // Rethrowing aborts the backup before super.onFullBackup is reached, so no archive is
            // produced without a staged key.
            throw new IllegalStateException(e);
        }

        // Performs the default full backup of the app's files, which sweeps in the staging file
        // written above.
        super.onFullBackup(data);
    }

    @Override
    public void onQuotaExceeded(long backupDataBytes, long quotaBytes) {
        super.onQuotaExceeded(backupDataBytes, quotaBytes);

        // Reported as a warning with both byte counts attached as context.
        String message = "onQuotaExceeded: backupDataBytes: " + backupDataBytes + ", quotaBytes: " + quotaBytes;
        SentryLogcatAdapter.w(TAG, message);
        Sentry.withScope(scope -> {
            Map<String, Object> extra = new HashMap<>(2);
            extra.put("backupDataBytes", backupDataBytes);
            extra.put("quotaBytes", quotaBytes);
            scope.setContexts("Extra exception data", extra);

            Sentry.captureMessage(message, SentryLevel.WARNING);
        });
    }

    @Override
    public void onRestoreFinished() {
        super.onRestoreFinished();

        // Let's restore our encryption key

        SharedPreferences sharedPreferences = getSharedPreferences(BACKUP_ONLY_SHARED_PREFS_NAME, MODE_PRIVATE);

        try {
            // The staging file now holds whatever the backup archive contained, restored by the
            // platform before this callback.
            String key = sharedPreferences.getString(OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY, null);
            String newKey = sharedPreferences.getString(NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY, null);

            // Uses the same precedence as onFullBackup: realmKey2 wins, and realmKey is restored
            // only when realmKey2 is absent.
            if (newKey != null) {
                getEncryptedSharedPreferenceWrapper().setItem(NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY, newKey);
            } else if (key != null) {
                getEncryptedSharedPreferenceWrapper().setItem(OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY, key);
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e(TAG, "Exception in onRestoreFinished", e);
            Sentry.captureException(e);
            // Restore failures surface as an unchecked exception after being logged and reported.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs when the agent is torn down after backup or restore, wiping the plain-text copy staged
     * by onFullBackup or restored by the platform.
     */
    @Override
    public void onDestroy() {
        // Remove the encryption key from the non encrypted shared preferences

        SharedPreferences sharedPreferences = getSharedPreferences(BACKUP_ONLY_SHARED_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();
        // Synchronous commit, so the file is empty on disk before the agent process may exit.
        editor.commit();
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // The key-value path writes nothing to data, so a key-value backup of this agent is empty.
        SentryLogcatAdapter.e(TAG, "Unexpected onBackup call");

        Map<String, Object> extra = new HashMap<>();
        extra.put("oldState is null?", oldState == null);

        // Transport flags are read only on API 28 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int transportFlags = data.getTransportFlags();
            // Each flag is tested by masking the flag bit out of the transport flags.
            extra.put("Client side encryption enabled?", (transportFlags & BackupAgent.FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED) != 0);
            extra.put("Device to device transfer?", ((transportFlags & BackupAgent.FLAG_DEVICE_TO_DEVICE_TRANSFER) != 0));
            extra.put("Quota", data.getQuota());
        }

        Sentry.withScope(scope -> {
            scope.setContexts("BackupAgent info", extra);
            Sentry.captureMessage("Unexpected onBackup call", SentryLevel.ERROR);
        });
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        // Nothing is read from data, so any key-value restore data is ignored.
        SentryLogcatAdapter.e(TAG, "Unexpected onRestore call");

        Map<String, Object> extra = new HashMap<>();
        extra.put("appVersionCode", appVersionCode);
        extra.put("newState is null?", newState == null);

        Sentry.withScope(scope -> {
            scope.setContexts("BackupAgent info", extra);
            Sentry.captureMessage("Unexpected onRestore call", SentryLevel.ERROR);
        });
    }

    /**
     * Lazy creation is not synchronized and assumes the callbacks run on one thread.
     */
    private EncryptedSharedPreferencesWrapper getEncryptedSharedPreferenceWrapper() {
        if (encryptedSharedPreferencesWrapper == null) {
            encryptedSharedPreferencesWrapper = new EncryptedSharedPreferencesWrapper(this, ENCRYPTED_SHARED_PREFS_NAME);
        }
        return encryptedSharedPreferencesWrapper;
    }

    /**
     * Created on first use, which is inside onCreate's Sentry setup.
     */
    private ReactNativeConfigService getReactNativeConfigService() {
        if (reactNativeConfigService == null) {
            reactNativeConfigService = new ReactNativeConfigService(this);
        }
        return reactNativeConfigService;
    }
}
