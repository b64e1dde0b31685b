/*
 * Edits one push configuration that arrives as the "config" argument. The entity is posted into
 * configLiveData, and the observer renders it through renderConfig. Each switch change or checkbox
 * tap calls updateSwitch with a SwitchTypeEnum and the new state. The view model then changes and
 * saves the entity, and each posted change renders again through the same observer.
 */
package com.dorromex.youchelai.push.config

import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.push.R

import com.dorromex.youchelai.common.tool.PushTypeHelper
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.push.databinding.PushActivityConfigInfoBinding
import com.dorromex.lib.route.ArgumentReader
class ConfigInfoActivity : BaseDataBindingActivity<ConfigInfoViewModel, PushActivityConfigInfoBinding>() {
    override fun getLayoutId() = R.layout.push_activity_config_info

    companion object {
        /**
         * Only status 1 counts as on. Any other value unchecks swMain and hides the reminder,
         * bubble, divider and voice views. The sub-option controls are still set from the entity
         * while hidden, so they show the current values once the main switch is on.
         */
        fun renderConfig(activity: ConfigInfoActivity, config: PushConfigEntity) {
            val binding = activity.binding
            
            // 设置主开关状态
            binding.swMain.setCheckedNoEvent(config.status == 1)
            
            // 根据主开关状态显示或隐藏子选项
            if (config.status == 1) {
                activity.showViews(
                    binding.clRemind,
                    binding.flBubble,
                    binding.viewDriverLine,
                    binding.flVoice
                )
            } else {
                activity.hideViews(
                    binding.clRemind,
                    binding.flBubble,
                    binding.viewDriverLine,
                    binding.flVoice
                )
            }
            
            // 设置提醒方式复选框状态
            binding.ibCheckNoticeCenter.isSelected = config.noticeCenter == 1
            binding.ibCheckBanner.isSelected = config.banner == 1
            
            // 设置气泡和语音开关状态
            binding.swBubble.setCheckedNoEvent(config.bubble == 1)
            binding.swVoice.setCheckedNoEvent(config.voice == 1)
        }

        fun onMainSwitchChanged(activity: ConfigInfoActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.viewModel.updateSwitch(SwitchTypeEnum.MAIN, isChecked)
        }

        /**
         * Both viewCheckNoticeCenter and ibCheckNoticeCenter route here. The selection is flipped
         * first and the flipped value is what gets sent, so the checkbox and the entity change
         * together.
         */
        fun onNoticeCenterClick(activity: ConfigInfoActivity, it: View) {
            activity.binding.ibCheckNoticeCenter.isSelected = !activity.binding.ibCheckNoticeCenter.isSelected
            activity.viewModel.updateSwitch(SwitchTypeEnum.NOTICE_CENTER, activity.binding.ibCheckNoticeCenter.isSelected)
        }

        fun onBannerClick(activity: ConfigInfoActivity, it: View) {
            // Uses the same flip-then-send order as onNoticeCenterClick, for the banner checkbox.
            activity.binding.ibCheckBanner.isSelected = !activity.binding.ibCheckBanner.isSelected
            activity.viewModel.updateSwitch(SwitchTypeEnum.BANNER, activity.binding.ibCheckBanner.isSelected)
        }

        fun onBubbleSwitchChanged(activity: ConfigInfoActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.viewModel.updateSwitch(SwitchTypeEnum.BUBBLE, isChecked)
        }

        fun onVoiceSwitchChanged(activity: ConfigInfoActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.viewModel.updateSwitch(SwitchTypeEnum.VOICE, isChecked)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Falls back to type 0 when configLiveData has no value. The title is read once here and
        // is not updated by the observer.
        binding.titleLayout.setTitleText(PushTypeHelper.getName(viewModel.configLiveData.value?.type ?: 0))
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // The !! throws if the "config" argument is missing, so this screen must be opened with a
        // PushConfigEntity under that key.
        ArgumentReader(this).get<PushConfigEntity>("config")!!.let {
            viewModel.configLiveData.post(it)
        }
    }

    override fun initData() {
        super.initData()
        // The switches report through checked-change listeners. The two checkboxes are image
        // buttons whose selected state is toggled by the click handlers.
        binding.swMain.setOnCheckedChangeListener { buttonView, isChecked ->
            onMainSwitchChanged(this, buttonView, isChecked)
        }
        onClick(binding.viewCheckNoticeCenter, binding.ibCheckNoticeCenter) {
            onNoticeCenterClick(this, it)
        }
        onClick(binding.viewCheckBanner, binding.ibCheckBanner) {
            onBannerClick(this, it)
        }
        binding.swBubble.setOnCheckedChangeListener { buttonView, isChecked ->
            onBubbleSwitchChanged(this, buttonView, isChecked)
        }
        binding.swVoice.setOnCheckedChangeListener { buttonView, isChecked ->
            onVoiceSwitchChanged(this, buttonView, isChecked)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.configLiveData) {
            renderConfig(this, it)
        }
    }
}
