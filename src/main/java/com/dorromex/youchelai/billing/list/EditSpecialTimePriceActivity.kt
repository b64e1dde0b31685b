/*
 * Edits one special-time price entry: the entry arrives as a launch argument, is put into the view
 * model, and the view model's fields back the form. Taps on the form open bottom dialogs for the
 * time type, a time or date range and the services, and each choice is written back into
 * view-model fields. The price box's input filter is rebuilt from the entry's floatType whenever
 * that type changes, so the entry must be set before the filter is applied. Saving is left to the
 * view model.
 */
package com.dorromex.youchelai.billing.list

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.BottomDatePickerDialog
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.billing.databinding.ActivityEditSpecialTimePriceBinding
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import org.joda.time.DateTime
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator

class EditSpecialTimePriceActivity : BaseDataBindingActivity<EditSpecialTimePriceViewModel, ActivityEditSpecialTimePriceBinding>() {
    companion object {
        private const val KEY_TIME_TYPE_NORMAL = 0
        private const val KEY_TIME_TYPE_HOLIDAY = 1
        private const val KEY_TIME_TYPE_CUSTOMER_TIME = 2
        private const val KEY_TIME_TYPE_CUSTOMER_DATE = 3
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)

        // The double-bang throws if the launch intent carries no "special_time_price" parcelable.
        // The id is then replaced by the separate "id" argument.
        val specialTimePrice = reader.getParcelable<SpecialTimePriceEntity>("special_time_price")!!
        specialTimePrice.id = reader.getInt("id")

