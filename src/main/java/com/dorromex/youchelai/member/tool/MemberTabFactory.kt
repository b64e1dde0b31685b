/*
 * Builds the member centre's tabs, each a MemberTabFragment of one kind. It also wraps the prompt
 * that sends the user to the score-rule screen. Only the member tab takes a phone or plate filter;
 * the other three keep the default empty strings.
 */
package com.dorromex.youchelai.member.tool

import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.route.MemberRouter

/**
 * 会员中心的四页（会员、过期会员、等级权益、操作记录）与进入时去设置积分规则的提示。
 */
object MemberTabFactory {
    /** 会员；给了手机号 [phone] 或车牌 [plateNo] 时只列这位会员 */
    fun createMemberTab(phone: String, plateNo: String): Fragment =
        MemberTabFragment.newInstance(MemberTabFragment.KIND_MEMBER, phone, plateNo)

    /** 已过期的会员 */
    fun createMemberOverdueTab(): Fragment = MemberTabFragment.newInstance(MemberTabFragment.KIND_OVERDUE)

    /** 各等级与其权益 */
    fun createEquityListTab(): Fragment = MemberTabFragment.newInstance(MemberTabFragment.KIND_EQUITY)

    /** 操作记录 */
    fun createMemberOpRecordListTab(): Fragment = MemberTabFragment.newInstance(MemberTabFragment.KIND_RECORD)

    /** 去设置积分规则的提示；[cancelable] 时点返回或弹窗外也可关掉 */
    fun createAutoToScoreDialog(cancelable: Boolean) = ScoreRulePrompt(cancelable)

    /**
     * Keeps only whether the prompt may be dismissed without a button; each show call builds a new
     * PromptDialog.
     */
    class ScoreRulePrompt(private val cancelable: Boolean) {
        /** 在 [baseView] 上显示：“去设置”打开积分规则；两个按钮都交给 [onClose] */
        fun show(baseView: BaseView, onClose: () -> Unit) {
            PromptDialog.Builder(baseView)
                .setTitleRes(R.string.common_prompt)
                .setMessageRes(R.string.member_to_score_rule_hint)
                .setPositiveButtonRes(R.string.member_to_setting) {
                    // Navigation happens first, then onClose, the same callback the cancel button
                    // uses.
                    MemberRouter.memberPoints().navigateCurrent()
                    onClose()
                }
                .setNegativeButtonRes(R.string.common_cancel) { onClose() }
                .setCancelable(cancelable)
                .setCancelableOnTouchOutside(cancelable)
                .show()
        }
    }
}
