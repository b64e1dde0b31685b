/*
 * Lets the user edit one card service's count limits and prices, then hands the edited service
 * back to the caller. initParams loads the source tab and the service from the launch arguments
 * into the view model. initViews fills the price fields from the service's config, and initData
 * wires the dialogs, text watchers and confirm button. The watchers write parsed field values
 * straight into the shared service config, ask the view model to recalculate the aggregate and
 * write it back to the total amount field, so one edit can cascade through several watchers. On
 * confirm the same service object is returned under the key it arrived with.
 */
package com.dorromex.youchelai.card.merge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.card.databinding.CardActivityEditServiceConfigBinding2 as CardActivityEditServiceConfigBinding
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import kotlin.math.roundToInt

class EditServiceConfigActivity :
    BaseDataBindingActivity<EditServiceConfigViewModel, CardActivityEditServiceConfigBinding>() {

    companion object {}

    /**
     * This reads view model values that initParams sets, so it depends on initParams having run
     * first. A zero or negative stored value leaves its field empty instead of showing a formatted
     * number.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The title text is picked by whether the source tab passed in equals 1.
        binding.titleBar.setTitleText(if (viewModel.selectedTab.get() == 1) "\u5408\u5e76\u5361" else "\u8c03\u6574\u670d\u52a1\u9879\u76ee")

        // All four price fields get the same filter settings.
        binding.etTotalPrice.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
        binding.etTotalAmount.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
        binding.etUnitPrice.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
        binding.etManHourUnitPrice.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))

        viewModel.service.get()?.let { service ->
            binding.etTotalPrice.setText(if (service.config.aggregate > 0) PriceFormatter.format(service.config.aggregate) else "")
            binding.etTotalAmount.setText(if (service.config.aggregate > 0) PriceFormatter.format(service.config.aggregate) else "")
            binding.etUnitPrice.setText(if (service.config.price > 0) PriceFormatter.format(service.config.price) else "")
            // The man-hour price is prefilled only when the flag equals false.
            if (viewModel.noManHourEnabled.get() == false) {
                binding.etManHourUnitPrice.setText(if (service.config.manHour.price > 0) PriceFormatter.format(service.config.manHour.price) else "")
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val argumentReader = ArgumentReader(this)
        // The value read from "source" is the one that decides the title in initViews.
        viewModel.selectedTab.set(argumentReader.getInt("source"))
        viewModel.service.set(argumentReader.get<ServiceEntity>("card_service"))
    }

    override fun getBackgroundColor() =
        ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun getLayoutId(): Int = R.layout.card_activity_edit_service_config

    override fun initData() {
        super.initData()
        // Picking a limit option replaces the count, clears the total and unit price fields, and
        // shows the recalculated aggregate. Clearing the fields fires their watchers
        // synchronously, so their parsed values reach the config before recalculateAggregate runs.
        binding.llLimitNum.onClick{
            viewModel.service.get()?.let { service ->
                showLimitDialog(service.config.num) {
                    viewModel.applyServiceNum(it)
                    binding.etTotalPrice.setText("")
                    binding.etUnitPrice.setText("")
                    viewModel.recalculateAggregate()
                    // service was captured before the dialog opened, so this reads the aggregate
                    // that recalculateAggregate left on that same object.
                    binding.etTotalAmount.setText(if (service.config.aggregate > 0) PriceFormatter.format(service.config.aggregate) else "")
                }
            }
        }

        // This follows the same flow for the man-hour count, but only the man-hour price field is
        // cleared.
        binding.llLimitManHourNum.onClick{
            viewModel.service.get()?.config?.let { config ->
                showLimitDialog(config.manHour.num) {
                    viewModel.applyManHourNum(it)
                    binding.etManHourUnitPrice.setText("")
                    viewModel.recalculateAggregate()
                    binding.etTotalAmount.setText(if (config.aggregate > 0) PriceFormatter.format(config.aggregate) else "")
                }
            }
        }

        // The typed text itself is never read. Any change recomputes the unit price from the
        // current aggregate and count, then recalculates the aggregate.
        binding.etTotalNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.service.get()?.let { service ->
                    if (service.config.num != -1 && service.config.num != 0 && service.pricing < PricingEnum.PURE_HOUR.pricing) {
                        // For example, an aggregate of 1000 over num 3 gives 333.33, which rounds
                        // to 333. A result of 0 clears the field.
                        val unitPrice =
                            (service.config.aggregate.toDouble() / service.config.num).roundToInt()
                        binding.etUnitPrice.setText(if (unitPrice > 0) PriceFormatter.format(unitPrice) else "")
                    }
                    viewModel.recalculateAggregate()
                    binding.etTotalAmount.setText(if (service.config.aggregate > 0) PriceFormatter.format(service.config.aggregate) else "")
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // Editing the total price sets the aggregate and derives the unit price from it. Writing
        // etUnitPrice then fires that field's watcher, which recalculates the aggregate and
        // rewrites etTotalAmount.
        binding.etTotalPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.service.get()?.let { service ->
                    service.config.aggregate = s?.toString().toPriceInt()
                    if (service.config.num != -1) {
                        val unitPrice =
                            (service.config.aggregate.toDouble() / service.config.num).roundToInt()
                        binding.etUnitPrice.setText(if (unitPrice > 0) PriceFormatter.format(unitPrice) else "")
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // This stores whatever the total amount field shows. Values written by the other watchers
        // therefore round-trip through PriceFormatter.format and toPriceInt before landing in the
        // aggregate.
        binding.etTotalAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.service.get()?.let { service ->
                    service.config.aggregate = s?.toString().toPriceInt()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // A unit price edit stores the price and refreshes the aggregate shown in etTotalAmount,
        // whose own watcher then stores that aggregate again.
        binding.etUnitPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.service.get()?.let { service ->
                    service.config.price = s?.toString().toPriceInt()
                    viewModel.recalculateAggregate()
                    binding.etTotalAmount.setText(if (service.config.aggregate > 0) PriceFormatter.format(service.config.aggregate) else "")
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // The man-hour price follows the same store, recalculate and display steps as the unit
        // price.
        binding.etManHourUnitPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.service.get()?.let { service ->
                    service.config.manHour.price = s?.toString().toPriceInt()
                    viewModel.recalculateAggregate()
                    binding.etTotalAmount.setText(if (service.config.aggregate > 0) PriceFormatter.format(service.config.aggregate) else "")
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.btnConfirm.onClick{
            // While validateService fails, nothing is returned and the screen stays open.
            if (!viewModel.validateService()) return@onClick
            viewModel.service.get()?.let { service ->
                // -1 marks an unlimited count, so the remaining count is unlimited too
                if (service.config.num == -1) {
                    service.config.surplusNum = -1
                }
                // The same rule applies to the man-hour count.
                if (service.config.manHour.num == -1) {
                    service.config.manHour.surplusNum = -1
                }

                // The result uses the same card_service key the service arrived under, so the
                // caller can read it back the same way.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("card_service", service)
                })
                finish()
            }
        }
    }

    /**
     * The second option is preselected when limitNum is -1. Choosing the first option reports 1
     * rather than the previous count, so an existing limit of 5 comes back as 1 if the first
     * option is picked again.
     */
    private fun showLimitDialog(limitNum: Int, action: (limitNum: Int) -> Unit) {
        BottomSelectedDialog.Builder(this)
            .title("\u662f\u5426\u9650\u5236\u6b21\u6570")
            .showBottomBar(false)
            .optionItems(listOf("\u9650\u6b21", "\u4e0d\u9650\u6b21"))
            .selectedIndex(if (limitNum == -1) 1 else 0)
            .action { _, selectedList, _ ->
                // first option limits the count, second option (-1) means unlimited
                selectedList.firstOrNull()?.let { selectedIndex ->
                    action(if (selectedIndex == 0) 1 else -1)
                }
            }
            .build()
    }
}
