/*
 * Lets code in this package read build constants from the app's BuildConfig by reflection, without
 * compiling against that class.
 */
package health.livingwith.iris.backupagent;

import android.content.Context;

import java.util.Optional;

/**
 * Reads the app's BuildConfig, whose package the string resource build_config_package names.
 */
public class ReactNativeConfigService {
    private final Context context;

    public ReactNativeConfigService(Context context) {
        this.context = context;
    }

    /**
     * The value of the BuildConfig field with that name, or empty when there is no such field.
     */
    public Optional<Object> getBuildConfigValue(String name) {
        // getIdentifier gives 0 when the resource is missing, and getString(0) then throws
        // Resources.NotFoundException, which isn't caught here.
        int packageId = context.getResources().getIdentifier("build_config_package", "string", context.getPackageName());
        try {
            return Optional.of(Class.forName(context.getString(packageId) + ".BuildConfig").getField(name).get(null));
        } catch (NoSuchFieldException e) {
            return Optional.empty();
        } catch (ReflectiveOperationException e) {
            // Only a missing field counts as absent; a missing class or a field that can't be
            // accessed throws instead.
            throw new IllegalStateException(e);
        }
    }
}
