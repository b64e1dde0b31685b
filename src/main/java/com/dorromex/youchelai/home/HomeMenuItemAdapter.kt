/*
 * Binds home menu app entries into item views: the name, the icon, an optional blur layer, and a
 * badge that shows either a number or a warning icon. Taps and long presses are forwarded to
 * listeners that the caller sets. A full bind goes through convert, and a payload of 1 refreshes
 * only the badge through bindNumBadge. The badge depends on the push switch state, which is read
 * from ServiceLocator on each bind, so it reflects the switch as of the last bind.
 */
package com.dorromex.youchelai.home

import android.view.View
import android.view.ViewGroup
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMenuBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.home.entity.HomeAppEntity
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.ICommonPushService
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper

/**
 * showBlur is fixed for each adapter instance, so every item gets the same blur visibility and
 * name margin.
 */
class HomeMenuItemAdapter(private val showBlur: Boolean) :
    BaseDataBindingAdapter<HomeAppEntity, HomeRecycleItemMenuBinding>(R.layout.home_recycle_item_menu) {

    /**
     * Both listeners stay null until their setters run, and taps made before then do nothing.
     */
    private var itemClickListener: ((HomeAppEntity) -> Unit)? = null
    private var longClickListener: ((View, HomeAppEntity) -> Unit)? = null

    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemMenuBinding>, item: HomeAppEntity) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.blurView.visibility = if (showBlur) View.VISIBLE else View.GONE
        binding.tvName.text = item.name
        // 根据 blurView 显隐调整 tvName 的 topMargin
        val nameLP = binding.tvName.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is 8dp with the blur layer and 4dp without it, and the params are reassigned
        // below so the new margin takes effect in layout.
        nameLP.topMargin = if (showBlur)
            Dimens.dp_8
        else
            Dimens.dp_4
        binding.tvName.layoutParams = nameLP
        binding.ivIcon.loadImage(item.icon)
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps.
        binding.viewItemCover.onClick{
            itemClickListener?.invoke(item)
        }
        // Returning true consumes the long press. flBody, not the cover, is passed so
        // the caller can anchor to the visible body.
        binding.viewItemCover.setOnLongClickListener {
            longClickListener?.invoke(binding.flBody, item)
            true
        }
        // The same badge logic runs on the payload path, so both kinds of bind show the same
        // result.
        bindNumBadge(binding.tvNum, item)
    }

    fun setOnMenuClickListener(listener: (HomeAppEntity) -> Unit) {
        itemClickListener = listener
    }

    fun setOnMenuLongClickListener(listener: (View, HomeAppEntity) -> Unit) {
        longClickListener = listener
    }

    /**
     * 徽章显隐：仅当用户开启了当前应用的气泡开关（[SwitchTypeEnum.BUBBLE]）且 num > 0 时显示，
     * 硬件应用显示警告图标而不是数字。
     */
    fun bindNumBadge(tvNum: CustomTextView, item: HomeAppEntity) {
        // An id that matches no AppCodeEnum hides tvNum and returns here.
        val code = AppCodeEnum.entries.firstOrNull { it.code == item.id } ?: run {
            tvNum.visibility = View.GONE
            return
        }
        // If no ICommonPushService is registered, the safe call yields null and the comparison
        // with true makes bubbleEnabled false, which hides the badge.
        val bubbleEnabled = ServiceLocator.getService(ICommonPushService::class.java)
            ?.isSwitchOn(code, SwitchTypeEnum.BUBBLE) == true
        // For example, num 5 with the switch off hides the badge, and num 0 hides it even when the
        // switch is on.
        tvNum.visibility = if (item.num > 0 && bubbleEnabled) View.VISIBLE else View.GONE
        // Text and background are set even when the badge is hidden, so they are already correct
        // when it becomes visible.
        if (item.id != AppCodeEnum.HARDWARE.code) {
            // The threshold includes 99, so num 99 shows "99+" while num 98 shows "98".
            tvNum.text = if (item.num >= 99) "99+" else item.num.toString()
            tvNum.background = DrawableHelper.createRoundDrawable(R.color.common_red_EE)
        } else {
            tvNum.text = ""
            tvNum.background = ResourcesUtil.getDrawable(R.drawable.home_message_warning)
        }
    }

    /**
     * 仅 num 变化（payload 为 1）：用 [bindNumBadge] 刷新徽章
     */
    override fun convertPayload(
        helper: DataBindingViewHolder<HomeRecycleItemMenuBinding>,
        item: HomeAppEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        val code = payloads.firstOrNull() as Int
        // Only payload code 1 refreshes the badge, and any other code gets nothing beyond the base
        // class handling.
        if (code == 1) {
            bindNumBadge(helper.binding.tvNum, item)
            return
        }
    }

    companion object
}
