/*
 * Lists the chosen services as rows with a rounded icon, a name and a spec line, and each row can
 * be deleted. The spec line is built from nested optional fields, and an outer empty field hides
 * all inner ones.
 */
package com.dorromex.youchelai.shop.cases

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.SelectedServiceParam
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemChooseCaseServiceBinding
import com.dorromex.youchelai.common.constant.Dimens

class CaseServiceAdapter :
    BaseDataBindingAdapter<SelectedServiceParam, ShopRecycleItemChooseCaseServiceBinding>(R.layout.shop_recycle_item_choose_case_service) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ShopRecycleItemChooseCaseServiceBinding>,
        item: SelectedServiceParam
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            // The same default drawable is passed for both drawable arguments.
            ivServiceIcon.loadRoundImage(item.icon, Dimens.dp_8, R.drawable.common_service_default, R.drawable.common_service_default)
            tvName.text = item.c3Name
            // For example, itemName "A", specName "B" and number "2" give "A[B 2]". An empty
            // number gives "A[B]", and an empty specName gives "A". An empty itemName gives empty
            // text, whatever the other fields hold.
            tvSpec.text = buildString {
                if (item.itemName.isNotEmpty()) {
                    append(item.itemName)
                    if (item.specName.isNotEmpty()) {
                        append("[${item.specName}")
                        if (item.number.isNotEmpty()) {
                            append(" ${item.number}")
                        }
                        append("]")
                    }
                }
            }

            ibDelete.onClick {
                // The position is read when the click happens, not when the row is bound, so the
                // right row is removed after earlier rows have gone.
                remove(helper.layoutPosition)
            }
        }
    }
}
