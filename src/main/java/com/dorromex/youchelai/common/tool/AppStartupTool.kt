package com.dorromex.youchelai.common.tool

import android.app.Application
import com.dorromex.lib.util.FilePreviewer

/**
 * Start-up work common's helpers need once per process, run by the Application after the network
 * and the image viewer are set up.
 */
object AppStartupTool {
    fun init(application: Application) {
        // Attachments open in the device's viewer (FilePreviewer) from common's screens.
        FilePreviewer.init(application)
    }
}
