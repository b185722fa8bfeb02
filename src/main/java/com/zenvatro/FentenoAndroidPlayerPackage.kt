/*
 * Gives React Native one native module and no view managers; every createNativeModules call makes
 * a new FentenoAndroidPlayerModule bound to the passed context.
 */
package com.zenvatro

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class FentenoAndroidPlayerPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(FentenoAndroidPlayerModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
