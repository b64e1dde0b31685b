// Stand-in for the Mojito image viewer (not served): the contracts the app implements or passes.
package net.mikaelzero.mojito.interfaces

import android.content.Context
import android.view.View

/** Makes the loader of one page (image or video). */
interface ViewerLoadFactory

/** Progress shown while a page loads. */
interface ViewerProgress

/** Loads image files for the viewer. */
interface ViewerImageLoader

/** Chooses the loader of each page. */
interface ContentLoaderSelector {
    fun selectLoader(position: Int): ViewerLoadFactory

    fun enableTargetLoad(position: Int): Boolean
}

fun interface InstanceProvider<T> {
    fun provide(): T
}

/** What a cover sees of the viewer screen. */
class ViewerContext(val context: Context)

/** A view laid over the viewer screen. */
interface CoverLoader {
    fun provideView(): View

    fun attach(context: ViewerContext)

    fun onMove(oriX: Float, oriY: Float)

    fun onPageChange(realX: Int, realY: Int)

    fun onFingerRelease(left: Boolean, bot: Boolean)
}

/** Page indicator ("1/5") of the viewer. */
class PageIndicator

/** The default page progress. */
class DefaultProgress : ViewerProgress
