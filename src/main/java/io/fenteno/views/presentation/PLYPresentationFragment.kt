/*
 * Shows a presentation view inside a fragment and handles closing it. The factories store the
 * properties and the display mode name in the arguments, and onViewCreated reads them back. It
 * then builds the view through Fenteno.presentationView, with onClose swapped in as the close
 * callback, and adds the view to the content FrameLayout. When the view closes, onClose clears the
 * container and then either runs the caller's own onClose or backs out through the fragment back
 * stacks or the activity.
 */
package io.fenteno.views.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.fenteno.R
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.Fenteno
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.views.parseColor

class PLYPresentationFragment: Fragment() {

    private lateinit var content: FrameLayout
    private var paywallView: PLYPresentationView? = null
    /**
     * If the caller's properties carry an onClose, only that runs. Otherwise it pops the parent
     * fragment's child back stack if it has entries, then this fragment's own manager, and finally
     * falls back to the activity's back press when no stack has entries or the pop returns false.
     */
    private val onClose: () -> Unit = {
        content.removeAllViews()
        properties.onClose?.invoke() ?: run {
            if (isAdded && (parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0) {
                parentFragment?.childFragmentManager?.popBackStackImmediate()
            }
            else if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
                if(!parentFragmentManager.popBackStackImmediate()) {
                    activity?.onBackPressed()
                }
            }
            else {
                activity?.onBackPressed()
            }
        }
    }

    private lateinit var properties: PLYPresentationViewProperties

    /**
     * Stays false until onViewCreated has produced a view, and stays false when that view could
     * not be built.
     */
    val isLoaded: Boolean get() = paywallView?.isLoaded ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment is not asked about menu items, so the home case below
        // would never be reached.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            android.R.id.home -> {
                // Handle the back button here
                parentFragmentManager.popBackStack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ply_fragment_template, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty click listener makes the root clickable, so taps on empty areas are absorbed
        // instead of reaching views underneath.
        view.setOnClickListener {}

        content = view.findViewById(R.id.content)

        // White is passed to parseColor as the fallback, and with no backgroundColor argument the
        // layout's own background stays.
        arguments?.getString("backgroundColor")?.let { color ->
            content.setBackgroundColor(color.parseColor(Color.WHITE))
        }

        // The bottom system inset becomes bottom padding, and turning off clipToPadding lets
        // content still draw into that strip. The insets are returned unconsumed so other views
        // can handle them too.
        content.setOnApplyWindowInsetsListener { _, insets ->
            val bottomInset = insets.systemWindowInsetBottom
            content.setPaddingRelative(
                0, 0, 0, bottomInset
            )
            content.clipToPadding = false
            insets
        }

        // With no arguments or no properties parcel, the method returns before any view is added
        // and properties stays uninitialized.
        val bundle = arguments ?: return
        properties = bundle.getParcelable("properties") ?: return
        // A missing displayMode gives DEFAULT. A name that matches no enum constant makes valueOf
        // throw.
        val displayMode = arguments?.getString("displayMode")?.let { PLYPresentationDisplayMode.valueOf(it)} ?: PLYPresentationDisplayMode.DEFAULT


        // The DEFAULT branch leaves out the displayMode argument and relies on the default value
        // of presentationView's parameter.
        paywallView = if(displayMode == PLYPresentationDisplayMode.DEFAULT) {
            Fenteno.presentationView(requireContext(), properties.copy(onClose = onClose), resultHandler = PLYPresentationManager.propertiesLoaded?.resultHandler)
        } else {
            Fenteno.presentationView(requireContext(), properties.copy(onClose = onClose), displayMode, PLYPresentationManager.propertiesLoaded?.resultHandler)
        }

        // A null view is reported to the caller as onLoaded(false), and the container is left
        // empty.
        if (paywallView == null) {
            properties.onLoaded?.invoke(false)
            return
        }
        content.addView(paywallView)
    }

    companion object {
        fun newInstance(
            presentationId: String?,
            placementId: String?,
            productId: String?,
            planId: String?,
            displayMode: PLYPresentationDisplayMode
        ) =
            PLYPresentationFragment().apply {
                arguments = bundleOf(
                    "properties" to PLYPresentationViewProperties(
                        placementId,
                        presentationId,
                        productId,
                        planId,
                    ),
                    "displayMode" to displayMode.name
                )
            }

        fun newInstance(
            properties: PLYPresentationViewProperties,
            displayMode: PLYPresentationDisplayMode
        ) = PLYPresentationFragment().apply {
            arguments = bundleOf(
                "properties" to properties,
                "displayMode" to displayMode.name
            )
        }
    }

}
