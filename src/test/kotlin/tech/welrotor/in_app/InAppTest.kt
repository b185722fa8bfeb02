/*
 * Tests BAMInAppCommand, its BAMInAppObserver and BAMInAppEventEmitter against a Mockito
 * BillingClient under Robolectric. The modules come from the app's hand-registered package with a
 * recording React context. The observer is read out of the command by reflection and given the
 * mock client, and each command call settles a recording promise. Billing answers are fed either
 * by calling the observer's listener methods directly or by making the mock call the passed
 * listener at once. Every test therefore runs synchronously and compares the recorded settle and
 * emit calls as whole lists.
 */
package tech.welrotor.in_app

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.SkuDetails
import com.daltedex.Calls
import com.daltedex.MainApplication
import com.daltedex.packages
import com.daltedex.reactContext
import com.daltedex.recorder
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.same
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.welrotor.in_app.extensions.toBundle

@RunWith(RobolectricTestRunner::class)
class InAppTest {
    /**
     * JUnit builds a new instance for each test and Robolectric a new application, so the context,
     * command, mock and lists start fresh every time.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val emitted: Calls = mutableListOf()
    /**
     * Events the modules send to JavaScript through this context land in emitted.
     */
    private val context = reactContext(app, emitted)
    private val modules = app.reactNativeHost.packages().last() as TurboReactPackage
    private val command = modules.getModule("BAMInAppCommand", context) as BAMInAppCommand
    /**
     * The command keeps its billing state in this private observer: tests set its billingClient to
     * the mock, and calling its listener methods settles promises the command left pending.
     */
    private val observer = BAMInAppCommand::class.java.getDeclaredField("observer")
        .apply { isAccessible = true }.get(command) as BAMInAppObserver
    private val client = mock(BillingClient::class.java)
    private val settled: Calls = mutableListOf()
    /**
     * Every resolve and reject on this promise is appended to settled, across all calls within one
     * test.
     */
    private val promise = recorder(Promise::class.java, settled)

    /**
     * The debug message becomes the reject message, and several commands reject with the response
     * code as text, so ITEM_UNAVAILABLE gives "4".
     */
    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private fun phase(micros: Long, price: String, period: String, cycles: Int = 0) =
        """{"priceAmountMicros":$micros,"priceCurrencyCode":"EUR","formattedPrice":"$price","billingPeriod":"$period","recurrenceMode":${if (cycles == 0) 1 else 2},"billingCycleCount":$cycles}"""

    /**
     * Every offer uses base plan monthly; its token is what tests use to tell offers apart.
     */
    private fun offer(token: String, vararg phases: String) =
        """{"offerIdToken":"$token","basePlanId":"monthly","offerId":"$token-offer","offerTags":[],"pricingPhases":[${phases.joinToString()}]}"""

    /** ProductDetails' JSON constructor is package-private in Play Billing. */
    private fun product(vararg offers: String): ProductDetails = ProductDetails::class.java
        .getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance("""{"productId":"premium","type":"subs","title":"Premium (App)","name":"Premium","description":"All of it","subscriptionOfferDetails":[${offers.joinToString()}]}""")

