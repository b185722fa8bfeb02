/*
 * Configures the Android application for React Native. It builds the host that supplies the
 * package list and bundle settings, and adds three app-specific native modules next to the
 * autolinked ones. On creation it sets up a custom font, native library loading, the Braze context
 * and the activity lifecycle listeners.
 */
package com.daltedex

import android.app.Application
import com.braze.BrazeActivityLifecycleCallbackListener
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.views.text.ReactFontManager
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush
import org.wonday.orientation.OrientationActivityLifecycle
import tech.welrotor.in_app.BAMInAppCommand
import tech.welrotor.in_app.BAMInAppEventEmitter

class MainApplication : Application(), ReactApplication {

    /**
     * Created once with the application; reactHost below wraps this same object, so the packages
     * and bundle settings declared here apply to both.
     */
    override val reactNativeHost: ReactNativeHost =
        object : DefaultReactNativeHost(this) {
            override fun getPackages(): List<ReactPackage> {
                // Starts from the autolinked package list and appends one package for modules that
                // are not autolinked.
                val packages = PackageList(this).packages

                packages.add(object : TurboReactPackage() {
                    // Each name here must match a key in the provider map below; any other name
                    // throws instead of returning null.
                    override fun getModule(
                        name: String,
                        reactContext: ReactApplicationContext
                    ): NativeModule = when (name) {
                        "BAMInAppCommand" -> BAMInAppCommand(reactContext)
                        "BAMInAppEventEmitter" -> BAMInAppEventEmitter(reactContext)
                        "TSEAudioModule" -> TSEAudioModule(reactContext)
                        else -> throw IllegalArgumentException("Could not find module $name")
                    }

                    // ReactModuleInfo flags: canOverrideExistingModule, needsEagerInit,
                    // hasConstants, isCxxModule, isTurboModule
                    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
                        // A new map is built on each provider call; keys repeat the module names,
                        // and the second argument gives the full class path.
                        HashMap<String, ReactModuleInfo>().apply {
                            put(
                                "BAMInAppCommand", ReactModuleInfo(
                                    "BAMInAppCommand",
                                    "tech.welrotor.in_app.BAMInAppCommand",
                                    false,
                                    false,
                                    false,
                                    false,
                                    true
                                )
                            )
                            // Only this entry sets hasConstants to true, while all three entries
                            // set isTurboModule to true.
                            put(
                                "BAMInAppEventEmitter", ReactModuleInfo(
                                    "BAMInAppEventEmitter",
                                    "tech.welrotor.in_app.BAMInAppEventEmitter",
                                    false,
                                    false,
                                    true,
                                    false,
                                    true
                                )
                            )

                            put(
                                "TSEAudioModule", ReactModuleInfo(
                                    "TSEAudioModule",
                                    "com.daltedex.TSEAudioModule",
                                    false,
                                    false,
                                    false,
                                    false,
                                    true
                                )
                            )
                        }
                    }
                })

                return packages
            }

            override fun getJSMainModuleName(): String = "index"

            // False turns off the developer menu and dev server loading, so code always comes from
            // the bundle file.
            override fun getUseDeveloperSupport(): Boolean = false

            override val isNewArchEnabled: Boolean = false
            override val isHermesEnabled: Boolean = true

            // The bundle path comes from CodePush, so a downloaded update can replace the bundle
            // shipped inside the APK.
            override fun getJSBundleFile(): String? = CodePush.getJSBundleFile()

        }

    /**
     * Computed on each read, always passing the same reactNativeHost instance.
     */
    override val reactHost: ReactHost
        get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

    override fun onCreate() {
        super.onCreate()
        // Registers the Figtree font resource under the family name that JavaScript styles refer
        // to.
        ReactFontManager.getInstance()
            .addCustomFont(this, "Figtree", R.font.figtree)

        // Loads the native libraries React Native needs; false means no native exopackage.
        SoLoader.init(this, false)

        // Passes the application context rather than an activity, so the provider keeps a context
        // that outlives any single activity.
        BrazeGtmTagProvider.setApplicationContext(applicationContext)

        // Registering both listeners in onCreate lets them see every activity created afterwards,
        // including the first one.
        this.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        this.registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance())
    }
}
