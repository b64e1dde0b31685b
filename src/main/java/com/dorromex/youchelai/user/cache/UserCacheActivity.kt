/*
 * Hosts the screen for a single cache on/off setting. On start it asks the view model to load the
 * current state, and the error layout's retry button repeats that load. The save button sends the
 * current choice through saveWithSettlement, which closes the screen once the server accepts it.
 */
package com.dorromex.youchelai.user.cache

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.UserCacheBinding as UserActivityUserCacheBinding
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper

class UserCacheActivity : BaseDataBindingActivity<UserCacheViewModel, UserActivityUserCacheBinding>() {
    override fun getLayoutId() = R.layout.user_activity_user_cache

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initData() {
        super.initData()
        viewModel.save()
    }

    override fun initListeners() {
        super.initListeners()
        binding.statusLayout.apply {
            setOnErrorLayoutButtonClick {
                viewModel.save()
            }
            // For every layout state except 3, the status layout gets a grey rounded background.
            // State 3 keeps whatever background it already had.
            setOnLayoutChangeListener {
                if (it != 3) {
                    binding.statusLayout.background =
                        DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
                }
            }
        }
        binding.btnSave.onClick{
            viewModel.saveWithSettlement()
        }
    }
}