        // The entry is set first because bindEntity and applyPriceInputFilter both read it through
        // specialTimePrice.
        viewModel.specialTimePrice.set(specialTimePrice)
        viewModel.bindEntity()
        applyPriceInputFilter()
    }

    //region Service Dialog
    fun showServiceDialog() {
        // When no ICouponService is registered, nothing is shown.
        ServiceLocator.getService(ICouponService::class.java)?.showServicePicker(
            this,
            selectLimit = 5,
            showServiceQuantity = true,
            items = viewModel.buildServiceItems(),
            shopId = viewModel.specialTimePrice.get()?.shop.orZero(),
            action = ::onServiceSelected
        )
    }

    /**
     * The isCoupon flag from the picker is not used; only the chosen services reach the view
     * model.
     */
    private fun onServiceSelected(services: ArrayList<ServiceItemEntity>, isCoupon: Boolean) {
        viewModel.loadServices(services)
    }
    //endregion

    //region Time Range Dialog
    fun showDatePicker(
        type: DateDisplayType,
        callback: (Long, Long) -> Unit
    ) {
        // The picker is limited to the current year. The range starts at 1 January 00:00:00. It
        // ends at 31 December 00:00:00 plus one day minus one second, which is 31 December
        // 23:59:59. Only the begin and end values from the listener reach the callback.
        BottomDatePickerDialog.Builder(this)
            .setTimeOnly(true)
            .setDisplayType(type)
            .setDefaultTime(DateTime.now().withDate(DateTime.now().year, 1, 1).withTime(0, 0, 0, 0))
            .setRange(
                DateTime.now().withDate(DateTime.now().year, 1, 1).withTime(0, 0, 0, 0),
                DateTime.now().withDate(DateTime.now().year, 12, 31).withTime(0, 0, 0, 0).plusDays(1).minusSeconds(1)
            )
            .setListener { _: BottomDatePickerDialog, _, begin: Long, end: Long ->
                callback.invoke(begin, end)
            }
            .show()
    }

    /**
     * Only the clock part of each value is kept, so a pick of 08:30:00 to 12:00:00 is stored as
     * the strings "08:30:00" and "12:00:00".
     */
    private fun applyCustomerTimeRange(begin: Long, end: Long) {
        viewModel.customerTime.set(
            SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity(
                DateFormatter.format(begin, "HH:mm:ss"),
                DateFormatter.format(end, "HH:mm:ss")
            )
        )
    }

    /**
     * The stored strings carry month, day and time but no year, for example "05-01 09:00:00".
     */
    private fun applyCustomerDateRange(begin: Long, end: Long) {
        viewModel.customerDate.set(
            SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity(
                DateFormatter.format(begin, "MM-dd HH:mm:ss"),
                DateFormatter.format(end, "MM-dd HH:mm:ss")
            )
        )
    }
    //endregion

    //region Time Type Dialog
    fun showTimeTypeDialog(defaultPosition: Int, onSelected: (action: Int) -> Unit) {
        BottomSelectedDialog.Builder(this)
            .title("选择时间")
            .optionItems(listOf("周末", "法定节假日", "自定义时间段", "自定义日期及时间"))
            .selectedIndex(defaultPosition)
            .action { _, positions, _ ->
                onPickerItemSelected(onSelected, positions)
            }
            .build()
    }

    /**
     * Only the first selected position is passed on; an empty selection does nothing.
     */
    private fun onPickerItemSelected(
        onSelected: (action: Int) -> Unit,
        positions: ArrayList<Int>
    ) {
        positions.firstOrNull()?.let { position ->
            onSelected(position)
        }
    }

    /**
     * Positions 0 and 1 set a flag directly, while 2 and 3 open the date picker in a different
     * display mode first. Any other value is ignored.
     */
    private fun onTimeTypeSelected(action: Int) {
        when (action) {
            KEY_TIME_TYPE_NORMAL -> viewModel.weekend.set(1)
            KEY_TIME_TYPE_HOLIDAY -> viewModel.holiday.set(1)
            KEY_TIME_TYPE_CUSTOMER_TIME -> showDatePicker(DateDisplayType.HOUR_MINUTE_SECOND, ::applyCustomerTimeRange)
            KEY_TIME_TYPE_CUSTOMER_DATE -> showDatePicker(DateDisplayType.MONTH_DAY_HOUR_MINUTE_SECOND, ::applyCustomerDateRange)
        }
    }
    //endregion

    //region View Click Event Handler
    fun onSaveClick(view: View) {
        viewModel.save()
    }

    fun onFirstTypeClick(view: View) {
        // The filter is rebuilt after the type changes because its upper limit depends on
        // floatType.
        viewModel.applyFloatType(0)
        applyPriceInputFilter()
    }

    fun onSecondTypeClick(view: View) {
        viewModel.applyFloatType(1)
        applyPriceInputFilter()
    }

    fun onChooseTimeClick(view: View) {
        viewModel.specialTimePrice.get()?.timeType?.apply {
            // The checks run in a fixed order, so an entry with both weekend and holiday true
            // preselects position 0. An entry with none of them set also falls back to position 0.
            val position = when {
                weekend.isTrue() -> KEY_TIME_TYPE_NORMAL
                holiday.isTrue() -> KEY_TIME_TYPE_HOLIDAY
                customerTime.isNotEmpty() -> KEY_TIME_TYPE_CUSTOMER_TIME
                customerDate.isNotEmpty() -> KEY_TIME_TYPE_CUSTOMER_DATE
                else -> 0
            }
            showTimeTypeDialog(position, ::onTimeTypeSelected)
        }
    }

    fun onChooseServiceClick(view: View) {
        showServiceDialog()
    }
    //endregion

    //region Other
    fun applyPriceInputFilter() {
        // If no entry is set yet, the old filters stay. The lower limit is 0.0. The upper limit is
        // 999.0 when floatType is 0 and 100.0 for any other value, so switching to the second type
        // caps entries at 100.
        viewModel.specialTimePrice.get()?.apply {
            binding.etPrice.filters = arrayOf(
                DecimalInputFilter(
                    0.0,
                    if (floatType == 0) {
                        999.0
                    } else {
                        100.0
                    },
                    0
                )
            )
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Both type tabs use the plain click listener, while the other three views use the onClick
        // extension.
        binding.tvFirst.setOnClickListener {
            onFirstTypeClick(it)
        }
        binding.tvSecond.setOnClickListener {
            onSecondTypeClick(it)
        }
        binding.clChooseTime.onClick{
            onChooseTimeClick(it)
        }
        binding.llChooseService.onClick{
            onChooseServiceClick(it)
        }
        binding.btnSave.onClick{
            onSaveClick(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.billing_activity_edit_special_time_price

    override fun getBackgroundColor(): Int = getColor(R.color.billing_common_forth_bg)

    override fun isAutoSizeEnabled(): Boolean = true
    //endregion
}
