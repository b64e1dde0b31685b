/*
 * Shows the mini-program configuration example screen from its layout resource alone, using the
 * base view model with no parameters, listeners or observers.
 */
package com.dorromex.youchelai.home.config

import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeActivityAppletConfigExampleBinding

/**
 * 小程序配置示例
 */
class AppletConfigExampleActivity :
    BaseDataBindingActivity<BaseViewModel, HomeActivityAppletConfigExampleBinding>() {

    override fun getLayoutId() = R.layout.home_activity_applet_config_example
}
