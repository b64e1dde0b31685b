/*
 * Shows staff badges grouped by category, with each group rendering its services in a nested
 * four-column grid. The outer adapter's convert builds each row's inner BadgeItemAdapter once and
 * then only swaps its data. Taps on an inner item's get button go up through the inner adapter's
 * child-click callback to the listener set with setChildClickListener. Tapping the icon of an
 * obtained service opens a preview of only the obtained icons.
 */
package com.dorromex.youchelai.staff.edit

import com.dorromex.lib.extension.addItemOffsets
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffBadgeEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBadgeParentBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBadgeBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.FilePreviewer

/**
 * Outer adapter with one row per StaffBadgeEntity; the row holds a nested grid of its services.
 */
class BadgeAdapter : BaseDataBindingAdapter<StaffBadgeEntity, StaffRecycleItemBadgeParentBinding>(R.layout.staff_recycle_item_badge_parent) {

    /**
     * Read when a click happens, not when the row is built, so a listener set after binding still
     * receives clicks.
     */
    private var childClickListener: ((StaffBadgeEntity.ServiceEntity) -> Unit)? = null

    fun setChildClickListener(listener: (StaffBadgeEntity.ServiceEntity) -> Unit) {
        childClickListener = listener
    }

    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemBadgeParentBinding>, item: StaffBadgeEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            // A group is highlighted only when every service in it is obtained; all{} returns true
            // for an empty service list, so an empty group shows as selected.
            clHeader.isSelected = item.service.all { it.get }
            tvName.isSelected = item.service.all { it.get }
            tvName.text = item.name
            // A recycled row keeps the layout manager, item offsets and inner adapter it got the
            // first time, so this setup runs once per row view and does not stack duplicate
            // decorations.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = GridLayoutManager(mContext, 4)
                recyclerView.addItemOffsets(item = {
                        it.top = Dimens.badgeItemTopSpacing()
                        it.right = Dimens.badgeItemRightSpacing()
                    })
                BadgeItemAdapter().run {
                    bindToRecyclerView(this@with.recyclerView)
                    // Only btnGet is registered as a child click view by the inner adapter, so
                    // other ids fall through to the empty branch.
                    setOnItemChildClick { childView, entity, _ ->
                        when (childView.id) {
                            R.id.btnGet -> {
                                childClickListener?.invoke(entity)
                            }
                            else -> {}
                        }
                    }
                }
            }
            (recyclerView.adapter as BadgeItemAdapter).setNewData(item.service)
        }
    }

    /**
     * Inner adapter for one group's services; its data is replaced on every bind of the outer row.
     */
    class BadgeItemAdapter :
        BaseDataBindingAdapter<StaffBadgeEntity.ServiceEntity, StaffRecycleItemBadgeBinding>(R.layout.staff_recycle_item_badge) {

        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemBadgeBinding>, item: StaffBadgeEntity.ServiceEntity) {
            super.convert(helper, item)
            // Registers btnGet so its taps reach the outer setOnItemChildClick handler.
            helper.addChildClickViewIds(R.id.btnGet)
            with(helper.binding) {
                ivServiceIcon.loadImage(item.icon)
                // Unobtained services show a half-transparent icon plus the not-got marker and the
                // get button; obtained ones hide both.
                ivServiceIcon.alpha = if (item.get) 1f else 0.5f
                tvName.text = item.name
                tvName.isSelected = item.get
                ivNotGet.visibility = if (item.get) View.GONE else View.VISIBLE
                btnGet.visibility = if (item.get) View.GONE else View.VISIBLE

                // Only obtained badges can be previewed
                ivServiceIcon.onClick {
                    if (item.get) {
                        // Both the image list and the start index come from the obtained subset
                        // only. For [a obtained, b not, c obtained], tapping c previews [a, c]
                        // starting at index 1; indexOf returns the first equal entry.
                        FilePreviewer.previewImages(
                            mContext,
                            recyclerView,
                            R.id.ivServiceIcon,
                            data.filter { it.get }.map { it.icon },
                            data.filter { it.get }.indexOf(item)
                        )
                    }
                }
            }
        }


    }
}
