/*
 * Shows four reminder switches backed by PersonalSettingViewModel.settingLiveData, plus entries to
 * face management and permission management. On first show the view model loads the settings in
 * loading mode. The observer writes each flag into its switch without events, so loading does not
 * trigger a save. Each user toggle writes 0 or 1 into the current entity and saves the whole
 * entity. If the save fails, the view model reloads the settings, and the observer resets the
 * switches.
 */
package com.dorromex.youchelai.attendance.setting

import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.attendance.databinding.FragmentPersonalSettingBinding2 as FragmentPersonalSettingBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.util.DrawableHelper

class PersonalSettingFragment :
    BaseDataBindingFragment<PersonalSettingViewModel, FragmentPersonalSettingBinding>() {
    override fun getLayoutId(): Int = R.layout.attendance_fragment_personal_setting

    override fun initData() {
        super.initData()
        binding.statusLayout.apply {
            // Applies the rounded gray background for every layout state except 3.
            setOnLayoutChangeListener {
                if (it != 3) {
                    setBackground(
                        DrawableHelper.createRoundDrawable(
                            R.color.common_gray_F2,
                            R.dimen.dp_10
                        )
                    )
                }
            }
            // The error button retries by repeating the first-show load.
            setOnErrorLayoutButtonClick { onFirstShow() }
        }

        // If settingLiveData holds null, the field write is skipped but the save still runs, and
        // the view model then sends a default entity.
        binding.switchLateRemind.setOnCheckedChangeListener { _, isChecked ->
            viewModel.settingLiveData.value?.lateRemind = isChecked.toInt()
            viewModel.saveRemindSettings()
        }

        binding.switchResultRemind.setOnCheckedChangeListener { _, isChecked ->
            viewModel.settingLiveData.value?.resultRemind = isChecked.toInt()
            viewModel.saveRemindSettings()
        }

        binding.switchAbsenceRemind.setOnCheckedChangeListener { _, isChecked ->
            viewModel.settingLiveData.value?.absenceRemind = isChecked.toInt()
            viewModel.saveRemindSettings()
        }

        binding.switchStatisticsRemind.setOnCheckedChangeListener { _, isChecked ->
            viewModel.settingLiveData.value?.statisticsRemind = isChecked.toInt()
            viewModel.saveRemindSettings()
        }

        binding.flFaceManagement.onClick{
            // Does nothing unless a user is returned and AccountService is registered. Otherwise
            // it navigates with the user's uid and shop sid.
            UserManager.getUser()?.run {
                ServiceLocator.getService(AccountService::class.java)
                    ?.getAccountNavigator(uid, shopInfo.sid)
                    ?.navigate(this@PersonalSettingFragment)
            }
        }

        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.ATTENDANCE)
                ?.navigate(this@PersonalSettingFragment)
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // Passing true runs the load in page-loading mode: the content is shown when it finishes,
        // and a failure goes to postResult.
        viewModel.refreshRemindSettings(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.settingLiveData) {
            // Uses the no-event setter so filling in values from the server does not call the
            // listeners and cause another save.
            binding.switchLateRemind.setCheckedImmediatelyNoEvent(it.lateRemind.toBoolean())
            binding.switchResultRemind.setCheckedImmediatelyNoEvent(it.resultRemind.toBoolean())
            binding.switchAbsenceRemind.setCheckedImmediatelyNoEvent(it.absenceRemind.toBoolean())
            binding.switchStatisticsRemind.setCheckedImmediatelyNoEvent(it.statisticsRemind.toBoolean())
        }
    }
}
