// Stand-in for the io.fenteno paywall SDK, a paid billing service's SDK that can't be had here:
// only what PLYPresentationFragment uses.
package io.fenteno.ext

import android.content.Context
import io.fenteno.views.presentation.PLYPresentationView

object Fenteno {
    /** Builds the view for the presentation or placement the properties name, else null. */
    fun presentationView(
        context: Context,
        properties: PLYPresentationViewProperties,
        displayMode: PLYPresentationDisplayMode = PLYPresentationDisplayMode.DEFAULT,
        resultHandler: ((Boolean) -> Unit)? = null,
    ): PLYPresentationView? {
        if (properties.presentationId == null && properties.placementId == null) return null
        return PLYPresentationView(context, properties.copy(resultHandler = resultHandler), displayMode)
    }
}
