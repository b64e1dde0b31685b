/*
 * Shows a paged list of cash-flow records for a time range, with a collapsible summary header and
 * a filter panel that slides up for choosing shops and order types. The view model holds the time
 * range, the chosen shop ids and the order-type selections. The activity reads the range from
 * launch arguments in initData, builds the header and filter lists in initViews, and starts shop
 * loading on first resume. Confirming the filter copies the chosen shop ids into the view model
 * and refreshes the list, whose request reads those values. Back, the shadow and the close area
 * all close an open panel before doing anything else.
 */
package com.dorromex.youchelai.home.merchant

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.home.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.home.databinding.HomeActivityCashFlowListBinding
import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowHeaderBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.entity.CashFlowItem
import com.dorromex.youchelai.user.entity.CashFlowPage
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.BR

class CashFlowListActivity :
    BaseDataBindingPagingActivity<CashFlowListViewModel, HomeActivityCashFlowListBinding, CashFlowPage, CashFlowItem>() {

    /**
     * Set in initViews and used by the header listeners; since it is lateinit, reading it before
     * initViews assigns it throws.
     */
    private lateinit var mHeader: HomeIncludeCashFlowHeaderBinding

    /**
     * Shops picked in the panel; they reach the view model's selectedShopIds only when btnPositive
     * is pressed.
     */
    private val shopAdapter = AddShopAdapter()
    private val orderTypeAdapter = CashFlowOrderTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        super.initListeners()
        // Back closes an open filter panel first and finishes the screen only when the panel is
        // hidden.
        onBackPressedDispatcher.addCallback(this, true) {
            if (mBinding.includeFilter.root.isVisible) {
                togglePanel()
            } else {
                finish()
            }
        }
        adapter.setOnItemClickBound { item, _ ->
            RouteNavigator.toCashFlowDetail(item.tradeNo).navigateActivity(this)
        }

        mBinding.closeArea.setOnClickListener {
            if (mBinding.includeFilter.root.isVisible) {
                togglePanel()
            }
        }
        // Expands or collapses the summary detail block; an arrow rotation of 180 marks the
        // expanded state.
        mHeader.ivCashDetailArrow.setOnClickListener {
            if (mHeader.clCashDetail.isVisible) {
                it.rotation = 0f
                mHeader.clCashDetail.isVisible = false
            } else {
                it.rotation = 180f
                mHeader.clCashDetail.isVisible = true
            }
        }

        mBinding.filterToggle.setOnClickListener {
            togglePanel()
        }
        mBinding.viewShadow.setOnClickListener {
            if (mBinding.includeFilter.root.isVisible) {
                togglePanel()
            }
        }
        mBinding.includeFilter.run {
            ibAddShop.onClick {
                // Does nothing while shops have not loaded. Clearing every flag and then
                // re-marking only shops present in shopAdapter makes the selector open with
                // exactly the panel's current picks, whatever was left selected before.
                mViewModel.shops.value?.run {
                    forEach {
                        it.isSelected = false
                    }
                    // Mark the shops already chosen before opening the selector
                    shopAdapter.data.forEach { shop ->
                        find {
                            it.sid == shop.sid
                        }?.isSelected = true
                    }
                    // Only entries the selector left selected are copied into a new list for the
                    // adapter.
                    RouteNavigator.showShopSelector(this@CashFlowListActivity, this) { list ->
                        shopAdapter.setNewData(ArrayList(list.filter { it.isSelected }))
                    }
                }
            }
            // Reset clears the panel's own selections; the shop ids the list already uses stay
            // unchanged until btnPositive copies them.
            btnReset.onClick {
                shopAdapter.setNewData(arrayListOf())
                orderTypeAdapter.data.forEach {
                    it.isSelected = false
                }
                orderTypeAdapter.notifyDataSetChanged()
            }
            btnPositive.onClick {
                // Only shop ids are copied here; createRequest reads order types from the
                // isSelected flags of the view model's orderTypes.
                mViewModel.selectedShopIds = ArrayList(shopAdapter.data.map { it.sid })
                togglePanel()
                refreshList(false)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The range must be set before the first request, because createRequest sends startTime
        // and endTime as they stand.
        ArgumentReader(this).run {
            mViewModel.startTime = getLong("start_time")
            mViewModel.endTime = getLong("end_time")
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Header fields are the view model's derived values, so they update when a refreshed page
        // replaces its summary.
        mHeader = DataBindingUtil.inflate<HomeIncludeCashFlowHeaderBinding>(layoutInflater, R.layout.home_include_cash_flow_header, null, false).apply {
            this.setArrivalAmount(mViewModel.arrivalAmount)
            this.setPayAmount(mViewModel.payAmount)
            this.setYeeFee(mViewModel.yeeFee)
            this.setPlatformFee(mViewModel.platformFee)
        }
        adapter.addHeaderView(mHeader.root)

        recyclerView.addItemOffsets(item = { it.top = Dimens.dp_10 })

        val shopRv = mBinding.includeFilter.rvShop
        shopRv.run {
            layoutManager = LinearLayoutManager(this@CashFlowListActivity)
            adapter = this@CashFlowListActivity.shopAdapter
            addItemOffsets(item = { it.top = Dimens.dp_10 })
        }
        // Order-type chips wrap across rows, spaced 10 dp from the top and left.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        val orderTypeRv = mBinding.includeFilter.rvOrderType
        orderTypeRv.run {
            layoutManager = flexboxLayoutManager
            adapter = orderTypeAdapter
            addItemOffsets(item = {
                it.top = Dimens.dp_10
                it.left = Dimens.dp_10
            })
        }
        // The adapter is given the view model's orderTypes list.
        orderTypeAdapter.setNewData(mViewModel.orderTypes)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The refresh spinner shows at once; loadShops runs separately and only feeds the shop
        // selector.
        swipeRefreshLayout.isRefreshing = true
        mViewModel.loadShops()
    }

    override fun getLayoutId() = R.layout.home_activity_cash_flow_list

    override fun getVariableId() = BR.viewModel

    override fun createAdapter() = CashFlowAdapter()

    // Slides the filter panel in or out and syncs the arrow and shadow
    private fun togglePanel() {
        // When hiding, visibility is cleared only after the hide animation ends, so isVisible
        // stays true until then. When showing, the panel is made visible before its animation
        // starts so that the animation has a visible view.
        if (mBinding.includeFilter.root.isVisible) {
            mBinding.ivFilterArrow.rotation = 0f
            mBinding.viewShadow.isVisible = false
            AnimUtils.hideToBottom(mBinding.includeFilter.root) {
                mBinding.includeFilter.root.isVisible = false
            }
        } else {
            mBinding.includeFilter.root.isVisible = true
            mBinding.ivFilterArrow.rotation = 180f
            mBinding.viewShadow.isVisible = true
            AnimUtils.showFromBottom(mBinding.includeFilter.root)
        }
    }

    companion object
}
