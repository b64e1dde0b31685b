/*
 * Shows a vehicle's cosmetic-service home screen and routes taps on it to billing, shop billing or
 * inspection detail. Launch arguments are copied into the view model, index info is requested, and
 * three LiveData observers fill the page as data arrives. Each indexInfo emission runs renderData,
 * which builds the two member-dependent adapters, attaches every list to its view, fills the
 * last-order section and then registers the click handlers. Because of that order, the lateinit
 * adapters exist only after the first renderData call. A close event from the billing service
 * triggers a fresh index request.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.wash.LastOrderAdapter
import com.dorromex.youchelai.vehicle.wash.WashServiceAdapter
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityIndexCosmeticBinding
import com.dorromex.youchelai.vehicle.entity.IndexInfoEntity
import com.dorromex.lib.lifecycle.LiveDataObserver.observe

import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.billing.provider.orderAgain
import com.dorromex.youchelai.billing.provider.toRecommendBilling
import com.dorromex.youchelai.billing.provider.toServiceBilling
import com.dorromex.youchelai.order.provider.toInspectionDetail
import com.dorromex.youchelai.vehicle.extension.setIndicatorCount
import com.dorromex.lib.route.navigate

/**
 * Screen is bound to CosmeticViewModel, and the layout variable BR.viewModel exposes it to the
 * data-binding layout.
 */
class CosmeticIndexActivity : BaseDataBindingActivity<CosmeticViewModel, VehicleActivityIndexCosmeticBinding>() {
    /**
     * Both lateinit adapters take the member flag in their constructors, so they are rebuilt on
     * every renderData call rather than created lazily.
     */
    private lateinit var mAllServiceAdapter: WashServiceAdapter
    private lateinit var mRecommendAdapter: CosmeticRecommendAdapter

    /**
     * These adapters are created once, on first use, and kept across refreshes; only their data is
     * replaced.
     */
    private val mServiceAdapter by lazy { CosmeticServiceAdapter() }
    private val mCategoryServiceAdapter by lazy { CosmeticCategoryServiceAdapter() }
    private val mLastOrderAdapter by lazy { LastOrderAdapter() }
    private val mConclusionAdapter by lazy { CosmeticConclusionAdapter() }

    override fun getLayoutId(): Int = R.layout.vehicle_activity_index_cosmetic

    override fun getVariableId(): Int = BR.viewModel

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        ArgumentReader(this).let {
            // The vehicle_info argument is required: the !! throws if the parcelable is absent,
            // before any request is made.
            viewModel.vehicleInfo.post(it.getParcelable("vehicle_info")!!)
            viewModel.plateNo = it.getString("plate_no")
            viewModel.plateSource = it.getInt("type")
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        StatusBarUtil.setStatusBarColor(this, R.color.common_green_12)

        // A 0 dp corner radius gives square corners, so the top block becomes a flat fill in the
        // same green as the status bar set just above.
        val drawable = DrawableCreator.Builder()
            .setSolidColor(ResourcesUtil.getColor(R.color.common_green_12))
            .setCornersRadius(CommonUtil.dip2px(this, 0f).toFloat())
            .build()
        mBinding.vehicleIncludeTop.clTop.setBackground(drawable)
    }

