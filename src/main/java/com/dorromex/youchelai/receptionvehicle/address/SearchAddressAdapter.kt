/*
 * Binds each address search result to a row, showing its name with the search keyword colored and
 * its address as plain text. The activity sets keyword on every edit, so only rows bound
 * afterwards use the new value.
 */
package com.dorromex.youchelai.receptionvehicle.address

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.entity.SearchAddressEntity
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemSearchAddressBinding

class SearchAddressAdapter :
    BaseDataBindingAdapter<SearchAddressEntity, ReceptionVehicleRecycleItemSearchAddressBinding>(R.layout.reception_vehicle_recycle_item_search_address) {
    /**
     * When empty, names are shown without any coloring.
     */
    var keyword = ""

    override fun convert(
        holder: DataBindingViewHolder<ReceptionVehicleRecycleItemSearchAddressBinding>,
        item: SearchAddressEntity
    ) {
        super.convert(holder, item)
        holder
            .setText(R.id.item_tv_location, highlightKeyword(item.name))
            .setText(R.id.item_tv_address, item.address)
    }

    /**
     * Colors only the first case-sensitive match green and the text around it black. Kotlin
     * evaluates each setSpan start before the append inside its end argument, so each span covers
     * exactly the piece just appended. For example, the name North Gate Road with the keyword Gate
     * gives spans 0 to 6, 6 to 10 and 10 to 15.
     */
    fun highlightKeyword(str: String): CharSequence {
        if (keyword.isEmpty()) {
            return str
        }

        if (!str.contains(keyword)) {
            return str
        }

        val index = str.indexOf(keyword)
        return SpannableStringBuilder().also { sb ->
            sb.setSpan(
                ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_black_34)),
                sb.length,
                sb.append(str.subSequence(0, index)).length,
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_green_12)),
                sb.length,
                sb.append(keyword).length,
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_black_34)),
                sb.length,
                sb.append(str.subSequence(index + keyword.length, str.length)).length,
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.run {
            // Returns an immutable SpannedString copy of the builder.
            SpannedString(this)
        }
    }
}
