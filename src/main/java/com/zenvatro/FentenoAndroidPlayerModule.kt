/*
 * Exposes a React Native module named FentenoAndroidPlayer whose one method multiplies two
 * integers and resolves the promise with the product.
 */
package com.zenvatro

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class FentenoAndroidPlayerModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "FentenoAndroidPlayer"
  }

  @ReactMethod
  fun multiply(a: Int, b: Int, promise: Promise) {
    // Int overflow wraps silently: 65536 * 65536 resolves 0.
    promise.resolve(a * b)
  }
}
