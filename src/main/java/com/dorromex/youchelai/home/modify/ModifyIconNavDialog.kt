/*
 * Bottom dialog that lets the user pick one home navigation icon from a list passed in the
 * arguments. initParams reads the list, the theme and the current icon code. initViews, which runs
 * afterwards, turns the code into a list index and hands the index, theme and list to the nested
 * adapter. Row taps move the selection inside the adapter. Confirm maps the adapter's index back
 * into iconList, passes that icon to the listener and dismisses. Close and Cancel only dismiss,
 * and the placeholder view swallows taps.
 */
package com.dorromex.youchelai.home.modify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.home.tool.IconResolver
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.databinding.HomeDialogModifyIconNavBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemModifyIconNavBinding

class ModifyIconNavDialog : DataBindingBottomDialog<BaseViewModel, HomeDialogModifyIconNavBinding>() {
    /**
     * Set by the caller through setOnIconSelectedListener. If it is never set, confirm still
     * dismisses but reports nothing.
     */
    private var selectListener: ((AppletHomeIconEnum) -> Unit)? = null

    private var iconList: ArrayList<AppletHomeIconEnum> = arrayListOf()

    private var theme: AppletThemeEntity = AppletThemeEntity()

    private var currentNavCode: Int = 0

    private val iconAdapter = IconNavAdapter()

    fun setOnIconSelectedListener(listener: (AppletHomeIconEnum) -> Unit) {
        selectListener = listener
    }

    override fun getDialogHeight(): Int {
        return -1
    }

    override fun getLayoutId(): Int {
        return R.layout.home_dialog_modify_icon_nav
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        ArgumentReader(this).run {
            // The `!!` throws if an argument is missing, so the caller must always supply both the
            // list and the theme.
            iconList = getSerializable("icon_nav_list")!! as ArrayList<AppletHomeIconEnum>
            theme = getParcelable<AppletThemeEntity>("applet_theme")!!
            currentNavCode = getInt("current_nav_code")
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.rvIcons.layoutManager = LinearLayoutManager(requireContext())
        binding.rvIcons.adapter = iconAdapter


        // If no icon has currentNavCode, indexOfFirst gives -1. No row is highlighted until the
        // user taps one.
        iconAdapter.selectedPosition = iconList.indexOfFirst {
            it.code == currentNavCode
        }
        // The theme is assigned before the data so the rows are bound with the passed theme rather
        // than the default one.
        iconAdapter.theme = theme
        iconAdapter.setNewData(iconList)
    }

    override fun initData() {
        super.initData()
        binding.ibClose.onClick(block = ::onCloseClick)
        binding.btnCancel.setOnClickListener(::onCancelClick)
        binding.vPlaceholder.setOnClickListener(::onPlaceholderClick)
        binding.btnConfirm.onClick(block = ::onConfirmClick)
    }

    private fun onCloseClick(view: View) {
        dismissSafely()
    }

    private fun onCancelClick(view: View) {
        dismissSafely()
    }

    private fun onPlaceholderClick(view: View) {
        // Does nothing; only consumes the click.
    }

    private fun onConfirmClick(view: View) {
        // getOrNull turns an index of -1 or an out-of-range index into null. In that case nothing
        // is reported and the dialog stays open.
        val icon = iconList.getOrNull(iconAdapter.selectedPosition) ?: return
        selectListener?.invoke(icon)
        dismissSafely()
    }

    /**
     * Same selection scheme as IconNavLayoutAdapter, plus a theme that affects how each icon is
     * resolved.
     */
    class IconNavAdapter :
        BaseDataBindingAdapter<AppletHomeIconEnum, HomeRecycleItemModifyIconNavBinding>(R.layout.home_recycle_item_modify_icon_nav) {
        var selectedPosition: Int = 0
        var theme: AppletThemeEntity = AppletThemeEntity()

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(
            helper: DataBindingViewHolder<HomeRecycleItemModifyIconNavBinding>,
            item: AppletHomeIconEnum
        ) {
            super.convert(helper, item)

            // The image comes from IconResolver using both the icon code and the current theme.
            helper.binding.ivIcon.loadImage(IconResolver.getIcon(item.code, theme))

            helper.binding.tvName.text = item.reName
            helper.binding.tvDesc.text = item.desc


            helper.binding.ivSelected.isSelected = helper.layoutPosition == selectedPosition
            // The divider is hidden only on the last row. For example, with four items the row at
            // position 3 hides it.
            helper.binding.viewDriverLine.visibility =
                if (helper.layoutPosition == data.lastIndex) {
                    View.GONE
                } else {
                    View.VISIBLE
                }


            // Unlike IconNavLayoutAdapter, tapping the row that is already selected still redraws
            // the whole list.
            helper.itemView.setOnClickListener {
                selectedPosition = helper.layoutPosition
                notifyDataSetChanged()
            }


        }
    }

    companion object

}
