/*
 * Runs the app's backup agent under Robolectric through the calls that the backup manager makes,
 * and checks what the agent leaves in the plain backup-only preferences, in the encrypted
 * preferences and in the events it sends to Sentry. setUp installs the in-memory keystore provider
 * before anything opens the encrypted file, because its master key needs an AndroidKeyStore
 * provider. Each agent is created from the manifest's backupAgentName, and a beforeSend hook
 * records its Sentry events into events for the assertions.
 */
package health.livingwith.iris.backupagent;

import static health.livingwith.iris.backupagent.IrisBackupAgent.NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;
import static health.livingwith.iris.backupagent.IrisBackupAgent.OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataOutput;
import android.app.backup.FullBackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import health.livingwith.app.BuildConfig;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.io.FileDescriptor;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keystore.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IrisBackupAgentTest {
    /**
     * Short names for the agent's two key names, which are used alike in the encrypted file and in
     * the plain copy.
     */
    private static final String NEW = NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;
    private static final String OLD = OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;

    private Context context;
    /**
     * Starts empty in each test, since JUnit builds a new instance for each test method; only the
     * hook set in createAgent adds to it.
     */
    private final List<SentryEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Created as the backup manager does, from the class that the manifest names. What it then
     * sends to Sentry is collected in events.
     */
    private BackupAgent createAgent() throws Exception {
        String name = context.getApplicationInfo().backupAgentName;
        BackupAgent agent = Robolectric.setupBackupAgent(Class.forName(name).asSubclass(BackupAgent.class));
        // The hook is set after setupBackupAgent has run the agent's onCreate, so it sits on the
        // options that the agent's start left in place; returning the event still lets it go out.
        Sentry.getCurrentScopes().getOptions().setBeforeSend((event, hint) -> {
            events.add(event);
            return event;
        });
        return agent;
    }

    private EncryptedSharedPreferencesWrapper encrypted() {
        // Makes a fresh wrapper on the file health.livingwith each call; the tests pass only if
        // the agent uses this same file.
        return new EncryptedSharedPreferencesWrapper(context, "health.livingwith");
    }

    private SharedPreferences plain() {
        return context.getSharedPreferences(IrisBackupAgent.BACKUP_ONLY_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One full backup, as the backup manager runs it: what the plain preferences held before teardown.
     */
    private Map<String, ?> fullBackup() throws Exception {
        BackupAgent agent = createAgent();
        // A Long.MAX_VALUE quota keeps size from limiting the backup.
        agent.onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE));
        // Copied before onDestroy, which empties the plain preferences, so reading them afterwards
        // would give an empty map.
        Map<String, ?> copied = new HashMap<>(plain().getAll());
        agent.onDestroy();
        return copied;
    }

    @Test
    public void fullBackupCopiesNewKeyElseOldKeyElseNothing() throws Exception {
        // With nothing encrypted the copy is empty; with OLD alone, OLD is copied; once NEW is set
        // too, only NEW is copied and OLD is left out.
        assertEquals(Map.of(), fullBackup());
        encrypted().setItem(OLD, "old");
        assertEquals(Map.of(OLD, "old"), fullBackup());
        encrypted().setItem(NEW, "new");
        assertEquals(Map.of(NEW, "new"), fullBackup());
    }

    @Test
    public void restoreFinishedCopiesNewKeyElseOldKeyElseKeepsEncrypted() throws Exception {
        encrypted().setItem(NEW, "kept");
        createAgent().onRestoreFinished();
        assertEquals("kept", encrypted().getItem(NEW));

        plain().edit().putString(OLD, "old").commit();
        createAgent().onRestoreFinished();
        assertEquals("old", encrypted().getItem(OLD));

        // With both keys in plain, NEW is copied and the encrypted OLD keeps "old", so the plain
        // "older" is ignored whenever NEW is present.
        plain().edit().putString(NEW, "new").putString(OLD, "older").commit();
        createAgent().onRestoreFinished();
        assertEquals("new", encrypted().getItem(NEW));
        assertEquals("old", encrypted().getItem(OLD));
    }

    @Test
    public void teardownClearsPlainPreferences() throws Exception {
        plain().edit().putString(NEW, "new").commit();
        createAgent().onDestroy();
        // onDestroy empties the plain file even when no backup ran first.
        assertTrue(plain().getAll().isEmpty());
    }

    @Test
    public void fullBackupFailsWhenEncryptedPreferencesCannotOpen() throws Exception {
        // Without the provider no master key can be built; EncryptedSharedPreferencesWrapper turns
        // that failure into the expected IllegalStateException, and the agent must report it to
        // Sentry exactly once and still let it escape.
        Security.removeProvider("AndroidKeyStore");
        BackupAgent agent = createAgent();
        assertThrows(IllegalStateException.class, () -> agent.onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE)));
        assertEquals(1, events.size());
        assertNotNull(events.get(0).getThrowable());
    }

    @Test
    public void agentStartInitialisesSentryAndTagsEvents() throws Exception {
        // The agent is expected to tag its events with this secure ANDROID_ID as installationId.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        createAgent();
        SentryOptions options = Sentry.getCurrentScopes().getOptions();
        assertTrue(Sentry.isEnabled());
        assertEquals(BuildConfig.SENTRY_DSN, options.getDsn());
        assertFalse(options.isDebug());
        assertEquals(0.0, options.getTracesSampleRate(), 0);
        assertTrue(options.isSendDefaultPii());

        Sentry.captureMessage("started");
        assertEquals("device-1", events.get(0).getTag("installationId"));
        assertEquals("IrisBackupAgent", events.get(0).getTag("className"));
    }

    @Test
    public void quotaExceededReportsWarningWithBothCounts() throws Exception {
        createAgent().onQuotaExceeded(10, 5);
        assertEquals(1, events.size());
        SentryEvent event = events.get(0);
        assertEquals(SentryLevel.WARNING, event.getLevel());
        assertEquals("onQuotaExceeded: backupDataBytes: 10, quotaBytes: 5", event.getMessage().getFormatted());
        // BackupAgent passes both counts as longs, so the extras hold 10L and 5L.
        assertEquals(Map.of("backupDataBytes", 10L, "quotaBytes", 5L), event.getContexts().get("Extra exception data"));
    }

    @Test
    public void keyValueCallsReportErrors() throws Exception {
        BackupAgent agent = createAgent();
        // Null state descriptors, a quota of 100 and the client-side encryption flag; the flag and
        // the quota come back in the event's BackupAgent info.
        agent.onBackup(null, new BackupDataOutput(new FileDescriptor(), 100, BackupAgent.FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED), null);
        agent.onRestore(null, 308, null);

        assertEquals(2, events.size());
        assertEquals("Unexpected onBackup call", events.get(0).getMessage().getFormatted());
        assertEquals("Unexpected onRestore call", events.get(1).getMessage().getFormatted());
        assertEquals(SentryLevel.ERROR, events.get(0).getLevel());
        assertEquals(SentryLevel.ERROR, events.get(1).getLevel());
        Map<?, ?> backupInfo = (Map<?, ?>) events.get(0).getContexts().get("BackupAgent info");
        assertEquals(true, backupInfo.get("Client side encryption enabled?"));
        assertEquals(false, backupInfo.get("Device to device transfer?"));
        assertEquals(100L, backupInfo.get("Quota"));
        // appVersionCode is an int parameter of onRestore, so 308 comes back as an Integer, unlike
        // the Long quota.
        assertEquals(308, ((Map<?, ?>) events.get(1).getContexts().get("BackupAgent info")).get("appVersionCode"));
    }
}
