// Stand-in for the Mojito image viewer (not served): its default image loader and image page
// factory.
package net.mikaelzero.mojito.loader

import android.content.Context
import net.mikaelzero.mojito.interfaces.ViewerImageLoader
import net.mikaelzero.mojito.interfaces.ViewerLoadFactory

class ImageLoadFactory : ViewerLoadFactory

class GlideViewerImageLoader private constructor(val context: Context) : ViewerImageLoader {
    companion object {
        fun create(context: Context): ViewerImageLoader = GlideViewerImageLoader(context.applicationContext)
    }
}
