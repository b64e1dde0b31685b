package com.dorromex.youchelai.card.merge

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.edit.PackSpecDiscountServiceAdapter
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.dialog.BottomListDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.card.databinding.CardActivityMergeCardBinding
import com.dorromex.lib.extension.addItemOffsets as setItemPadding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.util.ResourcesUtil

class MergeCardActivity : BaseDataBindingActivity<MergeCardViewModel, CardActivityMergeCardBinding>() {
    companion object {
        /**
         * These codes tell onActivityResult which editor produced a result.
         */
        private const val REQUEST_CODE_EDIT = 1001
        private const val REQUEST_CODE_SPECIAL_DISCOUNT = 1002
    }

    private val serviceAdapter = EditServiceAdapter()

    private val discountServiceAdapter = PackSpecDiscountServiceAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.titleBar.setTitleText(
            if (viewModel.mode.get() == 1) "合并卡" else "调整服务项目"
        )

        // The rate is limited to 0–100 with at most two decimals, for example 85.25.
        binding.etRate.addInputFilter(DecimalInputFilter(0.0, 100.0, 2))

        binding.rvService.layoutManager = LinearLayoutManager(this)

        binding.rvService.setItemPadding {
            it.top = Dimens.topSpacing
        }
        binding.rvService.adapter = serviceAdapter

        serviceAdapter.setPricingMode(viewModel.mode.get())

        serviceAdapter.setNewData(viewModel.services)

        binding.rvSpecialDiscountService.layoutManager = LinearLayoutManager(this)

        binding.rvSpecialDiscountService.adapter = discountServiceAdapter

        binding.rvSpecialDiscountService.setItemPadding {
            it.top = Dimens.discountTopSpacing
        }

