/*
 * Dialog that lists icon navigation choices and reports the confirmed one. initArgs reads the icon
 * list, theme and current nav code from arguments, and initView then highlights the entry whose
 * code matches. Tapping a row moves the highlight, and confirm passes the highlighted entry to the
 * listener set through setOnIconSelectedListener before dismissing.
 */
package com.dorromex.youchelai.home.config

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setDebounceOnClickListener
import com.dorromex.lib.route.ActivityRouteSource
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.dialog.BaseDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import a7.RouteNavigator
import y6.HomeDialogModifyIconNavBinding
import y6.HomeRecycleItemModifyIconNavBinding

class ModifyIconNavDialog : BaseDialog<BaseViewModel, HomeDialogModifyIconNavBinding>() {
    private val mAdapter = IconNavAdapter()

    private var onIconSelectedListener: ((AppletHomeIconEnum) -> Unit)? = null

    private var mIconNavList: ArrayList<AppletHomeIconEnum> = arrayListOf()

    private var appletTheme: AppletThemeEntity = AppletThemeEntity()

    private var currentNavCode = 0

    companion object

    override fun getLayoutId() = R.layout.home_dialog_modify_icon_nav

    override fun getDialogHeight(): Int {
        return Dimens.dp354
    }

    override fun initListener() {
        super.initListener()

        mBinding.ibClose.setDebounceOnClickListener {
            dismissDialog()
        }
        mBinding.btnConfirm.setDebounceOnClickListener {
            // getOrNull turns confirm into a plain dismiss when nothing is highlighted, for
            // example when no entry matched currentNavCode and selectedPosition is -1.
            mIconNavList.getOrNull(mAdapter.selectedPosition)?.let { onIconSelectedListener?.invoke(it) }
            dismissDialog()
        }
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        val source = ActivityRouteSource(this)
        // The non-null assertions throw if icon_nav_list or applet_theme is missing from the
        // arguments.
        mIconNavList = source.getSerializable<ArrayList<AppletHomeIconEnum>>("icon_nav_list")!!
        appletTheme = source.getParcelable<AppletThemeEntity>("applet_theme")!!
        currentNavCode = source.getInt("current_nav_code")
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        mBinding.rvIconNav.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvIconNav.adapter = mAdapter
        // indexOfFirst yields -1 when no code matches, so no row shows as selected. Example: codes
        // [1, 4, 6] with currentNavCode 4 give position 1.
        mAdapter.selectedPosition = mIconNavList.indexOfFirst { currentNavCode == it.code }
        mAdapter.appletTheme = appletTheme
        mAdapter.setNewData(mIconNavList)
    }

    fun setOnIconSelectedListener(listener: (AppletHomeIconEnum) -> Unit) {
        this.onIconSelectedListener = listener
    }

    private class IconNavAdapter :
        BaseDataBindingAdapter<AppletHomeIconEnum, HomeRecycleItemModifyIconNavBinding>(
            R.layout.home_recycle_item_modify_icon_nav
        ) {
        /**
         * Row index shown as selected, compared against each holder's layoutPosition during
         * binding.
         */
        var selectedPosition = 0
        var appletTheme: AppletThemeEntity = AppletThemeEntity()

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(
            holder: DataBindingViewHolder<HomeRecycleItemModifyIconNavBinding>,
            item: AppletHomeIconEnum
        ) {
            super.convert(holder, item)

            with(holder.binding) {
                // The icon URL depends on both the item code and the theme handed over from the
                // dialog.
                ivIcon.loadImage(RouteNavigator.getIconUrl(item.code, appletTheme))
                tvName.text = item.reName
                tvDesc.text = item.desc
                ivSelected.isSelected = holder.layoutPosition == selectedPosition

                // 最后一项不显示分割线
                viewDriverLine.visibility =
                    if (holder.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            }

            holder.itemView.setOnClickListener {
                selectedPosition = holder.layoutPosition
                // Rebinding every row is what clears the check mark on the previously selected
                // row.
                notifyDataSetChanged()
            }
        }
    }
}
