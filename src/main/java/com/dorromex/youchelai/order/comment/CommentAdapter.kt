/*
 * Binds comment entries into rows showing brand icon, optional shop name, plate number, order-type
 * icon, time, overall star rating, a nested list of sub-ratings, text, service chips and an
 * optional reply. Rows are recycled, so every bind resets each view it touches: the nested star
 * list is created once per row and refilled, and service chips are removed and rebuilt from the
 * entry. The shop-name flag is adapter-wide state read at bind time.
 */
package com.dorromex.youchelai.order.comment

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R

import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.order.databinding.OrderRecycleItemCommentBinding
import com.dorromex.youchelai.order.databinding.OrderRecycleItemCommentStarBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.OrderFormatter
import com.dorromex.youchelai.order.entity.CommentEntity
import com.dorromex.youchelai.common.tool.PlateNoUtils
/**
 * @desc 评价列表适配器
 *
 */
class CommentAdapter : BaseDataBindingAdapter<CommentEntity, OrderRecycleItemCommentBinding>(
    R.layout.order_recycle_item_comment
) {
    /**
     * Read in convert only; setShopNameVisible triggers no refresh, so rows already bound keep
     * their old visibility until rebound.
     */
    private var shopNameVisible = false

    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemCommentBinding>,
        item: CommentEntity
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.ivBrandIcon.loadImage(
            item.brandImg,
            R.drawable.common_vehicle_brand_default,
            R.drawable.common_vehicle_brand_default
        )
        binding.tvShopName.text = item.shopName
        binding.tvShopName.isVisible = shopNameVisible
        binding.tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)
        // Unknown orderType values fall back to OrderTypeEnum.ALL, so the icon lookup always gets
        // an enum value; uid is passed alongside.
        binding.ivOrderType.setImageDrawable(
            OrderFormatter.getOrderTypeIcon(
                OrderTypeEnum.entries
                    .find { it.type == item.orderType } ?: OrderTypeEnum.ALL,
                item.uid
            )
        )
        binding.tvCreatedTime.text = DateFormatter.formatDate(item.createdAt)
        binding.starView.setLightUpStarCount(item.star)
        binding.rvStar.isVisible = item.subEvaluation.isNotEmpty()
        // A null layout manager marks a fresh row; setting both only then keeps one StarAdapter
        // per view holder across recycling, which the cast below depends on.
        if (binding.rvStar.layoutManager == null) {
            binding.rvStar.layoutManager = LinearLayoutManager(mContext)
            binding.rvStar.adapter = StarAdapter()
        }
        (binding.rvStar.adapter as StarAdapter).setNewData(item.subEvaluation)
        binding.tvContent.text = item.content
        binding.tvContent.isVisible = item.content.isNotEmpty()
        binding.tvServicesNum.text = getString(R.string.order_services_num, item.services.size)
        // Recycled rows still hold the previous entry's chips, so they are cleared before one
        // CustomTextView is added per service.
        binding.llServices.removeAllViews()
        item.services.forEachIndexed { index, s ->
            val serviceView = CustomTextView(mContext)
            serviceView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            val params = serviceView.layoutParams as ViewGroup.MarginLayoutParams
            // Only chips after the first get a start gap; for three services the margins are 0,
            // gap, gap.
            params.marginStart = if (index == 0) {
                0
            } else {
                Dimens.serviceItemMarginStart()
            }
            serviceView.layoutParams = params
            // Max width plus a single line and end ellipsis truncate long service names instead of
            // wrapping them.
            serviceView.maxWidth = Dimens.serviceItemMaxWidth()
            serviceView.gravity = Gravity.CENTER_VERTICAL
            serviceView.maxLines = 1
            serviceView.ellipsize = TextUtils.TruncateAt.END
            serviceView.setPadding(Dimens.serviceItemPadding(), 0, Dimens.serviceItemPadding(), 0)
            serviceView.text = s
            serviceView.setTextColorRes(R.color.common_gray_90)
            // The unit is pixels, so the Dimens value is applied without density scaling.
            serviceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.serviceItemTextSize())
            serviceView.background = DrawableHelper.createStrokeDrawable(
                R.color.common_gray_F2,
                R.dimen.dp_2,
                R.color.common_gray_EB,
                R.dimen.dp_0_5
            )
            binding.llServices.addView(serviceView)
        }
        // Reply text and time are still written when the block is hidden.
        binding.clReply.isVisible = item.reply.isNotEmpty()
        binding.tvReply.text = item.reply
        binding.tvReplyTime.text = DateFormatter.formatDate(item.repliedAt)
    }

    fun setShopNameVisible(visible: Boolean) {
        this.shopNameVisible = visible
    }
    /**
     * @desc 子项评分列表适配器
     *
     */
    class StarAdapter :
        BaseDataBindingAdapter<CommentEntity.SubEvaluation, OrderRecycleItemCommentStarBinding>(
            R.layout.order_recycle_item_comment_star
        ) {
        /**
         * Each sub-rating row shows its name and its lit star count.
         */
        override fun convert(
            helper: DataBindingViewHolder<OrderRecycleItemCommentStarBinding>,
            item: CommentEntity.SubEvaluation
        ) {
            super.convert(helper, item)
            val binding = helper.binding
            binding.starView.setLightUpStarCount(item.star)
            binding.tvName.text = item.name
        }
    }
}
