/*
 * Binds product entities to swipeable list rows: each convert call fills in the name, round icon,
 * monthly sales, stock, price and shelf state, then sets up the row's swipe menu and its click
 * targets. The shelf state picks one of two private styling helpers, and each helper rebuilds the
 * state badge's background and text on every bind. The constructor flag and shouldCloseMenu are
 * read on every bind, so changing them only affects rows as they are next bound.
 */
package com.dorromex.youchelai.inventory.product

import android.annotation.SuppressLint
import android.view.View
import com.dorromex.youchelai.inventory.databinding.ProductListItemBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.widget.recyclerview.SwipeMenuLayout
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.inventory.R
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.inventory.entity.ProductItemEntity

/**
 * rightMenuSwipeable goes to every row's SwipeMenuLayout in convert, so all rows of one adapter
 * can swipe to the right menu, or none can.
 */
class ProductListAdapter(private val rightMenuSwipeable: Boolean) :
    BaseDataBindingAdapter<ProductItemEntity, ProductListItemBinding>(R.layout.inventory_recycler_item_product_list) {
    var editable = false
    /**
     * While true, each row that gets bound closes its swipe menu. Rows already on screen keep
     * their menu state until they are rebound.
     */
    var shouldCloseMenu = false

    var keyword = ""

    // 下架
    private fun styleOffShelf(helper: DataBindingViewHolder<ProductListItemBinding>) {
        // A rounded grey badge background, built anew on each call rather than shared between
        // rows.
        val bg = DrawableCreator.Builder()
            .setCornersRadius(CommonUtil.dip2px(mContext, 3f).toFloat())
            .setSolidColor(ResourcesUtil.getColor(R.color.common_gray_F2))
            .build()
        helper.getBinding().run {
            tvState.text = ResourcesUtil.getString2(R.string.inventory_off_shelf)
            tvState.background = bg
            tvState.setTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
        }
    }

    // 上架
    private fun stylePutOnShelf(helper: DataBindingViewHolder<ProductListItemBinding>) {
        // Unlike the off-shelf badge, this one sets a half-dp stroke width along with the green
        // fill.
        val bg = DrawableCreator.Builder()
            .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
            .setCornersRadius(CommonUtil.dip2px(mContext, 3f).toFloat())
            .setSolidColor(ResourcesUtil.getColor(R.color.common_green_E6))
            .build()
        helper.getBinding().run {
            tvState.setTextColor(ResourcesUtil.getColor(R.color.common_green_12))
            tvState.background = bg
            tvState.text = ResourcesUtil.getString2(R.string.inventory_put_on_shelf)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<ProductListItemBinding>, item: ProductItemEntity) {
        super.convert(helper, item)
        helper.getBinding().run {
            tvServiceName.text = item.commodity
            image.loadRoundImage(item.icon, Dimens.dp_8, R.drawable.common_service_default, R.drawable.common_service_default)
            tvSales.text = "${ResourcesUtil.getString2(R.string.inventory_monthly_sales)}${item.sales}"
            // An inventory of -1 hides the stock line instead of printing -1. Any other value,
            // including 0, is shown.
            if (item.inventory == -1) {
                tvInventory.visibility = View.GONE
            } else {
                tvInventory.visibility = View.VISIBLE
                tvInventory.text = getString(R.string.inventory_real_inventory, item.inventory)
            }
            // A range is shown only when maxPrice exceeds minPrice. With minPrice 10 and maxPrice
            // 25, the text is the two formatted prices joined by "-". Equal prices, or a max below
            // the min, show minPrice alone.
            tvPrice.text = if (item.maxPrice > item.minPrice)
                "${PriceFormatter.format(item.minPrice)}-${PriceFormatter.format(item.maxPrice)}"
            else
                PriceFormatter.format(item.minPrice)
            // The action button offers the opposite of the current state: status 0 (off shelf)
            // offers putting on, and status 1 offers taking off. Any other status value changes
            // neither the badge nor the button text.
            when (item.status) {
                0 -> {
                    styleOffShelf(helper)
                    tvPutOnShelf.text = ResourcesUtil.getString2(R.string.inventory_put_on_shelf)
                }
                1 -> {
                    stylePutOnShelf(helper)
                    tvPutOnShelf.text = ResourcesUtil.getString2(R.string.inventory_off_shelf)
                }
            }

            helper.getView<SwipeMenuLayout>(R.id.swipeMenuLayout).run {
                setRightMenuSwipeable(rightMenuSwipeable)
                if (shouldCloseMenu) {
                    this.closeMenu()
                }
            }

            // The edit, shelf-toggle and delete menu views plus the content area are registered as
            // click targets again on every bind.
            helper.addClickListeners(R.id.tv_edit, R.id.tv_offShelf, R.id.tv_delete, R.id.clContent)
        }
    }
}
