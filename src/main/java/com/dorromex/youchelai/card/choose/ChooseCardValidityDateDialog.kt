/*
 * A bottom dialog picks a validity period with two wheels, years 0 to 10 and months 0 to 11, and
 * reports it as a total month count. The "month" argument is split into the starting wheel
 * positions. Save recombines the wheels and calls the listener set through setOnMonthSelected, but
 * only for a positive total.
 */
package com.dorromex.youchelai.card.choose

import android.os.Bundle
import com.dorromex.youchelai.card.databinding.CardDialogChooseCardValidityDateBinding as DialogChooseCardValidityDateBinding
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.route.ArgumentReader
class ChooseCardValidityDateDialog : DataBindingBottomDialog<BaseViewModel,DialogChooseCardValidityDateBinding>() {
    private var selectedMonths: Int = 0

    private var onMonthSelected: ((Int) -> Unit)? = null

    fun setOnMonthSelected(listener: (Int) -> Unit) {
        this.onMonthSelected = listener
    }

    /**
     * Each pair's number equals its index, so wheel positions map straight to values.
     */
    private val years = arrayListOf<Pair<Int,String>>().apply {
        repeat(11){
            add(it to "${it}年")
        }
    }

    private val months = arrayListOf<Pair<Int,String>>().apply {
        repeat(12){
            add(it to "${it}月")
        }
    }

    override fun getLayoutId(): Int = R.layout.card_dialog_choose_card_validity_date

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        selectedMonths = ArgumentReader(this).getInt("month")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.includeTitle.run {
            tvTitle.text = getString(R.string.card_validity_date)
            btnPositive.text = getString(R.string.common_save)
        }

        binding.wheelYear.setEntries(years.map { it.second })
        // Example: 27 months gives year index 2 and month index 3. A value of 132 or more has no
        // matching year, so indexOfFirst returns -1, which is coerced to 0. A negative value also
        // has no matching month and falls to 0.
        binding.wheelYear.currentIndex = years.indexOfFirst { it.first == (selectedMonths/12) }.coerceAtLeast(0)

        binding.wheelMonth.setEntries(months.map { it.second })
        binding.wheelMonth.currentIndex = months.indexOfFirst { it.first == (selectedMonths%12) }.coerceAtLeast(0)
    }

    override fun initData() {
        super.initData()
        binding.includeTitle.run {
            btnNegative.onClick{
                dismissSafely()
            }

            btnPositive.onClick{
                val selectedyear = binding.wheelYear.currentIndex
                val selectedMonth = binding.wheelMonth.currentIndex
                // Example: year position 1 and month position 6 give 1*12 + 6 = 18 months.
                val value = years[selectedyear].first*12 + months[selectedMonth].first
                // A zero period (0 years, 0 months) is not reported, but the dialog still closes.
                if (value > 0) {
                    onMonthSelected?.invoke(value)
                }
                dismissSafely()
            }
        }
    }

    companion object
}
