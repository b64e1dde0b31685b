/*
 * Version and about screen: initViews fills in the version and ICP text, then initData wires five
 * click targets. Two of them open router links, one runs an app update check through the service
 * locator, and two open the user and privacy agreements. A target that resolves to null makes its
 * tap do nothing.
 */
package com.dorromex.youchelai.user.about

import android.os.Bundle
import com.dorromex.youchelai.launch.constant.AgreementConfig
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.AboutVersionBinding as UserActivityAboutVersionBinding
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.appupdate.provider.IAppUpdateService
import com.dorromex.lib.route.navigate

/**
 * 版本和关于
 *
 */
class AboutVersionActivity : BaseDataBindingActivity<BaseViewModel, UserActivityAboutVersionBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The version name is read at runtime and placed into a formatted string resource.
        binding.appVersionTv.text = getString(
            R.string.user_app_version,
            AppUtil.getAppVersionName()
        )
        binding.icpTv.text = getString(R.string.user_ipc, "蜀ICP备00000000号-1")
    }

    override fun getLayoutId() = R.layout.user_activity_about_version

    override fun initData() {
        super.initData()
        binding.flAbout.onClick{
            RouterProvider.getPrimaryLinkRouter().navigate(this)
        }
        binding.flVersionRecord.onClick{
            RouterProvider.getVersionRecordRouter().navigate(this)
        }
        binding.flVersion.onClick{
            // If no IAppUpdateService is registered, the null result ends the chain and the tap
            // does nothing.
            ServiceLocator.getService(IAppUpdateService::class.java)
                ?.createUpdateHelper(this@AboutVersionActivity)
                ?.checkUpdate(false) { success, message ->
                    if (!success) {
                        // Only a failed check shows feedback here; a successful check shows
                        // nothing from this callback.
                        showToast(message)
                    }
                }
        }
        binding.tvUserAgreement.onClick{
            // Either agreement route may be null, in which case the tap is ignored.
            AgreementConfig.userAgreement()?.navigate(this)
        }
        binding.tvPrivacyAgreement.onClick{
            AgreementConfig.privacyAgreement()?.navigate(this)
        }
    }
}
