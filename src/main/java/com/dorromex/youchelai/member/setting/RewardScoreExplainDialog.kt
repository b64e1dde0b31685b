/*
 * Shows reward-score explanations in a bottom sheet whose height comes from Dimens.dialogHeight().
 * Its close button dismisses the sheet through dismissSafely once initData has run.
 */
package com.dorromex.youchelai.member.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.member.databinding.MemberDialogRewardScoreExplainBinding

class RewardScoreExplainDialog : BaseBottomSheetDialog<BaseViewModel, MemberDialogRewardScoreExplainBinding>() {

    override fun getDialogHeight() = Dimens.dialogHeight()

    override fun getLayoutId() = R.layout.member_dialog_reward_score_explain

    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            dismissSafely()
        }
    }
}
