/*
 * Loads one reward or punishment record for requestCode through CommissionApi and turns it into
 * LiveData and observable fields for a data-binding layout. loadDetail sends the fetched detail to
 * bindDetail, which posts the reward, appeal and order, picks labels by reward type, and for any
 * type other than 1 passes on to updateAppealView, which switches on the appeal status.
 * startCountdown runs a separate timer that writes countdownText and turns canSubmit off at the
 * deadline, and onCleared cancels it. Each bind sets only some flags, so any flag it skips keeps
 * its default or the value from an earlier bind.
 */
package com.dorromex.youchelai.staff.reward

import android.os.CountDownTimer
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.staff.R
import org.joda.time.DateTime
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.entity.AppealEntity
import com.dorromex.youchelai.staff.entity.RewardDetailEntity
import com.dorromex.youchelai.staff.entity.RewardEntity
import com.dorromex.youchelai.common.tool.UserManager

class RewardParticularViewModel : BaseViewModel() {
    /**
     * Record id sent to getRewardDetail; it stays 0 unless the caller sets it before loadDetail.
     */
    var requestCode = 0
    val rewardData = MutableLiveData<RewardEntity>()
    val reasonLabel = ObservableField("")
    val moneyLabel = ObservableField("")
    val money = ObservableField("")

    val appealData = MutableLiveData<AppealEntity>()
    val appealStatusText = ObservableField("")
    /**
     * Starts as common_black_34, and only appeal status 1 changes it, to common_green_12.
     */
    val statusColor = ObservableInt(ResourcesUtil.getColor(R.color.common_black_34))
    val countdownText = ObservableField("")
    val appealTime = ObservableField("")
    val appealReason = ObservableField("")
    val reviewTime = ObservableField("")
    val reviewResult = ObservableField("")
    val opinion = ObservableField("")

    val reviewVisible = ObservableBoolean(true)
    val appealEnabled = ObservableBoolean(true)
    val canSubmit = ObservableBoolean(true)
    val appealVisible = ObservableBoolean(true)
    val cancelVisible = ObservableBoolean(false)
    val revoked = ObservableBoolean(false)
    val revokeTime = ObservableField("")
    val revokeExplain = ObservableField("")
    val revokeTitle = ObservableField("")

    val orderData = MutableLiveData<OrderItemEntity?>()

