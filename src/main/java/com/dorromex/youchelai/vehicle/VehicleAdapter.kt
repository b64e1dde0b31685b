/*
 * Binds a two-type vehicle list: header rows show a time label, and vehicle card rows show the
 * plate, series, driver, membership badge, service flags, an info-completeness pill and a group
 * tag. The two view types are registered in init with their layouts. convert dispatches each
 * holder by its view type to the matching bind method and casts it to that layout's binding. A
 * constructor flag decides whether cards can swipe open their right menu, and the public
 * swipeOpened flag makes every card bound while it is true close its menu.
 */
package com.dorromex.youchelai.vehicle

import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.vehicle.entity.VehicleItemEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleTimeBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.tool.MemberLevelDrawableHelper
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.common.constant.Dimens

class VehicleAdapter(swipeEnabled: Boolean) :
    BaseDataBindingMultiItemAdapter<VehicleItemEntity>() {

    /**
     * Copied from the constructor argument in init and read on each card bind to allow or block
     * swiping the right menu.
     */
    private var swipeEnabled: Boolean = false

    /**
     * Set from outside. While it is true, every card bind calls closeMenu on that card's swipe
     * layout, so rows that are rebound or recycled come back closed.
     */
    var swipeOpened: Boolean = false

    init {
        this.swipeEnabled = swipeEnabled

        // Type 1 is the time header and type 2 the vehicle card. The casts in convert hold only
        // while these layouts match the bind methods each type is dispatched to.
        addItemType(1, R.layout.vehicle_recycle_item_vehicle_time)
        addItemType(2, R.layout.vehicle_recycle_item_vehicle)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: VehicleItemEntity) {
        super.convert(helper, item)
        // Any other view type gets only the base class binding.
        when (helper.itemViewType) {
            1 -> {
                bindTimeItem(
                    helper as DataBindingViewHolder<VehicleRecycleItemVehicleTimeBinding>,
                    item
                )
            }
            2 -> {
                bindVehicleItem(
                    helper as DataBindingViewHolder<VehicleRecycleItemVehicleBinding>,
                    item
                )
            }
            else -> {}
        }
    }

    fun bindTimeItem(
        holder: DataBindingViewHolder<VehicleRecycleItemVehicleTimeBinding>,
        entity: VehicleItemEntity
    ) {
        holder.binding.tvTime.text = entity.timeLabel
    }

    fun bindVehicleItem(
        holder: DataBindingViewHolder<VehicleRecycleItemVehicleBinding>,
        entity: VehicleItemEntity
    ) {
        // Registers the card body and the delete button ids for child clicks on this holder.
        holder.addChildClickViewIds(R.id.clVehicle, R.id.tvDelete)
        val binding = holder.binding
        binding.ivBrandIcon.loadImage(
            entity.brandImg,
            R.drawable.common_vehicle_brand_default,
            R.drawable.common_vehicle_brand_default
        )
        binding.tvPlateNo.text = PlateNoUtils.formatPlateNo(entity.plateNo)
        // Only the first driver whose isSyr equals 1 is shown; when there is none, no driver
        // suffix is added.
        val driver = entity.drivers.find { it.isSyr == 1 }
        val driverName = if (driver != null) "  ·  ${driver.name}" else ""
        // Empty parts are dropped before joining. A series "A" with an empty formatted age gives
        // "A", and with driver "B" the line reads "A  ·  B". The driver suffix is appended even
        // when both parts are empty.
        binding.tvVehicleInfo.text = arrayOf(entity.seriesName, PlateNoUtils.formatVehicleAge(entity.vehicleAge))
            .filter { it.isNotEmpty() }
            .joinToString(separator = "  ·  ") + driverName

        val memberLevel =
            MemberColorEnum.entries.find { it.color == entity.member.color }
        // The badge is hidden for level 0 or below, but its background, text and text color are
        // still set.
        binding.flMemberLevel.isVisible = entity.member.level > 0
        binding.flMemberLevel.background = MemberLevelDrawableHelper.getDrawable(memberLevel)
        binding.tvMemberLevel.text = entity.member.name
        // Only the BLACK color gets common_yellow_F6 text; every other color, including unmatched
        // ones, gets common_black_1F.
        binding.tvMemberLevel.setTextColorRes(if (entity.member.color == MemberColorEnum.BLACK.color) R.color.common_yellow_F6 else R.color.common_black_1F)

        binding.tvCreatedTime.text = DateFormatter.formatDate(entity.createdTime)

        binding.ivIsCombo.isVisible = entity.isCombo.toBoolean()
        binding.ivIsRecharge.isVisible = entity.isRecharge.toBoolean()
        binding.ivIsCoupon.isVisible = entity.isCoupon.toBoolean()
        // Only the exact string "-1" shows the expired tag.
        binding.tvExpired.isVisible = entity.isExpire == "-1"

        // Declared without a value. Each when branch assigns it, and Kotlin checks that before the
        // bounds code below uses it.
        val drawable: Drawable
        with(binding.tvInfoCompleteness) {
            // Exactly 0 and exactly 100 get their own pill colors and icon. Any other value, such
            // as 45 or a negative one, falls to the else branch.
            when (entity.infoCompleteness) {
                0 -> {
                    background =
                        DrawableHelper.createRoundDrawable(R.color.common_red_FE, R.dimen.dp_9)
                    setTextColorRes(R.color.common_red_EE)
                    drawable = ResourcesUtil.getDrawable(R.drawable.vehicle_info_completeness_0)!!
                }
                100 -> {
                    background =
                        DrawableHelper.createRoundDrawable(R.color.common_green_E6, R.dimen.dp_9)
                    setTextColorRes(R.color.common_green_12)
                    drawable =
                        ResourcesUtil.getDrawable(R.drawable.vehicle_info_completeness_100)!!
                }
                else -> {
                    background =
                        DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_9)
                    setTextColorRes(R.color.common_green_62)
                    drawable =
                        ResourcesUtil.getDrawable(R.drawable.vehicle_info_completeness_other)!!
                }
            }
            text = R.string.vehicle_info_completeness_progress.getString(entity.infoCompleteness)
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so a square from
            // 0,0 to iconSize on each side is set first. Without it the icon would keep whatever
            // bounds it had.
            val bounds = Rect()
            val length = Dimens.iconSize()
            bounds.bottom = length
            bounds.right = length
            drawable.bounds = bounds
            setCompoundDrawablesRelative(drawable, null, null, null)
        }
        binding.tvEnterShopCount.text = R.string.vehicle_search_enter_shop_count.getString(entity.enterNum)
        binding.tvGroupName.isVisible = entity.groupName.isNotEmpty()
        // Shows at most five characters, so "ABCDEFG" becomes "ABCDE".
        binding.tvGroupName.text = entity.groupName.take(5)
        binding.swipeMenuLayout.isRightMenuSwipeable = this.swipeEnabled
        if (swipeOpened) {
            binding.swipeMenuLayout.closeMenu()
        }
    }
}
