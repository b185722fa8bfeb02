package bo.app

import com.braze.support.BrazeLogger.brazelog
import com.braze.support.DateTimeUtils
import kotlin.concurrent.withLock

/**
 * [a80] callback supplied to a dispatched request.
 *
 * Both handlers:
 *  1. acquire the lock of [a],
 *  2. emit the appropriate log line,
 *  3. update the status of [b] and forward the response to [c], and
 *  4. on failure with an [i90] or [x30] error, advance the retry state of [a].
 */
class g80(
    @JvmField val a: v80,
    @JvmField val b: z80,
    @JvmField val c: uu,
) : a80 {
    override fun a(apiResponse: s50) {
        a.g.withLock {
            val timestamp = DateTimeUtils.nowInMilliseconds()
            // The failed response's error decides which retry branch runs.
            val error = apiResponse.d
            brazelog(
                v80.n,
                message = d80(b, timestamp, error)
            )
            // The status is set before forwarding, so c already sees the request as PENDING_RETRY.
            b.a(timestamp, a90.PENDING_RETRY)
            c.a(timestamp, b, apiResponse)
            if (error is i90) {
                a.i = timestamp
                a.h = error
                // For i90, stores the failure time, the error and a deadline v80.o milliseconds
                // later.
                a.j = timestamp + v80.o
            }
            if (error is x30) {
                a.k.incrementAndGet()
                brazelog(message = e80(a))
            }
        }
    }

    override fun a(apiResponse: n_2) {
        a.g.withLock {
            val timestamp = DateTimeUtils.nowInMilliseconds()
            brazelog(
                v80.n,
                ignoreRateLimit = true,
                message = f80(timestamp, b)
            )
            // On success the request is marked COMPLETE rather than PENDING_RETRY.
            b.a(timestamp, a90.COMPLETE)
            c.a(timestamp, b, apiResponse)
        }
    }
}
