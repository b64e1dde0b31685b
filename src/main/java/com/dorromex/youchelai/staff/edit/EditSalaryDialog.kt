/*
 * Bottom dialog for editing the least, post and performance amounts of a SalaryEntity passed in
 * the arguments under "salary". initParams reads the entity and initViews shows its amounts. On
 * the positive button, the typed text is converted back with toPriceInt and written into that same
 * entity. The entity is then handed to the listener set through setListener, and the dialog
 * closes.
 */
package com.dorromex.youchelai.staff.edit

import android.os.Bundle
import android.os.Parcelable
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.SalaryEntity

import com.dorromex.youchelai.staff.databinding.StaffDialogEditSalaryBinding as EditSalaryBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.route.ArgumentReader
class EditSalaryDialog : DataBindingBottomDialog<BaseViewModel, EditSalaryBinding>() {
    private var listener: ((SalaryEntity) -> Unit)? = null

    var salary = SalaryEntity()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val parcelable: Parcelable? = ArgumentReader(this).getParcelable("salary")
        // The argument is required: a missing "salary" entry makes the !! throw, and a Parcelable
        // of another type makes the cast fail.
        salary = parcelable!! as SalaryEntity
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.etLeast.addInputFilter(DecimalInputFilter(0.01, 99999.0))
        binding.etPost.addInputFilter(DecimalInputFilter(0.01, 99999.0))
        binding.etPerformance.addInputFilter(DecimalInputFilter(0.01, 99999.0))

        // A zero amount leaves the field empty instead of showing a formatted zero; other amounts
        // go through PriceFormatter.format.
        binding.etLeast.setText(if (salary.least == 0) "" else PriceFormatter.format(salary.least))
        binding.etPost.setText(if (salary.post == 0) "" else PriceFormatter.format(salary.post))
        binding.etPerformance.setText(if (salary.performance == 0) "" else PriceFormatter.format(salary.performance))
    }

    override fun initData() {
        super.initData()
        binding.btnPositive.onClick{
            // Values are written into the same salary object that was read from the arguments, not
            // into a copy made here.
            salary.least = binding.etLeast.textOf().toPriceInt()
            salary.post = binding.etPost.textOf().toPriceInt()
            salary.performance = binding.etPerformance.textOf().toPriceInt()
            // If setListener was never called, the edits stay only in salary and the dialog simply
            // closes.
            listener?.invoke(salary)
            dismissSafely()
        }
    }

    fun setListener(listener: (SalaryEntity) -> Unit) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_dialog_edit_salary
    }

    override fun getDialogHeight(): Int {
        return Dimens.dp_500
    }
}
