/*
 * Binds each ServiceEntity row: its icon, name and counts, a nested list of factor rows, and two
 * steppers that write the remaining service count and remaining man-hour count straight back into
 * item.config. Whether the pricing value is below PURE_HOUR decides which counts, factor rows and
 * stepper panels appear. Each EditText keeps its current watcher in its tag. On rebind the old
 * watcher is removed, the text is set, and only then a new watcher bound to the new entity is
 * added. The entities edited here are the same objects the view model reads when it submits.
 */
package com.dorromex.youchelai.card.detail

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.introduce.ServiceFactorAdapter
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemAdjustPackCardNumBinding as ItemAdjustPackCardNumBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class AdjustPackCardNumAdapter : BaseDataBindingAdapter<ServiceEntity, ItemAdjustPackCardNumBinding>(
    R.layout.card_recycle_item_adjust_pack_card_num
) {

    /**
     * Every view is rebound on each call because holders are recycled, so visibility, text,
     * listeners and enabled states must all be set again for the new item, or the previous row's
     * values would show.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<ItemAdjustPackCardNumBinding>, item: ServiceEntity) {
        super.convert(helper, item)
        val binding = helper.binding

        binding.ivIcon.loadRoundImage(
            item.serviceIcon,
            Dimens.cornerRadius(),
            R.drawable.common_service_default,
            R.drawable.common_service_default
        )

        binding.tvServiceName.text = item.serviceName

        // The project count shows only for pricing below PURE_HOUR when fixedPackage is 0. The
        // total count line shows for pricing below PURE_HOUR whatever the package type.
        binding.tvProjectNum.isVisible = item.pricing < PricingEnum.PURE_HOUR.pricing && item.packageEntity.fixedPackage == 0
        binding.tvProjectNum.text = "(项目${item.packageEntity.allPackage}选${item.packageEntity.choose})"

        binding.tvNum.isVisible = item.pricing < PricingEnum.PURE_HOUR.pricing
        binding.tvNum.text = "剩余${item.config.surplusNum}/共${item.config.num}"

        // The layout manager is null only the first time this holder is bound, so the nested
        // adapter and the top-offset decoration are attached once per holder rather than stacking
        // on each rebind.
        if (binding.rvItem.layoutManager == null) {
            binding.rvItem.layoutManager = LinearLayoutManager(mContext)
            binding.rvItem.adapter = ServiceFactorAdapter()
            binding.rvItem.addItemOffsets(
                item = {
                    it.top = Dimens.itemSpacing()
                }
            )
        }

        // Below PURE_HOUR, each config item becomes a row with an empty right side. Otherwise
        // there is at most one brand row plus one man-hour row. For example, brands A (series X,
        // Y) and B (no series) give "A[X Y] B" with the remaining/total text. The brand row needs
        // num other than -1 and a non-empty brand list. The man-hour row needs manHour.num above
        // 0.
        val factors: MutableList<Pair<String, String>> = if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
            item.config.item.map {
                Pair(it.itemName, "")
            }.toMutableList()
        } else {
            mutableListOf<Pair<String, String>>().apply {
                if (item.config.num != -1) {
                    if (item.config.brand.isNotEmpty()) {
                        var builder = StringBuilder()
                        item.config.brand.forEachIndexed { index, it ->
                            builder.append(it.name)
                            if (it.series.isNotEmpty()) {
                                builder.append("[${it.series.joinToString(" ") { it2 -> it2.name }}]")
                            }
                            if (index != item.config.brand.lastIndex) {
                                builder.append(" ")
                            }
                        }
                        add(Pair(builder.toString(), "剩余${item.config.surplusNum}/共${item.config.num}"))
                    }
                }
                if (item.config.manHour.num > 0) {
                    add(
                        Pair(
                            getString(R.string.card_man_hour_total_cost),
                            "剩余${item.config.manHour.surplusNum}/共${item.config.manHour.num}"
                        )
                    )
                }
            }
        }

        (binding.rvItem.adapter as ServiceFactorAdapter).setNewData(factors)
        // Both branches require num other than -1. The panel then shows for any pricing below
        // PURE_HOUR, or for higher pricing only when brands exist, which matches when the brand
        // factor row appears.
        binding.clAdjustServiceNum.isVisible = (item.config.num != -1 && item.pricing < PricingEnum.PURE_HOUR.pricing) || (item.config.num != -1 && item.config.brand.isNotEmpty() && item.pricing >= PricingEnum.PURE_HOUR.pricing)
        binding.tvAdjust.text =
            if (item.pricing < PricingEnum.PURE_HOUR.pricing) "调整剩余次数" else "商品  调整剩余次数"

        binding.clAdjustManHourNum.isVisible = item.config.manHour.num > 0 && item.pricing >= PricingEnum.PURE_HOUR.pricing

        // 复用时先移除上一次绑定的监听
        if (binding.etServiceNum.tag != null && binding.etServiceNum.tag is TextWatcher) {
            binding.etServiceNum.removeTextChangedListener(binding.etServiceNum.tag as TextWatcher)
        }
        // The text is set before the new watcher is attached, so filling in the stored value does
        // not fire it. Since the old watcher was already removed, it cannot write this value into
        // the previous row's entity either.
        binding.etServiceNum.setText(item.config.surplusNum.toString())
        binding.etServiceNum.addTextChangedListener(SurplusNumWatcher(binding, item).apply {
            binding.etServiceNum.tag = this
        })
        // This sets the initial enabled state. Afterwards the watcher updates it each time the
        // text changes.
        binding.tvSurplusDecrease.isEnabled = item.config.surplusNum > 0
        binding.tvSurplusDecrease.setOnClickListener {
            // The guard stops the count going below 0. The button also reads as disabled at 0, so
            // the check covers clicks that arrive anyway.
            if (item.config.surplusNum == 0) {
                return@setOnClickListener
            }
            item.config.surplusNum--
            binding.etServiceNum.setText(item.config.surplusNum.toString())
            binding.etServiceNum.clearFocus()
        }
        binding.tvSurplusIncrease.setOnClickListener {
            // 上限 999
            if (item.config.surplusNum == 999) {
                return@setOnClickListener
            }
            // After the increment, setText fires the watcher, which parses the same value back
            // into the entity and re-enables the decrease button once the count is above 0.
            item.config.surplusNum++
            binding.etServiceNum.setText(item.config.surplusNum.toString())
            binding.etServiceNum.clearFocus()
        }

        if (binding.etManHourNum.tag != null && binding.etManHourNum.tag is TextWatcher) {
            binding.etManHourNum.removeTextChangedListener(binding.etManHourNum.tag as TextWatcher)
        }
        binding.etManHourNum.setText(item.config.manHour.surplusNum.toString())
        binding.etManHourNum.addTextChangedListener(ManHourNumWatcher(binding, item).apply {
            binding.etManHourNum.tag = this
        })
        // The man-hour stepper uses the same remove, set, add order and the same 0 and 999 bounds
        // as the service-count stepper above, applied to config.manHour.surplusNum.
        binding.tvManHourDecrease.isEnabled = item.config.manHour.surplusNum > 0
        binding.tvManHourDecrease.setOnClickListener {
            if (item.config.manHour.surplusNum == 0) {
                return@setOnClickListener
            }
            item.config.manHour.surplusNum--
            binding.etManHourNum.setText(item.config.manHour.surplusNum.toString())
            binding.etManHourNum.clearFocus()
        }
        binding.tvManHourIncrease.setOnClickListener {
            // 上限 999
            if (item.config.manHour.surplusNum == 999) {
                return@setOnClickListener
            }
            item.config.manHour.surplusNum++
            binding.etManHourNum.setText(item.config.manHour.surplusNum.toString())
            binding.etManHourNum.clearFocus()
        }
    }

    /**
     * This watcher is tied to one entity and one binding. The adapter must detach it before the
     * holder is rebound to another item, which is why it is stored in the EditText tag.
     */
    class SurplusNumWatcher(val binding: ItemAdjustPackCardNumBinding, val entity: ServiceEntity) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Clearing the field does not store anything directly. setText("0") triggers this same
            // watcher again, and that nested call parses "0" and stores it.
            if (editable?.toString().isNullOrEmpty()) {
                binding.etServiceNum.setText("0")
            } else {
                entity.config.surplusNum = editable?.toString().orEmpty().toInt()
            }

            // This moves the cursor to the end after every change, including the programmatic "0"
            // and the stepper updates.
            binding.etServiceNum.setSelection(binding.etServiceNum.length())

            binding.tvSurplusDecrease.isEnabled = entity.config.surplusNum > 0
        }

    }

    /**
     * Same handling as SurplusNumWatcher, but it writes config.manHour.surplusNum and updates the
     * man-hour decrease button.
     */
    class ManHourNumWatcher(val binding: ItemAdjustPackCardNumBinding, val entity: ServiceEntity) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            if (editable?.toString().isNullOrEmpty()) {
                binding.etManHourNum.setText("0")
            } else {
                entity.config.manHour.surplusNum = editable?.toString().orEmpty().toInt()
            }

            binding.etManHourNum.setSelection(binding.etManHourNum.length())

            binding.tvManHourDecrease.isEnabled = entity.config.manHour.surplusNum > 0
        }
    }

}
