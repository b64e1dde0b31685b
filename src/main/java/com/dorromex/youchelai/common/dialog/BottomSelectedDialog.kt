/*
 * Shows a bottom dialog that lists text options, lets the user pick one or several, and reports
 * the chosen indexes and texts through one callback. A Builder writes straight into the dialog's
 * private fields and then shows it. initViews turns optionItems into ItemData rows, marks the
 * preselected ones and hands them to SelectedItemAdapter. initData wires the clicks. Selection
 * state lives only in the ItemData flags and is read back when the positive button is pressed,
 * except in single-select mode without a bottom bar, where a row tap reports and closes at once.
 */
package com.dorromex.youchelai.common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.databinding.CommonDialogSelectedItemBinding
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectedItemBinding
import com.dorromex.youchelai.common.constant.Dimens
import kotlinx.parcelize.Parcelize

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.widget.typeface.TypefaceHelper
/**
 * <pre>
 * 选项选择弹窗
 * </pre>
 *
 * @see BottomSelectedDialog.ItemData
 */
class BottomSelectedDialog :
    DataBindingBottomDialog<BaseViewModel, CommonDialogSelectedItemBinding>() {
    /**
     * Receives this dialog plus the selected indexes and their texts, index for index. It stays
     * null unless Builder.action sets it, and then confirming only closes the dialog.
     */
    private var action: ((dialog: BottomSelectedDialog, selectedIndexes: ArrayList<Int>, selectedItems: ArrayList<String>) -> Unit)? =
        null

    private var title = ""

    private var optionItems = listOf<String>()

    /**
     * Indexes to preselect. Entries outside the option list are skipped in initViews, because
     * getOrNull returns null for them.
     */
    private var selectedIndexes = listOf<Int>()

    /**
     * Read from a string resource when the dialog object is created. The Builder has no setter for
     * it.
     */
    private var positiveText = R.string.common_positive.getString()

    /**
     * When false, the button row is hidden, the list gets a 40dp bottom margin, and a
     * single-select tap confirms immediately.
     */
    private var showBottomBar = true

    private var multiSelect = false

    private val adapter = SelectedItemAdapter()

    override fun getLayoutId() = R.layout.common_dialog_selected_item

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.run {
            tvTitle.text = title
            btnPositive.text = positiveText

            llBottom.isVisible = showBottomBar

            if (!showBottomBar) {
                val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = Dimens.dp_40
                recyclerView.layoutParams = layoutParams
            }

            // Builds one row per option. For example, options [A, B, C] with selectedIndexes [2,
            // 5] give C selected, and index 5 is ignored.
            val datas = optionItems
                .map { ItemData(it) }
                .apply {
                    for (index in selectedIndexes) {
                        getOrNull(index)?.isSelected = true
                    }

                    // In single-select mode with no valid preselection, the first row is selected,
                    // so a confirm returns one item. Multi-select forces nothing. On an empty list
                    // firstOrNull() is null and nothing is marked.
                    if (isEmpty() || !any { it.isSelected }) {
                        if (!multiSelect) {
                            firstOrNull()?.isSelected = true
                        }
                    }
                }

            adapter.run {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                recyclerView.adapter = this

                setNewData(datas.toMutableList())
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.run {
            // Both close controls dismiss without invoking action.
            ibClose.onClick { dismissSafely() }
            btnNegative.setOnClickListener { dismissSafely() }
            // The empty listener makes viewIgnore clickable, so taps on it are consumed instead of
            // passing to views below.
            viewIgnore.setOnClickListener { }

            // In multi-select mode a tap toggles only the tapped row. In single-select mode it
            // either confirms at once (no bottom bar) or moves the single selection.
            adapter.setOnItemClickBound { item, position ->
                if (multiSelect) {
                    item.isSelected = !item.isSelected
                    adapter.notifyItemChanged(position)
                } else {
                    if (!showBottomBar) {
                        // Reports only the tapped row, e.g. tapping the third row gives indexes
                        // [2] and that row's title. The stored flags are left untouched.
                        action?.invoke(
                            this@BottomSelectedDialog,
                            arrayListOf<Int>().apply { add(position) },
                            arrayListOf<String>().apply { add(item.title) }
                        )
                        dismissSafely()
                        return@setOnItemClickBound
                    }
                    // 单选
                    item.let {
                        // Tapping the row that is already selected changes nothing, so no refresh
                        // is done.
                        if (it.isSelected) {
                            return@setOnItemClickBound
                        }
                    }

                    // Clears every flag before setting the tapped one, which keeps at most one row
                    // selected. The whole list is refreshed because the position of the previously
                    // selected row is not tracked.
                    for (data in adapter.data) {
                        data.isSelected = false
                    }
                    item.isSelected = true

                    adapter.notifyDataSetChanged()
                }
            }

            // Dismisses first, then collects the selected rows in adapter order, so indexes come
            // out ascending whatever order they were tapped in. For example, rows 2 then 0
            // selected give [0, 2] with their titles. A multi-select with nothing chosen still
            // invokes action, with empty lists.
            btnPositive.onClick {
                dismissSafely()

                ArrayList<Int>().also { indexes ->
                    ArrayList<String>().also { values ->

                        adapter.data.forEachIndexed { index, data ->
                            if (data.isSelected) {
                                indexes.add(index)
                                values.add(data.title)
                            }
                        }

                        action?.invoke(this@BottomSelectedDialog, indexes, values)
                    }
                }
            }
        }
    }

    /**
     * 选择项的数据
     *
     * @property title 标题
     * @property isSelected 是否选中
     */
    @Parcelize
    data class ItemData(val title: String = "", var isSelected: Boolean = false) : Parcelable

    /**
     * 选项的适配器
     */
    private class SelectedItemAdapter : BaseDataBindingAdapter<ItemData, CommonRecycleItemSelectedItemBinding>(
        R.layout.common_recycle_item_selected_item
    ) {
        /**
         * Binds one row: its flag drives the selected state of the text and check icon and
         * switches the text between medium and regular typeface.
         */
        override fun convert(helper: DataBindingViewHolder<CommonRecycleItemSelectedItemBinding>, item: ItemData) {
            super.convert(helper, item)

            helper.binding.run {
                tvContent.text = item.title
                tvContent.isSelected = item.isSelected
                ivCheck.isSelected = item.isSelected
                TypefaceHelper.setCustomTypeface(
                    tvContent,
                    if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR
                )
                // The divider depends only on position and is hidden under the last row alone.
                viewDriverLine.isGone = helper.layoutPosition == data.lastIndex
            }
        }
    }

    /**
     * 弹窗的辅助类，用于方便创建[BottomSelectedDialog]
     *
     * @property baseView BaseView 用于获取FragmentManager
     * @property dialog BottomSelectedDialog 被创建的辅助类对象
     */
    class Builder(private val baseView: BaseView) {
        /**
         * One dialog instance per Builder. Every setter writes into this instance, and initViews
         * and initData read those fields when the dialog builds its views.
         */
        private val dialog = BottomSelectedDialog()

        /**
         * 设置多选
         * @param multiSelect Boolean 是否多选
         * @return Builder
         */
        fun multiSelect(multiSelect: Boolean) = apply {
            dialog.multiSelect = multiSelect
        }

        /**
         * 设置弹窗底部的选项列表
         *
         * @param list 选项文案的资源ID
         * @return Builder
         */
        fun selectedItemsByIndex(list: Collection<Int>) = apply {
            // Treats each element as a string resource ID, resolves it, and replaces the whole
            // option list.
            optionItems(
                list.map {
                    it.getString()
                }
            )
        }

        /**
         * 设置弹窗底部的选项列表
         *
         * @param list 选项
         * @return Builder
         */
        fun optionItems(list: List<String>) = apply {
            dialog.optionItems = list
        }

        /**
         * 设置弹窗的操作句柄，在点击确认后触发操作
         *
         * @param action 操作句柄
         * @return Builder
         */
        fun action(action: (dialog: BottomSelectedDialog, selectedIndexes: ArrayList<Int>, selectedItems: ArrayList<String>) -> Unit) =
            apply {
                dialog.action = action
            }

        /**
         * 配置默认选中的项
         * @param index Int 选项的下标
         * @return Builder
         * @see BottomSelectedDialog.Builder.optionItems
         */
        fun selectedIndex(index: Int) = apply {
            selectedIndexes(listOf(index))
        }

        /**
         * 配置默认选中的项
         * @param index List<Int> 选项的下标
         * @return Builder
         * @see BottomSelectedDialog.Builder.optionItems
         * @see BottomSelectedDialog.Builder.selectItems
         */
        fun selectedIndexes(index: List<Int>) = apply {
            // Replaces any earlier preselection, including one made by selectItems or
            // selectedIndex, rather than merging with it.
            dialog.selectedIndexes = index
        }

        /**
         * 通过选中的文案去选择对应的选项
         * @param item List<String> 选中的选项文本文案
         * @return Builder
         */
        fun selectItems(item: List<String>) = apply {
            // Texts are matched against the current option list, so optionItems must be set first,
            // otherwise this throws.
            if (dialog.optionItems.isEmpty()) {
                throw IllegalArgumentException("must set optionsItems before. ")
            }

            selectedIndexes(
                arrayListOf<Int>().apply {
                    item.forEach {
                        // Each text maps to the first equal option, and texts not found are
                        // dropped. For example, options [A, B, A] with items [A, C] give indexes
                        // [0].
                        dialog.optionItems.indexOf(it).takeIf { i ->
                            i != -1
                        }?.let {
                            add(it)
                        }
                    }
                }
            )
        }

        /**
         * 创建弹窗
         * @return BottomSelectedDialog
         */
        fun build() = dialog.apply {
            // Shows the dialog through the host's fragment manager and returns the same instance.
            showDialog(baseView.getBaseFragmentManager())
        }

        /**
         * 设置弹窗的标题
         *
         * @param resId Int 标题文案ID
         * @return Builder
         */
        fun titleRes(@StringRes resId: Int) = apply {
            title(ResourcesUtil.getString2(resId))
        }

        /**
         * 设置弹窗的标题
         *
         * @param text String 标题文案
         * @return Builder
         */
        fun title(text: String) = apply {
            dialog.title = text
        }

        /**
         * 设置是否展示弹窗底部的取消确定按钮
         *
         * @param show Boolean 是否展示
         * @return Builder
         */
        fun showBottomBar(show: Boolean) = apply {
            dialog.showBottomBar = show
        }
    }
}
