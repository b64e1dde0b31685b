/*
 * Screen for choosing which customer registration fields are required. It loads the passed config
 * into the view model, edits state with a checkbox and edits sex and birthday through a two-option
 * bottom dialog, then submits on confirm. Each edit changes the held entity in place and then
 * calls notifyChange so that bound views update.
 */
package com.dorromex.youchelai.home.config

import android.os.Bundle
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R

import com.dorromex.youchelai.home.databinding.HomeActivityAppletRegisterInfoConfigBinding
import com.dorromex.lib.route.ArgumentReader
/**
 * 小程序-顾客注册信息配置
 *
 */
class AppletRegisterInfoConfigActivity :
    BaseDataBindingActivity<AppletRegisterInfoConfigViewModel, HomeActivityAppletRegisterInfoConfigBinding>() {
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val argumentReader = ArgumentReader(this)
        viewModel.info.set(argumentReader.get("register_info_config"))
    }

    override fun getBackgroundColor(): Int = getColor(R.color.home_page_background)

    fun showSelectDialog(
        titleRes: Int,
        selectedValue: Int,
        callback: (Int) -> Unit,
    ) {
        // Option values are 0 for not required and 1 for required, and the callback receives the
        // value rather than the position.
        val optionItems =
            arrayListOf<Pair<Int, String>>().apply {
                add(Pair(0, getString(R.string.common_not_required)))
                add(Pair(1, getString(R.string.common_must_input)))
            }
        // indexOfFirst gives -1 when selectedValue matches neither option; for example, sex = 1
        // preselects index 1.
        val selectedIndex =
            optionItems.indexOfFirst {
                it.first == selectedValue
            }

        // Only the first selected index is used, so picking the first option calls callback(0).
        BottomSelectedDialog
            .Builder(this)
            .titleRes(titleRes)
            .showBottomBar(false)
            .optionItems(optionItems.map { it.second })
            .selectedIndex(selectedIndex)
            .action { _, selectedIndexList, _ ->
                callback(optionItems[selectedIndexList.first()].first)
            }.build()
    }

    override fun getLayoutId(): Int = R.layout.home_activity_applet_register_info_config

    override fun initData() {
        super.initData()
        binding.chbState.setOnCheckedChangeListener { _, isChecked ->
            viewModel.info.get()?.apply {
                state = isChecked.toInt()
            }
            viewModel.info.notifyChange()
        }
        binding.llSex.onClick{
            viewModel.info.get()?.run {
                // The callback runs later, when an option is chosen, and writes into the same
                // entity captured here.
                showSelectDialog(R.string.home_sex, this.sex) {
                    this.sex = it
                    viewModel.info.notifyChange()
                }
            }
        }
        binding.llBirthday.onClick{
            viewModel.info.get()?.run {
                showSelectDialog(R.string.home_birthday, this.birthday) {
                    this.birthday = it
                    viewModel.info.notifyChange()
                }
            }
        }
        binding.btnConfirm.onClick{
            viewModel.submit()
        }
    }

    companion object
}
