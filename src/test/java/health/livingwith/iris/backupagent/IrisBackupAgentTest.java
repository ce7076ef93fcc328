package health.livingwith.iris.backupagent;

import static health.livingwith.iris.backupagent.IrisBackupAgent.NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;
import static health.livingwith.iris.backupagent.IrisBackupAgent.OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgent;
import android.app.backup.FullBackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.Security;
import java.util.HashMap;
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
    private static final String NEW = NEW_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;
    private static final String OLD = OLD_REALM_ENCRYPTION_KEY_SHARED_PREF_KEY;

    private Context context;

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Created as the backup manager does, from the class that the manifest names.
     */
    private BackupAgent createAgent() throws Exception {
        String name = context.getApplicationInfo().backupAgentName;
        return Robolectric.setupBackupAgent(Class.forName(name).asSubclass(BackupAgent.class));
    }

    private EncryptedSharedPreferencesWrapper encrypted() {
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
        agent.onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE));
        Map<String, ?> copied = new HashMap<>(plain().getAll());
        agent.onDestroy();
        return copied;
    }

    @Test
    public void fullBackupCopiesNewKeyElseOldKeyElseNothing() throws Exception {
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

        plain().edit().putString(NEW, "new").putString(OLD, "older").commit();
        createAgent().onRestoreFinished();
        assertEquals("new", encrypted().getItem(NEW));
        assertEquals("old", encrypted().getItem(OLD));
    }

    @Test
    public void teardownClearsPlainPreferences() throws Exception {
        plain().edit().putString(NEW, "new").commit();
        createAgent().onDestroy();
        assertTrue(plain().getAll().isEmpty());
    }

    @Test
    public void fullBackupFailsWhenEncryptedPreferencesCannotOpen() throws Exception {
        Security.removeProvider("AndroidKeyStore");
        BackupAgent agent = createAgent();
        assertThrows(IllegalStateException.class, () -> agent.onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE)));
    }
}
