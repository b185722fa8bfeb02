/*
 * A React Native module with no methods of its own, known to JavaScript by the name getName
 * returns.
 */
package com.daltedex

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class TSEAudioModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "TSEAudioModule"
}