    /**
     * Kept so that a new countdown, or onCleared, can cancel the timer that is already running.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * With isRefresh true the page goes through full loading, content and error states; with
     * false, onStart dismisses any loader and a failure only shows a message, so the current
     * content stays on screen.
     */
    fun loadDetail(isRefresh: Boolean) {
        CommissionApi.getRewardDetail(requestCode)
            .onStart {
                if (isRefresh) {
                    showLoading()
                } else {
                    dismissLoading()
                }
            }
            .onSuccess { detail ->
                if (isRefresh) {
                    showContent()
                }
                bindDetail(detail)
            }
            .onFailed { code, message ->
                if (isRefresh) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .onFinish {
                dismissLoading()
            }
            .execute()?.let { addDisposable(it) }
    }

    fun bindDetail(detail: RewardDetailEntity) {
        rewardData.post(detail.reward)
        appealData.post(detail.appeal)
        orderData.post(detail.order)
        // Type 1 gets the reward labels; every other type gets the punish labels.
        if (detail.reward.type == 1) {
            reasonLabel.set(getString(R.string.staff_reward_reason))
            moneyLabel.set(getString(R.string.staff_reward_money))
        } else {
            reasonLabel.set(getString(R.string.staff_punish_reason))
            moneyLabel.set(getString(R.string.staff_punish_money))
        }

        money.set(PriceFormatter.format(detail.reward.money))
        // For type 1, only appeal status 4 fills the revoke block, and every other status just
        // turns canSubmit off; updateAppealView is never called for type 1.
        if (detail.reward.type == 1) {
            if (detail.appeal.appealStatus == 4) {
                revoked.set(true)
                canSubmit.set(true)
                appealVisible.set(false)
                cancelVisible.set(false)

                revokeTitle.set(getString(R.string.staff_punish_is_revoked, ResourcesUtil.getString2(R.string.staff_reward)))
                revokeTime.set(DateFormatter.format(detail.appeal.revokeTime))
                revokeExplain.set(getString(R.string.staff_revoke_explain, detail.appeal.revoke))
            } else {
                canSubmit.set(false)
            }
        } else {
            // Runs for every type other than 1.
            updateAppealView(detail.reward, detail.appeal)
        }
    }

    fun updateAppealView(reward: RewardEntity, appeal: AppealEntity) {
        appealTime.set(DateFormatter.format(appeal.appealTime))
        appealReason.set(getString(R.string.staff_appeal_reason, appeal.reason))
        reviewTime.set(DateFormatter.format(appeal.opinionTime))
        // An empty opinion is swapped for staff_no_information before it is formatted into the
        // opinion string.
        opinion.set(getString(R.string.staff_review_opinion, appeal.opinion.ifEmpty { getString(R.string.staff_no_information) }))
        // A status not listed here, such as 0, leaves only the four texts above set and changes no
        // flags.
        when (appeal.appealStatus) {
            -1 -> {
                appealVisible.set(false)
                // Only the staff member the record belongs to may submit, and only before it expires
                if (UserManager.getUser()?.uid == reward.uid) {
                    cancelVisible.set(true)
                    canSubmit.set(true)
                } else {
                    cancelVisible.set(false)
                    canSubmit.set(false)
                }
                // This check runs after the ownership check and overrides it: if expire was 10 s
                // ago, the result is -10000 <= 0, so the owner cannot submit either.
                if (DateFormatter.toMillis(appeal.expire) - DateTime.now().millis <= 0) {
                    canSubmit.set(false)
                }
            }
            1 -> {
                cancelVisible.set(false)
                appealVisible.set(true)
                appealStatusText.set(getString(R.string.staff_reviewing))
                appealEnabled.set(false)
                reviewVisible.set(false)
                statusColor.set(ResourcesUtil.getColor(R.color.common_green_12))
            }
            // Status 2 leaves appealVisible, reviewVisible and statusColor as they already were.
            2 -> {
                appealStatusText.set(getString(R.string.staff_appeal_success))
                reviewResult.set(getString(R.string.staff_review_passed))
                revoked.set(true)
            }
            3 -> {
                appealStatusText.set(getString(R.string.staff_appeal_failed))
                reviewResult.set(getString(R.string.staff_review_rejected))
            }
            4 -> {
                appealVisible.set(false)
                revoked.set(true)
                revokeTitle.set(getString(R.string.staff_punish_is_revoked, ResourcesUtil.getString2(R.string.staff_punish)))
                revokeTime.set(DateFormatter.format(appeal.revokeTime))
                revokeExplain.set(getString(R.string.staff_revoke_explain, appeal.revoke))
            }
            5 -> {
                appealStatusText.set(getString(R.string.staff_appeal_failed))
                reviewResult.set(getString(R.string.staff_review_timeout))
                reviewVisible.set(false)
                // This replaces the opinionTime value set above with the timeout time.
                reviewTime.set(DateFormatter.format(appeal.timeout))
            }
        }
    }

    /**
     * When expire has already passed, remainingTime is zero or negative, and Android's
     * CountDownTimer then calls onFinish as soon as it starts, without any tick.
     */
    fun startCountdown(entity: AppealEntity) {
        val remainingTime = DateFormatter.toMillis(entity.expire) - DateTime.now().millis
        // Refreshes the remaining submission time until the deadline is reached
        countDownTimer?.cancel()
        // A 300 ms tick, shorter than one second, lets the displayed seconds change soon after
        // each real second passes.
        countDownTimer = object : CountDownTimer(remainingTime, 300L) {
            override fun onTick(millisUntilFinished: Long) {
                countdownText.set(
                    getString(
                        R.string.staff_countdown_submission,
                        DateFormatter.format(millisUntilFinished, "HH:mm:ss", "GMT")
                    )
                )
            }

            override fun onFinish() {
                // When the deadline is reached, submission is switched off no matter who owns the
                // record.
                canSubmit.set(false)
            }

        }.start()
    }

    override fun onCleared() {
        // Cancelled before super.onCleared so the timer stops writing fields once the view model
        // is cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }
}
