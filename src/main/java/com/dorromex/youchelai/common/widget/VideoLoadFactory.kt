package com.dorromex.youchelai.common.widget

import net.mikaelzero.mojito.interfaces.ViewerLoadFactory

/**
 * Loader factory the image viewer uses for video pages ("video…" or "….mp4" urls).
 */
class VideoLoadFactory : ViewerLoadFactory
