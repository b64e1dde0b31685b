package com.dorromex.youchelai.common.tool

import android.app.Application
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.view.ImageViewCover

object ImageViewTool {
    private var initialized = false

    fun init(application: Application) {
        // Later calls return early, so only the first call takes effect.
        if (initialized) return

        net.mikaelzero.mojito.a_2.f(eh.a_2.b(application), hh.d_2())

        initialized = true
    }

    /**
     * Single-URL form: the URL is wrapped in a one-element list and opened at index 0.
     */
    fun show(context: Context, view: View?, url: String) {
        with(context) {
            net.mikaelzero.mojito.a_2.j(this) {
                k(view)

                j(listOf(url))
                e(0)

                f(ImageViewCover(arrayOf(url).toList(), 0))

                h(object : dh.e_2<ch.f_2> {
                    override fun a(): ch.f_2 = bh.b_2()
                })
            }
        }
    }

    /**
     * position must be a valid index into urls. Both the cover and the start index use it.
     */
    fun show(
        context: Context,
        view: View? = null,
        urls: List<String>,
        position: Int = 0
    ) {
        with(context) {
            net.mikaelzero.mojito.a_2.j(this) {
                k(view)

                j(urls)

                f(ImageViewCover(urls, position))

                g(object : dh.f_2 {
                    override fun a(position: Int) = false

                    override fun b(position: Int): ch.g {
                        // Case-sensitive: a URL containing "video" or ending in "mp4" gets
                        // VideoLoadFactory, and anything else gets hh.d_2().
                        return if (urls[position].contains("video") || urls[position].endsWith("mp4")) {
                            com.dorromex.youchelai.common.widget.VideoLoadFactory()
                        } else {
                            hh.d_2()
                        }
                    }
                })

                e(position)

                h(object : dh.e_2<ch.f_2> {
                    override fun a(): ch.f_2 = bh.b_2()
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
            net.mikaelzero.mojito.a_2.j(this) {
                j(urls)

                f(ImageViewCover(urls, position))

                g(object : dh.f_2 {
                    override fun a(position: Int) = false

                    override fun b(position: Int): ch.g {
                        // Here "video" matches in any case, but the "mp4" suffix is still
                        // case-sensitive.
                        return if (urls[position].contains("video", ignoreCase = true) || urls[position].endsWith("mp4")) {
                            com.dorromex.youchelai.common.widget.VideoLoadFactory()
                        } else {
                            hh.d_2()
                        }
                    }
                })

                e(position)

                h(object : dh.e_2<ch.f_2> {
                    override fun a(): ch.f_2 = bh.b_2()
                })

                // Applied only when both recyclerView and viewId are non-null.
                recyclerView?.let { rv -> viewId?.let { id -> l(rv, id) } }
            }
        }
    }
}
