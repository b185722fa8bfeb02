/*
 * Routes each incoming Firebase message to the Braze handler first; only messages Braze does not
 * claim reach the React Native Firebase messaging handler.
 */
package com.daltedex

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingService

class AppFirebaseMessagingService : ReactNativeFirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) return;
        super.onMessageReceived(remoteMessage);
    }
}
