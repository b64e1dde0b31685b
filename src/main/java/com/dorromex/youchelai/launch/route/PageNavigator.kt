package com.dorromex.youchelai.launch.route

import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.launch.splash.PermissionDialog

/**
 * The privacy step of the start.
 */
object PageNavigator {
    /**
     * Runs [onAgreed] once the user has agreed to the user protocol and privacy policy. With
     * [skipIfAgreed] and an agreement already given it runs at once; otherwise the consent dialog
     * shows first (declining it exits the app). The callback gets the activity and whether the
     * dialog was shown.
     */
    fun showPrivacyDialog(
        activity: FragmentActivity,
        skipIfAgreed: Boolean,
        onAgreed: (FragmentActivity, Boolean) -> Unit
    ) {
        if (skipIfAgreed && !UserManager.isPrivacyNotAgreed()) {
            onAgreed(activity, false)
            return
        }
        PermissionDialog().apply {
            setConfirmCallback { onAgreed(activity, true) }
        }.showDialog(activity.supportFragmentManager)
    }
}
