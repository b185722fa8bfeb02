/*
 * Handles responses by running the base handling and then marking the request COMPLETE at the same
 * timestamp; a(timestamp) does nothing and d() returns l.
 */
package bo.app

class da0(dispatchDataProvider: cs) : uu(k00.SDK_DEBUGGER_LOG, dispatchDataProvider) {
    override fun d(): Boolean {
        return l
    }

    @JvmField
    val l: Boolean = true

    override fun a(timestamp: Long, requestInfo: z80, apiResponse: n_2) {
        super.a(timestamp, requestInfo, apiResponse)
        requestInfo.a(timestamp, a90.COMPLETE)
    }

    override fun a(timestamp: Long) {}
}
