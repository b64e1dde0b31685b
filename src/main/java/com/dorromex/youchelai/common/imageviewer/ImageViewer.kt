/*
 * Wraps the Mojito viewer so callers can open a list of URLs as a swipeable gallery. init
 * registers the Glide loader once. Both show overloads apply the same settings: a per-page loader
 * choice (video or image), the start page, a default progress view, and a page indicator only when
 * there is more than one URL. They differ only in how the source view for the opening transition
 * is given.
 */
package com.dorromex.youchelai.common.imageviewer

import android.app.Application
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.widget.VideoLoadFactory
import net.mikaelzero.mojito.interfaces.DefaultProgress
import net.mikaelzero.mojito.interfaces.PageIndicator
import net.mikaelzero.mojito.interfaces.ViewerLoadFactory
import net.mikaelzero.mojito.interfaces.ViewerProgress
import net.mikaelzero.mojito.loader.ImageLoadFactory
import net.mikaelzero.mojito.loader.GlideViewerImageLoader
import net.mikaelzero.mojito.interfaces.ContentLoaderSelector
import net.mikaelzero.mojito.interfaces.InstanceProvider
import net.mikaelzero.mojito.Mojito

object ImageViewer {
    /**
     * Set after the first successful init, so later init calls return without initializing Mojito
     * again.
     */
    private var initialized = false

    fun init(application: Application) {
        if (initialized) {
            return
        }
        Mojito.initialize(GlideViewerImageLoader.create(application), ImageLoadFactory())
        initialized = true
    }

    /**
     * The optional single view is passed to Mojito as the source view, and the gallery opens at
     * position, which defaults to the first URL.
     */
    fun show(
        context: Context,
        view: View? = null,
        url: List<String>,
        position: Int = 0
    ) {
        Mojito.start(context) {
            views(view)
            urls(url)
            setMultiContentLoader(object : ContentLoaderSelector {
                // Video entries are shown with the video loader, everything else as an image
                override fun selectLoader(position: Int): ViewerLoadFactory {
                    // Matching is by prefix or suffix and is case-sensitive: "video/a.jpg" and
                    // "clip.mp4" use VideoLoadFactory, but "clip.MP4" is loaded as an image.
                    return if (url[position].startsWith("video") || url[position].endsWith("mp4")) {
                        VideoLoadFactory()
                    } else {
                        ImageLoadFactory()
                    }
                }

                // Returns false for every page.
                override fun enableTargetLoad(position: Int): Boolean {
                    return false
                }
            })
            position(position)
            progressLoader(object : InstanceProvider<ViewerProgress> {
                override fun provide(): ViewerProgress = DefaultProgress()
            })
            // With a single URL no indicator is set.
            if (url.size > 1) {
                setIndicator(
                    PageIndicator()
                )
            }
        }
    }

    /**
     * Takes a RecyclerView plus a view id, for galleries opened from a list, instead of a single
     * source view.
     */
    fun show(
        context: Context,
        view: RecyclerView?,
        viewId: Int?,
        url: List<String>,
        position: Int
    ) {
        Mojito.start(context) {
            urls(url)
            setMultiContentLoader(object : ContentLoaderSelector {
                // Video entries are shown with the video loader, everything else as an image
                override fun selectLoader(position: Int): ViewerLoadFactory {
                    return if (url[position].startsWith("video") || url[position].endsWith("mp4")) {
                        VideoLoadFactory()
                    } else {
                        ImageLoadFactory()
                    }
                }

                override fun enableTargetLoad(position: Int): Boolean {
                    return false
                }
            })
            position(position)
            progressLoader(object : InstanceProvider<ViewerProgress> {
                override fun provide(): ViewerProgress = DefaultProgress()
            })
            if (url.size > 1) {
                setIndicator(
                    PageIndicator()
                )
            }
            // If either the RecyclerView or viewId is null, no source view is registered and the
            // viewer opens without one.
            if (view != null && viewId != null) {
                views(view, viewId)
            }
        }
    }

}