    override fun initData() {
        super.initData()

        viewModel.requestIndexInfo(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // If no billing service is registered, the safe call skips this, and closing billing then
        // never refreshes the page.
        ServiceLocator.getService(IBillingService::class.java)?.closeBillingServiceEvent?.observe(this, Observer {
            viewModel.requestIndexInfo(false)
        })

        observe(
            this,
            viewModel.indexInfo
        ) {
            renderData(it)
        }

        observe(
            this,
            viewModel.categoryList
        ) {
            // The category list feeds a view pager, and its size drives the page indicator below.
            mCategoryServiceAdapter.setNewData(it)

            mBinding.includeCategoryService.indicatorView.let { indicator ->
                if (it.size <= 1) {
                    indicator.visibility = View.GONE
                } else {
                    indicator.visibility = View.VISIBLE
                }
                indicator.setIndicatorCount(it.size)

                indicator.setViewPager(mBinding.includeCategoryService.vpTireService)
            }
        }

        observe(
            this,
            viewModel.inspection
        ) {
            // Only data is replaced here; this handler relies on mRecommendAdapter having already
            // been created by renderData.
            mRecommendAdapter.setNewData(it.recommendService)
            mConclusionAdapter.setNewData(it.conclusion)
        }
    }

    private fun renderData(indexInfo: IndexInfoEntity) {
        mBinding.vehicleIncludeTop.setTopVehicleInfo(indexInfo.topVehicleInfo)

        // Recreating the adapter on every render means listeners from setAdapterClick must be
        // registered again, which renderData does at its end.
        mAllServiceAdapter =
            WashServiceAdapter(indexInfo.topVehicleInfo.member)

        mRecommendAdapter =
            CosmeticRecommendAdapter(indexInfo.topVehicleInfo.member)

        // Attachment must come after both adapters are constructed, because setupRecyclerViews
        // hands these new instances to their views.
        setupRecyclerViews()

        mBinding.vehicleIncludeEncore.tvElapsed.text = indexInfo.lastOrderInfo.elapsed
        // The raw order time is formatted through DateFormatter, while the elapsed text above is
        // shown exactly as received.
        mBinding.vehicleIncludeEncore.tvTime.text =
            DateFormatter.formatTime(
                indexInfo.lastOrderInfo.time
            )

        mBinding.vehicleIncludeEncore.tvTitle.text =
            ResourcesUtil.getString2(R.string.vehicle_last_cosmetic)

        mLastOrderAdapter.setNewData(indexInfo.lastOrderInfo.orderList)

        setOrderTypeText(indexInfo.lastOrderInfo.orderType)

        mAllServiceAdapter.setNewData(indexInfo.serviceList)

        // The height is capped only for more than four services: with five items the include's
        // root gets Dimens.serviceListMaxHeight, and with four or fewer the layout's own height
        // stays.
        if (indexInfo.serviceList.size > 4) {
            mBinding.includeAllService.root.layoutParams.let { item ->
                item.height = Dimens.serviceListMaxHeight
                // Assigning the params back makes the view request a new layout with the changed
                // height.
                mBinding.includeAllService.root.layoutParams = item
            }
        }

        // Runs last so the listeners attach to the adapters just built and capture this render's
        // topVehicleInfo.
        setAdapterClick(indexInfo.topVehicleInfo)
    }

    private fun setupRecyclerViews() {
        // Every list except the category pager uses a vertical LinearLayoutManager; the pager only
        // needs its adapter.
        mBinding.vehicleIncludeEncore.rvLastOrder.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mLastOrderAdapter
        }

        mBinding.includeCategoryService.vpTireService.adapter = mCategoryServiceAdapter

        mBinding.includeAllService.rvAllService.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAllServiceAdapter
        }

