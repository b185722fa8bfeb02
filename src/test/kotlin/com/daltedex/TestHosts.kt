/*
 * Shared helpers that let Robolectric tests build React Native objects without native code:
 * shadows for SoLoader and Arguments, a java.lang.reflect.Proxy recorder for any interface, a
 * ReactApplicationContext whose JavaScript side only records, and reflective calls to
 * ReactNativeHost's protected getters. The shadows apply only in tests whose Robolectric
 * configuration lists them.
 */
package com.daltedex

import android.content.Context
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.soloader.SoLoader
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's native library loader is host here: SoLoader loads nothing under Robolectric. */
@Implements(SoLoader::class)
class ShadowSoLoader {
    companion object {
        /**
         * Replaces SoLoader.init, so startup code that initialises SoLoader puts it in test mode
         * instead of looking for native libraries.
         */
        @JvmStatic
        @Implementation
        fun init(context: Context, nativeExopackage: Boolean) = SoLoader.setInTestMode()
    }
}

/** Arguments' native maps need React Native's native code: JavaOnlyMap and JavaOnlyArray stand in. */
@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        /**
         * Maps and arrays that modules create through Arguments are then JavaOnly objects, which
         * tests compare with JavaOnlyMap.of and cast to JavaOnlyArray.
         */
        @JvmStatic
        @Implementation
        fun createMap(): WritableMap = JavaOnlyMap()

        @JvmStatic
        @Implementation
        fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/**
 * Each entry is a method name with its arguments, in call order; a call without arguments records
 * an empty list.
 */
typealias Calls = MutableList<Pair<String, List<Any?>>>

/** A double of the interface [type] that records each call in [calls] and answers with [answer]. */
fun <T> recorder(type: Class<T>, calls: Calls = mutableListOf(), answer: (String) -> Any? = { null }): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        calls += method.name to (args?.toList() ?: emptyList())
        // The answer depends on the method name only, and the default answer is null for every
        // call.
        answer(method.name)
    })

/** A context whose JavaScript side (host here) records in [emitted] each event sent to it. */
fun reactContext(context: Context, emitted: Calls = mutableListOf()) = ReactApplicationContext(context).apply {
    // getJSModule is answered with this emitter whatever module class is asked for, so each emit
    // call is logged in emitted as "emit" with the event name and payload.
    val emitter = recorder(RCTDeviceEventEmitter::class.java, emitted)
    val thread = recorder(MessageQueueThread::class.java)
    // Every queue the configuration hands out is this one recorded thread.
    val queues = recorder(ReactQueueConfiguration::class.java) { thread }
    // Binds the context to a recorded CatalystInstance: only getJSModule and
    // getReactQueueConfiguration get real answers, and every other call gives null.
    initializeWithInstance(recorder(CatalystInstance::class.java) {
        when (it) {
            "getJSModule" -> emitter
            "getReactQueueConfiguration" -> queues
            else -> null
        }
    })
}

/** The host's protected members, as React Native itself calls them. */
@Suppress("UNCHECKED_CAST")
fun ReactNativeHost.packages() = ReactNativeHost::class.java.getDeclaredMethod("getPackages")
    .apply { isAccessible = true }.invoke(this) as List<ReactPackage>

/**
 * getDeclaredMethod finds the getter declared on ReactNativeHost, yet invoke still runs the app's
 * override because reflective calls dispatch virtually; a null result means the host names no
 * bundle file.
 */
fun ReactNativeHost.jsBundleFile() = ReactNativeHost::class.java.getDeclaredMethod("getJSBundleFile")
    .apply { isAccessible = true }.invoke(this) as String?
