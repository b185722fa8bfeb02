/*
 * Pairs each event with the name JavaScript subscribes to through getConstants.
 */
package tech.welrotor.in_app.enums

enum class BAMInAppEvent(val eventName: String) {
  productFetched("BAMInApp/productFetched"),
  requestFailed("BAMInApp/requestFailed"),
  receiptFetched("BAMInApp/receiptFetched"),
  paymentFailed("BAMInApp/paymentFailed"),
  paymentPending("BAMInAPp/paymentPending")
}
