/*
 * Loads the reward ranking through StaffRepository and turns the result into view state. The
 * ranked list and the signed-in user's entry become LiveData, the totals become observable text,
 * and the difference also gets a colour. Loading is shown on start and dismissed only on success,
 * and failures go to showError. The request's disposable is passed to addDisposable.
 */
package com.dorromex.youchelai.staff.reward

import androidx.core.text.buildSpannedString
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.common.tool.UserManager
import org.joda.time.DateTime
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.staff.repository.StaffRepository
import com.dorromex.youchelai.staff.entity.RankingEntity
import com.dorromex.youchelai.staff.entity.RewardRankingResult

class RewardRankingViewModel : BaseViewModel() {
    val rewardDiffText = ObservableField("")
    val diffColor = ObservableInt()
    val rewardTotalText = ObservableField("")
    val punishTotalText = ObservableField("")

    val mineRanking = MutableLiveData<RankingEntity?>()

    /**
     * Computed once when the view model is created, from the current day in a month-day pattern,
     * and never refreshed afterwards.
     */
    val dateText = ObservableField(
        getString(
            R.string.staff_data_to,
            DateFormatter.formatDate(DateFormatter.toSeconds(DateTime.now().millis), "MM月dd日")
        )
    )
    val rankingList = MutableLiveData<ArrayList<RankingEntity>>()

    fun loadRankingData() {
        StaffRepository.getRewardRanking()
            .onStart {
                showLoading()
            }
            .onSuccess {
                dismissLoading()

                updateRankingData(it)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    private fun updateRankingData(data: RewardRankingResult) {
        rankingList.post(data.list)
        // Matches each entry's id against the current user's uid. It posts null when no user is
        // signed in or the user is not in the list.
        mineRanking.post(data.list.find { it.id == UserManager.getUser()?.uid })

        rewardTotalText.set(PriceFormatter.format(data.rewardTotal))
        punishTotalText.set(PriceFormatter.format(data.punishTotal))
        // For example, rewardTotal 500 and punishTotal 200 give 300, shown as "+" plus the
        // formatted 300 in red. Totals of 200 and 500 give -300, formatted as it is and shown in
        // green. Equal totals give the formatted 0 in red.
        val diff = data.rewardTotal - data.punishTotal
        diffColor.set(ResourcesUtil.getColor(if (diff < 0) R.color.common_green_62 else R.color.common_red_EE))
        rewardDiffText.set(
            when (diff) {
                0 -> PriceFormatter.format(diff)
                else -> buildSpannedString {
                    with(this) {
                        if (diff > 0) {
                            append("+")
                            append(PriceFormatter.format(diff))
                        } else {
                            append(PriceFormatter.format(diff))
                        }

                    }
                }
            }.toString()
        )
    }
}
