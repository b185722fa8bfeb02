/*
 * Exposes Google Play Billing subscription operations to React Native. Each method starts an async
 * BillingClient call through the shared BAMInAppObserver and settles the JavaScript Promise in
 * that call's callback. fetchProducts is different: it passes the observer as the listener and
 * leaves the promise on the observer for it to settle. Every product is queried as a SUBS type.
 * Besides canPurchase, which only checks the observer's isBillingClientReady flag, the module
 * handles fetching product details, launching a purchase, acknowledging it with finishTransaction,
 * and listing purchase history.
 */
package tech.welrotor.in_app

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import tech.welrotor.in_app.extensions.sha256

class BAMInAppCommand(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * One observer per module instance holds the billingClient and its readiness flag, which every
     * method uses.
     */
    private var observer: BAMInAppObserver = BAMInAppObserver(reactContext)

    @ReactMethod
    fun canPurchase(promise: Promise) {
      if (observer.isBillingClientReady) {
          promise.resolve(true)
      } else {
          // The same string is used as both the rejection code and the message.
          promise.reject("clientInvalid", "clientInvalid");
      }
    }

    @ReactMethod
    fun fetchProducts(productIdArray: ReadableArray, promise: Promise) {

        val skuList = ArrayList<QueryProductDetailsParams.Product>()

        // Each id from the JavaScript array becomes a SUBS product. An empty array produces an
        // empty product list.
        for (skuItem in productIdArray.toArrayList() as ArrayList<String>) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuItem)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        val params = QueryProductDetailsParams.newBuilder().setProductList(skuList)

        // The promise is stored before the query starts so the observer's callback can resolve it.
        // The observer has a single slot, so an overlapping call replaces the earlier promise.
        observer.fetchProductsPromise = promise

        observer.billingClient.queryProductDetailsAsync(
            params.build(),
            observer
        )
    }

    @ReactMethod
    fun getLastPurchases(promise: Promise) {
        observer.billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                val response = Arguments.createArray()
                for (purchase in purchases) {
                    val map = Arguments.createMap()
                    map.putString("sku", purchase.products[0])
                    // The bridge map has no long setter, so the millisecond time is sent as a
                    // double. Values below 2^53 stay exact.
                    map.putDouble(
                        "purchaseTime",
                        purchase.purchaseTime.toDouble()
                    )
                    map.putString("purchaseToken", purchase.purchaseToken)
                    response.pushMap(map)
                }
                promise.resolve(response);
            } else {
                promise.reject(
                    "IAP_METHOD_FAILED",
                    "Getting last completed purchases failed with error ${billingResult.responseCode} ${billingResult.debugMessage}"
                )
            }
        }
    }

    @ReactMethod
    fun buySubscription(sku: String, accountId: String, offerToken: String, promise: Promise) {
        // Product details are queried again because the billing flow needs a ProductDetails
        // object, not just the sku.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(BillingClient.ProductType.SUBS).build()

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))

        observer.billingClient.queryProductDetailsAsync(
            queryProductDetailsParams.build()
        ) { queryResult, queryProductDetailsList ->
            if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only the first returned detail is used, paired with the offer token from
                // JavaScript.
                val productDetails = queryProductDetailsList.first()

                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )

                val billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(
                            accountId.sha256()
                        )
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                // Resolving true only means the billing flow was launched. The purchase result
                // arrives through the client's purchase listener, not through this promise.
                if (currentActivity != null) {
                    observer.billingClient.launchBillingFlow(currentActivity!!, billingFlowParams)
                    promise.resolve(true)
                } else {
                    promise.reject("IAP_METHOD_FAILED", "No current activity")
                }
            } else {
                // The numeric billing response code becomes the rejection code string.
                promise.reject(queryResult.responseCode.toString(), queryResult.debugMessage)
            }
        }
    }

    @ReactMethod
    fun finishTransaction(purchaseToken: String, promise: Promise) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Acknowledges the purchase by its token and resolves true only on an OK response.
        observer.billingClient.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                promise.resolve(true)
            }
            else {
                promise.reject(billingResult.responseCode.toString(), billingResult.debugMessage)
            }
        }
    }


    override fun getName(): String {
        // JavaScript looks the module up under this name.
        return MODULE_NAME
    }

    companion object {
        const val MODULE_NAME = "BAMInAppCommand"
    }
}
