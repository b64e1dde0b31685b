/*
 * Holds the score rule being edited and decides what save and back do with it. loadRule fetches
 * the rule, keeps a JSON snapshot of it and publishes it to ruleData. save either submits through
 * saveRule, shows a toast for a missing setting, or posts saveEvent. onBackClick leaves directly
 * only when the rule is set or unchanged from the snapshot, and otherwise posts exitEvent.
 */
package com.dorromex.youchelai.member.setting

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.member.event.MemberEvent
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.member.api.RequestManager

class ScoreRuleViewModel : BaseViewModel() {
    val ruleData = MutableLiveData<ScoreRuleEntity?>()

    val exitEvent = EventChannelFactory.create<Unit>()
    val saveEvent = EventChannelFactory.create<Unit>()

    // Rule as loaded from the server; its JSON form at load time is compared against the edited one on back
    private var rule = ScoreRuleEntity()
    /**
     * This holds a default entity's JSON until loadRule replaces it, so a back before loading
     * compares a null ruleData, taken as a default entity, against this.
     */
    private var ruleJson = JsonUtil.toJson(rule)

    fun save() {
        // Checks run in order: an already set rule is saved at once; otherwise an empty exchange
        // list, then a clear value of 0, each stop with a toast before saveEvent is posted.
        if (ruleData.value?.isSet == true) {
            saveRule()
        } else if (ruleData.value?.exchange?.isEmpty() == true) {
            showToast(R.string.member_score_deduct_setting)
        } else if (ruleData.value?.clear == 0) {
            showToast(R.string.member_score_clear_setting)
        } else {
            saveEvent.post(Unit)
        }
    }

    fun onBackClick() {
        if (ruleData.value?.isSet == true || ruleJson == JsonUtil.toJson(
                ruleData.value ?: ScoreRuleEntity()
            )
        ) {
            back()
        } else {
            exitEvent.post(Unit)
        }
    }

    fun loadRule() {
        RequestManager.scoreRules()
            .onStart { showLoadingLayout() }
            .onSuccess {
                rule = it
                // A type of 0 becomes 1 before the snapshot is taken, so this adjustment alone
                // never counts as an unsaved edit on back.
                if (it.commentGet.type == 0) {
                    it.commentGet.type = 1
                }
                ruleJson = JsonUtil.toJson(it)
                LiveDataUtils.setValue(ruleData, it)
                showContent()
            }
            .onFailed { code, message -> showError(code, message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun saveRule() {
        RequestManager.saveScoreRule(
            ruleData.value ?: ScoreRuleEntity()
        )
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Other listeners are notified through the shared event before this screen closes;
                // on failure the screen stays open and shows the message.
                MemberEvent.scoreRuleSetEvent.post(Unit)
                back()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
