/*
 * Binds construction case cards: a cover taken from the first resource, a larger top margin on the
 * first two positions, an aspect ratio from the item's ratio, a video badge and a title with a
 * fallback. The map from cover view to its layout listener is shared across binds. A recycled view
 * therefore gets its old listener replaced rather than stacked, so a listener never loads an
 * earlier item's url.
 */
package com.dorromex.youchelai.shop.cases

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemConstructionCaseBinding
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.shop.entity.ConstructionCaseItem as ConstructionCase
import com.dorromex.youchelai.common.constant.Dimens

class ConstructionCasesAdapter :
    BaseDataBindingAdapter<ConstructionCase, ShopRecycleItemConstructionCaseBinding>(R.layout.shop_recycle_item_construction_case) {

    /**
     * Keyed by cover view, with at most one listener per view; entries are replaced on rebind and
     * never removed otherwise.
     */
    private val coverLayoutListeners = mutableMapOf<View, View.OnLayoutChangeListener>()

    override fun convert(
        helper: DataBindingViewHolder<ShopRecycleItemConstructionCaseBinding>,
        item: ConstructionCase
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            // With no resource, the url is empty.
            val url = item.resource.firstOrNull().orEmpty()
            clRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Positions 0 and 1 get the first-row margin; every later position gets the
                // other-row margin.
                topMargin =
                    if (helper.layoutPosition in 0..1) {
                        Dimens.firstRowMargin()
                    } else {
                        Dimens.otherRowMargin()
                    }
            }
            // Load the cover each time the image view is laid out
            coverLayoutListeners.remove(ivCase)?.let { ivCase.removeOnLayoutChangeListener(it) }
            // Captures this bind's url and reloads the rounded cover on every layout change of the
            // view, including changes that leave its size the same.
            val coverListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                ivCase.loadRoundImage(
                    url,
                    Dimens.dp_8,
                    R.drawable.common_service_default,
                    R.drawable.common_service_default
                )
            }
            // Recorded so the next bind of the same view can detach this listener first.
            coverLayoutListeners[ivCase] = coverListener
            ivCase.addOnLayoutChangeListener(coverListener)

            // A ratio above 1 gives 4/3F (about 1.333, a float division), and any other ratio,
            // exactly 1 included, gives 3/4F; for example, 1.5 gives 1.333 and 0.8 gives 0.75.
            ivCase.aspectRatio = if (item.getRatio(url) > 1) 4 / 3F else 3 / 4F
            // Any url not recognised as an image shows the play badge; no url shows none.
            ivVideo.visibility = if (url.isEmpty() || FilePreviewer.isImage(url)) View.GONE else View.VISIBLE

            // The fallback is used only when the title is empty. For example, c3Name "X", itemName
            // "Y", specName "Z" and an empty number give "X Y[Z]", and an empty itemName gives
            // just "X".
            tvTitle.text = item.title.ifEmpty {
                buildString {
                    append(item.c3Name)
                    if (item.itemName.isNotEmpty()) {
                        append(" ${item.itemName}")
                        if (item.specName.isNotEmpty()) {
                            append("[${item.specName}")
                            if (item.number.isNotEmpty()) {
                                append(" ${item.number}")
                            }
                            append("]")
                        }
                    }
                }
            }
        }
    }
}
