// Stand-in for the io.fenteno paywall SDK, a paid billing service's SDK that can't be had here:
// only what PLYPresentationFragment uses.
package io.fenteno.managers

import io.fenteno.ext.PLYPresentationViewProperties

object PLYPresentationManager {
    /** The properties of the presentation loaded last, whose resultHandler a view reports to. */
    var propertiesLoaded: PLYPresentationViewProperties? = null
}
