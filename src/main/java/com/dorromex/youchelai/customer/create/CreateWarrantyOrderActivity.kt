/*
 * Screen for creating a warranty order. It wires three lists (plate-number suggestions, chosen
 * warranty services and attachments) to collections held by the view model, and sends taps to
 * other screens whose results come back through event streams. A warranty card must be chosen
 * before services can be added, and choosing a new card clears the services already listed. The
 * plate-number suggestion overlay shows only while the plate field has focus and suggestions
 * exist; picking one fills the plate number and drops focus, which hides the overlay. The view
 * model's upload event opens a prompt whose answer goes to a callback as 0 (not add) or 1 (add).
 */
package com.dorromex.youchelai.customer.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.SelectFileAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.customer.databinding.CustomerActivityCreateWarrantyOrderBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.customer.event.CustomerEvent
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.lib.lifecycle.observe
import org.joda.time.DateTime
import com.dorromex.youchelai.customer.route.CustomerRouter

class CreateWarrantyOrderActivity :
    BaseDataBindingActivity<CreateWarrantyOrderViewModel, CustomerActivityCreateWarrantyOrderBinding>() {
    private val plateNoAdapter = ChoosePlateNoAdapter()
    private val warrantyServiceAdapter = WarrantyServiceAdapter()
    private val attachmentAdapter = SelectFileAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvPlateNo.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = plateNoAdapter
            // Suggestions come from the view model's vehicle numbers; while this data is empty,
            // the overlay under the plate field is never shown.
            plateNoAdapter.setNewData(viewModel.vehicleNos)
        }
        binding.rvService.let {
            it.layoutManager = LinearLayoutManager(this)
            // Adds the shared item spacing above each row so service rows are separated.
            it.addItemOffsets{ rect ->
                rect.top = Dimens.itemSpacing()
            }
            it.adapter = warrantyServiceAdapter
            warrantyServiceAdapter.setNewData(viewModel.warrantyServices)
        }

        binding.rvAttachment.let {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemOffsets{ rect ->
                rect.top = Dimens.itemSpacing()
            }
            it.adapter = attachmentAdapter
            attachmentAdapter.setNewData(viewModel.files)
        }
        // Opens the keyboard on the plate field at start; the field's focus handler then decides
        // whether suggestions appear.
        KeyboardUtils.showKeyboard(binding.etPlateNo)
    }

    override fun getLayoutId() = R.layout.customer_activity_create_warranty_order

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        binding.flMask.setOnClickListener {
            hidePlateNoList()
        }

        binding.llChooseCard.onClick{
            CustomerRouter.warrantyCard().navigate(this)
        }
        binding.llChooseDate.onClick{
            // The stored value is the chosen day truncated to midnight, in milliseconds; see
            // showDatePicker.
            showDatePicker {
                viewModel.effectiveDate.set(it)
            }
        }
        binding.ibChooseCustomer.onClick{
            // If the route comes back null, nothing opens; a selected customer arrives through
            // chooseCustomerEvent.
            CustomerRouter.customerSelector(0)?.navigate(this)
        }

        binding.etPlateNo.apply {
            // A click on a field that already has focus fires no focus change, so the click itself
            // reopens the suggestions when there are any.
            onClick{
                if (plateNoAdapter.data.isNotEmpty()) {
                    binding.flRvPlateNo.visibility = View.VISIBLE
                }
            }
            // Losing focus always hides the overlay, and item selection below relies on this.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (plateNoAdapter.data.isNotEmpty()) {
                        binding.flRvPlateNo.visibility = View.VISIBLE
                    }
                } else {
                    binding.flRvPlateNo.visibility = View.GONE
                }
            }
        }

        binding.flRvPlateNo.setOnClickListener {
            hidePlateNoList()
        }

        plateNoAdapter.apply {
            setOnItemClickBound { item, _ ->
                viewModel.plateNo.set(item)
                // Clearing focus triggers the focus listener above, which hides the suggestion
                // overlay.
                binding.etPlateNo.clearFocus()
            }
        }

        // Both the customer block and the add-service button open service selection; both require
        // a chosen warranty card.
        onClick(binding.layoutCustomer.root, binding.btnAddService) {
            if (viewModel.warrantyCard.get() == null) {
                // The message asks the user to select a warranty card first.
                showToast("请先选择质保卡")
                return@onClick
            }
            // The card's service list is passed as the already chosen IDs, or an empty list when
            // the card has none.
            val chosenIds =
                viewModel.warrantyCard.get()?.service ?: arrayListOf()
            CustomerRouter.selectService(this, chosenIds) { service ->
                addOrReplaceService(service)
            }
        }

        binding.ibAddAttachment.onClick{
            // The tag marks this request; fileSelectorEvent results carrying any other tag are
            // ignored in observeViewModel.
            CustomerRouter.fileSelector("file_selector_attachment")?.navigate(this)
        }
    }

    private fun hidePlateNoList() {
        binding.flRvPlateNo.visibility = View.GONE
    }

    /**
     * Services are keyed by c3Id: the first entry with a matching c3Id is replaced in place,
     * otherwise the service is appended. For example, [A(c3Id=5)] plus B(c3Id=5) gives [B], and
     * then adding C(c3Id=7) gives [B, C].
     */
    private fun addOrReplaceService(service: WarrantyCardServiceEntity) {
        val services = viewModel.warrantyServices

        val index = services.indexOfFirst {
            it.c3Id == service.c3Id
        }

        if (index == -1) {
            services.add(service)
        } else {
            services[index] = service
        }
    }

    override fun getBackgroundColor() = getColor(R.color.common_gray_F2)

    /**
     * The negative button reports 0 and the positive button reports 1 to the caller's callback.
     */
    private fun showAddToCustomerPrompt(onCloseDialog: (isAdd: Int) -> Unit) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.customer_add_to_customer_list_tips)
            .setNegativeButtonRes(R.string.customer_not_add) {
                onCloseDialog(0)
            }
            .setPositiveButtonRes(R.string.customer_add) {
                onCloseDialog(1)
            }
            .show()
    }


    /**
     * For current year Y, the range runs from 1 January of Y-3 to 31 December of Y. Only the date
     * fields are replaced, so both bounds keep the current time of day. The default is the stored
     * date when it is non-zero, otherwise now.
     */
    private fun showDatePicker(onDateChosen: (milliseconds: Long) -> Unit) {
        val currentDate = DateTime.now()
        val resumeRiceMinDate = DateTime().withDate(currentDate.year - 3, 1, 1)

        // Used as the upper bound of the range.
        val minChooseDate = DateTime().withDate(currentDate.year, 12, 31)
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle("选择生效日期")
            .setMillisRange(resumeRiceMinDate, minChooseDate)
            .setDefaultDateTime(
                if (viewModel.effectiveDate.get() != 0L)
                    DateTime(viewModel.effectiveDate.get())
                else
                    DateTime.now()
            )
            .setPositiveAction { _, date ->
                onDateChosen(date.withMillisOfDay(0).millis)
            }
            .show()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(CommonEvent.fileSelectorEvent) {
            if (it.first != "file_selector_attachment") {
                return@observe
            }
            // Files are appended, so repeated selections accumulate.
            viewModel.files.addAll(it.second)
        }

        observe(CustomerEvent.selectedWarrantyCardEvent) {
            viewModel.warrantyCard.set(it)
            // Services picked for the previous card no longer apply, so the list is emptied.
            viewModel.warrantyServices.clear()
        }
        observe(CustomerEvent.chooseCustomerEvent) {
            // Only the first selected customer is kept; an empty list keeps the current one.
            it.firstOrNull()?.let { customer -> viewModel.customer.set(customer) }
            // Drops focus from each direct child of the vehicle info block once a customer is
            // chosen.
            binding.llVehicleInfo.children.forEach {
                it.clearFocus()
            }
        }
        observe(viewModel.uploadEvent) {
            // The event carries the callback that receives the prompt's 0 or 1 answer.
            showAddToCustomerPrompt(it)
        }
    }
}