        mBinding.includeInspection.let {
            it.rvConclusion.let { conclusion ->
                conclusion.layoutManager = LinearLayoutManager(this)
                conclusion.adapter = mConclusionAdapter
            }

            it.rvRecommend.let { recommend ->
                recommend.layoutManager = LinearLayoutManager(this)
                recommend.adapter = mRecommendAdapter
            }
        }
    }

    private fun setOrderTypeText(orderType: Int) {
        // Order-type codes 1 to 4 map to cabinet, appointment, designated driving and shop
        // billing; any other code leaves the label blank.
        mBinding.vehicleIncludeEncore.tvOrderType.text = when (orderType) {
            1 -> {
                ResourcesUtil.getString2(R.string.vehicle_cabinet)
            }
            2 -> {
                ResourcesUtil.getString2(R.string.vehicle_appointment)
            }
            3 -> {
                ResourcesUtil.getString2(R.string.vehicle_designated_driving)
            }
            4 -> {
                ResourcesUtil.getString2(R.string.vehicle_shop_billing)
            }
            else -> {
                ""
            }
        }
    }

    private fun setAdapterClick(topVehicleInfo: TopVehicleInfoEntity) {
        mBinding.vehicleIncludeEncore.btnEncore.onClick{
            // The order number and c3 ids are read from viewModel.lastOrderInfo when the button is
            // tapped, not from this render's data. With no last order, an empty string and an
            // empty list are passed.
            ServiceLocator.getService(IBillingService::class.java)
                ?.orderAgain(
                    activity = this,
                    vehicleInfo = topVehicleInfo,
                    lastOrderSn = viewModel.lastOrderInfo.value?.orderSn ?: "",
                    lastOrderC3Id = ArrayList(buildList {
                        // Collects one c3Id per previous order entry, in list order, so duplicates
                        // are kept.
                        viewModel.lastOrderInfo.value?.orderList?.forEach { entity ->
                            add(entity.c3Id)
                        }
                    }),
                )
        }

        mCategoryServiceAdapter.setItemClickListener { item ->
            val categoryList = ArrayList<BillingServiceCategoryEntity>()

            // The billing screen receives a one-element category path holding this page's c1Id and
            // the wash-cosmetic label, plus the tapped item's c2Id.
            categoryList.add(
                BillingServiceCategoryEntity(
                    id = viewModel.c1Id,
                    name = ResourcesUtil.getString2(R.string.vehicle_wash_cosmetic)
                )
            )

            // Navigation happens only if the billing service exists and returns a route; otherwise
            // the tap does nothing.
            ServiceLocator.getService(IBillingService::class.java)
                ?.toServiceBilling(
                    fromVehicleIndex = categoryList,
                    cid2 = item.c2Id,
                    c1Id = viewModel.c1Id,
                    vehicleInfo = topVehicleInfo,
                )
                ?.let { navigation ->
                    navigation.navigate(this)
                }
        }

        mBinding.tvBilling.onClick{
            // Shop billing is reached through the vehicle router, using only the plate number.
            VehicleRouter.toShopBilling(topVehicleInfo.plateNo)
                .let {
                    it.navigate(this)
                }
        }

        // Builds the same single-category path and billing route as the category pager click.
        mServiceAdapter.setOnItemClick { item, position ->
            val categoryList = ArrayList<BillingServiceCategoryEntity>()

            categoryList.add(
                BillingServiceCategoryEntity(
                    id = viewModel.c1Id,
                    name = ResourcesUtil.getString2(R.string.vehicle_wash_cosmetic)
                )
            )

            ServiceLocator.getService(IBillingService::class.java)
                ?.toServiceBilling(
                    fromVehicleIndex = categoryList,
                    cid2 = item.c2Id,
                    c1Id = viewModel.c1Id,
                    vehicleInfo = topVehicleInfo,
                )
                ?.let { navigation ->
                    navigation.navigate(this)
                }
        }

        mBinding.includeInspection.btnOrder.onClick{
            submitSelectedServices(topVehicleInfo)
        }

        mBinding.includeInspection.tvViewMore.onClick{
            // Without a loaded inspection the tap is ignored.
            val inspectionId = viewModel.inspection.value?.id ?: return@onClick
            ServiceLocator.getService(IOrderService::class.java)
                ?.toInspectionDetail(inspectionId)
                ?.navigate(this)
        }

        // Rows of the full service list open service billing in the same way as category taps.
        mAllServiceAdapter.setOnItemClick { item, _ ->
            val categoryList = ArrayList<BillingServiceCategoryEntity>()

            categoryList.add(
                BillingServiceCategoryEntity(
                    id = viewModel.c1Id,
                    name = ResourcesUtil.getString2(R.string.vehicle_wash_cosmetic)
                )
            )

            ServiceLocator.getService(IBillingService::class.java)
                ?.toServiceBilling(
                    fromVehicleIndex = categoryList,
                    cid2 = item.c2Id,
                    c1Id = viewModel.c1Id,
                    vehicleInfo = topVehicleInfo,
                )
                ?.let { navigation ->
                    navigation.navigate(this)
                }
        }

        // A row tap only flips the flag; the row is not redrawn and the order button's state is
        // not recomputed here.
        mRecommendAdapter.setOnItemClick { item, _ ->
            item.isSelected = !item.isSelected
        }

        mRecommendAdapter.setOnItemChildClick { itemView, item, position ->
            if (itemView.id == R.id.ivIsSelected || itemView.id == R.id.clRoot) {
                item.isSelected = !item.isSelected
                mRecommendAdapter.notifyItemChanged(position)
            }

            // The order button is enabled while at least one recommendation is selected.
            val isSubmit = mRecommendAdapter.data.any { it.isSelected }

            mBinding.includeInspection.let {
                if (isSubmit) {
                    // Enabled state: light green fill, green text, 16 dp rounded corners and
                    // clickable.
                    val drawable = DrawableCreator.Builder()
                        .setSolidColor(ResourcesUtil.getColor(R.color.common_green_E7))
                        .setCornersRadius(CommonUtil.dip2px(this, 16F).toFloat())
                        .build()
                    it.btnOrder.setTextColorRes(R.color.common_green_12)
                    it.btnOrder.background = drawable
                    it.btnOrder.isClickable = true
                } else {
                    // Disabled state uses a gray fill and gray text and turns off clicks, so
                    // btnOrder stops calling submitSelectedServices.
                    val drawable = DrawableCreator.Builder()
                        .setSolidColor(ResourcesUtil.getColor(R.color.common_gray_F2))
                        .setCornersRadius(CommonUtil.dip2px(this, 16F).toFloat())
                        .build()
                    it.btnOrder.setTextColorRes(R.color.common_gray_90)
                    it.btnOrder.background = drawable
                    it.btnOrder.isClickable = false
                }
            }
        }
    }

    private fun submitSelectedServices(vehicleInfo: TopVehicleInfoEntity) {
        val isSubmit = mRecommendAdapter.data.any { it.isSelected }
        // Nothing selected means no toast and no navigation.
        if (!isSubmit) return
        val relatedServiceList = ArrayList<RelatedServiceEntity>()
        val relatedNameList = ArrayList<String>()
        // Gathers the related services of every selected recommendation, so it can warn about ones
        // the user left out.
        mRecommendAdapter.data.filter { it.isSelected }.forEach { recommendService ->
            relatedServiceList.addAll(recommendService.relatedService)
        }
        // A related service is named when a recommendation with the same id is present but
        // unselected. Example: A is selected and lists related B, while B is unselected, so "B" is
        // collected. If two selected items both list B, it is collected twice.
        mRecommendAdapter.data.forEach { recommendService ->
            relatedServiceList.forEach { relatedService ->
                if (recommendService.id == relatedService.id && !recommendService.isSelected) {
                    relatedNameList.add(relatedService.name)
                }
            }
        }
        if (relatedNameList.isNotEmpty()) {
            // The toast joins the select-hint string with each name in corner brackets, such as
            // hint「B」. It is only a notice, and navigation continues below.
            ToastUtil.show(buildSpannedString {
                appendString(R.string.common_hint_select)
                relatedNameList.forEach { name ->
                    append("「$name」")
                }
            }.toString())
        }
        ServiceLocator.getService(IBillingService::class.java)
            ?.toRecommendBilling(
                vehicleInfo = vehicleInfo,
                recommendServices = viewModel.buildRecommendServices(viewModel.inspection.value!!)
            )
            ?.navigate(this)
    }

    companion object
}
