/*
 * A bottom dialog that picks which API environment and which H5 environment the app uses. On
 * opening, each radio group is checked from the value saved in UserManager, or from the build
 * flavor when nothing recognised is saved. Confirm maps the checked buttons back to strings,
 * stores both, and then relaunches the app.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.AppUtils
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.databinding.CommonDialogSwitchAppEnvBinding
import com.dorromex.youchelai.common.constant.BuildFlavor

class SwitchAppEnvDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogSwitchAppEnvBinding>() {
    /**
     * The stored strings; the API and H5 groups share four of the same values but are kept through
     * separate UserManager setters, so the two choices are independent of each other.
     */
    companion object {
        const val API_DEV = "dev"
        const val API_TEST = "test"
        const val API_PRE_RELEASE = "pre-release"
        const val API_RELEASE = "release"

        const val H5_DEV = "dev"
        const val H5_TEST = "test"
        const val H5_PRE_RELEASE = "pre-release"
        const val H5_RELEASE = "release"
        /**
         * These three local targets exist only for the H5 group; the API group has no matching
         * options.
         */
        const val H5_LOCAL_ANNA = "h5_local_anna"
        const val H5_LOCAL_BERT = "h5_local_bert"
        const val H5_LOCAL_CARL = "h5_local_carl"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initApiEnv()
        initH5Env()
    }

    override fun getLayoutId() = R.layout.common_dialog_switch_app_env

    override fun initData() {
        super.initData()
        // Both choices are saved before the app is relaunched.
        binding.btnConfirm.onClick {
            saveApiEnv()
            saveH5Env()
            AppUtils.relaunchApp(true)
        }
    }

    private fun initApiEnv() {
        // A saved value that matches a constant checks its button and returns early, skipping the
        // flavor fallback below.
        when (UserManager.getApiEnv()) {
            API_DEV -> {
                binding.rgApi.check(R.id.rbApiDev)
                return@initApiEnv
            }

            API_TEST -> {
                binding.rgApi.check(R.id.rbApiTest)
                return@initApiEnv
            }

            API_PRE_RELEASE -> {
                binding.rgApi.check(R.id.rbApiPreRelease)
                return@initApiEnv
            }

            API_RELEASE -> {
                binding.rgApi.check(R.id.rbApiRelease)
                return@initApiEnv
            }
            else -> {}
        }

        // Fallback when the saved value is unset or unknown, e.g. a test build with nothing saved
        // checks rbApiTest; any flavor that is not dev, test or pre-release maps to release.
        val env = when {
            BuildFlavor.isDev() -> R.id.rbApiDev
            BuildFlavor.isTest() -> R.id.rbApiTest
            BuildFlavor.isPreRelease() -> R.id.rbApiPreRelease
            else -> R.id.rbApiRelease
        }
        binding.rgApi.check(env)
    }

    private fun initH5Env() {
        // Same order as initApiEnv: saved value first, then the build flavor.
        when (UserManager.getH5Env()) {
            H5_DEV -> {
                binding.rgH5.check(R.id.rbH5Dev)
                return@initH5Env
            }

            H5_TEST -> {
                binding.rgH5.check(R.id.rbH5Test)
                return@initH5Env
            }

            H5_PRE_RELEASE -> {
                binding.rgH5.check(R.id.rbH5PreRelease)
                return@initH5Env
            }

            H5_RELEASE -> {
                binding.rgH5.check(R.id.rbH5Release)
                return@initH5Env
            }

            H5_LOCAL_ANNA -> {
                binding.rgH5.check(R.id.rbH5LocalLiu)
                return@initH5Env
            }

            H5_LOCAL_BERT -> {
                binding.rgH5.check(R.id.rbH5LocalHuang)
                return@initH5Env
            }

            H5_LOCAL_CARL -> {
                binding.rgH5.check(R.id.rbH5LocalLi)
                return@initH5Env
            }

            else -> {}
        }

        val env = when {
            BuildFlavor.isDev() -> R.id.rbH5Dev
            BuildFlavor.isTest() -> R.id.rbH5Test
            BuildFlavor.isPreRelease() -> R.id.rbH5PreRelease
            else -> R.id.rbH5Release
        }
        binding.rgH5.check(env)
    }

    private fun saveApiEnv() {
        // A checked id outside these four stores an empty string, which matches no constant, so
        // the next opening falls back to the build flavor.
        val env = when (binding.rgApi.checkedRadioButtonId) {
            R.id.rbApiDev -> API_DEV
            R.id.rbApiTest -> API_TEST
            R.id.rbApiPreRelease -> API_PRE_RELEASE
            R.id.rbApiRelease -> API_RELEASE
            else -> ""
        }
        UserManager.setApiEnv(env)
    }

    private fun saveH5Env() {
        // Each radio id maps back to the constant that initH5Env checks it for, so a saved choice
        // reopens on the same button.
        val env = when (binding.rgH5.checkedRadioButtonId) {
            R.id.rbH5Dev -> H5_DEV
            R.id.rbH5Test -> H5_TEST
            R.id.rbH5PreRelease -> H5_PRE_RELEASE
            R.id.rbH5Release -> H5_RELEASE

            R.id.rbH5LocalLiu -> H5_LOCAL_ANNA
            R.id.rbH5LocalHuang -> H5_LOCAL_BERT
            R.id.rbH5LocalLi -> H5_LOCAL_CARL

            else -> ""
        }
        UserManager.setH5Env(env)
    }
}
