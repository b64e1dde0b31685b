/*
 * Binds one SignInPeriodEntity per row: an index label, on-work and off-work times with their four
 * pickable time cells, and a "need" switch for each side. Full binds go through convert. Partial
 * refreshes from PeriodSettingActivity arrive as an Int payload that rewrites a single text view.
 * The switches write the need flag straight into the entity as an Int, so the activity's result
 * carries the change. Checked state is always set with setCheckedNoEvent, so binding never fires
 * the listeners.
 */
package com.dorromex.youchelai.attendance.setting

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.entity.SignInPeriodEntity
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.attendance.databinding.RecycleItemPeriodSettingBinding as ItemPeriodSettingBinding
import com.dorromex.lib.util.ToastUtil

class PeriodSettingAdapter :
    BaseDataBindingAdapter<SignInPeriodEntity, ItemPeriodSettingBinding>(R.layout.attendance_recycle_item_period_setting) {

    override fun convertPayload(
        helper: DataBindingViewHolder<ItemPeriodSettingBinding>,
        item: SignInPeriodEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        with(helper.binding) {
            // Mapping: 1 is onWork.on, 2 is onWork.off, 3 is offWork.on and 4 is offWork.off.
            // These must match the payloads sent by PeriodSettingActivity.
            when (payloads.firstOrNull() as Int) {
                1 -> tvOnWorkOn.text = item.onWork.formattedOn
                2 -> tvOnWorkOff.text = item.onWork.formattedOff
                3 -> tvOffWorkOn.text = item.offWork.formattedOn
                4 -> tvOffWorkOff.text = item.offWork.formattedOff
            }
        }
    }

    fun refreshOffWorkNeed(
        holder: DataBindingViewHolder<ItemPeriodSettingBinding>,
        data: SignInPeriodEntity
    ) {
        // Converts the stored Int flag to the switch state without calling the change listener.
        holder.binding.switchOffWorkNeed.setCheckedNoEvent(data.offWork.need.toBoolean())
    }

    fun refreshOnWorkNeed(
        holder: DataBindingViewHolder<ItemPeriodSettingBinding>,
        data: SignInPeriodEntity
    ) {
        holder.binding.switchOnWorkNeed.setCheckedNoEvent(data.onWork.need.toBoolean())
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemPeriodSettingBinding>,
        item: SignInPeriodEntity
    ) {
        super.convert(helper, item)
        // Registers the four cells so the item-child click handler in PeriodSettingActivity
        // receives taps on them.
        helper.addChildClickViewIds(
            R.id.llOnWorkBefore,
            R.id.llOnWorkAfter,
            R.id.llOffWorkBefore,
            R.id.llOffWorkAfter
        )
        with(helper.binding) {
            // With a single period the index label is hidden and a spacer takes its place. With
            // several periods the rows read from 第1次打卡 upward, based on layoutPosition + 1.
            tvIndex.isVisible = data.size != 1
            spacer.isVisible = data.size == 1
            tvIndex.text = "第${helper.layoutPosition + 1}次打卡"

            tvOnWorkTime.text = "上班${item.onWork.time}"
            refreshOnWorkNeed(helper, item)
            switchOnWorkNeed.apply {
                setOnCheckedChangeListener(null)
                // Reads layoutPosition when the switch is tapped, not when the row is bound, so
                // the first-row check follows the row's current position.
                setOnCheckedChangeListener { _, isChecked ->
                    if (helper.layoutPosition == 0) {
                        // The first row's on-work switch is forced back without an event, so the
                        // entity's need value stays as it was.
                        setCheckedNoEvent(!isChecked)
                        ToastUtil.show("第1次上班时间打卡不可关闭")
                    } else {
                        // Stores the switch state as an Int through toInt, then re-applies it to
                        // the switch from the entity.
                        item.onWork.need = isChecked.toInt()
                        refreshOnWorkNeed(helper, item)
                    }
                }
            }
            tvOnWorkOn.text = item.onWork.formattedOn
            tvOnWorkOff.text = item.onWork.formattedOff

            tvOffWorkTime.text = "下班${item.offWork.time}"
            refreshOffWorkNeed(helper, item)
            switchOffWorkNeed.apply {
                setOnCheckedChangeListener(null)
                setOnCheckedChangeListener { _, isChecked ->
                    item.offWork.need = isChecked.toInt()
                    // Unlike the on-work switch, every row, including the first, may turn off-work
                    // checking off.
                    refreshOffWorkNeed(helper, item)
                }
            }
            tvOffWorkOn.text = item.offWork.formattedOn
            tvOffWorkOff.text = item.offWork.formattedOff
        }
    }
}
