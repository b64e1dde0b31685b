/*
 * Shows a two-pane list of service groups and the services in them for the category picked in the
 * activity-scoped CategoriesViewModel, and opens price or goods screens when a service is tapped.
 * The ItemsViewModel loads the data and publishes groups and services as LiveData, and each feeds
 * its own adapter. The two lists stay in step in both directions: tapping a group scrolls the
 * service list to that group's first item, and scrolling the service list selects the group of the
 * first visible service. The ignoreScroll flag is shared between those two paths so that one
 * programmatic scroll does not fight the selection made by a tap.
 */
package com.dorromex.youchelai.billing.service

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.orFalse
import com.dorromex.youchelai.common.view.BaseDataBindingFragment

import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.billing.tool.BillingModuleRes
import com.dorromex.youchelai.billing.databinding.FragmentServiceItemsBinding as BillingFragmentServiceItemsBinding
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.youchelai.billing.extension.applyValue
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ArgumentReader
class ServiceItemsFragment :
    BaseDataBindingFragment<ItemsViewModel, BillingFragmentServiceItemsBinding>() {
    /**
     * Shared with the activity, so the category chosen on another screen is read here and copied
     * into this fragment's own view model in initParams.
     */
    private val categoriesViewModel by activityViewModels<CategoriesViewModel>()

    // Set after a group click so the resulting scroll event does not reselect a group
    private var ignoreScroll = false

    private val groupAdapter = GroupAdapter()

    private val serviceAdapter = ServiceAdapter()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        viewModel.selectedCategory.applyValue(categoriesViewModel.selectedCategory.get())
        // The int read from "scroll_to_c3_id" is stored as selectedPosition and is later passed to
        // scrollToServiceItem as a c3Id, not as a list index.
        viewModel.selectedPosition = ArgumentReader(this).getInt("scroll_to_c3_id")
    }

    override fun getLayoutId() = R.layout.billing_fragment_service_items

    override fun getBackgroundColor() = BillingModuleRes.backgroundColor

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvGroup.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGroup.adapter = groupAdapter
        // Each list inflates its own footer, because one Android view can have only one parent and
        // cannot be shared by both RecyclerViews.
        groupAdapter.addFooterView(layoutInflater.inflate(R.layout.billing_recycle_footer_service, null, false))

        binding.rvService.layoutManager = LinearLayoutManager(requireContext())
        binding.rvService.adapter = serviceAdapter
        serviceAdapter.addFooterView(layoutInflater.inflate(R.layout.billing_recycle_footer_service, null, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // Retrying from the error layout runs onFirstShow again, which reloads the services.
        binding.errorLayout.setOnErrorLayoutButtonClick { onFirstShow() }

        // Default and no-quotation services open the service price screen keyed by the group's
        // c3Id; all other services open the product price screen keyed by their own id, itemId and
        // shareId. A null navigator means nothing is opened.
        serviceAdapter.setItemClickListener { group, service ->
            if (service.isDefault || service.isNoQuotation) {
                BillingPriceCalculator.createServicePriceNavigator(
                    group.c3Id,
                    service.pricing,
                    service.priceEntity.discountPrice,
                    service.priceEntity.memberPrice,
                    service.couponPrice,
                    service.unusedNumber,
                    0,
                )
                    ?.navigate(this)
            } else {
                BillingPriceCalculator.createProductPriceNavigator(
                    service.id,
                    service.itemId,
                    service.priceEntity.discountPrice,
                    service.priceEntity.memberPrice,
                    service.couponPrice,
                    service.unusedNumber,
                    service.shareId,
                    0,
                    group.c3Id,
                )
                    ?.navigate(this)
            }

        }
        serviceAdapter.setOnItemClickBound { item, position ->
            if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
                return@setOnItemClickBound
            }

            if (item.isContainsGoods == 1) {
                BillingPriceCalculator.openGoods(this, item.c3Id, item.share)
            } else {
                BillingPriceCalculator.createServicePriceNavigator(
                    item.c3Id,
                    item.pricing,
                    item.priceEntity.discountPrice,
                    item.priceEntity.memberPrice,
                    0,
                    item.unusedNumber,
                    0,
                )
                    ?.navigate(this)
            }
        }
        // The service list always scrolls so the group's first item is at the top, even when the
        // group is already selected; only the selection change is skipped in that case.
        groupAdapter.setOnItemClickUnbound { item, position ->
            val layoutManager = binding.rvService.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(item.firstItemPosition, 0)
            if (item.isSelected) return@setOnItemClickUnbound

            groupAdapter.data.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            groupAdapter.notifyDataSetChanged()

            // Set only when the selection changed, so the next onScrolled on the service list is
            // dropped instead of reselecting a group from the first visible item.
            ignoreScroll = true
            binding.rvGroup.scrollToPosition(position)
        }
        // Keeps the group selection in step with manual scrolling: the first visible service's
        // groupPosition picks the group to highlight, and nothing is redrawn when that group is
        // already selected.
        binding.rvService.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (ignoreScroll) {
                    ignoreScroll = false
                    return
                } else if (serviceAdapter.data.isEmpty()) {
                    return
                }

                val layoutManager = binding.rvService.layoutManager as LinearLayoutManager
                // findFirstVisibleItemPosition gives -1 when no item is visible, so it is clamped
                // to 0 to keep the data lookup in range.
                val firstItem = layoutManager.findFirstVisibleItemPosition().run {
                    if (this < 0) {
                        0
                    } else {
                        this
                    }
                }
                val group = serviceAdapter.data[firstItem].groupPosition
                // getOrNull skips a groupPosition that has no matching group, instead of throwing.
                groupAdapter.data.getOrNull(group)
                    ?.let { item ->
                        if (!item.isSelected) {
                            groupAdapter.data.forEach {
                                it.isSelected = false
                            }
                            groupAdapter.data[group].isSelected = true
                            groupAdapter.notifyDataSetChanged()
                        }
                    }
            }
        })
    }

    /**
     * Scrolls the service list to the first service with the given c3Id, then runs action; action
     * runs only when a scroll happened.
     */
    fun scrollToServiceItem(c3Id: Int, action: (() -> Unit)? = null) {
        val position = serviceAdapter.data.indexOfFirst { it.c3Id == c3Id }
        // Covers both a missing c3Id (index -1) and a match at index 0; in either case nothing
        // scrolls and action is not invoked.
        if (position < 1) {
            return
        }
        val layoutManager = binding.rvService.layoutManager as LinearLayoutManager
        // The data index is turned into an adapter position by adding the header count, e.g. data
        // index 5 with 1 header scrolls to position 6.
        layoutManager.scrollToPositionWithOffset(position + serviceAdapter.headerLayoutCount, 0)
        action?.invoke()
    }

    override fun onFirstShow() {
        super.onFirstShow()
        viewModel.loadServices()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, viewModel.groups) {
            groupAdapter.setNewData(it)
        }
        LiveDataObserver.observe(this, viewModel.services) {
            serviceAdapter.setNewData(it)
            // Runs on every new service list, so the scroll to the argument's c3Id is repeated
            // after each reload.
            scrollToServiceItem(viewModel.selectedPosition)
        }
    }
}
