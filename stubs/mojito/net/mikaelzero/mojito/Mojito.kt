// Stand-in for the Mojito image viewer (not served): keeps the loaders it is initialised with and
// the last viewer request, shows no screen. Written from the calls in common/imageviewer and
// common/tool/ImageViewTool.
package net.mikaelzero.mojito

import android.content.Context
import net.mikaelzero.mojito.interfaces.ViewerImageLoader
import net.mikaelzero.mojito.interfaces.ViewerLoadFactory

class Mojito {
    companion object {
        var imageLoader: ViewerImageLoader? = null
            private set
        var loadFactory: ViewerLoadFactory? = null
            private set

        /** The request of the last start call while the viewer is "open"; null once finished. */
        var current: MojitoBuilder? = null
            private set

        fun initialize(imageLoader: ViewerImageLoader, loadFactory: ViewerLoadFactory) {
            this.imageLoader = imageLoader
            this.loadFactory = loadFactory
        }

        fun start(context: Context, block: MojitoBuilder.() -> Unit) {
            current = MojitoBuilder(context).apply(block)
        }

        fun finish() {
            current = null
        }
    }
}
