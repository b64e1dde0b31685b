/*
 * Shows a paged, load-more list of orders filtered by a plate number that the user builds from a
 * province keyboard and a plate keyboard, both custom views, with the system soft input turned
 * off. Confirming on the plate keyboard copies the combined plate into the view model's plateNo,
 * clears the list and triggers a refresh, which fetches again through the view model. A camera
 * photo can instead be sent to the view model for recognition. The view model's plateNoEvent then
 * fills both fields. A pay result event reloads the list, and tapping an order opens its detail
 * page.
 */
package com.dorromex.youchelai.search.collection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.dialog.ImageCompressEngine
import com.dorromex.youchelai.common.dialog.SandboxFileEngine
import com.dorromex.youchelai.common.paging.BasePagingDialog
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.search.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorromex.youchelai.search.databinding.SearchDialogPendingCollectionBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.start
import com.dorromex.youchelai.staff.config.refreshData
class PendingCollectionDialog : BasePagingDialog<PendingCollectionViewModel, SearchDialogPendingCollectionBinding, OrderListEntity, OrderItemEntity>() {
    /**
     * Returning true lets the paging base keep requesting further pages as the list scrolls.
     */
    override val isLoadMoreEnabled: Boolean
        get() = true

    override fun getLayoutId(): Int = R.layout.search_dialog_pending_collection

    override fun createAdapter(): LibBaseAdapter<OrderItemEntity, *> = OrderAdapter()

    override fun initListeners() {
        super.initListeners()

        mBinding.tvPlateNoProvince.setOnClickListener {
            onProvinceClick(it)
        }

        // Picking a province moves input straight to the plate keyboard.
        mBinding.vProvinceKeyBoard.setProvinceSelectListener {
            mBinding.tvPlateNoProvince.text = it
            focusPlateNoField()
        }

        mBinding.etPlateNumber.setOnClickListener {
            onPlateNoClick(it)
        }

        // Both a click and a gained focus end in focusPlateNoField, so either way opens the plate
        // keyboard.
        mBinding.etPlateNumber.setOnFocusChangeListener { view, hasFocus ->
            onPlateNoFocusChange(view, hasFocus)
        }

        // Both keyboards are hidden before searching so they do not cover the refreshed list.
        mBinding.vPlateNoKeyBoard.setOnSureClickListener {
            mBinding.vProvinceKeyBoard.hide()
            mBinding.vPlateNoKeyBoard.hide()

            searchPlateNo()
        }

        mBinding.etPlateNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The delete button shows only while the field has text, and clearing it through that
            // button hides the button again through this watcher.
            override fun afterTextChanged(s: Editable?) {
                mBinding.ibDeletePlateNumber.visibility =
                    if (mBinding.etPlateNumber.length() > 0) View.VISIBLE else View.GONE
            }
        })

        mBinding.ibDeletePlateNumber.onClick{
            mBinding.etPlateNumber.setText("")
        }

        mBinding.ibScanPlateNumber.onClick{
            openCamera2()
        }

        // When no order service is registered the lookup yields null and the tap does nothing.
        adapter.setOnItemClickListener { item, _ ->
            ServiceLocator.getService(IOrderService::class.java)?.toOrderDetail(item.orderId, item.orderStatus)?.start(this)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The system keyboard is disabled so the custom plate keyboard is the only input path.
        KeyboardUtils.disableSoftInput(
            requireActivity(),
            mBinding.etPlateNumber
        )

        mBinding.vPlateNoKeyBoard.setEditText(mBinding.etPlateNumber)
        // The field starts unfocusable, and focusPlateNoField makes it focusable on the first
        // click or province pick.
        mBinding.etPlateNumber.isFocusable = false

        mBinding.rvOrder.isNestedScrollingEnabled = false
        recyclerView.addItemOffsets{
            it.top = Dimens.MARGIN_MEDIUM
        }
        // Any scroll-state change hides both keyboards. On idle, pull-to-refresh is enabled only
        // when the list is at its very top, that is, at a vertical offset of 0.
        mBinding.rvOrder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mBinding.vProvinceKeyBoard.hide()
                mBinding.vPlateNoKeyBoard.hide()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pagingHelper.setEnableRefresh(recyclerView.computeVerticalScrollOffset() == 0)
                }
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Fills the province label from sf and the field from hphm, then puts the cursor after the
        // last character.
        observe(viewModel.plateNoEvent) {
            mBinding.tvPlateNoProvince.text = it.sf
            mBinding.etPlateNumber.setText(it.hphm)
            mBinding.etPlateNumber.setSelection(it.hphm.length)
        }

        // The pay service may be absent, and then no pay-result observer is registered.
        ServiceLocator.getService(IPayService::class.java)?.getPayResultEvent()?.let {
            observe(it) {
                refreshData()
            }
        }
    }

    /**
     * The province text and the field text are concatenated, e.g. "粤" and "B12345" give "粤B12345".
     * Old rows are cleared before autoRefresh so stale results are not shown while loading.
     */
    private fun searchPlateNo() {
        viewModel.plateNo = mBinding.tvPlateNoProvince.text.toString() + mBinding.etPlateNumber.text
        adapter.setNewData(arrayListOf())
        pagingHelper.autoRefresh()
    }

    /**
     * Sets the field focusable, closes the province keyboard if it is open, and opens the plate
     * keyboard if it is closed.
     */
    private fun focusPlateNoField() {
        mBinding.etPlateNumber.isFocusable = true
        if (mBinding.vProvinceKeyBoard.isShowing()) {
            mBinding.vProvinceKeyBoard.hide()
        }
        if (!mBinding.vPlateNoKeyBoard.isShowing()) {
            mBinding.vPlateNoKeyBoard.show()
        }
    }

    /**
     * Captures a single image from the camera with compression and a sandbox file engine. Only the
     * first result's availablePath goes to recognition, and a cancel is ignored.
     */
    private fun openCamera2() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageCompressEngine())
            .setSandboxFileEngine(SandboxFileEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        viewModel.recognitionPlateNo(result.first().availablePath)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * The province keyboard opens preselected with the current province text, and a tap while it
     * is showing does nothing.
     */
    private fun onProvinceClick(view: View) {
        if (!mBinding.vProvinceKeyBoard.isShowing()) {
            mBinding.vProvinceKeyBoard.show(mBinding.tvPlateNoProvince.text.toString())
        }
    }

    private fun onPlateNoClick(view: View) {
        focusPlateNoField()
    }

    private fun onPlateNoFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusPlateNoField()
        }
    }
}
