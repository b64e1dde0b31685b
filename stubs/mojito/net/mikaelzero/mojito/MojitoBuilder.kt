// Stand-in for the Mojito image viewer (not served): the options of one viewer request.
package net.mikaelzero.mojito

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.mikaelzero.mojito.interfaces.ContentLoaderSelector
import net.mikaelzero.mojito.interfaces.CoverLoader
import net.mikaelzero.mojito.interfaces.InstanceProvider
import net.mikaelzero.mojito.interfaces.PageIndicator
import net.mikaelzero.mojito.interfaces.ViewerProgress

/**
 * Keeps one viewer request's options, each call replacing the last. A null view gives no source
 * views, and the list form takes the viewId view from each attached child that has one.
 */
class MojitoBuilder(val context: Context) {
    var urls: List<String> = emptyList()
        private set
    var position: Int = 0
        private set
    var sourceViews: List<View> = emptyList()
        private set
    var contentLoader: ContentLoaderSelector? = null
        private set
    var progress: InstanceProvider<ViewerProgress>? = null
        private set
    var indicator: PageIndicator? = null
        private set
    var cover: CoverLoader? = null
        private set

    fun urls(urls: List<String>) {
        this.urls = urls
    }

    fun position(position: Int) {
        this.position = position
    }

    fun views(view: View?) {
        sourceViews = listOfNotNull(view)
    }

    /** Each item of the list gives the view with [viewId] as the source of its image. */
    fun views(recyclerView: RecyclerView, viewId: Int) {
        sourceViews = (0 until recyclerView.childCount).mapNotNull {
            recyclerView.getChildAt(it).findViewById<View>(viewId)
        }
    }

    fun setMultiContentLoader(loader: ContentLoaderSelector) {
        contentLoader = loader
    }

    fun progressLoader(provider: InstanceProvider<ViewerProgress>) {
        progress = provider
    }

    fun setIndicator(indicator: PageIndicator) {
        this.indicator = indicator
    }

    fun setActivityCoverLoader(cover: CoverLoader) {
        this.cover = cover
    }
}
