/*
 * Bridges Google Play Billing results to JavaScript as React Native device events. getConstants
 * publishes the event-name table, so scripts can subscribe by enum name. emit(Purchase) flattens a
 * purchase into a map. emitPaymentError turns a BillingResult's response code into an errorCode
 * string. Both funnel through the private emit, which sends through a device event emitter
 * resolved on first use.
 */
package tech.welrotor.in_app

import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import tech.welrotor.in_app.enums.BAMInAppError
import tech.welrotor.in_app.enums.BAMInAppEvent

class BAMInAppEventEmitter(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  companion object {
    const val MODULE_NAME = "BAMInAppEventEmitter"
  }

  /**
   * Looked up only when the first event is sent, then reused for every later emit.
   */
  private val eventEmitter by lazy {
    reactContext.getJSModule(
      DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
    )
  }

  /**
   * Yields, for example, {"events": {"paymentFailed": "BAMInApp/paymentFailed", ...}}, keyed by
   * enum constant name and valued by eventName.
   */
  override fun getConstants(): MutableMap<String, Any> =
    hashMapOf("events" to BAMInAppEvent.values()
      .map { it.name to it.eventName }
      .toMap()
    )

  private fun emit(event: BAMInAppEvent, data: WritableMap) {
    eventEmitter.emit(event.eventName, data)
  }

  /**
   * Only the first entry of skus is sent, and indexing an empty list throws
   * IndexOutOfBoundsException. purchaseState goes out as the raw Purchase.PurchaseState integer.
   */
  fun emit(event: BAMInAppEvent, purchase: Purchase) {
    val purchaseMap = Arguments.fromBundle(bundleOf(
      "sku" to purchase.skus[0],
      "transactionId" to purchase.orderId,
      "receipt" to purchase.purchaseToken,
      "packageName" to purchase.packageName,
      "purchaseState" to purchase.purchaseState
    ))

    emit(event, purchaseMap)
  }

  fun emitPaymentError(billingResult: BillingResult) {
    val bundle = bundleOf(
      "errorType" to "BillingClientError",
      "errorDescription" to billingResult.debugMessage
    )

    // For example, USER_CANCELED adds errorCode "paymentCancelled". Several codes share a value:
    // ITEM_ALREADY_OWNED and ITEM_UNAVAILABLE both give storeProductNotAvailable. Any unlisted
    // code replaces errorType with "unknown" and adds no errorCode.
    when (billingResult.responseCode) {
      BillingResponseCode.DEVELOPER_ERROR ->
        bundle.putString("errorCode", BAMInAppError.unknown.errorName)

      BillingResponseCode.ERROR ->
        bundle.putString("errorCode", BAMInAppError.unknown.errorName)

      BillingResponseCode.ITEM_ALREADY_OWNED ->
        bundle.putString("errorCode", BAMInAppError.storeProductNotAvailable.errorName)

      BillingResponseCode.FEATURE_NOT_SUPPORTED ->
        bundle.putString("errorCode", BAMInAppError.paymentNotAllowed.errorName)

      BillingResponseCode.BILLING_UNAVAILABLE ->
        bundle.putString("errorCode", BAMInAppError.clientInvalid.errorName)

      BillingResponseCode.ITEM_UNAVAILABLE ->
        bundle.putString("errorCode", BAMInAppError.storeProductNotAvailable.errorName)

      BillingResponseCode.SERVICE_TIMEOUT ->
        bundle.putString("errorCode", BAMInAppError.cloudServiceNetworkConnectionFailed.errorName)

      BillingResponseCode.SERVICE_DISCONNECTED ->
        bundle.putString("errorCode", BAMInAppError.cloudServiceRevoked.errorName)

      BillingResponseCode.SERVICE_UNAVAILABLE ->
        bundle.putString("errorCode", BAMInAppError.cloudServiceNetworkConnectionFailed.errorName)

      BillingResponseCode.USER_CANCELED ->
        bundle.putString("errorCode", BAMInAppError.paymentCancelled.errorName)

      else -> bundle.putString("errorType", "unknown")
    }

    emit(BAMInAppEvent.paymentFailed, Arguments.fromBundle(bundle))
  }

  /**
   * Does nothing and keeps no listener state; together with removeListeners it lets JavaScript
   * event-emitter calls reach the module without failing.
   */
  @ReactMethod
  fun addListener(eventName: String) {}
  
  @ReactMethod
  fun removeListeners(count: Int) {}

  override fun getName(): String = MODULE_NAME
}
