package com.dorromex.youchelai.common.dialog

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnCameraInterceptListener

/**
 * Records the video with the system camera: the picker's fragment gets the result under its own
 * request code, as for its built-in camera.
 */
class VideoCameraInterceptListener : OnCameraInterceptListener {
    @Suppress("DEPRECATION")
    override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        fragment.startActivityForResult(Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode)
    }
}
