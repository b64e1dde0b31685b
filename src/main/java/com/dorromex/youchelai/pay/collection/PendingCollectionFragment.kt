/*
 * Shows a paged list of orders to collect payment on, filtered by a licence plate that the user
 * builds from a province prefix and a number. The number comes from the custom keyboard panel or
 * from a plate scan result. Confirming on the keyboard writes the combined plate into the
 * ViewModel's `plateNumber`, clears the adapter and refreshes the paging helper, which loads data
 * through the ViewModel's request. Only one of the province selector and the keyboard panel is
 * left showing at a time. The list reloads whenever a collection-completed event arrives.
 */
package com.dorromex.youchelai.pay.collection

import com.dorromex.youchelai.pay.extension.partPaid
import com.dorromex.youchelai.pay.route.partPaidRoute
import com.dorromex.youchelai.pay.route.orderRoute
import com.dorromex.youchelai.pay.route.navigateTo
import com.dorromex.lib.route.navigateTo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.databinding.PayFragmentPendingCollectionBinding as PendingCollectionBinding
import com.dorromex.youchelai.pay.extension.addInsetDecoration
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.UserManager

class PendingCollectionFragment : BaseDataBindingPagingFragment<PendingCollectionViewModel, PendingCollectionBinding, OrderListEntity, OrderItemEntity>() {
    override fun getLayoutId(): Int {
        return R.layout.pay_fragment_pending_collection
    }

    override fun createAdapter(): LibBaseAdapter<OrderItemEntity, *> {
        return OrderAdapter()
    }

    override fun initData() {
        super.initData()
        binding.reserveTransactionTv.setOnMoreClick {
            // Does nothing if no `AppointmentRouter` is registered, because of the safe call.
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.RECEIVE_PAYMENT)
        }
        binding.provinceShortNameTv.setOnClickListener {
            // The current prefix is highlighted only when the selector is not already visible, so
            // a second tap does not reset it.
            if (!binding.provinceSelectView.isVisible()) {
                binding.provinceSelectView.highlightProvince(binding.provinceShortNameTv.text.toString())
            }
        }
        // After a province is chosen, input moves straight on to the number, and the selector is
        // swapped for the keyboard.
        binding.provinceSelectView.setProvinceSelectListener {
            binding.provinceShortNameTv.text = it
            focusPlateNumberInput()
        }
        binding.etPlateNumber.setOnClickListener {
            focusPlateNumberInput()
        }
        binding.etPlateNumber.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusPlateNumberInput()
            }
        }
        // Confirm is the only search trigger here; typing alone never queries.
        binding.keyboardLl.setOnSureClickListener {
            binding.provinceSelectView.hide()
            binding.keyboardLl.hide()
            searchOrders()
        }
        binding.etPlateNumber.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the field has text, so emptying it also hides
                // the button.
                binding.ibDeletePlateNumber.visibility = if (binding.etPlateNumber.length() > 0) View.VISIBLE else View.GONE
            }
        })
        binding.ibDeletePlateNumber.onClick{
            binding.etPlateNumber.setText("")
        }
        binding.ibScanPlateNumber.onClick{
            // The `1` passed here is the same value the scan-result observer checks for before
            // applying a result.
            val navigator = ServiceLocator.getService(IVehicleService::class.java)?.toScanPlateNoVin(1)
            navigator?.navigateTo(this)
        }
        // Part-paid orders open the part-paid route. All other orders open the order route, and
        // nothing happens if that route is null.
        adapter.setOnItemClickBound { item, _ ->
            if (item.partPaid) {
                OrderRouter.partPaidRoute(item.orderId).navigateTo(this)
            } else {
                OrderRouter.orderRoute(item.orderId)?.navigateTo(this)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        ServiceLocator.getService(IVehicleService::class.java)?.ocrPlateNoOrVinResultEvent()?.observe(this, Observer {
            // Results tagged with anything other than 1, or arriving while this fragment is
            // hidden, are ignored.
            if (it.first == 1 && !isHidden) {
                val province = PlateNoUtils.splitPlateNo(it.second).first
                val number = PlateNoUtils.splitPlateNo(it.second).second
                binding.provinceShortNameTv.text = province
                binding.etPlateNumber.setText(number)
                // Places the cursor after the scanned number so further keys append to it.
                binding.etPlateNumber.setSelection(number.length)
            }
        })

        observe(this, PayEvent.collectionCompletedEvent) {
            refreshData()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // If the shop province is empty, a fixed default is used. If the user or shop info is
        // null, the text is set to null.
        binding.provinceShortNameTv.text = UserManager.getUser()?.shopInfo?.province?.let {
            if (it.isEmpty()) "川" else it
        }
        KeyboardUtils.showKeyboard(requireActivity(), binding.etPlateNumber)
        binding.keyboardLl.editText = binding.etPlateNumber
        // Starts unfocusable and becomes focusable only through `focusPlateNumberInput`, which
        // also brings up the keyboard panel.
        binding.etPlateNumber.isFocusable = false

        binding.recyclerView.isNestedScrollingEnabled = false

        recyclerView.addInsetDecoration {
            it.top = Dimens.listTopOffset()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change, including the start of a drag, hides both input
                // panels.
                binding.provinceSelectView.hide()
                binding.keyboardLl.hide()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pull-to-refresh is enabled only when scrolling stops at the very top. For
                    // example, an offset of 0 enables it and an offset of 120 disables it.
                    pagingHelper.setRefreshEnabled(recyclerView.computeVerticalScrollOffset() == 0)
                }
            }
        })
    }

    /**
     * Makes the field focusable and swaps the province selector for the keyboard panel. Each show
     * or hide runs only when it would change visibility.
     */
    fun focusPlateNumberInput() {
        binding.etPlateNumber.isFocusable = true
        if (binding.provinceSelectView.isVisible()) {
            binding.provinceSelectView.hide()
        }
        if (!binding.keyboardLl.isVisible()) {
            binding.keyboardLl.show()
        }
    }

    fun searchOrders() {
        // Prefix and number are joined with no separator. For example, "A" and "B12345" give
        // "AB12345".
        viewModel.plateNumber = binding.provinceShortNameTv.text.toString() + binding.etPlateNumber.text.toString()
        // Clears old rows before the refresh so that results from the previous plate are not shown
        // while loading.
        adapter.setNewData(mutableListOf())
        pagingHelper.refresh()
    }
}
