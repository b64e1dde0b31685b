/*
 * Shows a paged list of special-time prices for one shop and status, both taken from the fragment
 * arguments and handed to the view model, which reads them when it builds each page request. The
 * view model loads the pages. Deleting a row asks for confirmation first, then sends the delete
 * request and drops the row from the adapter at once. Editing a row navigates to the special-time
 * page. Any post of specialTimePriceChangedEvent reloads the list.
 */
package com.dorromex.youchelai.billing.list

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment

import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.route.ArgumentReader
class SpecialTimePriceListFragment : BaseDataBindingPagingFragment<SpecialTimePriceListViewModel, CommonFragmentBasePagingBinding, BaseListEntity<SpecialTimePriceEntity>, SpecialTimePriceEntity>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
       // Only the horizontal padding changes to the page margin; the top and bottom padding
       // already on the list are kept.
       recyclerView.setPadding(Dimens.pageMargin(), recyclerView.paddingTop, Dimens.pageMargin(), recyclerView.paddingBottom)
        recyclerView.background = null
        // The rounded gray background moves from the list itself onto the swipe-refresh container.
        swipeRefreshLayout.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)

        recyclerView.addItemOffsets(
            otherItems = {
                it.top = Dimens.pageMargin()
            }
        )
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The view model's createRequest reads these values at request time, so changing them
        // affects the next load.
        mViewModel.shopId.set(reader.getInt("shop"))
        mViewModel.status.set(reader.getInt("status"))
    }

    override fun createAdapter(): LibBaseAdapter<SpecialTimePriceEntity, *> = SpecialTimePriceAdapter()


    override fun initData() {
        super.initData()

        // Only status 3 leaves the list's background alone; every other status puts the rounded
        // gray background back on it.
        statusLayout.setOnLayoutChangeListener { mLayoutStatus ->
            when (mLayoutStatus) {
                // Status 3 keeps the current background
                3 -> {

                }
                else -> binding.recyclerView.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }

        adapter.setOnItemChildClick { view, item, index ->
            when(view.id) {
                R.id.ibDelete -> showDeleteConfirm {
                    // The row is removed right away, without waiting for the delete request to
                    // finish.
                    mViewModel.deleteById(item.id)

                    adapter.remove(index)
                    // When the last row is deleted, the empty state is shown without a reload.
                    if (adapter.data.isEmpty()) statusLayout.showEmpty()
                }
                com.dorromex.youchelai.billing.R.id.ibEdit -> BillingPriceCalculator.navToSpecialTimePage(item.id, item).navigate(this)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Saves made on the edit page reach this list through this event.
        LiveDataObserver.observe(this, BillingEvent.specialTimePriceChangedEvent) { refreshList() }
    }

    /**
     * The dialog can't be closed by back or an outside tap, and the negative button has no
     * handler. onConfirm runs only from the positive button.
     */
    fun showDeleteConfirm(onConfirm: () -> Unit) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setMessage("确认删除？确认删除后不可恢复 ")
            .setPositiveButtonRes(R.string.common_confirm) {
                onConfirm()
            }
            .setNegativeButtonRes(R.string.common_negative)
            .show()
    }

    companion object
}
