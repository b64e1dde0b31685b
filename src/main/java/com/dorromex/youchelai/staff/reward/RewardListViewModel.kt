/*
 * Loads the reward ranking list and turns it into bindable display state. requestRewardList calls
 * CommissionApi and shows a loading overlay while the call runs. On success the overlay is
 * dismissed and updateData fills the fields; on failure showError receives the code and message.
 * updateData posts the whole list, picks the current user's own entry, formats both totals and
 * builds a signed difference whose colour depends on its sign.
 */
package com.dorromex.youchelai.staff.reward

import androidx.core.text.buildSpannedString
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import org.joda.time.DateTime
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter as MoneyFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.entity.RankingEntity as RewardItemEntity
import com.dorromex.youchelai.staff.entity.RewardRankingResult as RewardListEntity
import com.dorromex.youchelai.common.tool.UserManager

class RewardListViewModel : BaseViewModel() {
    val diffText = ObservableField<String>("")
    val diffTextColor = ObservableInt()
    val rewardTotal = ObservableField<String>("")
    val punishTotal = ObservableField<String>("")
    val selfReward = MutableLiveData<RewardItemEntity?>()
    /**
     * Computed once when the view model is created, so the title keeps the date of that moment for
     * as long as this instance lives.
     */
    val dateTitle = ObservableField(
        getString(
            R.string.staff_data_to,
            DateFormatter.format(DateFormatter.fromMillis(DateTime.now().millis), "MM月dd日")
        )
    )
    var rewardList = MutableLiveData<ArrayList<RewardItemEntity>>()

    fun requestRewardList() {
        // The chain may produce a null disposable from build(), and only a non-null one is passed
        // to addDisposable.
        CommissionApi.getRewardList()
            .onStart { showLoading() }
            .onSuccess {
                dismissLoading()
                updateData(it)
            }
            .onFailed { code, message -> showError(code, message) }
            .build()
            ?.let { addDisposable(it) }
    }

    fun updateData(entity: RewardListEntity) {
        rewardList.post(entity.list)

        // The first entry whose id equals the logged-in user's uid is posted; when no entry
        // matches, selfReward is posted as null.
        selfReward.post(entity.list.find { it.id == UserManager.getUser()?.uid })
        rewardTotal.set(MoneyFormatter.formatWithUnit(entity.rewardTotal))
        punishTotal.set(MoneyFormatter.formatWithUnit(entity.punishTotal))

        // Example: rewardTotal 300 and punishTotal 500 give diff -200, so the colour is green and
        // the text is the formatter's output for -200. Zero or positive values use the red colour.
        val diff = entity.rewardTotal - entity.punishTotal
        diffTextColor.set(ResourcesUtil.getColor(if (diff < 0) R.color.common_green_62 else R.color.common_red_EE))
        diffText.set(
            if (diff == 0) MoneyFormatter.formatWithUnit(diff) else buildSpannedString {
                if (diff > 0) {
                    append("+")
                    append(MoneyFormatter.formatWithUnit(diff))
                } else {
                    append(MoneyFormatter.formatWithUnit(diff))
                }
            }.toString()
        )
    }
}
