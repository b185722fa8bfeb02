/*
 * Checks the MainApplication that Robolectric creates for each test: what its onCreate registers,
 * the hand-written TurboReactPackage the React Native host lists last, where the host loads its
 * JavaScript bundle from, and a round trip into FentenoAndroidPlayerModule. The host's protected
 * getters are reached through packages() and jsBundleFile(), and module contexts come from
 * reactContext(), all in TestHosts.kt.
 */
package com.daltedex

import android.app.Application
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import org.robolectric.RuntimeEnvironment
import com.braze.BrazeActivityLifecycleCallbackListener
import com.facebook.react.TurboReactPackage
import com.facebook.react.views.text.ReactFontManager
import com.zenvatro.FentenoAndroidPlayerModule
import com.zenvatro.FentenoAndroidPlayerPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.wonday.orientation.OrientationActivityLifecycle
import tech.welrotor.in_app.BAMInAppCommand
import tech.welrotor.in_app.BAMInAppEventEmitter

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    /**
     * Robolectric builds the manifest's application class, so this cast holds only while that
     * class is MainApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val host = app.reactNativeHost

    @Test
    fun onCreateRegistersFigtreeAndTheLifecycleCallbacks() {
        val figtree = ResourcesCompat.getFont(app, R.font.figtree)
        assertEquals(figtree, ReactFontManager.getInstance().getTypeface("Figtree", Typeface.NORMAL, app.assets))

        // Application keeps its callbacks in a private field with no getter, so reflection reads
        // it.
        val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            .apply { isAccessible = true }.get(app) as Collection<*>
        assertTrue(callbacks.any { it is BrazeActivityLifecycleCallbackListener })
        // Identity, not type: the orientation library's shared instance itself must be registered.
        assertTrue(callbacks.any { it === OrientationActivityLifecycle.getInstance() })
    }

    @Test
    fun hostGivesTheHandRegisteredModulesByName() {
        // Relies on the hand-registered package staying last in the host's list; reordering the
        // packages breaks this cast.
        val hand = host.packages().last() as TurboReactPackage
        val context = reactContext(app)
        assertTrue(hand.getModule("BAMInAppCommand", context) is BAMInAppCommand)
        assertTrue(hand.getModule("BAMInAppEventEmitter", context) is BAMInAppEventEmitter)
        assertTrue(hand.getModule("TSEAudioModule", context) is TSEAudioModule)
        // An unknown name throws IllegalArgumentException rather than giving null.
        assertThrows(IllegalArgumentException::class.java) { hand.getModule("Other", context) }

        val infos = hand.reactModuleInfoProvider.reactModuleInfos
        assertEquals(setOf("BAMInAppCommand", "BAMInAppEventEmitter", "TSEAudioModule"), infos.keys)
        infos.forEach { (key, info) -> assertEquals(key, info.name()) }
        // React Native 0.73 keeps every flag but hasConstants, which it always reports as true.
        assertTrue(infos.values.all {
            it.isTurboModule && !it.needsEagerInit() && !it.canOverrideExistingModule() && !it.isCxxModule
        })
    }

    @Test
    fun jsBundleComesFromCodePushAsThePackagedBundle() {
        // Listing the packages constructs CodePush first, which the bundle lookup below needs.
        host.packages()
        // With no CodePush update installed, the answer is the bundle packaged in the APK's
        // assets.
        assertEquals("assets://index.android.bundle", host.jsBundleFile())
    }

    @Test
    fun fentenoAndroidPlayerMultipliesThroughPackageList() {
        // single() fails unless exactly one such package and exactly one module named
        // FentenoAndroidPlayer exist.
        val player = host.packages().filterIsInstance<FentenoAndroidPlayerPackage>().single()
            .createNativeModules(reactContext(app)).single { it.name == "FentenoAndroidPlayer" }
        val resolved: Calls = mutableListOf()
        (player as FentenoAndroidPlayerModule).multiply(6, 7, recorder(com.facebook.react.bridge.Promise::class.java, resolved))
        assertEquals(listOf("resolve" to listOf<Any?>(42)), resolved)
    }
}
