/*
 * Screen for editing the services and special discounts of a package card's groups, returning the
 * edited groups to the caller. initParams fills the view model's serviceGroups from the launch
 * arguments, and initViews hands that list to the adapter. Picked services go to the view model
 * through addServiceGroup. A special-time click on a group opens an option dialog, and some
 * choices first open a date/time picker. Each choice ends in adapter.addDiscountToGroup. Confirm
 * passes validateDiscounts, then returns the groups as an activity result and closes.
 */
package com.dorromex.youchelai.card.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.card.databinding.CardActivityEditPackageCardDiscountServiceBinding as CardEditPackageDiscountServiceBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.SpecialDiscountEntity
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.BottomDatePickerDialog
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.coupon.provider.ICouponService

class EditPackageCardDiscountServiceActivity :
    BaseDataBindingActivity<EditPackageCardDiscountServiceViewModel, CardEditPackageDiscountServiceBinding>() {
    
    /**
     * A field rather than a local, because the click handlers and dialog callbacks add discounts
     * through it after initViews.
     */
    val adapter = EditPackageCardDiscountServiceAdapter()
    
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        
        ArgumentReader(this).apply {
            // Clearing first keeps groups from being added twice if initParams runs again. The !!
            // throws if the extra is absent.
            mViewModel.serviceGroups.clear()
            mViewModel.serviceGroups.addAll(
                getArrayList<CardEntity.ServiceGroupEntity>("package_card_discount_service")!!
            )
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.card_activity_edit_package_card_discount_service
    }
    
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@EditPackageCardDiscountServiceActivity)
            addItemOffsets(item = { rect ->
                rect.top = Dimens.itemSpacing()
            })
            // Qualified because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@EditPackageCardDiscountServiceActivity.adapter
        }
        adapter.setNewData(mViewModel.serviceGroups)
    }
    
    override fun initData() {
        super.initData()
        
        mBinding.llAddService.onClick {
            openServicePickerDialog()
        }
        
        adapter.setOnItemChildClick { view, serviceGroup, position ->
            onChooseSpecialTime(view, serviceGroup, position)
        }
        
        mBinding.btnConfirm.onClick {
            // When validation fails, no result is set and the screen stays open.
            if (mViewModel.validateDiscounts()) {
                Intent().let {
                    it.putParcelableArrayListExtra(
                        "result_edit_special_discount_service",
                        mViewModel.serviceGroups
                    )
                    setResult(Activity.RESULT_OK, it)
                }
                finish()
            }
        }
    }
    
    private fun openServicePickerDialog() {
        // If no ICouponService is registered, the call does nothing.
        ServiceLocator.getService(ICouponService::class.java)?.showChooseServiceDialog(
            this,
            1,
            containGood = true
        ) { list, _ ->
            mViewModel.addServiceGroup(list)
        }
    }
    
    fun onChooseSpecialTime(
        view: View,
        serviceGroup: CardEntity.ServiceGroupEntity,
        position: Int
    ) {
        // The adapter sends every child click here; only the special-time row continues.
        if (view.id != R.id.llChooseSpecialTime) {
            return
        }
        
        // Only the first service's discounts are inspected; an empty group or null discounts opens
        // no dialog.
        val discount = serviceGroup.list.firstOrNull()?.discounts ?: return
        // A true flag means a weekend discount already exists, and the dialog then leaves that
        // option out.
        val canSelectWeekend = discount.any { it.weekend.isTrue() }
        val canSelectHoliday = discount.any { it.holiday.isTrue() }
        showSpecialTypeDialog(canSelectWeekend, canSelectHoliday, position)
    }
    
    fun showSpecialTypeDialog(
        canSelectWeekend: Boolean,
        canSelectHoliday: Boolean,
        position: Int
    ) {
        // Each option carries a fixed code so the action still works when earlier options are
        // missing. With a weekend discount present, the list is holiday(2), custom period(3),
        // custom date and time(4), so picked index 0 maps to code 2.
        val options = mutableListOf<Pair<Int, String>>().apply {
            if (!canSelectWeekend) {
                add(1 to getString(R.string.common_weekend))
            }
            if (!canSelectHoliday) {
                add(2 to getString(R.string.common_holiday))
            }
            add(3 to "自定义时间段")
            add(4 to "自定义日期及时间")
        }.toList()
        
        BottomSelectedDialog.Builder(this)
            .title("特殊折扣")
            .optionItems(options.map { it.second })
            .action { _, index, _ ->
                when (options.getOrNull(index.first())?.first) {
                    1 -> {// 周末
                        adapter.addDiscountToGroup(
                            position,
                            SpecialDiscountEntity(weekend = 1)
                        )
                    }
                    2 -> {// 节假日
                        adapter.addDiscountToGroup(
                            position,
                            SpecialDiscountEntity(holiday = 1)
                        )
                    }
                    3 -> {// 自定义时间段
                        // Only the times are kept, formatted as HH:mm:ss, in customerTime.
                        showDateTimePicker(DateDisplayType.HOUR_MINUTE_SECOND) { startTime, endTime ->
                            adapter.addDiscountToGroup(
                                position,
                                SpecialDiscountEntity(
                                    customerTime = SpecialDiscountEntity.TimeRangeEntity(
                                        DateFormatter.format(startTime, "HH:mm:ss"),
                                        DateFormatter.format(endTime, "HH:mm:ss")
                                    )
                                )
                            )
                        }
                    }
                    4 -> {// 自定义日期及时间
                        // Month and day are kept with the time, as MM-dd HH:mm:ss, in
                        // customerDate.
                        showDateTimePicker(DateDisplayType.MONTH_DAY_HOUR_MINUTE_SECOND) { startTime, endTime ->
                            adapter.addDiscountToGroup(
                                position,
                                SpecialDiscountEntity(
                                    customerDate = SpecialDiscountEntity.TimeRangeEntity(
                                        DateFormatter.format(startTime, "MM-dd HH:mm:ss"),
                                        DateFormatter.format(endTime, "MM-dd HH:mm:ss")
                                    )
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
            .build()
    }
    
    fun showDateTimePicker(displayType: DateDisplayType, action: (Long, Long) -> Unit) {
        // Both bounds fall in the current year at midnight: January 1 00:00 is the default and the
        // start, December 31 00:00 the end.
        val startData = DateTime.now().withDate(DateTime.now().year, 1, 1).withTime(0, 0, 0, 0)
        val endData = DateTime.now().withDate(DateTime.now().year, 12, 31).withTime(0, 0, 0, 0)
        
        BottomDatePickerDialog.Builder(this)
            .setTimeOnly(true)
            .setDisplayType(displayType)
            .setDefaultTime(startData)
            .setRange(startData, endData)
            .setListener { _, _, startTime, endTime ->
                action(startTime, endTime)
            }.show()
    }
}
