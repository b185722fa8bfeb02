/*
 * Lists error codes whose errorName equals the constant's own name. emitPaymentError writes these
 * strings under errorCode in paymentFailed events, so JavaScript receives plain names such as
 * "paymentCancelled".
 */
package tech.welrotor.in_app.enums

enum class BAMInAppError(val errorName: String) {
  clientInvalid("clientInvalid"),
  unknown("unknown"),
  paymentCancelled("paymentCancelled"),
  paymentInvalid("paymentInvalid"),
  paymentNotAllowed("paymentNotAllowed"),
  storeProductNotAvailable("storeProductNotAvailable"),
  cloudServicePermissionDenied("cloudServicePermissionDenied"),
  cloudServiceNetworkConnectionFailed("cloudServiceNetworkConnectionFailed"),
  cloudServiceRevoked("cloudServiceRevoked"),
  privacyAcknowledgementRequired("privacyAcknowledgementRequired"),
  unauthorizedRequestData("unauthorizedRequestData"),
  invalidOfferIdentifier("invalidOfferIdentifier"),
  invalidSignature("invalidSignature"),
  missingOfferParams("missingOfferParams"),
  invalidOfferPrice("invalidOfferPrice"),
}
