/*
 * Owns a Play BillingClient, which it builds and connects as soon as it is constructed, and
 * receives that client's callbacks. Setup and disconnect callbacks maintain a readiness flag.
 * Product-detail responses settle one pending promise, which a caller stores beforehand. Purchase
 * updates become receiptFetched, paymentPending or paymentFailed events through the emitter.
 */
package tech.welrotor.in_app

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import tech.welrotor.in_app.enums.BAMInAppEvent
import tech.welrotor.in_app.extensions.toBundle

class BAMInAppObserver(private val reactContext: ReactApplicationContext
): PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {
  lateinit var billingClient: BillingClient
  /**
   * Set to true only by a setup result of OK, and back to false on disconnect; nothing here
   * reconnects.
   */
  var isBillingClientReady: Boolean = false
  var emitter: BAMInAppEventEmitter = BAMInAppEventEmitter(reactContext)

  /**
   * Holds at most one promise, so a second stored before a response replaces the first, which is
   * never settled.
   */
  var fetchProductsPromise: Promise? = null

  init {
    openBillingClient()
  }

  private fun openBillingClient() {
    billingClient = BillingClient.newBuilder(reactContext)
      .setListener(this)
      .enablePendingPurchases()
      .build()

    billingClient.startConnection(this)
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    if (billingResult.responseCode == BillingResponseCode.OK) {
      isBillingClientReady = true
    }
  }

  override fun onBillingServiceDisconnected() {
    isBillingClientReady = false
  }

  override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
    // Without a stored promise the response is dropped.
    val promise = fetchProductsPromise ?: return

    if (billingResult.responseCode == BillingResponseCode.OK) {
      val productBundles = productDetailsList.map { it.toBundle() }
      promise.resolve(Arguments.fromList(productBundles))
    } else {
      // The numeric response code becomes the rejection code string, for example 7 becomes "7".
      promise.reject(
        billingResult.responseCode.toString(),
        billingResult.debugMessage
      )
    }

    // Cleared after settling, so a later response cannot settle the same promise twice.
    fetchProductsPromise = null
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    if (billingResult.responseCode == BillingResponseCode.OK) {
      // An OK result with a null list only logs and emits nothing.
      purchases?.forEach { handlePurchase(it) }
        ?: Log.d("undefined purchase", "undefined purchase")

    } else {
      emitter.emitPaymentError(billingResult)
    }
  }

  private fun handlePurchase(purchase: Purchase) {
    // Any state other than PURCHASED or PENDING produces no event.
    when(purchase.purchaseState) {
      Purchase.PurchaseState.PURCHASED -> {
        emitter.emit(BAMInAppEvent.receiptFetched, purchase)
      }
      Purchase.PurchaseState.PENDING -> {
        emitter.emit(BAMInAppEvent.paymentPending, purchase)
      }
    }
  }
}
