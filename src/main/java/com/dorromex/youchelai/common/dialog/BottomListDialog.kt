/*
 * Shows a bottom sheet with a title and a vertical list of plain text rows. Builder creates the
 * dialog up front and its setters write straight into it. create shows it on the caller's fragment
 * manager before returning it, and initViews then fills the title and hands the items to a simple
 * text adapter.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.databinding.CommonDialogBottomListBinding
import com.dorromex.youchelai.common.databinding.CommonRecycleItemTextBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.extension.addItemOffsets

class BottomListDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogBottomListBinding>() {
    class Builder(private val baseView: BaseView) {
        /**
         * Every setter below writes into this one instance, and create shows that same instance.
         */
        private val dialog = BottomListDialog()

        fun setTitle(titleRes: Int) = setTitle(titleRes.getString())

        fun setTitle(text: String) = this.apply {
            dialog.title = text
        }

        /**
         * Copies the list, so later changes to the caller's list do not reach the dialog.
         */
        fun setItems(list: List<String>) = this.apply {
            dialog.items = arrayListOf<String>().apply {
                addAll(list)
            }
        }

        /**
         * Shows as well as builds, so no separate show call is needed.
         */
        fun create(): BottomListDialog {
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }

    private var title: String = ""

    private var items: ArrayList<String> = arrayListOf()

    override fun getLayoutId() = R.layout.common_dialog_bottom_list

    /**
     * Fixed height for this dialog, overriding the base value.
     */
    override fun getDialogHeight() = Dimens.dp_700

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.tvTitle.text = title

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())

            // With two or more items each row gets dp_30 above and the last one also gets dp_30
            // below; with zero or one item only the bottom spacing is added.
            if (items.size > 1) {
                addItemOffsets(item = { it.top = Dimens.dp_30 }, lastItem = { it.bottom = Dimens.dp_30 })
            } else {
                addItemOffsets(item = { it.bottom = Dimens.dp_30 })
            }

            adapter = ListAdapter().apply {
                setNewData(items)
            }
        }
    }

    class ListAdapter : BaseDataBindingAdapter<String, CommonRecycleItemTextBinding>(
        R.layout.common_recycle_item_text
    ) {
        override fun convert(helper: DataBindingViewHolder<CommonRecycleItemTextBinding>, item: String) {
            super.convert(helper, item)

            // Each row only shows its string.
            helper.binding.tvText.text = item
        }
    }
}
