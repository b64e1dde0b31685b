/*
 * Screen for editing how expired cards are shown. It loads the passed config into the view model,
 * lets two checkboxes change it in place, and saves it through the view model on confirm.
 */
package com.dorromex.youchelai.home.config

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R

import com.dorromex.youchelai.home.databinding.HomeActivityAppletViewInvalidCardConfigBinding
import com.dorromex.lib.route.ArgumentReader
/**
 * 无效卡显示配置
 *
 */
class AppletInvalidCardConfigActivity :
    BaseDataBindingActivity<AppletInvalidCardConfigViewModel, HomeActivityAppletViewInvalidCardConfigBinding>() {

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val argumentReader = ArgumentReader(this)
        // The view model's save dereferences cardConfig with !!, so the "config" argument must be
        // present.
        viewModel.cardConfig.set(argumentReader.get("config"))
    }

    override fun getBackgroundColor(): Int = getColor(R.color.home_page_background)

    override fun getLayoutId(): Int = R.layout.home_activity_applet_view_invalid_card_config

    override fun initData() {
        super.initData()
        binding.chbHide.setOnCheckedChangeListener { _, isChecked ->
            viewModel.cardConfig.get()?.apply {
                expiredCardsInaccessible = isChecked.toInt()
            }
            // The entity is changed in place, which ObservableField does not detect, so
            // notifyChange is needed for bound views to refresh.
            viewModel.cardConfig.notifyChange()
        }
        binding.chbShowBinding.setOnCheckedChangeListener { _, isChecked ->
            viewModel.cardConfig.get()?.apply {
                detailsUnavailable = isChecked.toInt()
            }
            viewModel.cardConfig.notifyChange()
        }
        binding.btnConfirm.onClick{
            viewModel.save()
        }
    }

    companion object
}
