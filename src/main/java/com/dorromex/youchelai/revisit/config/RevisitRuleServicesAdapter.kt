/*
 * Binds revisit service entities to list rows that show the service name and an editable day
 * count, and writes edits back into each entity. Each row's EditText keeps its current
 * DayTextWatcher in its tag, so a recycled row can detach the previous item's watcher before a new
 * one is attached.
 */
package com.dorromex.youchelai.revisit.config

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.revisit.R
import com.dorromex.youchelai.revisit.entity.RevisitRuleServicesEntity
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.revisit.databinding.RevisitServiceItemBinding

class RevisitRuleServicesAdapter :
    BaseDataBindingAdapter<RevisitRuleServicesEntity, RevisitServiceItemBinding>(R.layout.revisit_recycle_item_service) {
    /**
     * 1 selects the per-service title and day unit, and any other value selects the other pair. It
     * is read at bind time, so a change appears on rows bound after the call.
     */
    private var mode = 1

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<RevisitServiceItemBinding>, item: RevisitRuleServicesEntity) {
        super.convert(helper, item)
        helper.addOnClickListener(R.id.ivEdit, R.id.ivOmit)
        helper.binding.apply {
            tvTitle.text = if (mode == 1) getString(R.string.revisit_conf_after_completing_the_service) else getString(R.string.revisit_conf_suggest_every_time_services)
            tvUnit.text = if (mode == 1) getString(R.string.revisit_day) else getString(R.string.revisit_day_count)
            serviceName.text = item.serviceName
            // The view is recycled, so drop the watcher bound to the previous item first
            if (etCount.tag != null && etCount.tag is TextWatcher) {
                etCount.removeTextChangedListener((etCount.tag) as TextWatcher)
            }
            etCount.addInputFilter(DecimalInputFilter(1.0, 999.9, 0))
            // No watcher is attached during this setText, so filling the field never writes into
            // an entity. A stored day of 0 is shown as 1.
            etCount.setText(if (item.day == 0) "1" else item.day.toString())
            val dayTextWatcher = DayTextWatcher(item, this)
            etCount.addTextChangedListener(dayTextWatcher)
            etCount.tag = dayTextWatcher
        }
    }

    fun setMode(value: Int) {
        mode = value
    }

    /**
     * Holds the entity and binding of one bound row, and stays attached until the row is rebound.
     */
    internal class DayTextWatcher(
        private val entity: RevisitRuleServicesEntity,
        private val binding: RevisitServiceItemBinding
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            if (editable.isNullOrEmpty()) {
                return
            }
            // Typing 0 resets both the entity and the field to 1. The setText re-enters this
            // method with "1", which then takes the else branch.
            if (editable.toString() == "0" || editable.toString() == "") {
                entity.day = 1
                binding.etCount.setText("1")
            } else {
                entity.day = editable.toString().ifEmpty { "1" }.toInt()
            }
        }
    }
}
