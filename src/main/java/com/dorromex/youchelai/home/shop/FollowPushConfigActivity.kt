/*
 * Edits one shop follow-push configuration and hands it to FollowPushConfigViewModel for saving.
 * The entity arrives through route parameters in initData and is placed in the view model's
 * pushInfo field. The status switch and the two text fields then write straight into that same
 * entity, and the save button asks the view model to check and submit it.
 */
package com.dorromex.youchelai.home.shop

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.RouteParams
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.HomeConstants
import com.dorromex.youchelai.home.R
import databinding.HomeActivityFollowPushConfigBinding

class FollowPushConfigActivity :
    BaseDataBindingActivity<FollowPushConfigViewModel, HomeActivityFollowPushConfigBinding>() {
    override fun getLayoutId() = R.layout.home_activity_follow_push_config

    override fun bindViewModel() = HomeConstants.viewModel

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // This replaces the view model's default-constructed entity with the one passed by
        // ShopSettingActivity under the key "follow_push_config".
        mViewModel.pushInfo.set(RouteParams(this).getParcelable("follow_push_config"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        StatusBarUtil.setStatusBarColor(this, R.color.common_black_1F)
    }

    override fun initListener() {
        super.initListener()
        // Each edit changes fields on the entity that pushInfo currently holds, so the save uses
        // the latest input. If pushInfo holds null, the safe calls make each edit do nothing.
        mBinding.rbStatus.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel.pushInfo.get()?.state = if (isChecked) 1 else 0
        }
        mBinding.etPushTitle.doAfterTextChanged {
            mViewModel.pushInfo.get()?.pushTopic = it.toString()
        }
        mBinding.etPushContent.doAfterTextChanged {
            mViewModel.pushInfo.get()?.pushContent = it.toString()
        }
        mBinding.btnSave.onClick {
            // The Activity does no checks of its own here, because all validation happens in
            // saveFollowPushConfig.
            mViewModel.saveFollowPushConfig()
        }
    }

    companion object
}
