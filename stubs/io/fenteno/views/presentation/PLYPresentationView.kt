// Stand-in for the io.fenteno paywall SDK, a paid billing service's SDK that can't be had here:
// a placeholder that shows which presentation or placement it stands for, and a Close button.
package io.fenteno.views.presentation

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties

class PLYPresentationView(
    context: Context,
    properties: PLYPresentationViewProperties,
    displayMode: PLYPresentationDisplayMode,
) : LinearLayout(context) {

    var isLoaded: Boolean = false
        private set

    init {
        orientation = VERTICAL
        addView(TextView(context).apply {
            text = properties.presentationId?.let { "Presentation $it" }
                ?: "Placement ${properties.placementId}"
            append(" ($displayMode)")
        })
        addView(Button(context).apply {
            text = "Close"
            setOnClickListener { properties.onClose?.invoke() }
        })
        isLoaded = true
        properties.onLoaded?.invoke(true)
    }
}
