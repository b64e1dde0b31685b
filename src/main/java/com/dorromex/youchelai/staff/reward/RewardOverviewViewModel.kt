/*
 * Holds the display state for the reward overview screen and fetches it per period.
 * requestOverview sends tabIndex and a period type to CommissionApi. Its isRefresh flag decides
 * between two UI styles: full-page loading, content and error states, or a loading overlay with a
 * plain message on failure. updateData turns the response into formatted strings, colours and
 * visibility flags for three groups: the overall totals, car pick-up and delivery amounts, and
 * comment rewards. selectTab maps tab positions 0 to 2 onto period types 1 to 3 and ignores any
 * other position.
 */
package com.dorromex.youchelai.staff.reward

import androidx.core.text.buildSpannedString
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.entity.RewardOverviewEntity

class RewardOverviewViewModel : BaseViewModel() {
    /**
     * Sent as the first argument of every overview request. The activity sets it from its route
     * arguments.
     */
    var tabIndex = 0

    val diffText = ObservableField<String>("")
    val diffTextColor = ObservableInt()
    val rewardTotal = ObservableField<String>("")
    val punishTotal = ObservableField<String>("")
    val reward = ObservableField<String>("")
    val punish = ObservableField<String>("")
    val carsTotalText = ObservableField<String>("")
    val carsPick = ObservableField<String>("")
    val carsDelivery = ObservableField<String>("")
    val commentDiffText = ObservableField<String>("")
    val commentDiffTextColor = ObservableInt()
    val commentReward = ObservableField<String>("")
    val commentPunish = ObservableField<String>("")
    val hasCarsReward = ObservableBoolean()
    val hasCommentReward = ObservableBoolean()
    val hasAnyReward = ObservableBoolean()
    /**
     * The order of these titles must match selectTab: yesterday, this month and last month
     * correspond to positions 0, 1 and 2, which request types 1, 2 and 3.
     */
    val tabTitles = arrayListOf<String>().apply {
        add(ResourcesUtil.getString2(R.string.staff_yesterday))
        add(ResourcesUtil.getString2(R.string.staff_this_month))
        add(ResourcesUtil.getString2(R.string.staff_last_month))
    }
    /**
     * Filled from the route by the activity and inserted into its screen title.
     */
    var dateRange = ""

    /**
     * Example: requestOverview(2, true) shows the loading layout, then either the content layout
     * or the error layout. requestOverview(2) shows the overlay and, on failure, only a message.
     */
    fun requestOverview(type: Int, isRefresh: Boolean = false) {
        CommissionApi.getRewardOverview(tabIndex, type)
            .onStart {
                if (isRefresh) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onSuccess {
                if (isRefresh) {
                    showContent()
                } else {
                    dismissLoading()
                }
                updateData(it)
            }
            .onFailed { code, message ->
                if (isRefresh) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .onFinish { dismissLoading() }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun updateData(entity: RewardOverviewEntity) {
        hasCarsReward.set(entity.carsRewardEntity.status)
        hasCommentReward.set(entity.commentRewardEntity.status)
        // Becomes true when either the car group or the comment group reports a true status.
        hasAnyReward.set(entity.carsRewardEntity.status || entity.commentRewardEntity.status)

        rewardTotal.set(PriceFormatter.formatWithUnit(entity.rewardTotal))
        punishTotal.set(PriceFormatter.formatWithUnit(entity.punishTotal))

        // Example: rewardTotal 800 and punishTotal 200 give diff 600, which uses the red colour
        // and the text "+" followed by the formatted 600. A negative diff uses green and has no
        // added prefix.
        val diff = entity.rewardTotal - entity.punishTotal
        diffTextColor.set(ResourcesUtil.getColor(if (diff < 0) R.color.common_green_62 else R.color.common_red_EE))
        diffText.set(
            if (diff == 0) PriceFormatter.formatWithUnit(diff) else buildSpannedString {
                if (diff > 0) {
                    append("+")
                    append(PriceFormatter.formatWithUnit(diff))
                } else {
                    append(PriceFormatter.formatWithUnit(diff))
                }
            }.toString()
        )

        reward.set(PriceFormatter.formatWithUnit(entity.reward))
        punish.set(PriceFormatter.formatWithUnit(entity.punish))

        carsPick.set(PriceFormatter.formatWithUnit(entity.carsRewardEntity.pick))
        carsDelivery.set(PriceFormatter.formatWithUnit(entity.carsRewardEntity.delivery))
        carsTotalText.set(
            buildSpannedString {
                // Example: pick 50 and delivery 30 give a total of 80, so "+" is added before the
                // formatted 80. A total of zero or below gets no prefix.
                val total = entity.carsRewardEntity.pick + entity.carsRewardEntity.delivery
                if (total > 0) {
                    append("+")
                }
                append(PriceFormatter.formatWithUnit(entity.carsRewardEntity.pick + entity.carsRewardEntity.delivery))
            }.toString()
        )

        commentReward.set(PriceFormatter.formatWithUnit(entity.commentRewardEntity.reward))
        commentPunish.set(PriceFormatter.formatWithUnit(entity.commentRewardEntity.punish))
        // This follows the same sign rules as the overall difference: green when negative, red
        // otherwise, and "+" only when positive.
        val commentDiff = entity.commentRewardEntity.reward - entity.commentRewardEntity.punish
        commentDiffTextColor.set(ResourcesUtil.getColor(if (commentDiff < 0) R.color.common_green_62 else R.color.common_red_EE))
        commentDiffText.set(
            if (commentDiff == 0) PriceFormatter.formatWithUnit(commentDiff) else buildSpannedString {
                if (commentDiff > 0) {
                    append("+")
                    append(PriceFormatter.formatWithUnit(commentDiff))
                } else {
                    append(PriceFormatter.formatWithUnit(commentDiff))
                }
            }.toString()
        )
    }

    fun selectTab(position: Int) {
        when (position) {
            0 -> requestOverview(1)
            1 -> requestOverview(2)
            2 -> requestOverview(3)
            else -> {}
        }
    }
}
