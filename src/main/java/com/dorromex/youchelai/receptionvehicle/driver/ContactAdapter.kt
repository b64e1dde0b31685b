/*
 * Binds one ContactEntity per row: the name, the formatted phone, an owner tag when isOwner is 1,
 * and an applet-user icon when the xcb value is not 0. Both the row and its edit button are
 * registered for child clicks, so the page decides the response.
 */
package com.dorromex.youchelai.receptionvehicle.driver

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleContactRvItemBinding
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity

/**
 * 车辆的联系人：姓名、电话、车主标记和小程序用户标记；点行（clContact）和编辑按钮（ibEditContact）交给
 * 页面的子项点击
 */
class ContactAdapter : BaseDataBindingAdapter<ContactEntity, ReceptionVehicleContactRvItemBinding>(
    R.layout.reception_vehicle_contact_rv_item
) {
    override fun convert(helper: DataBindingViewHolder<ReceptionVehicleContactRvItemBinding>, item: ContactEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            tvContactName.text = item.name
            // An empty name hides the view instead of leaving a blank line.
            tvContactName.visibility = if (item.name.isEmpty()) View.GONE else View.VISIBLE
            tvContactPhone.text = PhoneDialer.formatPhone(item.phone)
            tvOwnerTag.visibility = if (item.isOwner == 1) View.VISIBLE else View.GONE
            // Any nonzero value shows the icon, so both 1 and 2 show it.
            ivAppletUser.visibility = if (item.isXcb() == 0) View.GONE else View.VISIBLE
        }
        // The ids are registered on every bind, once per recycled row.
        helper.addChildClickViewIds(R.id.clContact, R.id.ibEditContact)
    }
}