    /**
     * Play Billing reads a JSON purchaseState of 4 as PENDING and other values, such as 0, as
     * PURCHASED; the order id and token match the expected maps.
     */
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.1","packageName":"com.daltedex","productId":"premium","purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"token-1"}""",
        "signature"
    )

    private fun queryAnswers(response: BillingResult, vararg products: ProductDetails) =
        doAnswer {
            it.getArgument<ProductDetailsResponseListener>(1).onProductDetailsResponse(response, products.toMutableList())
        }.`when`(client).queryProductDetailsAsync(any(), any())

    @Test
    fun canPurchaseRejectsUntilBillingSetupReportsOk() {
        // No Play Store under Robolectric: the real billing client's setup fails.
        shadowOf(Looper.getMainLooper()).idle()
        // Until an OK setup result arrives, canPurchase rejects with clientInvalid as both code
        // and message; once the observer gets OK, it resolves true.
        command.canPurchase(promise)
        observer.onBillingSetupFinished(result(BillingResponseCode.OK))
        command.canPurchase(promise)
        assertEquals(listOf("reject" to listOf("clientInvalid", "clientInvalid"), "resolve" to listOf(true)), settled)
    }

    @Test
    fun fetchProductsQueriesSubscriptionsAndResolvesTheirOffers() {
        // Swapping the client after construction sends the command's calls to the mock, which
        // answers nothing here, so the test plays the listener itself.
        observer.billingClient = client
        command.fetchProducts(JavaOnlyArray.of("premium"), promise)
        val params = ArgumentCaptor.forClass(QueryProductDetailsParams::class.java)
        verify(client).queryProductDetailsAsync(params.capture(), any())
        // Play Billing 5.1.0's getters are obfuscated: zza gives the products, their id and type.
        val queried = params.value.zza().map { it as QueryProductDetailsParams.Product }
        // The requested id goes out as a subscription product, not an in-app one.
        assertEquals(listOf("premium" to BillingClient.ProductType.SUBS), queried.map { it.zza() to it.zzb() })

        // Worked case: intro has a paid 0,99 € phase for 3 cycles, base has only the recurring
        // price, and trial has a free week once; all three end at 4,99 € monthly.
        val product = product(
            offer("intro", phase(990_000, "0,99 €", "P1M", 3), phase(4_990_000, "4,99 €", "P1M")),
            offer("base", phase(4_990_000, "4,99 €", "P1M")),
            offer("trial", phase(0, "Free", "P1W", 1), phase(4_990_000, "4,99 €", "P1M")),
        )
        observer.onProductDetailsResponse(result(BillingResponseCode.OK), mutableListOf(product))

        // single() also proves the response settled the promise exactly once.
        val (name, args) = settled.single()
        assertEquals("resolve", name)
        val primary = (args[0] as JavaOnlyArray).getMap(0)
        assertEquals(listOf("premium", "Premium", "All of it"), listOf("sku", "title", "description").map(primary::getString))
        // The offer with a free phase becomes the primary entry although it is listed last, and
        // its price fields come from the recurring 4,99 € phase, with micros as a double.
        assertEquals("trial", primary.getString("offerToken"))
        assertEquals("4,99 €", primary.getString("localizedPrice"))
        assertEquals(4_990_000.0, primary.getDouble("priceAmountMicros"), 0.0)
        assertEquals("P1W", primary.getString("freeTrialPeriod"))
        // A free first phase is reported as freeTrialPeriod P1W, not as an introductory phase.
        assertNull(primary.getMap("introductoryPhase"))

        val others = primary.getArray("otherOffers")!!
        // The remaining offers keep their given order.
        assertEquals(listOf("intro", "base"), (0 until others.size()).map { others.getMap(it).getString("offerToken") })
        val intro = others.getMap(0)
        assertNull(intro.getString("freeTrialPeriod"))
        // A paid first phase is reported as introductoryPhase with its own price and cycle count,
        // here 0,99 € for 3 cycles; base, with a single phase, has none.
        assertEquals("0,99 €", intro.getMap("introductoryPhase")!!.getString("localizedPrice"))
        assertEquals(3, intro.getMap("introductoryPhase")!!.getInt("billingCycleCount"))
        assertNull(others.getMap(1).getMap("introductoryPhase"))
    }

    @Test
    fun fetchProductsRejectsAFailedQueryAndDropsAResponseNobodyWaitsFor() {
        observer.billingClient = client
        command.fetchProducts(JavaOnlyArray.of("premium"), promise)
        // The failed response rejects with code "4" and its debug message; the OK response after
        // it finds no waiting promise and settles nothing.
        observer.onProductDetailsResponse(result(BillingResponseCode.ITEM_UNAVAILABLE, "gone"), mutableListOf())
        observer.onProductDetailsResponse(result(BillingResponseCode.OK), mutableListOf())
        assertEquals(listOf("reject" to listOf("4", "gone")), settled)
    }

    @Test
    fun getLastPurchasesResolvesTheHistoryOrRejects() {
        observer.billingClient = client
        val record = PurchaseHistoryRecord(
            """{"productId":"premium","purchaseTime":1700000000000,"purchaseToken":"token-1"}""", "signature"
        )
        var response = result(BillingResponseCode.OK)
        // The answer reads response each time the mock is called, so reassigning it between calls
        // gives each call its own result.
        doAnswer { it.getArgument<PurchaseHistoryResponseListener>(1).onPurchaseHistoryResponse(response, listOf(record)) }
            .`when`(client).queryPurchaseHistoryAsync(any(QueryPurchaseHistoryParams::class.java), any())
        command.getLastPurchases(promise)
        response = result(BillingResponseCode.ERROR, "broken")
        command.getLastPurchases(promise)

        val purchases = settled[0].second[0] as JavaOnlyArray
        // purchaseTime is compared as the double 1.7e12, so the module writes the millisecond
        // value as a double.
        assertEquals(
            JavaOnlyMap.of("sku", "premium", "purchaseTime", 1.7e12, "purchaseToken", "token-1"),
            purchases.getMap(0)
        )
        // History failures use the fixed code IAP_METHOD_FAILED and put the numeric response code,
        // 6 for ERROR, and the debug message into the text.
        assertEquals(
            "reject" to listOf("IAP_METHOD_FAILED", "Getting last completed purchases failed with error 6 broken"),
            settled[1]
        )
    }

    @Test
    fun buySubscriptionLaunchesTheFlowForTheOfferAndAccount() {
        observer.billingClient = client
        // Only after onHostResume below does the context report this activity as current.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        queryAnswers(result(BillingResponseCode.OK), product(offer("base", phase(4_990_000, "4,99 €", "P1M"))))
        // The first call, made before any activity is current, rejects with No current activity.
        command.buySubscription("premium", "user-42", "base", promise)
        context.onHostResume(activity)
        // The second call launches the flow from the resumed activity and resolves true.
        command.buySubscription("premium", "user-42", "base", promise)
        // Re-mocking the query makes the third call fail without a flow, rejecting with
        // SERVICE_UNAVAILABLE's code "2" and the message offline.
        queryAnswers(result(BillingResponseCode.SERVICE_UNAVAILABLE, "offline"))
        command.buySubscription("premium", "user-42", "base", promise)

        val flow = ArgumentCaptor.forClass(BillingFlowParams::class.java)
        // verify without a count demands exactly one launch, so neither the first nor the third
        // call may launch a flow.
        verify(client).launchBillingFlow(same(activity), flow.capture())
        // Obfuscated getters of Play Billing 5.1.0: the account id, and each product's offer token.
        assertEquals("6d894aa3ee802549d7f340e7c1cf0d1c1cb14cd84f768d92ffaa6785337c4997", flow.value.zzb())
        // The flow holds one product entry, carrying the token of the requested base offer.
        assertEquals(listOf("base"), flow.value.zzf().map { (it as BillingFlowParams.ProductDetailsParams).zzb() })
        assertEquals(
            listOf(
                "reject" to listOf("IAP_METHOD_FAILED", "No current activity"),
                "resolve" to listOf(true),
                "reject" to listOf("2", "offline"),
            ),
            settled
        )
    }

    @Test
    fun finishTransactionAcknowledgesTheToken() {
        observer.billingClient = client
        var response = result(BillingResponseCode.OK)
        val token = ArgumentCaptor.forClass(AcknowledgePurchaseParams::class.java)
        // The captor keeps the last params passed; both calls use token-1.
        doAnswer { it.getArgument<AcknowledgePurchaseResponseListener>(1).onAcknowledgePurchaseResponse(response) }
            .`when`(client).acknowledgePurchase(token.capture(), any())
        command.finishTransaction("token-1", promise)
        response = result(BillingResponseCode.DEVELOPER_ERROR, "bad token")
        // A failed acknowledgement rejects with the code as text, "5" for DEVELOPER_ERROR, and the
        // debug message.
        command.finishTransaction("token-1", promise)
        assertEquals("token-1", token.value.purchaseToken)
        assertEquals(listOf("resolve" to listOf(true), "reject" to listOf("5", "bad token")), settled)
    }

    @Test
    fun purchaseUpdatesAreEmittedByState() {
        val unspecified = mock(Purchase::class.java)
        // A purchase in UNSPECIFIED_STATE, neither purchased nor pending, must emit nothing, and
        // so must a null purchase list.
        doReturn(Purchase.PurchaseState.UNSPECIFIED_STATE).`when`(unspecified).purchaseState
        observer.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase(0), purchase(4), unspecified))
        observer.onPurchasesUpdated(result(BillingResponseCode.OK), null)

        // The emitted map takes sku from productId, transactionId from orderId and receipt from
        // purchaseToken.
        val purchased = JavaOnlyMap.of(
            "sku", "premium", "transactionId", "GPA.1", "receipt", "token-1",
            "packageName", "com.daltedex", "purchaseState", Purchase.PurchaseState.PURCHASED
        )
        // deepClone leaves the purchased map untouched while the copy gets the PENDING state.
        val pending = JavaOnlyMap.deepClone(purchased).apply { putInt("purchaseState", Purchase.PurchaseState.PENDING) }
        assertEquals(
            listOf("emit" to listOf("BAMInApp/receiptFetched", purchased), "emit" to listOf("BAMInAPp/paymentPending", pending)),
            emitted
        )
    }

    @Test
    fun failedPurchaseUpdatesEmitTheMappedError() {
        // A cancelled purchase maps to errorType BillingClientError with errorCode
        // paymentCancelled; other failures, such as ITEM_NOT_OWNED, give errorType unknown and no
        // errorCode.
        observer.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "cancelled"), null)
        observer.onPurchasesUpdated(result(BillingResponseCode.ITEM_NOT_OWNED, "not owned"), null)
        // Each emitted call must target BAMInApp/paymentFailed, which is checked inside the map,
        // and must carry the debug message as errorDescription.
        assertEquals(
            listOf(
                JavaOnlyMap.of("errorType", "BillingClientError", "errorDescription", "cancelled", "errorCode", "paymentCancelled"),
                JavaOnlyMap.of("errorType", "unknown", "errorDescription", "not owned"),
            ),
            emitted.map { (_, args) -> assertEquals("BAMInApp/paymentFailed", args[0]); args[1] }
        )
    }

    @Test
    fun eventEmitterExportsTheEventNamesAndAcceptsListeners() {
        val emitter = modules.getModule("BAMInAppEventEmitter", context) as BAMInAppEventEmitter
        // These calls only have to be accepted, since React Native's event emitter makes them when
        // JavaScript subscribes and unsubscribes.
        emitter.addListener("BAMInApp/receiptFetched")
        emitter.removeListeners(1)
        // The constants expose the full event names under the key events, keyed by short name.
        val events = emitter.constants["events"] as Map<*, *>
        assertEquals(
            mapOf(
                "productFetched" to "BAMInApp/productFetched", "requestFailed" to "BAMInApp/requestFailed",
                "receiptFetched" to "BAMInApp/receiptFetched", "paymentFailed" to "BAMInApp/paymentFailed",
                "paymentPending" to "BAMInAPp/paymentPending",
            ),
            events
        )
    }

    @Test
    fun skuDetailsToBundleMapsItsFields() {
        val json = """{"productId":"premium","type":"subs","price":"4,99 €","price_amount_micros":4990000,"price_currency_code":"EUR","original_price":"5,99 €","title":"Premium (App)","description":"All of it","subscriptionPeriod":"P1M"}"""
        // toBundle swaps the price fields: price gets original_price, 5,99 €, while localizedPrice
        // gets the current price, 4,99 €.
        val bundle = SkuDetails(json).toBundle()
        // The whole key set is compared, so the bundle carries exactly these eight string keys,
        // with no micros or type.
        assertEquals(
            mapOf(
                "sku" to "premium", "price" to "5,99 €", "currency" to "EUR", "title" to "Premium (App)",
                "description" to "All of it", "localizedPrice" to "4,99 €", "subscriptionPeriod" to "P1M",
                "originalJson" to json,
            ),
            bundle.keySet().associateWith { bundle.getString(it) }
        )
    }
}
