/*
 * Exercises PLYPresentationFragment in a Robolectric FragmentActivity. The fragment shows a
 * PLYPresentationView inside its own R.id.content frame, over a colour read from the
 * backgroundColor argument. Pressing the view's Close button either runs the caller's onClose or
 * pops a back stack, or else finishes the activity. The helpers add a fragment through a committed
 * transaction and press the single Button inside the presentation view, so each test runs
 * synchronously.
 */
package io.fenteno.views.presentation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.fenteno.R
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class PLYPresentationFragmentTest {
    /**
     * setup() takes the activity through create, start and resume, so fragments added later reach
     * a created view at once.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(
        fragment: Fragment,
        manager: FragmentManager = activity.supportFragmentManager,
        backStack: Boolean = true,
        container: Int = android.R.id.content,
    ) =
        fragment.apply {
            // The back-stack entry added here is what a later close pops; without it, closing has
            // no entry to remove.
            manager.beginTransaction().add(container, this).apply { if (backStack) addToBackStack(null) }.commit()
            // Runs the commit now, so the fragment's view exists when the helper returns.
            manager.executePendingTransactions()
        }

    /**
     * The presentation sits in the fragment layout's own frame with id content, not in the
     * activity's android.R.id.content.
     */
    private val Fragment.content get() = requireView().findViewById<FrameLayout>(R.id.content)

    /**
     * Assumes the frame's first child is the presentation view and that it holds exactly one
     * Button, its Close button.
     */
    private fun Fragment.pressClose() =
        (content.getChildAt(0) as ViewGroup).children.filterIsInstance<Button>().single().performClick()

    @Test
    fun showsThePresentationOnItsBackgroundAndClosesByPoppingTheBackStack() {
        val fragment = PLYPresentationFragment.newInstance("welcome", null, null, null, PLYPresentationDisplayMode.FULL_SCREEN)
        // The colour goes into the arguments after newInstance but before the view is created, so
        // the fragment reads it when building its view.
        fragment.requireArguments().putString("backgroundColor", "#336699")
        show(fragment)
        val content = fragment.content
        assertTrue(content.getChildAt(0) is PLYPresentationView)
        // #336699 must reach the frame as a ColorDrawable of that exact colour.
        assertEquals(Color.parseColor("#336699"), (content.background as ColorDrawable).color)

        fragment.pressClose()
        // With no onClose, closing removes the view from the frame and pops the fragment's own
        // back-stack entry.
        assertEquals(0, content.childCount)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun runsTheCallersOnCloseInsteadOfGoingBackAndReportsLoading() {
        val events = mutableListOf<String>()
        val properties = PLYPresentationViewProperties(
            placementId = "onboarding", onLoaded = { events += "loaded $it" }, onClose = { events += "closed" }
        )
        val fragment = PLYPresentationFragment.newInstance(properties, PLYPresentationDisplayMode.DEFAULT)
        // An unreadable colour string falls back to white rather than failing.
        fragment.requireArguments().putString("backgroundColor", "not a colour")
        show(fragment)
        val content = fragment.content
        assertEquals(Color.WHITE, (content.background as ColorDrawable).color)

        fragment.pressClose()
        // The view reports loaded true while it is built; the caller's onClose then replaces going
        // back, which is why the back-stack entry stays.
        assertEquals(listOf("loaded true", "closed"), events)
        assertEquals(0, content.childCount)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun propertiesNamingNothingReportAFailedLoad() {
        val loaded = mutableListOf<Boolean>()
        // Properties with neither placementId nor presentationId give no view, so the fragment
        // reports false through onLoaded and leaves the frame empty.
        val fragment = show(
            PLYPresentationFragment.newInstance(PLYPresentationViewProperties(onLoaded = { loaded += it }), PLYPresentationDisplayMode.DEFAULT)
        )
        assertEquals(listOf(false), loaded)
        assertEquals(0, fragment.content.childCount)
    }

    @Test
    fun closePopsTheParentsChildStackElseBacksOutOfTheActivity() {
        // The parent's layout supplies the R.id.content frame the child is added into, and the
        // parent itself has no back-stack entry.
        val parent = show(Fragment(R.layout.ply_fragment_template), backStack = false)
        val child = show(
            PLYPresentationFragment.newInstance("welcome", null, null, null, PLYPresentationDisplayMode.DEFAULT),
            parent.childFragmentManager,
            container = R.id.content,
        )
        // The child's close pops the parent's childFragmentManager stack rather than the
        // activity's.
        child.pressClose()
        assertEquals(0, parent.childFragmentManager.backStackEntryCount)

        // With no back-stack entry anywhere, closing finishes the activity instead.
        show(PLYPresentationFragment.newInstance("welcome", null, null, null, PLYPresentationDisplayMode.DEFAULT), backStack = false)
            .pressClose()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeMenuItemPopsTheBackStack() {
        val fragment = show(PLYPresentationFragment.newInstance("welcome", null, null, null, PLYPresentationDisplayMode.DEFAULT))
        // The home item is consumed, and the pop it queues only takes effect after
        // executePendingTransactions.
        assertTrue(fragment.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
