/*
 * Binds rows of home icons, where each row is an IndexedValue and its index picks the layout. The
 * row at index 1 shows one entry, with its description, in the first slot. Every other row shows
 * up to two entries in the second and third slots. Icons come from IconResolver for the entry's
 * code and the shared theme, and the edit marker is hidden for the ORDER entry.
 */
package com.dorromex.youchelai.home.config

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.home.tool.IconResolver
import com.dorromex.youchelai.home.databinding.HomeRecycleItemIconNavBinding

class IconNavAdapter :
    BaseDataBindingAdapter<IndexedValue<List<AppletHomeIconEnum>>, HomeRecycleItemIconNavBinding>(R.layout.home_recycle_item_icon_nav) {
    var theme = AppletThemeEntity()

    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemIconNavBinding>,
        item: IndexedValue<List<AppletHomeIconEnum>>
    ) {
        super.convert(helper, item)
        // Registers all three slots so taps reach the adapter's child-click listener, which has to
        // tell them apart by view id.
        helper.addChildClickViewIds(R.id.llCustomOne, R.id.llCustomTwo, R.id.llCustomThree)
        helper.binding.apply {
            // Row at index 1 shows a single entry; other rows show two
            if (item.index == 1) {
                llCustomOne.isVisible = true
                // Only the first entry is used in this layout; any further entries in the list are
                // ignored for this row.
                item.value.firstOrNull()?.apply {
                    ivEditCustomOne.isVisible =
                        !(code == AppletHomeIconEnum.ORDER.code)
                    ivCustomOne.loadImage(IconResolver.resolveIcon(code, theme))
                    tvCustomOne.text = reName
                    tvCustomOneDesc.text = desc
                }
                llCustomTwo.isGone = true
                llCustomThree.isGone = true

                ivEditCustomTwo.isGone = true
                ivEditCustomThree.isGone = true
            } else {
                llCustomOne.isGone = true
                ivEditCustomOne.isGone = true

                llCustomTwo.isVisible = true
                llCustomThree.isVisible = true
                // Both edit markers start visible, so the per-entry checks below only have to hide
                // them for ORDER.
                ivEditCustomTwo.isVisible = true
                ivEditCustomThree.isVisible = true
                item.value.firstOrNull()?.apply {
                    ivEditCustomTwo.isVisible =
                        !(code == AppletHomeIconEnum.ORDER.code)
                    ivCustomTwo.loadImage(IconResolver.resolveIcon(code, theme))
                    tvCustomTwo.text = reName
                }
                item.value.getOrNull(1)?.apply {
                    ivEditCustomThree.isVisible =
                        !(code == AppletHomeIconEnum.ORDER.code)
                    ivCustomThree.loadImage(IconResolver.resolveIcon(code, theme))
                    tvCustomThree.text = reName
                }
            }
        }
    }
}
