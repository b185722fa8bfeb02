/*
 * Turns Play Billing subscription product details into Android Bundles. The public
 * ProductDetails.toBundle takes the last offer as primary, writes its fields together with the
 * product id, name and description at the top level, and nests the remaining offers under
 * "otherOffers". Each offer reads its full price from the last pricing phase. It reads a free
 * trial from a zero-priced first phase, and an introductory price from a paid second-to-last
 * phase.
 */
package tech.welrotor.in_app.extensions

import android.os.Bundle
import com.android.billingclient.api.ProductDetails

private fun ProductDetails.SubscriptionOfferDetails.getFreeTrialPhase(): ProductDetails.PricingPhase? {
    // Only the first phase can be a trial; an empty phase list throws here.
    val phase = pricingPhases.pricingPhaseList[0]
    if (phase.priceAmountMicros != 0L) return null
    return phase
}


private fun ProductDetails.SubscriptionOfferDetails.getIntroductoryPhase(): ProductDetails.PricingPhase? {
    // A single phase is just the full price, so there is no introductory phase.
    if (pricingPhases.pricingPhaseList.size <= 1) return null

    // The phase right before the last (full price) one
    val phase = pricingPhases.pricingPhaseList.asReversed()[1]
    if (phase.priceAmountMicros == 0L) return null
    return phase
}


private fun ProductDetails.SubscriptionOfferDetails.toBundle(): Bundle {
    val data = Bundle()

    // The last pricing phase holds the full price
    val fullPricePhase = pricingPhases.pricingPhaseList.asReversed()[0]
    val freeTrialPhase = getFreeTrialPhase()
    val introductoryPhase = getIntroductoryPhase()

    // This bundle is always built but is attached only when an introductory phase exists.
    val introductoryPhaseData = Bundle().apply {
        introductoryPhase?.apply {
            putString("period", billingPeriod)
            putLong("priceAmountMicros", priceAmountMicros)
            putString("localizedPrice", formattedPrice)
            putString("currency", priceCurrencyCode)
            putInt("billingCycleCount", billingCycleCount)
            putInt("recurrenceMode", recurrenceMode)
        }
    }

    data.apply {
        putString("offerToken", offerToken)
        putString("offerId", offerId)
        putString("basePlanId", basePlanId)
        putLong("priceAmountMicros", fullPricePhase.priceAmountMicros)
        putString("currency", fullPricePhase.priceCurrencyCode)
        putString("localizedPrice", fullPricePhase.formattedPrice)
        putString("subscriptionPeriod", fullPricePhase.billingPeriod)
        // Stays null when the offer has no free trial.
        putString("freeTrialPeriod", freeTrialPhase?.billingPeriod)
        putBundle("introductoryPhase", introductoryPhase?.let { introductoryPhaseData })
    }

    return data
}


fun ProductDetails.toBundle(): Bundle? {
    if (subscriptionOfferDetails == null) return null

    val productOfferDetails = subscriptionOfferDetails!!
    // The last offer is used as the primary one
    val primaryOfferDetails = productOfferDetails.asReversed()[0] ?: return null
    // Any offer sharing the primary's token is dropped, so the primary is not repeated in
    // "otherOffers".
    val otherOfferDetails = productOfferDetails.filter { it.offerToken != primaryOfferDetails.offerToken }

    val primaryOfferDetailsData = primaryOfferDetails.toBundle()
    val otherOfferDetailsData = otherOfferDetails.map { it.toBundle() }.toTypedArray()

    // With a single offer, "otherOffers" is an empty array.
    return primaryOfferDetailsData.apply {
        putString("sku", productId)
        putString("title", name)
        putString("description", description)
        putParcelableArray("otherOffers", otherOfferDetailsData)
    }
}
