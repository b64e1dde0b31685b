/*
 * A fragment with no UI that opens the system screen for letting this app install unknown apps. It
 * removes itself when the result comes back, then reports through resultListener whether installs
 * are now allowed.
 */
package com.dorromex.youchelai.appupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.dorromex.lib.util.AppUtil

/**
 * 跳转到【设置-安装未知应用】的Fragment
 */
class OpenInstallPermissionFragment : Fragment() {

    var resultListener: ((Boolean) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This skips the launch on restore, so the settings screen is not opened a second time
        // after the fragment is recreated.
        if (savedInstanceState != null) return

        val packageURI = Uri.parse("package:${AppUtil.context.packageName}")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        startActivityForResult(intent, 2001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2001) {
            // commitAllowingStateLoss allows the removal even if the result arrives after state
            // was saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            resultListener?.invoke(AppUtil.context.packageManager.canRequestPackageInstalls())
        }
    }

    companion object
}
