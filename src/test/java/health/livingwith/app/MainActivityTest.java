/*
 * Launches the activity that the manifest marks as launcher, as the home screen would, and checks
 * its title and the first view in its content area.
 */
package health.livingwith.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsReactRootUnderAppLabel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the launch intent rather than named here, so the test follows
        // the manifest.
        Class<? extends Activity> launched = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() runs create, start, resume and visible, so the content view exists by the time
        // it is read.
        Activity activity = Robolectric.buildActivity(launched, launch).setup().get();

        assertEquals("Care Companion", activity.getTitle().toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("LivingWith", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
