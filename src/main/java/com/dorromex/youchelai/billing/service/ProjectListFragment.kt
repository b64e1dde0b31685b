/*
 * Shows the billing items of one service entity, which is passed in the arguments under
 * "service_detail" and stored in ProjectViewModel. Its entityLiveData drives the adapter: each
 * emission sets containsGoods and then replaces the list. Tapping a row opens one of three detail
 * screens through BillingPriceCalculator, depending on the item's pricing and flags. The bottom
 * button opens the vehicle search dialog, limited to the entity's c3Id category.
 */
package com.dorromex.youchelai.billing.service

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.databinding.FragmentProjectListBinding as BillingFragmentProjectListBinding
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.toNullableId
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.billing.tool.BillingModuleRes
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.search.provider.ISearchService
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator

class ProjectListFragment : BaseDataBindingFragment<ProjectViewModel, BillingFragmentProjectListBinding>() {

    private val categoriesViewModel by activityViewModels<CategoriesViewModel>()

    /**
     * Compact mode is set once at construction, so every row binds in compact layout and the
     * containsGoods rule in the adapter applies.
     */
    private val projectAdapter = ProjectAdapter().apply { setCompactMode(true) }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The argument is required. If the reader returns null, !! throws before any view is set
        // up.
        viewModel.updateEntity(ArgumentReader(this).getParcelable<BillingServiceEntity>("service_detail")!!)
    }

    override fun getLayoutId() = R.layout.billing_fragment_project_list

    override fun getBackgroundColor() = BillingModuleRes.backgroundColor

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The first row gets both top and bottom spacing, and every later row gets only bottom
            // spacing.
            addItemOffsets(
                firstItem = {
                    it.top = Dimens.spacingTop
                    it.bottom = Dimens.spacingBottom
                },
                item = { it.bottom = Dimens.spacingBottom },
            )
            adapter = projectAdapter
        }
    }

    override fun initData() {
        super.initData()

        // When toNullableId yields null for c3Id, or no entity has arrived yet, an empty category
        // list is passed.
        binding.btnToBilling.onClick{
            ServiceLocator.getService(ISearchService::class.java)?.showSearchVehicleDialog(
                this@ProjectListFragment,
                SearchVehiclePurpose.BILLING_SERVICE_LIST,
                categories = viewModel.entityLiveData.value?.c3Id.toNullableId()
                    ?.let { arrayListOf(BillingServiceCategoryEntity(id = it)) } ?: arrayListOf(),
            )
        }

        // Items below PURE_HOUR that are default or unquoted open the pricing dialog, and other
        // items below PURE_HOUR open the service item detail. Items at or above PURE_HOUR open the
        // commodity detail when the entity contains goods, and otherwise the pricing dialog. The
        // detail branches use !! on the entity value, which throws if no entity is set.
        projectAdapter.setOnItemClickBound { item, _ ->
            if (item.pricing < PricingEnum.PURE_HOUR.pricing && (item.isDefault || item.isNoQuotation)) {
                showItemDialog(item)
            } else if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
                BillingPriceCalculator.toServiceItemDetail(
                    item.id,
                    item.itemId,
                    item.priceEntity.discountPrice,
                    item.priceEntity.memberPrice,
                    item.couponPrice,
                    item.unusedNumber,
                    item.shareId,
                    0,
                    carPlateId = viewModel.entityLiveData.value!!.c3Id,
                )?.navigateFragment(this)
            } else if (viewModel.entityLiveData.value?.isContainsGoods == 1) {
                BillingPriceCalculator.toCommodityDetail(
                    item.id,
                    item.commodityId,
                    item.priceEntity.discountPrice,
                    item.priceEntity.memberPrice,
                    item.inventory,
                    item.shareId,
                    0,
                    carPlateId = viewModel.entityLiveData.value!!.c3Id,
                )?.navigateFragment(this)
            } else {
                showItemDialog(item)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // containsGoods is set before setNewData so that rows bound for the new list read the
        // current flag.
        observe(viewModel.entityLiveData) {
            projectAdapter.setContainsGoods(it.isContainsGoods)
            projectAdapter.setNewData(it.list)
        }
    }

    /**
     * Does nothing until an entity is present. It combines entity-level values (c3Id,
     * containsGoods, manHourCost) with the item's prices, coupon, unused count and share ids.
     */
    private fun showItemDialog(item: BillingItemProductEntity) {
        viewModel.entityLiveData.value?.let {
            BillingPriceCalculator.toPricingDetail(
                it.c3Id,
                item.pricing,
                item.priceEntity.discountPrice,
                item.priceEntity.memberPrice,
                item.couponPrice,
                item.unusedNumber,
                0,
                pricedManhour = it.isContainsGoods,
                manpowerPrice = it.manHourCost,
                shareId = item.shareId,
                sharedProjectId = item.id,
            )?.navigateFragment(this)
        }
    }

    companion object
}
