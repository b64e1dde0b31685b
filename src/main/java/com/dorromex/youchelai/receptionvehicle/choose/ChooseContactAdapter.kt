/*
 * Binds each contact row in the choose-contact list. It formats the phone, shows or hides the icon
 * and the edit button from isXcb(), and colours the name and phone by selection. It also registers
 * the edit button so that the hosting dialog receives its clicks.
 */
package com.dorromex.youchelai.receptionvehicle.choose

import android.view.View
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemChooseContactBinding

class ChooseContactAdapter : BaseDataBindingAdapter<ContactEntity, ReceptionVehicleRecycleItemChooseContactBinding>(
    R.layout.reception_vehicle_recycle_item_choose_contact
){
    override fun convert(
        helper: DataBindingViewHolder<ReceptionVehicleRecycleItemChooseContactBinding>,
        item: ContactEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {

            this.item = item
            tvPhone.text = PhoneDialer.formatPhone(item.phone)
            // An isXcb() of 0 hides ivAppletUser and any other value shows it, while on the next
            // line only a value of 2 hides the edit button.
            ivAppletUser.visibility = if(item.isXcb() == 0) View.GONE else View.VISIBLE
            ibEdit.visibility = if(item.isXcb() == 2) View.GONE else View.VISIBLE
            val textColor = if (item.isSelected) R.color.common_black_1F else R.color.common_gray_90
            tvName.setTextColorRes(textColor)
            tvPhone.setTextColorRes(textColor)
            tvName.visibility = if (item.name.isEmpty()) View.GONE else View.VISIBLE
            // Without this registration, taps on ibEdit reach no child-click listener, so the
            // dialog could not open the editor for that row.
            helper.addChildClickViewIds(R.id.ibEdit)
        }
    }
}
