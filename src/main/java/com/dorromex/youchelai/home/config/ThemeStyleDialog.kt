/*
 * A bottom sheet that shows selectable themes in a four-column grid and reports the confirmed
 * choice through a callback. initParams reads the current theme and the theme list from the
 * arguments. initViews relies on those values: it marks the list entry whose id matches the
 * current theme and hands the list to the adapter. Tapping an item in the adapter clears every
 * isSelected flag and sets one, and the positive button passes the first selected entry to the
 * listener from setOnThemeSelected.
 */
package com.dorromex.youchelai.home.config

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.home.databinding.HomeDialogThemeStyleBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemThemeStyleBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.ResourcesUtil

@Suppress("UNCHECKED_CAST")
class ThemeStyleDialog : BaseBottomSheetDialog<BaseViewModel, HomeDialogThemeStyleBinding>() {
    /**
     * Stays null until setOnThemeSelected is called; confirming then just dismisses without
     * reporting.
     */
    private var onThemeSelected: ((AppletThemeEntity) -> Unit)? = null

    private var adapter = ThemeStyleAdapter()
    private var selectedTheme: AppletThemeEntity = AppletThemeEntity()
    private var themes: ArrayList<AppletThemeEntity> = arrayListOf()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvData.layoutManager = GridLayoutManager(requireContext(), 4)
        // Adds 10dp to the right and bottom of every cell to space the grid.
        binding.rvData.addItemOffsets(item = { outRect: Rect ->
            outRect.bottom = Dimens.dp_10
            outRect.right = Dimens.dp_10
        })
        binding.rvData.adapter = adapter
        // If no id matches, nothing starts selected and the positive button does nothing until the
        // user taps a theme.
        themes.firstOrNull { it.id == selectedTheme.id }?.isSelected = true
        adapter.setNewData(themes)
    }

    fun setOnThemeSelected(listener: (AppletThemeEntity) -> Unit) {
        onThemeSelected = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val arg = ArgumentReader(this)
        // Both arguments are required: if either is missing, !! throws a NullPointerException
        // here.
        selectedTheme = arg.get<AppletThemeEntity>(THEME)!!
        themes = arg.getArrayList<AppletThemeEntity>(THEMES)!!
    }

    override fun getDialogHeight(): Int = Dimens.dp_500

    override fun getLayoutId(): Int = R.layout.home_dialog_theme_style

    override fun initData() {
        super.initData()

        binding.ibClose.onClick{
            dismissSafely()
        }
        binding.btnPositive.onClick{
            // Takes the first entry flagged as selected; if none is flagged, the dialog stays
            // open.
            adapter.data.firstOrNull { it.isSelected }?.let {
                onThemeSelected?.invoke(it)
                dismissSafely()
            }
        }
    }

    companion object {
        // Argument keys for the current theme and the selectable themes
        private const val THEME = "selected_theme"
        private const val THEMES = "themes"
    }

    /**
     * Binds each theme as a colour swatch with its name and a tick, and keeps the selection in the
     * items' isSelected flags.
     */
    class ThemeStyleAdapter : BaseDataBindingAdapter<AppletThemeEntity, HomeRecycleItemThemeStyleBinding>(R.layout.home_recycle_item_theme_style) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(holder: DataBindingViewHolder<HomeRecycleItemThemeStyleBinding>, item: AppletThemeEntity) {
            super.convert(holder, item)
            // A tap on an unselected item clears the flag on every item, sets it on this one, then
            // rebinds all rows so the old tick hides. For example, tapping the third theme while
            // the first is selected leaves only the third flagged.
            holder.itemView.setOnClickListener {
                if (item.isSelected) {
                    return@setOnClickListener
                }
                data.forEach { it.isSelected = false }
                item.isSelected = true
                notifyDataSetChanged()
            }

            holder.binding.run {
                // GONE rather than INVISIBLE, so unselected cells reserve no space for the tick.
                ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                name.text = item.name

                btnShow.setBackgroundColor(item.getColor())
                name.setTextColor(item.getColor())
                // A new drawable on each bind gives the name a transparent fill, 6dp corners and a
                // 2dp outline in the theme's colour, matching its text.
                name.background = GradientDrawable().apply {
                    setColor(ResourcesUtil.getColor(R.color.common_transparent))
                    setCornerRadius(ResourcesUtil.getDimension2(R.dimen.dp_6))
                    setStroke(Dimens.dp_2, item.getColor())
                }

            }
        }
    }
}
