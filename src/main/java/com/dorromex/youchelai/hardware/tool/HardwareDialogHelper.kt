package com.dorromex.youchelai.hardware.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.hardware.list.CameraLiveHintDialog
import com.dorromex.youchelai.hardware.list.NetworkTipsDialog

/** The hints of the live camera list. */
object HardwareDialogHelper {
    /** Why a camera is offline and how to bring it back. */
    fun showOfflineDialog(fragment: Fragment) = CameraLiveHintDialog().showDialog(fragment.childFragmentManager)

    /** The live view did not start: the network tips, for a camera on Wi-Fi ([isWifi] 1) or on a slow line. */
    fun showPlayFailedDialog(fragment: Fragment, isWifi: Int) =
        NetworkTipsDialog().apply { arguments = bundleOf("network" to (isWifi == 1)) }.showDialog(fragment.childFragmentManager)

    /** As [showPlayFailedDialog], over the page [activity]. */
    fun showPlayFailedDialog(activity: FragmentActivity, isWifi: Int) =
        NetworkTipsDialog().apply { arguments = bundleOf("network" to (isWifi == 1)) }.showDialog(activity.supportFragmentManager)
}