        discountServiceAdapter.setNewData(viewModel.discountGroups)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)

        viewModel.mode.set(reader.getInt("source"))

        viewModel.card.set(reader.get("card"))

        // Throws if the "other_card_nos" argument is absent. The cast to a String collection is
        // unchecked.
        viewModel.cardNos.addAll(reader.getSerializable("other_card_nos")!! as Collection<String>)
    }

    override fun getLayoutId(): Int = R.layout.card_activity_merge_card

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.btnBack.onClick{
            finish()
        }

        binding.ibAddService.onClick{
            showAddServiceDialog()
        }

        serviceAdapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.ibEdit) {
                openServiceEditor(item)
            } else if (view.id == R.id.ibDelete) {
                serviceAdapter.data.remove(item)
                // Mode 1 only removes the row. Other modes spread the adjusted price again over
                // the remaining services, which can change every row, so the whole list is
                // redrawn.
                if (viewModel.mode.get() == 1) {
                    return@setOnItemChildClick
                }

                viewModel.distributeAdjustedPrices()
                serviceAdapter.notifyDataSetChanged()
            }
        }

        binding.ibDeleteAllDiscountService.onClick{
            discountServiceAdapter.data.clear()
            discountServiceAdapter.notifyDataSetChanged()
        }

        onClick(binding.ibEditDiscountService, binding.ibAddDiscountService) {
            CardRouter.buildEditDiscountServiceIntent(viewModel.discountGroups)
                .startForResult(this@MergeCardActivity, REQUEST_CODE_SPECIAL_DISCOUNT)
        }

        binding.llShops.onClick{
            // The shops list is shown only once the card argument has been read.
            val card = viewModel.card.get()
            if (card != null) {
                CardRouter.showShops(this, card.shops)
            }
        }

        binding.llLimitedModel.onClick{
            // The dialog gets a single entry holding the whole factors text.
            showVehicles(R.string.card_available_vehicle_models, ArrayList<String>().apply {
                add(viewModel.factorsText.get().toString())
            })
        }

        binding.llBoundVehicle.onClick{
            showVehicles(R.string.card_bind_vehicle, ArrayList<String>().apply {
                add(viewModel.vehiclesText.get().toString())
            })
        }

        binding.btnConfirm.onClick{
            showConfirmDialog {
                viewModel.submit()
            }
        }

        binding.tvEditCardPrice.onClick{
            CardRouter.navigateToEquityRatePicker(
                this, viewModel.price.get()
            ) { discount ->
                viewModel.price.set(discount)
                // A new rate changes every service's adjusted price, so prices are redistributed
                // before the list is redrawn.
                viewModel.distributeAdjustedPrices()
                serviceAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun showAddServiceDialog() {
        // Nothing happens when no ICouponService is registered. The editor opens only when a
        // selected service comes back.
        val selectService = ServiceLocator.getService(ICouponService::class.java)
        if (selectService != null) {
            selectService.selectServices(
                this, 0, false, false, ArrayList(), false,
                selectMode = 0, singleChoice = true
            ) { list, _ ->
                val service = viewModel.selectService(list)
                if (service != null) {
                    openServiceEditor(service)
                }
            }
        }
    }

    fun showVehicles(titleRes: Int, values: List<String>) {
        BottomListDialog.Builder(this)
            .setTitle(titleRes).setItems(values).create()
    }

    override fun getBackgroundColor() =
        ResourcesUtil.getColor(R.color.common_gray_F2)

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed editor results are ignored, so the lists stay as they were.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_EDIT -> {
                    if (data != null) {
                        val service = data.getParcelableExtra<ServiceEntity>("card_service")
                        if (service != null) {
                            // An entry with the same service and pricing is replaced, otherwise the service is appended
                            val index = serviceAdapter.data.indexOfFirst { item ->
                                item.serviceId == service.serviceId && item.pricing == service.pricing &&
                                    (service.config.item.isEmpty() || service.config.item == item.config.item)
                            }
                            // A returned service whose config item is empty matches on service and
                            // pricing alone. A match is replaced in place and only that row is
                            // refreshed.
                            if (index != -1) {
                                serviceAdapter.data[index] = service
                                serviceAdapter.refreshNotifyItemChanged(index)
                            } else {
                                serviceAdapter.addData(service)
                            }
                            // In mode 1 an added or replaced service keeps its own price, so the
                            // adjusted-price redistribution and the full refresh are skipped.
                            if (viewModel.mode.get() == 1) {
                                return
                            }
                            viewModel.distributeAdjustedPrices()
                            serviceAdapter.notifyDataSetChanged()
                        }
                    }
                }
                REQUEST_CODE_SPECIAL_DISCOUNT -> {
                    if (data == null) {
                        return
                    }

                    val services = data.getParcelableArrayListExtra<ServiceEntity>("result_edit_special_discount_service")
                    if (services != null) {
                        // The editor's list replaces all discount groups rather than merging with
                        // them. A missing extra leaves the current groups untouched.
                        viewModel.discountGroups.clear()
                        viewModel.discountGroups.addAll(services)
                    }
                }
            }
        }
    }

    fun showConfirmDialog(onConfirm: () -> Unit) {
        val message = if (viewModel.mode.get() == 1) {
            "确认合并？合并后不可退回操作，请仔细核对信息。"
        } else {
            "确认操作？操作后不可退回，请仔细核对信息。"
        }

        // The dialog cannot be dismissed by back or an outside tap, because the operation cannot
        // be undone. onConfirm runs only on the positive button.
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt).setCancelable(false)
            .setCancelableOnTouchOutside(false).setMessage(message)
            .setPositiveButtonRes(R.string.common_confirm) {
                onConfirm()
            }.setNegativeButtonRes(R.string.common_negative).show()
    }

    fun openServiceEditor(service: ServiceEntity) {
        // The editor receives the current mode, and its result returns under REQUEST_CODE_EDIT.
        val intent = CardRouter.buildServiceEditIntent(
            viewModel.mode.get(), service
        )

        intent.startForResult(this, REQUEST_CODE_EDIT)
    }
}
