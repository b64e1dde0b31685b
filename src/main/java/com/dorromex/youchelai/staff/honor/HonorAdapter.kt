/*
 * Binds each honor group to one pager page, and each page holds a nested grid of images. For each
 * group, the outer adapter toggles an empty-content label, sizes the grid by group type and reuses
 * the grid's child adapter. It swaps in a fresh HonorChildAdapter only when the type stored in the
 * grid's tag changes. HonorChildAdapter sizes each image by that fixed type and shows names only
 * for badges.
 */
package com.dorromex.youchelai.staff.honor

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.HonorEntity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemHonorBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemHonorParentBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.common.constant.Dimens

class HonorAdapter : BaseDataBindingAdapter<HonorEntity, StaffRecycleItemHonorParentBinding>(R.layout.staff_recycle_item_honor_parent) {
    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemHonorParentBinding>,
        item: HonorEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // The label and the grid are shown in opposite cases, so exactly one of them is
            // visible.
            tvNotContentYet.isVisible = item.list.isEmpty()
            // Type 1 holds job titles, the other type holds badges
            rvParent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (item.type == 1) Dimens.jobTitleListTopMargin else Dimens.badgeListTopMargin
            }
            rvParent.isVisible = item.list.isNotEmpty()
            if (item.list.isNotEmpty()) {
                // The child grid and spacing are set up only on a holder's first bind.
                // Setting them again would stack another decoration.
                if (rvParent.layoutManager == null) {
                    rvParent.layoutManager = GridLayoutManager(mContext, if (item.type == 1) 2 else 3)
                    // The offset lambda reads rvParent.tag at layout time, not at setup time. The
                    // bottom spacing therefore follows whatever type tag is set below.
                    rvParent.addItemOffsets(item = {
                        it.bottom = if (rvParent.tag == 1) Dimens.jobTitleItemSpacing else Dimens.badgeItemSpacing
                    })
                }
                // The tag starts null, so the first bind always takes this branch. A holder
                // rebound to the same type keeps its adapter and only gets new data.
                if (rvParent.tag != item.type) {
                    rvParent.tag = item.type
                    (rvParent.layoutManager as GridLayoutManager).spanCount = if (item.type == 1) 2 else 3
                    val childrenAdapter = HonorChildAdapter(item.type)
                    childrenAdapter.bindToRecyclerView(rvParent)
                    // A tap previews every image in the current grid, starting at the tapped
                    // position. R.id.ivImage identifies the image view used for the preview.
                    childrenAdapter.setOnItemClickBound { _, position ->
                        FilePreviewer.previewImages(mContext, rvParent, R.id.ivImage, childrenAdapter.data.map { it.image }, position)
                    }
                }
                (rvParent.adapter as HonorChildAdapter).setNewData(ArrayList(item.list))
            }
        }
    }


    /**
     * The type is fixed at construction, which is why the parent builds a new child adapter when a
     * holder's type changes.
     */
    class HonorChildAdapter(private val type: Int) : BaseDataBindingAdapter<StaffDetailEntity.ImageEntity, StaffRecycleItemHonorBinding>(R.layout.staff_recycle_item_honor) {
        override fun convert(
            helper: DataBindingViewHolder<StaffRecycleItemHonorBinding>,
            item: StaffDetailEntity.ImageEntity
        ) {
            super.convert(helper, item)
            with(helper.binding) {
                ivImage.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = if (type == 1) Dimens.jobTitleImageWidth else Dimens.badgeImageSize
                    height = if (type == 1) Dimens.jobTitleImageHeight else Dimens.badgeImageSize
                }
                ivImage.loadImage(item.image)
                // Job titles show only the image. Badges also show their name.
                tvName.isGone = type == 1
                tvName.text = item.name
            }
        }
    }
}
