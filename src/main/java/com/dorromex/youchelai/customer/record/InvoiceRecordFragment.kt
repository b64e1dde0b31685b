/*
 * Shows a paged list of one user's invoice records and opens the detail screen for a tapped
 * record. The ids read from the arguments in initParams are copied onto the view model, which
 * builds each page request. The base paging fragment is given an InvoiceRecordAdapter to draw the
 * rows. initViews styles the empty state and row spacing, and initData wires item taps to the
 * detail route, choosing the app code from the view model's applet uid.
 */
package com.dorromex.youchelai.customer.record

import com.dorromex.lib.route.navigate
import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.getString
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.InvoiceRecordEntity
import com.dorromex.youchelai.customer.entity.InvoiceRecordPage
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.lib.route.ArgumentReader
class InvoiceRecordFragment :
    BaseDataBindingPagingFragment<InvoiceRecordViewModel, CommonFragmentBasePagingBinding, InvoiceRecordPage, InvoiceRecordEntity>() {


    /**
     * Returns a new InvoiceRecordAdapter on every call.
     */
    override fun createAdapter(): LibBaseAdapter<InvoiceRecordEntity, *> = InvoiceRecordAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The view model's createRequest reads userId, so these values must be in place before a
        // page is requested.
        ArgumentReader(this).apply {
            viewModel.userId = getInt("user_id")
            viewModel.appletCustomerUid = getInt("applet_customer_uid")
        }
    }

    override fun initData() {
        super.initData()

        // Navigation happens only when invoiceDetailNavigator returns a non-null navigator; when
        // it returns null, the tap does nothing.
        adapter.setOnItemClickBound { item, _ ->
            // A set applet customer uid means the record belongs to the applet side
            CustomerRouter.invoiceDetailNavigator(
                item.id,
                if (viewModel.appletCustomerUid > 0) AppCodeEnum.APPLETS else AppCodeEnum.CUSTOMER
            )?.navigate(this@InvoiceRecordFragment)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The empty state shows only text, with no image or button, and the line below gives it a
        // white background.
        statusLayout.getEmptyLayoutConfig().apply {
            setTextMarginTop(Dimens.emptyTextMarginTop)
            setText(getString(R.string.common_no_content))
            setTextSize(Dimens.textSize)
            setImageVisibility(View.GONE)
            setButtonVisible(false)
        }
        statusLayout.getEmptyLayout().setBackgroundResource(R.color.common_white)

        // Each row gets Dimens.topOffset of space above it, and no other side of the offset rect
        // is changed.
        recyclerView.addItemOffsets { rect ->
            rect.top = Dimens.topOffset
        }
    }

    companion object
}
