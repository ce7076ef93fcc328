/*
 * Hosts the React Native UI in one Android activity, showing the boot splash first and rendering
 * the JavaScript component named "LivingWith", with Fabric on or off per the new-architecture
 * flag.
 */
package health.livingwith.app

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zoontek.rnbootsplash.RNBootSplash

class MainActivity : ReactActivity() {
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so the splash is set up before any React view exists.
    RNBootSplash.init(this)
    // Saved state is deliberately not restored; the React views are rebuilt from scratch.
    super.onCreate(null)
  }

  /**
   * Must match the name the JavaScript side registers, or nothing renders.
   */
  override fun getMainComponentName(): String = "LivingWith"
}
