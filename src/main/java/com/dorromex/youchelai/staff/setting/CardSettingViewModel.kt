/*
 * Holds the form state for editing one card's commission config. Most ObservableInt,
 * ObservableLong and ObservableBoolean fields override set so that each change is written straight
 * into the CardCommissionConfigEntity held in config. The text fields recompute from their
 * dependencies whenever data binding reads them. The expected flow is: set cardEntity, call
 * loadCardData to fetch and populate the fields, let the UI edit them, then call validateSettings,
 * which posts saveSuccess, and save, which resolves the commission mode and sends config. Setters
 * called before load write into the default entity, which loadCardData then replaces.
 */
package com.dorromex.youchelai.staff.setting

import androidx.core.text.buildSpannedString
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.staff.entity.CardCommissionConfigEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.util.DateFormatter

class CardSettingViewModel : BaseViewModel() {
    /**
     * save throws if this holds null, because of the !! on type and id.
     */
    val cardEntity = ObservableField(CardEntity())
    val config = ObservableField(CardCommissionConfigEntity())

    val unifiedCommission = ObservableBoolean(false)
    val ladderCommission = ObservableBoolean(false)
    /**
     * Writes the flag into config.state as an int. Turning it off clears both commission modes;
     * turning it on selects neither mode.
     */
    val enabled = object : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            config.get()?.state = value.toInt()
            if (!value) {
                unifiedCommission.set(false)
                ladderCommission.set(false)
            }
        }
    }

    //佣金类型
    val commissionType = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            config.get()?.commissionType = value
        }
    }

    //统一佣金
    val unifiedCommissionType = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            config.get()?.commissionType = value
        }
    }

    val ladderCommissionType = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            config.get()?.commissionType = value
        }
    }

    val amount = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            config.get()?.amount = value
        }
    }

    val ratio = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            config.get()?.ratio = value
        }
    }

    /**
     * Notifies when amount or ratio changes, and reads unifiedCommissionType at get time. Type 11
     * with ratio 5 gives "5%/张", type 12 gives the formatted amount plus "元/张", and any other type
     * gives "".
     */
    val commissionText = object : ObservableField<String>(amount, ratio) {
        override fun get(): String {
            return buildSpannedString {
                if (unifiedCommissionType.get() == 11) {
                    append(ratio.get().toString())
                    append("%/张")
                }
                if (unifiedCommissionType.get() == 12) {
                    append(PriceFormatter.format(amount.get()))
                    append("元/张")
                }
            }.toString()
        }
    }

    val cycleType = object : ObservableInt(0) {
        override fun set(type: Int) {
            super.set(type)
            config.get()?.cycleType = type
        }
    }

    val cycleText = object : ObservableField<String>(cycleType) {
        override fun get(): String {
            // Cycle types 1 to 6 map to labels; anything else, including the unset 0, gives an
            // empty string.
            return when (cycleType.get()) {
                1 -> "按日"
                2 -> "按周"
                3 -> "按月"
                4 -> "按季"
                5 -> "按年"
                6 -> "自定义"
                else -> ""
            }
        }
    }

    val effectiveTime = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            config.get()?.effectiveTime = value
        }
    }

    val effectiveDateText = object : ObservableField<String>(effectiveTime) {
        override fun get(): String {
            // 0 means unset. Any other value goes through DateFormatter.toMillis before it is
            // formatted.
            return if (effectiveTime.get() == 0L) {
                ""
            } else {
                DateFormatter.format(
                    DateFormatter.toMillis(
                        effectiveTime.get()
                    ), "yyyy年MM月dd日"
                )
            }
        }
    }

    val customizeDay = object : ObservableInt(0) {
        override fun set(day: Int) {
            super.set(day)
            config.get()?.customizeDay = day
        }
    }

    val customizeDayText = object : ObservableField<String>(customizeDay) {
        override fun get(): String {
            // 0 means unset. For example, 7 gives "7天".
            return if (customizeDay.get() == 0) {
                ""
            } else {
                "${customizeDay.get()}天"
            }
        }
    }

    val amountUnitText = object : ObservableField<String>(ladderCommissionType) {
        override fun get(): String {
            // Only ladder types 21 and 22 have a unit. proportionLabel below follows the same
            // split.
            return if (ladderCommissionType.get() == 21) {
                getString(R.string.staff_card_num_zhang)
            } else if (ladderCommissionType.get() == 22) {
                getString(R.string.staff_card_num_yuan)
            } else {
                ""
            }
        }
    }

    val proportionLabel = object : ObservableField<String>(ladderCommissionType) {
        override fun get(): String {
            return if (ladderCommissionType.get() == 21) {
                getString(R.string.staff_open_card_money_proportion)
            } else if (ladderCommissionType.get() == 22) {
                getString(R.string.staff_open_card_num_proportion)
            } else {
                ""
            }
        }
    }

    /**
     * Edited by the UI, then copied into config.ladderConf when save runs in ladder mode.
     */
    val ladderConfList = ObservableArrayList<LadderEntity>()
    /**
     * Set only by loadCardData, from the fetched commissionType.
     */
    val commissionTypeLive = MutableLiveData<Int>()

    //保存成功
    val saveSuccess = MutableLiveData<Boolean>()

    //加载
    fun loadCardData() {
        // A missing card or id is sent as 0.
        CardRepository.fetchCard(cardEntity.get()?.id.orZero(), cardEntity.get()?.type.orZero())
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                navigate()
                // config is replaced first so that every setter below writes into the fetched
                // entity rather than the old one.
                config.set(it)
                if (it.commissionType in 11..12) {
                    unifiedCommissionType.set(it.commissionType)
                    unifiedCommission.set(true)
                }
                if (it.commissionType in 21..22) {
                    ladderCommissionType.set(it.commissionType)
                    ladderCommission.set(true)
                }
                // Only ever sets true here, so a fetched state of false leaves enabled at its
                // current value and keeps the mode flags set above.
                if (it.state.toBoolean()) {
                    enabled.set(true)
                }
                // Appends to whatever the list already holds, so a second load adds the rows
                // again.
                ladderConfList.addAll(it.ladderConf)
                // Set after the mode-specific setters, so config.commissionType ends up holding
                // the fetched value.
                commissionType.set(it.commissionType)
                LiveDataUtils.setValue(commissionTypeLive, it.commissionType)
                amount.set(it.amount)
                ratio.set(it.ratio)
                cycleType.set(it.cycleType)
                effectiveTime.set(it.effectiveTime)
                customizeDay.set(it.customizeDay)
            }
            .onFailed { code, msg ->
                postResult(code, msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    //保存
    fun save() {
        // If both flags are true, the ladder branch runs second and its commissionType wins. If
        // neither flag is true, config is sent with whatever commissionType was last set.
        config.get()?.let {
            if (unifiedCommission.get()) {
                it.commissionType = unifiedCommissionType.get()
                it.customizeDay = 0
                it.cycleType = 0
                it.effectiveTime = 0
                // Unified mode drops ladder data, and ladder mode below zeroes the unified ratio
                // and amount, so only the chosen mode's values are sent.
                it.ladderConf = mutableListOf()
            }
            if (ladderCommission.get()) {
                it.commissionType = ladderCommissionType.get()
                it.ratio = 0
                it.amount = 0
                it.ladderConf.clear()
                it.ladderConf.addAll(ladderConfList)
            }
            it.type = cardEntity.get()?.type!!
            it.configId = cardEntity.get()?.id!!
            CardRepository.saveCard(it)
                .onStart {
                    showLoading()
                }
                .onFinish {
                    dismissLoading()
                }
                .onSuccess {
                    showMessage("保存成功")
                    // Posted before back() so that listeners can refresh after this screen closes.
                    StaffEvent.cardSettingSavedEvent.post(Unit)
                    back()
                }
                .onFailed { code, msg ->
                    showMessage(msg)
                }
                .execute()
                ?.let { disposable -> addDisposable(disposable) }
        }
    }

    /**
     * On success this only sets saveSuccess to true and does not call save itself. If the config
     * is disabled and neither mode is selected, it passes.
     */
    fun validateSettings() {
        if (unifiedCommission.get()) {
            // Either value alone is enough. For example, amount 0 with ratio 5 passes.
            if (amount.get() == 0 && ratio.get() == 0) {
                showMessage("请完成设置项的填写")
                return
            }
        }
        if (ladderCommission.get()) {
            // Ladder mode needs a cycle, an effective time and at least one ladder row.
            if (cycleType.get() == 0 || effectiveTime.get() == 0L || ladderConfList.isEmpty()) {
                showMessage("请完成设置项的填写")
                return
            }
        }
        // An enabled config must have at least one mode selected.
        if (!ladderCommission.get() && !unifiedCommission.get() && enabled.get()) {
            showMessage("统一设置和阶梯式设置起码保存一个")
            return
        }

        LiveDataUtils.setValue(saveSuccess, true)
    }
}
