/*
 * Holds the ladder settings form state as data-binding observables and converts tiers between two
 * shapes. ladders keeps the saved shape, in which -1 marks an open bound on the first and last
 * tiers. buildLadders turns that into one edit row per threshold for the editing list.
 * validateLadders turns edited rows back into ladders, then checks threshold order, rates and the
 * other form fields. The name and date fields compute their text in get() from the observable
 * passed as their dependency, so they notify whenever that value changes.
 */
package com.dorromex.youchelai.staff.setting

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CycleTypeEnum
import com.dorromex.youchelai.staff.constant.PricingTypeEnum
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.lib.util.DateFormatter

class LadderViewModel : BaseViewModel() {
    val openCard = ObservableBoolean(false)
    val countUnit  = ObservableInt(0)
    val stepCount = ObservableInt(0)
    val ladderType = ObservableInt(21)
    val cycleType = ObservableInt(0)
    /**
     * Empty when no CycleTypeEnum entry has the current cycleType; pricingName below behaves the
     * same way with PricingTypeEnum.
     */
    val cycleName = object : ObservableField<String>(cycleType){
        override fun get(): String {
            return CycleTypeEnum.entries.firstOrNull { it.type == cycleType.get() }?.cycleName ?: ""
        }
    }
    val pricingType = ObservableInt(0)
    val pricingName = object : ObservableField<String>(pricingType){
        override fun get(): String {
            return PricingTypeEnum.entries.firstOrNull { it.type == pricingType.get() }?.pricingName ?: ""
        }
    }
    val effectiveTime = ObservableLong(0)
    /**
     * 0 means no date has been chosen and shows as empty text; validateLadders rejects that value.
     */
    val effectiveDateText = object : ObservableField<String>(effectiveTime){
        override fun get(): String {
            if (effectiveTime.get() == 0L) {
                return ""
            }
            return DateFormatter.format(DateFormatter.toMillis(effectiveTime.get()), "yyyy年MM月dd日")
        }
    }
    val target = ObservableInt(0)
    val customDays = ObservableInt(0)
    /**
     * Saved-shape tiers: buildLadders reads them, and validateLadders clears and refills them.
     */
    var ladders = ObservableArrayList<LadderEntity>()
    /**
     * With fewer than two saved tiers there is nothing to convert, so one blank row built from -1
     * and zeros is returned. Otherwise row 0 merges tiers 0 and 1: tier 0's max, tier 1's max (or
     * its min when that max is -1), tier 1's num, and tier 0's num as the fourth value.
     */
    fun buildLadders() :ArrayList<LadderEntity>{
        val list = arrayListOf<LadderEntity>()
        if (ladders.size < 2) {
            list.add(
                LadderEntity(
                    -1,
                    0,
                    0,
                    0
                )
            )
            return list
        }
        list.add(
            LadderEntity(
                ladders[0].max,
                if (ladders[1].max != -1) ladders[1].max else ladders[1].min,
                ladders[1].num,
                ladders[0].num
            )
        )
            // From tier 2 on, each row starts at the previous tier's max and ends at the larger of
            // its own min and max, so the last tier, whose max is -1, yields its min. Example:
            // saved bounds -1..10, 10..20 and 20..-1 give a first row built from 10 and 20 and a
            // second built from 20 and 20.
            repeat(ladders.size) {
                if (it > 1) {
                    val ladder = ladders[it]
                    list.add(
                        LadderEntity(
                            ladders[it-1].max,
                            ladder.min.coerceAtLeast(ladder.max),
                            ladder.num
                        )
                    )
                }
            }
        return list
    }
    /**
     * Needs at least one row, since get(0) on an empty list throws. Row 0 supplies the first
     * threshold (min), the standard value and the first rate (num). The first range ends at row
     * 1's min, or at row 0's max when there is a single row.
     */
    fun validateLadders(data: ArrayList<LadderEntity>): Boolean {
        with(data){
            val min = get(0).min
            val standard = get(0).standard
            val num = get(0).num
            val max = if (size > 1){
                get(1).min
            }else{
                get(0).max
            }
            if (min == 0 || num == 0) {
                showMessage("请完成设置项的填写")
                return false
            }
            // ladders is rebuilt here, before the ordering and field checks, so a later false
            // return still leaves it replaced.
            ladders.clear()
            ladders.add(
                LadderEntity(
                    -1,
                    min,
                    standard
                )
            )
            ladders.add(
                LadderEntity(
                    min,
                    max,
                    num
                )
            )
            // Each middle row becomes a tier from its own min to the next row's min. Example: row
            // mins 10, 20 and 30 give tiers built from -1 and 10, 10 and 20, and 20 and 30,
            // followed by the last row with max -1.
            if (size > 1) {
                repeat(size) {
                    if (it > 0 && it != lastIndex) {
                        val ladder = get(it)
                        ladders.add(
                            LadderEntity(
                                ladder.min,
                                get(it + 1).min,
                                ladder.num
                            )
                        )
                    }
                }
                // The last row object itself is changed and stored, so the caller's list also sees
                // its min raised to at least its max and its max set to -1.
                with(get(lastIndex)) {
                    this.min = this.min.coerceAtLeast(this.max)
                    this.max = -1
                    ladders.add(this)
                }
            } else {
                // With a single row, the tier just built from min and max becomes the open last
                // tier instead.
                ladders[ladders.lastIndex].run {
                    this.min = this.min.coerceAtLeast(this.max)
                    this.max = -1
                }
            }
            // Every tier's min must be smaller than the min of each tier after it, so equal or
            // falling thresholds fail, with toast wording chosen by openCard, ladderType and
            // target. The num check skips tier 0.
            repeat(ladders.size) {
                val jIndex = it + 1
                val ladderOne = ladders[it]
                repeat(ladders.size) { i ->
                    if (i >= jIndex) {
                        if (ladderOne.min >= ladders[i].min) {
                            if (openCard.get()){
                                if (ladderType.get() == 21){
                                    showToast(R.string.staff_setting_card_num_hint)
                                }else{
                                    showToast(R.string.staff_setting_card_money_hint)
                                }
                            }else{
                                if (target.get() == 1){
                                    showToast(R.string.staff_setting_project_hint)
                                }else{
                                    showToast(R.string.staff_setting_service_hint)
                                }
                            }
                            return false
                        }
                    }
                }
                if (ladderOne.num == 0 && it != 0){
                    showMessage("达到提成比例不能为空且大于0")
                    return false
                }
            }
            // The remaining checks cover the other form fields in this order: cycle type 6 also
            // needs customDays, and a pricing type is required only when target is 1 and
            // ladderType is 21.
            if (cycleType.get() == 0) {
                showMessage("请选择周期单位")
                return false
            }
            if (cycleType.get() == 6 && customDays.get() == 0){
                showMessage("请输入自定义周期天数")
                return false
            }
            if (pricingType.get() == 0 && target.get() == 1 && ladderType.get() == 21){
                showMessage("请选择提成定价方式")
                return false
            }
            if (effectiveTime.get() == 0L) {
                showMessage("请选择生效时间")
                return false
            }
            // Runs only after every check has passed, so pricingType is forced to 3 only for a
            // valid target-2 setting.
            if (target.get() == 2){
                pricingType.set(3)
            }
        }
        return true
    }
}
