/*
 * Holds the state for the member score-card settings screen. loadSetting fetches the settings and
 * switches between the loading, content and error layouts. It then rebuilds menuItems and
 * publishes the progress step and card list through LiveData. onSuccess calls updateMenu before
 * posting currentProcess, so menuItems already matches the new step when observers of
 * currentProcess run.
 */
package com.dorromex.youchelai.member.setting

import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.member.api.RequestManager

class MemberSettingViewModel : BaseViewModel() {
    val currentProcess = MutableLiveData<Int>()

    val cards = MutableLiveData<ArrayList<ScoreCardInfoEntity>>()

    val menuItems = ArrayList<Pair<String, Boolean>>()

    /**
     * A menu entry is enabled when its index is below currentProcess, except index 2, which is
     * always enabled. For example, currentProcess 1 enables indices 0 and 2 and leaves 1 and 3
     * onward disabled.
     */
    fun updateMenu(currentProcess: Int) {
        // Clearing first stops repeated loads from appending duplicate entries.
        menuItems.clear()

        ResourcesUtil.getStringArray2(R.array.member_score_card_setting_more_menu)
            .toList()
            .forEachIndexed { i, item ->
                if (i == 2) {
                    menuItems.add(Pair(item, true))
                } else {
                    menuItems.add(Pair(item, i < currentProcess))
                }
            }
    }

    fun loadSetting() {
        RequestManager.getMemberSetting()
            .onStart { showLoadingLayout() }
            .onSuccess {
                showContent()

                updateMenu(it.currentProcess)

                currentProcess.post(it.currentProcess)
                // Below step 2 the card list is left as it was.
                if (it.currentProcess < 2) {
                    return@onSuccess
                }
                // An empty card list calls refresh() instead of posting the empty list.
                if (it.info.isEmpty()) {
                    refresh()
                } else {
                    cards.post(it.info)
                }
            }
            .onFailed { code, message -> showError(code, message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
