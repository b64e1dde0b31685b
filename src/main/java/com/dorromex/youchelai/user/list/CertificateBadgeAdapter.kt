/*
 * Binds badge groups, one per outer row. A row with an empty list shows only a placeholder text,
 * and any other row shows a nested grid of its images. Type 1 rows use two columns of larger
 * images without names. Other types use three columns of square images with names. Tapping an
 * image opens ImageViewTool over all images of that row, starting at the tapped one.
 */
package com.dorromex.youchelai.user.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.ImageViewTool
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.CertificateBadgeEntity
import com.dorromex.youchelai.user.entity.MyCertificateBadgeEntity

import com.dorromex.youchelai.user.databinding.RecycleItemCertificateBadgeBinding as UserRecycleItemCertificateBadgeBinding
import com.dorromex.youchelai.user.databinding.RecycleItemCertificateBadgeParantBinding as UserRecycleItemCertificateBadgeParantBinding
import com.dorromex.lib.extension.addItemOffsets
class CertificateBadgeAdapter : BaseDataBindingAdapter<MyCertificateBadgeEntity, UserRecycleItemCertificateBadgeParantBinding>(
    R.layout.user_recycle_item_certificate_badge_parant
) {

    override fun convert(
        helper: DataBindingViewHolder<UserRecycleItemCertificateBadgeParantBinding>,
        item: MyCertificateBadgeEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            // The placeholder and the grid take opposite visibility, so exactly one of them shows.
            tvNotContentYet.isVisible = item.list.isEmpty()
            rvParent.run {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                // Type 1 rows sit 25 dp below the row above, and other types sit 19 dp below.
                layoutParams.topMargin = if (item.type == 1) Dimens.dp_25 else Dimens.dp_19
                setLayoutParams(layoutParams)

                isVisible = item.list.isNotEmpty()
            }

            if (item.list.isNotEmpty()) {
                // The layout manager, spacing decoration and inner adapter are created when the
                // view holder is first bound or its grid column count changes. Otherwise rebinding
                // only swaps the data, and old decorations are removed first, so they do not stack.
                val spanCount = if (item.type == 1) 2 else 3
                // An unbound holder has no GridLayoutManager, so the safe cast gives null, which
                // never equals 2 or 3, and the setup always runs on first bind.
                if ((rvParent.layoutManager as? GridLayoutManager)?.spanCount != spanCount) {
                    while (rvParent.itemDecorationCount > 0) rvParent.removeItemDecorationAt(0)
                    rvParent.layoutManager = GridLayoutManager(mContext, spanCount)
                    rvParent.addItemOffsets(notLastItems = {
                        it.bottom = if (item.type == 1) Dimens.dp_20 else Dimens.dp_22
                    })
                    val adapter = CertificateBadgeItemAdapter(item.type)
                    adapter.bindToRecyclerView(rvParent)
                    // The lambda reads adapter.data when tapped, so it opens the list set by the
                    // latest setNewData and not the list from setup time.
                    adapter.setOnItemClickUnbound { _, pos ->
                        ImageViewTool.show(mContext, rvParent, R.id.ivImage, adapter.data.map { it.image }, pos)
                    }
                }
                (rvParent.adapter as CertificateBadgeItemAdapter).setNewData(item.list)
            }
        }
    }

    /**
     * The outer row's type decides the image size and the name visibility for every cell of this
     * inner adapter.
     */
    private class CertificateBadgeItemAdapter(private val type: Int) : BaseDataBindingAdapter<CertificateBadgeEntity.ImageEntity, UserRecycleItemCertificateBadgeBinding>(
        R.layout.user_recycle_item_certificate_badge
    ) {
        override fun convert(
            helper: DataBindingViewHolder<UserRecycleItemCertificateBadgeBinding>,
            item: CertificateBadgeEntity.ImageEntity
        ) {
            super.convert(helper, item)
            helper.binding.run {
                ivImage.run {
                    val layoutParams = layoutParams as ViewGroup.LayoutParams
                    // Type 1 cells are 152 × 110 dp, and all other cells are square at 92 × 92 dp.
                    layoutParams.width = if (type == 1) Dimens.dp_152 else Dimens.dp_92
                    layoutParams.height = if (type == 1) Dimens.dp_110 else Dimens.dp_92
                    setLayoutParams(layoutParams)

                    loadImage(item.image)
                }
                tvName.run {
                    isVisible = type != 1
                    text = item.name
                }
            }
        }
    }

}
