/*
 * Opens the Mojito full-screen viewer for one or more media URLs. init gives Mojito a Glide-backed
 * image loader, and the initialized flag turns repeat calls into no-ops. Each show overload starts
 * the viewer from the given Context with a cover built from the URL list and start index, and a
 * default progress indicator. The two list overloads pick a video or image loader for each page
 * from the URL text. They differ in the entry animation source: one takes a single view, the other
 * takes a RecyclerView and item id.
 */
package com.dorromex.youchelai.common.tool

import android.app.Application
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.mikaelzero.mojito.interfaces.ContentLoaderSelector
import net.mikaelzero.mojito.interfaces.InstanceProvider
import com.dorromex.youchelai.common.view.ImageViewCover
import com.dorromex.youchelai.common.widget.VideoLoadFactory
import net.mikaelzero.mojito.Mojito
import net.mikaelzero.mojito.interfaces.DefaultProgress
import net.mikaelzero.mojito.interfaces.ViewerLoadFactory
import net.mikaelzero.mojito.interfaces.ViewerProgress
import net.mikaelzero.mojito.loader.GlideViewerImageLoader
import net.mikaelzero.mojito.loader.ImageLoadFactory

object ImageViewTool {
    private var initialized = false

    fun init(application: Application) {
        if (initialized) return

        Mojito.initialize(GlideViewerImageLoader.create(application), ImageLoadFactory())

        initialized = true
    }

    /** [show] under the name the reception sheet's camera picture calls it by. */
    fun showImage(context: Context, view: View?, url: String) = show(context, view, url)

    fun show(context: Context, view: View?, url: String) {
        with(context) {
            Mojito.start(this) {
                views(view)

                urls(listOf(url))
                // The single URL sits at index 0, so the viewer and the cover both open on it.
                position(0)

                setActivityCoverLoader(ImageViewCover(arrayOf(url).toList(), 0))

                progressLoader(object : InstanceProvider<ViewerProgress> {
                    override fun provide(): ViewerProgress = DefaultProgress()
                })
            }
        }
    }

    /**
     * view defaults to null and position to 0, so callers can pass just context and urls, naming
     * urls.
     */
    fun show(
        context: Context,
        view: View? = null,
        urls: List<String>,
        position: Int = 0
    ) {
        with(context) {
            Mojito.start(this) {
                views(view)

                urls(urls)

                setActivityCoverLoader(ImageViewCover(urls, position))

                setMultiContentLoader(object : ContentLoaderSelector {
                    // Returning false for every position turns off target loading on all pages.
                    override fun enableTargetLoad(position: Int) = false

                    override fun selectLoader(position: Int): ViewerLoadFactory {
                        // Case-sensitive: a URL containing "video" or ending in "mp4" gets
                        // VideoLoadFactory, and anything else gets ImageLoadFactory.
                        return if (urls[position].contains("video") || urls[position].endsWith("mp4")) {
                            VideoLoadFactory()
                        } else {
                            ImageLoadFactory()
                        }
                    }
                })

                // The cover was given the same index, so the cover and the viewer open on the same
                // item.
                position(position)

                progressLoader(object : InstanceProvider<ViewerProgress> {
                    override fun provide(): ViewerProgress = DefaultProgress()
                })
            }
        }
    }

    fun show(
        context: Context,
        recyclerView: RecyclerView?,
        viewId: Int?,
        urls: List<String>,
        position: Int
    ) {
        with(context) {
            Mojito.start(this) {
                urls(urls)

                setActivityCoverLoader(ImageViewCover(urls, position))

                setMultiContentLoader(object : ContentLoaderSelector {
                    override fun enableTargetLoad(position: Int) = false

                    override fun selectLoader(position: Int): ViewerLoadFactory {
                        // Unlike the overload above, the "video" check ignores case here, so
                        // ".../VIDEO/1" gets VideoLoadFactory. The "mp4" suffix check is still
                        // case-sensitive, so "a.MP4" gets ImageLoadFactory.
                        return if (urls[position].contains("video", ignoreCase = true) || urls[position].endsWith("mp4")) {
                            VideoLoadFactory()
                        } else {
                            ImageLoadFactory()
                        }
                    }
                })

                position(position)

                progressLoader(object : InstanceProvider<ViewerProgress> {
                    override fun provide(): ViewerProgress = DefaultProgress()
                })

                // The transition source is set only when recyclerView and viewId are both
                // non-null; otherwise views is never called.
                recyclerView?.let { rv -> viewId?.let { id -> views(rv, id) } }
            }
        }
    }
}
