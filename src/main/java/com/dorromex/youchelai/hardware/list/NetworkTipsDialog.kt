/*
 * Network tips dialog whose content depends on the boolean "network" argument. When it is true,
 * the second tip block shows; when it is false, the slow-network hint shows. The close button
 * dismisses it.
 */
package com.dorromex.youchelai.hardware.list

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R

import com.dorromex.youchelai.hardware.databinding.HardwareDialogNetworkBinding
import com.dorromex.lib.route.ArgumentReader
class NetworkTipsDialog : BaseDataBindingDialog<BaseViewModel, HardwareDialogNetworkBinding>() {
    companion object {
    }

    /**
     * Defaults to true until initParams reads the argument. initViews relies on the value, so it
     * has to be set before the views are configured.
     */
    private var isWifi = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val arguments = ArgumentReader(this)
        isWifi = arguments.getBoolean("network")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The two views are never shown together: Wi-Fi shows llTipsTwo, and anything else shows
        // tvSlowHint.
        binding.llTipsTwo.visibility = if(isWifi) View.VISIBLE else View.GONE
        binding.tvSlowHint.visibility = if(!isWifi) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_dialog_network
    }

    override fun initData() {
        super.initData()
        binding.btClose.onClick{
            onCloseClick()
        }
    }

    private fun onCloseClick() {
        dismissSafely()
    }
}
