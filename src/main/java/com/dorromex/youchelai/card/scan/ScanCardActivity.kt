/*
 * Lists cards that match a typed or scanned phone or card number and returns the one the user
 * picks to the calling screen. initParams copies the launch extras into ScanCardViewModel. The
 * search button, the scan result and item taps all go through that view model. It sends found
 * cards to the adapter through cardLiveData and reports an already-listed card number through
 * alreadyAddedEvent. A picked card goes back as the "card" extra with RESULT_OK, after a
 * confirmation dialog when a coupon is already selected.
 */
package com.dorromex.youchelai.card.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.choose.ChooseCardAdapter
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.card.databinding.CardActivityScanCardBinding as ActivityScanCardBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe

import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.scan.provider.IScanService
import com.dorromex.lib.util.KeyboardUtils

class ScanCardActivity :
    BaseDataBindingActivity<ScanCardViewModel, ActivityScanCardBinding>() {

    /**
     * Filled only from cardLiveData, and each new result replaces the whole list.
     */
    private val mAdapter = ChooseCardAdapter()

    override fun getLayoutId() = R.layout.card_activity_scan_card

    /**
     * vehicle_info, service_list and card_list are read with !!, so launching without any of them
     * throws a NullPointerException here. The view model's lateinit fields depend on this running
     * before any search.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val bundle = ArgumentReader(this)
        mViewModel.cardType = bundle.getInt("card_type")
        mViewModel.vehicleInfo = bundle.getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
        mViewModel.serviceList =
            bundle.getArrayList<BillingServiceEntity>("service_list")!!
        mViewModel.cardList = bundle.getArrayList<CardEntity>("card_list")!!
        mViewModel.selectedCoupon = bundle.getBoolean("is_selected_coupon")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.statusLayout.run {
            setLayoutBackgroundResource(R.color.common_white)
            getEmptyLayoutConfig().setImageVisibility(android.view.View.GONE)
        }
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ScanCardActivity)
            // Adds bottom space only under the last row, so the final card is not flush with the
            // screen edge.
            this.addItemOffsets(lastItem = { it.bottom = Dimens.recyclerBottomSpace() })
            adapter = mAdapter
        }
    }

    override fun initData() {
        super.initData()
        // Request code 1001 must match the check in onActivityResult. If no IScanService is found,
        // the safe calls make the tap do nothing.
        mBinding.ibScan.onClick{
            ServiceLocator.getService(IScanService::class.java)?.readCard(mViewModel.cardType)
                ?.navigateActivityForResult(this@ScanCardActivity, 1001)

        }
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Shows the clear button only while there is text; clearing the field fires this
                // again and hides it.
                mBinding.ibClear.isVisible = !(editable.isNullOrEmpty())
            }
        })
        mBinding.ibClear.onClick{
            mBinding.etSearch.text?.clear()
        }
        mBinding.btnSearch.onClick{
            // Hides the keyboard first; search then reads searchText from the view model rather
            // than the field itself.
            KeyboardUtils.hideKeyboard(this@ScanCardActivity, mBinding.etSearch)
            mViewModel.search()
        }
        mAdapter.setOnItemClickBound { item, _ ->
            if (mViewModel.checkCardAvailable(item)) {
                if (mViewModel.selectedCoupon) {
                    showConfirmUseCardDialog(item)
                } else {
                    val intent = Intent().apply {
                        putExtra("card", item)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun getVariableId() = BR.viewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val cardNo = data.getStringExtra("card_no")
            // A scanned number replaces the search text and goes through the same length rules as
            // typed input. So an 18-character number already in card_list raises the already-added
            // prompt instead of a query.
            if (cardNo != null) {
                mViewModel.searchText.set(cardNo)
                mViewModel.search()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.cardLiveData) {
            mAdapter.setNewData(it)
        }
        observe(mViewModel.alreadyAddedEvent) {
            showAlreadyAddedDialog()
        }
    }

    /**
     * The positive button finishes without calling setResult, so the caller gets the default
     * cancelled result rather than a card.
     */
    fun showAlreadyAddedDialog() {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.card_already_added)
            .setPositiveButtonRes(R.string.card_go_to_use) {
                finish()
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    fun showConfirmUseCardDialog(entity: CardEntity) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.card_confirm_use_card_message)
            .setPositiveButtonRes(R.string.common_confirm) {
                val intent = Intent().apply {
                    putExtra("card", entity)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    companion object
}
