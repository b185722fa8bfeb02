/*
 * Copies a Play Billing SkuDetails into a Bundle of string entries under fixed keys, one key per
 * product field.
 */
package tech.welrotor.in_app.extensions

import android.os.Bundle
import com.android.billingclient.api.SkuDetails

fun SkuDetails.toBundle(): Bundle {
    return Bundle().apply {
        putString("sku", sku)
        // The "price" key takes originalPrice, while the SkuDetails price field goes under
        // "localizedPrice" below.
        putString("price", originalPrice)
        putString("currency", priceCurrencyCode)
        putString("title", title)
        putString("description", description)
        putString("localizedPrice", price)
        putString("subscriptionPeriod", subscriptionPeriod)
        putString("originalJson", originalJson)
    }
}
