/*
 * Keeps a single process-wide Context, which each setApplicationContext call overwrites; it stays
 * null until the first call.
 */
package com.daltedex

import android.content.Context

/**
 * Holds the application context for the Braze tags that Google Tag Manager runs.
 */
object BrazeGtmTagProvider {
    private var applicationContext: Context? = null

    fun setApplicationContext(context: Context) {
        applicationContext = context
    }
}
