// Stand-in for the io.fenteno paywall SDK, a paid billing service's SDK that can't be had here:
// only what PLYPresentationFragment uses.
package io.fenteno.views

import android.graphics.Color

/** Reads a colour such as "#RRGGBB", or gives [default] for one that can't be read. */
fun String.parseColor(default: Int): Int =
    try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        default
    }
