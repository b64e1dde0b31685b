package com.dorromex.youchelai.home.merchant

import android.text.TextWatcher
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemAddEmailBinding

/**
 * 发票接收邮箱: one input row per address. What is typed is written into the row's item; a row
 * is removed with its delete button while more than one row remains.
 */
class AddEmailAdapter :
    BaseDataBindingAdapter<AddEmailAdapter.EmailItem, HomeRecycleItemAddEmailBinding>(R.layout.home_recycle_item_add_email) {

    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemAddEmailBinding>, item: EmailItem) {
        super.convert(helper, item)
        helper.binding.apply {
            (etEmail.tag as? TextWatcher)?.let { etEmail.removeTextChangedListener(it) }
            etEmail.setText(item.email)
            etEmail.tag = etEmail.doAfterTextChanged { item.email = it?.toString()?.trim().orEmpty() }
            ibDelete.visibility = if (data.size > 1) View.VISIBLE else View.GONE
            ibDelete.setOnClickListener {
                val position = data.indexOf(item)
                if (position != -1 && data.size > 1) {
                    remove(position)
                    notifyDataSetChanged()
                }
            }
        }
    }

    class EmailItem(var email: String = "")
}
