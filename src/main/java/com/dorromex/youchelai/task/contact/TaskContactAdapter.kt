/*
 * Binds contact entries to list rows built from the task contact item layout, showing a display
 * name and a phone number formatted through PhoneDialer.
 */
package com.dorromex.youchelai.task.contact

import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTaskContactBinding as TaskContactItemBinding
import com.dorromex.youchelai.task.entity.ContactInfo

class TaskContactAdapter : BaseDataBindingAdapter<ContactInfo, TaskContactItemBinding>(
    R.layout.task_recycle_item_task_contact,
) {
    override fun convert(helper: DataBindingViewHolder<TaskContactItemBinding>, item: ContactInfo) {
        super.convert(helper, item)
        // Falls back to the real name only when the nickname is exactly empty, so a nickname made
        // of spaces is still shown.
        helper.binding.tvName.text = if (item.nickName.isEmpty()) item.name else item.nickName
        helper.binding.tvPhone.text = PhoneDialer.formatPhone(item.phone)
    }
}
