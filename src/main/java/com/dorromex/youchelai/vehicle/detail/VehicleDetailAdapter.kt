/*
 * Builds and updates a grouped settings-style list of vehicle detail rows, each with an icon, a
 * key text, an optional value and an arrow. The page fills it with either the long list or the
 * short list, then patches single rows as data arrives. Rows are found by their key string id, or
 * for one row by its icon id. Groups are marked by collectionPosition codes that choose each row's
 * background, and divider items separate groups. Each value change is posted as payload 1, so only
 * the value text and color are rebound.
 */
package com.dorromex.youchelai.vehicle.detail

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.recyclerview.BaseViewHolder
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.VehicleDataEntity
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.common.entity.ReceptionVehicleItem
import com.dorromex.youchelai.common.entity.ReceptionCompleteness

/**
 * Two view types are registered, each with its own layout.
 */
class VehicleDetailAdapter : BaseDataBindingMultiItemAdapter<ReceptionVehicleItem>() {

    init {
        addItemType(2, R.layout.vehicle_recycle_item_vehicle_detail)
        addItemType(1, R.layout.vehicle_recycle_item_vehicle_detail_div)
    }

    /**
     * 构建完整列表
     */
    fun buildFullList(vehicleInfo: TopVehicleInfoEntity) {
        // Each group opens with a 101 row and closes with a 103 row, with 102 rows between and a
        // divider after it, so the white card shapes join up. For example, the first group runs
        // base info (101), model and group (102), then tag (103).
        val items = ArrayList<ReceptionVehicleItem>().apply {
            add(createItem(101, R.drawable.vehicle_detail_base_info, R.string.vehicle_detail_base_info))
            add(createItem(102, R.drawable.vehicle_detail_model, R.string.vehicle_detail_model))
            add(createItem(102, R.drawable.vehicle_detail_group_green, R.string.vehicle_vehicle_group))
            add(createItem(103, R.drawable.vehicle_tag_green, R.string.vehicle_tag))
            add(createDivider())
            add(createItem(101, R.drawable.vehicle_detail_owner_and_contact_info, R.string.vehicle_detail_owner_and_contact_info))
            add(createItem(102, R.drawable.vehicle_detail_mileage_and_maintenance_info, R.string.vehicle_detail_mileage_and_maintenance_info))
            add(createItem(102, R.drawable.vehicle_detail_insurance_info, R.string.vehicle_detail_insurance_info))
            add(createItem(102, R.drawable.vehicle_detail_tire_info, R.string.vehicle_type_info))
            add(createItem(102, R.drawable.vehicle_detail_appointment_service, R.string.vehicle_detail_appointment_service))
            add(createItem(103, R.drawable.vehicle_consumption_record, R.string.vehicle_third_party_consumption_record))
            add(createDivider())
            // The maintenance score row is built by hand because it carries a value from
            // vehicleInfo when the list is created. Later updateMaintainScore finds it again by
            // its key string id.
            add(ReceptionVehicleItem().apply {
                collectionPosition = 101
                iconDrawableResId = R.drawable.vehicle_maintenance_conversion_index
                keyStringResId = R.string.vehicle_maintenance_index
                keyColorResId = R.color.common_black_1F
                valueStr = vehicleInfo.getMaintainScore()
                valueColorResId = R.color.common_black_1F
            })
            add(createItem(102, R.drawable.vehicle_maintenance_manual, R.string.vehicle_maintenance_manual))
            add(createItem(102, R.drawable.vehicle_detail_transfer_record, R.string.vehicle_transfer_record))
            // The visit count is put into a format string. For example, vehicleInfo.enterShopCount
            // = 3 gives that resource's text with 3 in it.
            add(ReceptionVehicleItem().apply {
                collectionPosition = 102
                iconDrawableResId = R.drawable.vehicle_detail_enter_shop_record
                keyStringResId = R.string.vehicle_detail_enter_shop_record
                keyColorResId = R.color.common_black_1F
                valueStr = getString(R.string.vehicle_enter_shop_record_count, vehicleInfo.enterShopCount)
                valueColorResId = R.color.common_black_1F
            })
            add(createItem(103, R.drawable.vehicle_detail_query_record, R.string.vehicle_detail_query_record))
            add(createDivider())
            add(ReceptionVehicleItem().apply {
                collectionPosition = 101
                iconDrawableResId = R.drawable.vehicle_detail_info_update
                // The key is a two-color text. Each span starts at the length read before the
                // append, so it covers only the newly added piece. The second piece is green.
                // SpannedString turns the result into a text that can't be changed.
                keyStr = SpannableStringBuilder().apply {
                    val color = ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_black_1F))
                    val index = length
                    appendString(R.string.vehicle_detail_info_update_1)
                    setSpan(color, index, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    val action = ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_green_12))
                    val index2 = length
                    appendString(R.string.vehicle_detail_info_update_2)
                    setSpan(action, index2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let { SpannedString(it) }
                keyColorResId = R.color.common_black_1F
                // This row shows no arrow. It also sets no keyStringResId, so none of the
                // lookup-by-key updates can reach it.
                isRightArrowVisible = false
            })
            add(ReceptionVehicleItem().apply {
                collectionPosition = 103
                iconDrawableResId = R.drawable.vehicle_detail_plate_no_expired_update
                keyStr = SpannableStringBuilder().apply {
                    val color = ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_black_1F))
                    val index = length
                    appendString(R.string.vehicle_detail_plate_no_expired_update_1)
                    setSpan(color, index, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    // The space falls after the first span's exclusive end and before the second
                    // span starts, so neither color covers it.
                    append(" ")

                    val action = ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_green_12))
                    val index2 = length
                    appendString(R.string.vehicle_detail_plate_no_expired_update_2)
                    // This row is the one refreshItem finds by its icon id. Its value is set only
                    // there.
                    setSpan(action, index2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let { SpannedString(it) }
                keyColorResId = R.color.common_black_1F
                isRightArrowVisible = false
            })
        }

        setNewData(items)
    }

    /**
     * 构建简短列表
     */
    fun buildShortList(enterShopRecord: Int) {
        // The short list has two rows in the first group, then a single row with code 104, which
        // gets only bottom corners rounded. Rows that the update methods look for are absent here,
        // so those updates return early and change nothing.
        val items = ArrayList<ReceptionVehicleItem>().apply {
            add(createItem(101, R.drawable.vehicle_detail_base_info, R.string.vehicle_detail_base_info))
            add(createItem(102, R.drawable.vehicle_detail_model, R.string.vehicle_detail_model))
            add(createDivider())
            add(ReceptionVehicleItem().apply {
                collectionPosition = 104
                iconDrawableResId = R.drawable.vehicle_detail_enter_shop_record
                keyStringResId = R.string.vehicle_detail_enter_shop_record
                keyColorResId = R.color.common_black_1F
                valueStr = getString(R.string.vehicle_enter_shop_record_count, enterShopRecord)
                valueColorResId = R.color.common_green_12
            })
        }

        setNewData(items)
    }

    /**
     * 修改信息是否完整
     */
    fun updateItemCompleteness(@StringRes keyRes: Int, lack: Int) {
        // Only the first row with this key id is changed. If the key is not in the current list,
        // for example in the short list, nothing happens.
        val updateIndex = data.indexOfFirst {
            it.keyStringResId == keyRes
        }
        if (updateIndex == -1) {
            return
        }
        // Only a lack of exactly 0 counts as complete. Any other number, negative ones included,
        // shows the need-to-complete text in red.
        if (lack == 0) {
            data[updateIndex].valueStr = ResourcesUtil.getString2(R.string.vehicle_info_is_consummate)
            data[updateIndex].valueColorResId = R.color.common_green_12
        } else {
            data[updateIndex].valueStr = ResourcesUtil.getString2(R.string.vehicle_info_need_consummate)
            data[updateIndex].valueColorResId = R.color.common_red_EE
        }
        // The data index leaves out header views, so the header count is added. Payload 1 makes
        // convertPayload rebind only the value text and color.
        notifyItemChanged(headerLayoutCount + updateIndex, 1)
    }

    /**
     * 修改完善度
     */
    fun updateCompleteness(completeness: ReceptionCompleteness.Completeness) {
        // Each call looks up its own row, so a missing row skips only that part. The third-party
        // count is updated last, through its own method.
        updateItemCompleteness(R.string.vehicle_detail_owner_and_contact_info, completeness.driver.lack)
        updateItemCompleteness(R.string.vehicle_detail_mileage_and_maintenance_info, completeness.mileage.lack)
        updateItemCompleteness(R.string.vehicle_detail_insurance_info, completeness.insurance.lack)
        updateItemCompleteness(R.string.vehicle_type_info, completeness.tire.lack)
        updateThirdPartyRecordCount(completeness.thirdPartyUsageHistory)
    }

    /**
     * 修改保养分数
     */
    fun updateMaintainScore(vehicleInfo: TopVehicleInfoEntity) {
        // Only the value text changes here. The value color set in buildFullList stays as it was.
        val updateIndex = data.indexOfFirst {
            it.keyStringResId == R.string.vehicle_maintenance_index
        }
        if (updateIndex == -1) {
            return
        }
        data[updateIndex].valueStr = vehicleInfo.getMaintainScore()
        notifyItemChanged(headerLayoutCount + updateIndex, 1)
    }

    /**
     * 修改第三方使用记录数量
     */
    fun updateThirdPartyRecordCount(count: Int) {
        val updateIndex = data.indexOfFirst {
            it.keyStringResId == R.string.vehicle_third_party_consumption_record
        }
        if (updateIndex == -1) {
            return
        }
        // If count.isZero() holds, the row shows the no-data text in gray. Otherwise the number
        // comes first, so 5 gives "5条数据" in black.
        data[updateIndex].valueStr = if (count.isZero()) "无数据" else "${count}条数据"
        data[updateIndex].valueColorResId = if (count.isZero()) R.color.common_gray_C8 else R.color.common_black_1F
        notifyItemChanged(headerLayoutCount + updateIndex, 1)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: ReceptionVehicleItem) {
        // A divider goes no further than the base binding, since it has no icon, key or value
        // views to fill.
        super.convert(helper, item)
        if (item.isDiv) {
            return
        }
        // 101 rounds the top corners, 102 is a flat white fill, 103 rounds all corners as a
        // stand-alone card, and 104 rounds the bottom corners. Any other code leaves the view's
        // background as it was.
        when (item.collectionPosition) {
            101 -> {
                helper.itemView.background = DrawableHelper.topRoundBackground(R.color.common_white, R.dimen.dp_10)
            }
            102 -> {
                helper.itemView.setBackgroundResource(R.color.common_white)
            }
            103 -> {
                helper.itemView.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
            }
            104 -> {
                helper.itemView.background = DrawableHelper.bottomRoundBackground(R.color.common_white, R.dimen.dp_10)
            }
        }
        helper.getView<ImageView>(R.id.ivIcon).loadImage(item.iconDrawableResId)
        // A non-empty keyStr wins over keyStringResId, which is how the spanned rows show their
        // two-color key.
        if (item.keyStr.isEmpty()) {
            helper.setText(R.id.tvKey, item.keyStringResId)
        } else {
            helper.setText(R.id.tvKey, item.keyStr)
        }
        helper.setTextColor(R.id.tvKey, ResourcesUtil.getColor(item.keyColorResId))
        bindValue(helper, item)

        helper.setVisible(R.id.ivRightArrow, item.isRightArrowVisible)
    }

    override fun convertPayload(helper: DataBindingViewHolder<ViewDataBinding>, item: ReceptionVehicleItem, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        // Only the last payload in the list is read, and it is cast to Int. A value of 1 rebinds
        // only the value. Other values do nothing here beyond the base call.
        val type = payloads.last() as Int
        if (type == 1) {
            bindValue(helper, item)
        }
    }

    fun bindValue(helper: BaseViewHolder, item: ReceptionVehicleItem) {
        helper.setText(R.id.tvValue, item.valueStr)
        // A color id of 0 restores the layout's value color. Rows built without a value
        // color rely on this.
        val tvValue = helper.getView<TextView>(R.id.tvValue)
        // The layout's own value colors are saved on the view the first time it is bound, under
        // the tvValue id as tag key. Views are reused, so without this a row with no color of its
        // own would keep the color of whatever row last used the view.
        val defaultColors = tvValue.getTag(R.id.tvValue) as? ColorStateList
            ?: tvValue.textColors.also { tvValue.setTag(R.id.tvValue, it) }
        if (item.valueColorResId != 0) {
            helper.setTextColor(R.id.tvValue, ResourcesUtil.getColor(item.valueColorResId))
        } else {
            tvValue.setTextColor(defaultColors)
        }
    }

    /**
     * 车辆分组更新
     */
    fun updateVehicleGroup(groupName: String) {
        // The group name is written as given, and it keeps the row's current value color.
        val updateIndex = data.indexOfFirst {
            it.keyStringResId == R.string.vehicle_vehicle_group
        }
        if (updateIndex == -1) {
            return
        }
        data[updateIndex].valueStr = groupName
        notifyItemChanged(headerLayoutCount + updateIndex, 1)
    }

    /**
     * 车辆标签更新
     */
    fun updateTag(tags: ArrayList<VehicleDataEntity.TagEntity>) {
        // Only the first tag of type 6 is used. If there is none, the method returns before
        // looking up the row, so the old value stays.
        val tag = tags.firstOrNull {
            it.type == 6
        } ?: return
        val updateIndex = data.indexOfFirst {
            it.keyStringResId == R.string.vehicle_tag
        }
        if (updateIndex == -1) {
            return
        }
        data[updateIndex].valueStr = tag.value
        notifyItemChanged(headerLayoutCount + updateIndex, 1)
    }

    /**
     * 客户相关新增
     */
    fun addCustomerItems(tags: ArrayList<VehicleDataEntity.TagEntity>) {
        // Checking for the lifecycle row first makes a second call do nothing, so the block is
        // never added twice.
        if (data.any {
            it.keyStringResId == R.string.vehicle_customer_lifecycle
        }) {
            return
        }
        // The new group goes right after the third-party record row. In the long list that row is
        // at index 10, so the divider lands at 11 and the three rows at 12 to 14.
        val updateIndex = data.indexOfFirst {
            it.keyStringResId == R.string.vehicle_third_party_consumption_record
        }
        if (updateIndex == -1) {
            return
        }

        // Tag types 2, 3 and 4 fill the lifecycle, viscosity and value rows. A missing type gives
        // an empty value.
        val lifecycle =  tags.firstOrNull {
            it.type == 2
        }?.value.orEmpty()
        val viscosity =  tags.firstOrNull {
            it.type == 3
        }?.value.orEmpty()
        val value =  tags.firstOrNull {
            it.type == 4
        }?.value.orEmpty()
        val items = ArrayList<ReceptionVehicleItem>().apply {
            add(createDivider())
            // These rows use 101, 102 and 103, so the group forms its own rounded card after the
            // new divider.
            add(createItem(101, R.drawable.vehicle_customer_lifecycle, R.string.vehicle_customer_lifecycle).apply {
                valueStr = lifecycle
            })
            add(createItem(102, R.drawable.vehicle_customer_viscosity, R.string.vehicle_customer_viscosity).apply {
                valueStr = viscosity
            })
            add(createItem(103, R.drawable.vehicle_customer_value, R.string.vehicle_customer_value).apply {
                valueStr = value
            })
        }
        addData(updateIndex + 1, items)
    }

    /**
     * 切换电子质保的显示，新增时放在过户记录之后
     */
    fun toggleElectronicWarranty(enable: Int) {
        // An enable value of 0 removes the row if it is there. Any other value adds it if it is
        // missing.
        if (enable == 0) {
            val updateIndex = data.indexOfFirst {
                it.keyStringResId == R.string.vehicle_electronic_warranty
            }
            if (updateIndex == -1) {
                return
            }
            remove(updateIndex)
            return
        } else {
            // When the row already exists, firstOrNull returns it, the let block is skipped, and
            // nothing changes.
            data.firstOrNull {
                it.keyStringResId == R.string.vehicle_electronic_warranty
            } ?:
            let {
                // The row is added as a 102 row right after the transfer record row. That spot is
                // always inside the group, because the next row, the visit count, is also 102, so
                // the card shape is kept. In the long list, with no customer rows added, the
                // transfer record is at 14, so the warranty row goes in at 15.
                val updateIndex = data.indexOfFirst {
                    it.keyStringResId == R.string.vehicle_transfer_record
                }
                if (updateIndex == -1) {
                    return
                }
                addData(
                    updateIndex + 1,
                    createItem(
                        102,
                        R.drawable.vehicle_electronic_warranty,
                        R.string.vehicle_electronic_warranty
                    )
                )
            }
        }
    }

    /**
     * A divider sets only isDiv, and convert returns early for it.
     */
    fun createDivider(): ReceptionVehicleItem {
        return ReceptionVehicleItem().apply {
            isDiv = true
        }
    }

    /**
     * No value color is set here, so it stays at the item's default. When that default is 0,
     * bindValue falls back to the layout's saved value color.
     */
    fun createItem(collectionPosition: Int,
        @DrawableRes iconResId: Int, @StringRes keyRes: Int, @ColorRes keyColor: Int = R.color.common_black_1F): ReceptionVehicleItem {
        return ReceptionVehicleItem().apply {
            this.collectionPosition = collectionPosition
            iconDrawableResId = iconResId
            keyStringResId = keyRes
            keyColorResId = keyColor
        }
    }

    // The detail page's names for the list's builders and updates.
    fun initUnaddedItems(enterShopRecord: Int) = buildShortList(enterShopRecord)

    /**
     * Both builders replace the whole list through setNewData. Any rows added later, such as the
     * customer group or the warranty row, are dropped on the next build.
     */
    fun initAddedItems(vehicleInfo: TopVehicleInfoEntity) = buildFullList(vehicleInfo)

    fun setCompleteness(completeness: ReceptionCompleteness.Completeness) = updateCompleteness(completeness)

    fun setTopVehicleInfo(vehicleInfo: TopVehicleInfoEntity) = updateMaintainScore(vehicleInfo)

    fun setGroupName(groupName: String) = updateVehicleGroup(groupName)

    fun setTagNames(tags: ArrayList<VehicleDataEntity.TagEntity>) = updateTag(tags)

    fun showLifeCycle(tags: ArrayList<VehicleDataEntity.TagEntity>) = addCustomerItems(tags)

    /** The plate's verification state shown in the 号牌过期 row (its value). */
    fun refreshItem(result: com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity) {
        // The row is matched by icon because its key is set only as keyStr, not as a key string
        // id.
        val updateIndex = data.indexOfFirst {
            it.iconDrawableResId == R.drawable.vehicle_detail_plate_no_expired_update
        }
        if (updateIndex == -1) {
            return
        }
        // The state text is written as the value, and the value color stays as it was when the row
        // was built.
        data[updateIndex].valueStr = result.state
        notifyItemChanged(headerLayoutCount + updateIndex, 1)
    }

    companion object
}
