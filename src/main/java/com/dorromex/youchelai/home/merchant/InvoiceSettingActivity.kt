/*
 * Shows an invoice settings screen whose email rows come from InvoiceSettingViewModel. initViews
 * gives the adapter the view model's emailList, and initListeners starts the load. The error
 * layout's retry, the add row and the save button each call back into the view model or the
 * adapter.
 */
package com.dorromex.youchelai.home.merchant

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeActivityInvoiceSettingBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class InvoiceSettingActivity : BaseDataBindingActivity<InvoiceSettingViewModel, HomeActivityInvoiceSettingBinding>() {

    private val emailAdapter = AddEmailAdapter()

    override fun getLayoutId(): Int = R.layout.home_activity_invoice_setting

    override fun getBackgroundColor(): Int {
        return getColor(R.color.home_page_background)
    }

    override fun initData() {
        super.initData()
        mBinding.eivStatus.setOnErrorLayoutButtonClick(::retryLoad)
        mBinding.llAdd.setOnClickListener(::addEmailRow)
        mBinding.btnSave.onClick(block = ::saveSetting)
    }

    override fun initListeners() {
        super.initListeners()
        mViewModel.requestSettings()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rvList.run {
            layoutManager = LinearLayoutManager(this@InvoiceSettingActivity)
            addItemOffsets(item = ::setItemBottomSpacing)
            adapter = emailAdapter
        }
        emailAdapter.setNewData(mViewModel.emailList)
    }

    private fun retryLoad(view: View) {
        // Retry reuses initListeners, which runs the superclass hook again before requesting the
        // settings again.
        initListeners()
    }

    private fun setItemBottomSpacing(rect: Rect) {
        // Gives each row a 4 dp gap below it.
        rect.bottom = Dimens.dp_4
    }

    private fun addEmailRow(view: View) {
        // Appends one blank row; validateAndSave later drops blank rows rather than rejecting
        // them.
        emailAdapter.addData(AddEmailAdapter.EmailItem())
    }

    private fun saveSetting(view: View) {
        // Validation and submission live in the view model; this only forwards the click.
        mViewModel.validateAndSave()
    }
}
