/*
 * Shows one customer's home screen: tags, bound vehicles, two order lists, package, deposit and
 * member cards, and a grid of other apps, each drawn from view-model data. initParams stores the
 * arguments in the view model, initViews attaches layout managers and adapters, and
 * observeViewModel pushes each view-model stream into an adapter or a bind method. initData,
 * initOtherClicks and initBillingClicks wire clicks that look up a service through ServiceLocator
 * and navigate with the route it returns. Many handlers read the shared detail from
 * viewModel.getDetail() and do nothing while it is empty, and onEveryResume and the error-layout
 * retry both reload that detail.
 */
package com.dorromex.youchelai.customer.home

import com.dorromex.lib.lifecycle.post
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.tool.CardStyleHelper

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.customer.CustomerAllOrderAdapter
import com.dorromex.youchelai.customer.CustomerOtherAppAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerPlatformStatisticEntity
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity
import com.dorromex.youchelai.vehicle.IndexTagAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.customer.databinding.CustomerActivityCustomerHomeBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.util.PriceFormatter

import com.dorromex.youchelai.common.tool.MemberLevelDrawableHelper
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.common.provider.RevisitService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.customer.route.CustomerRouter as CustomerRoute
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.youchelai.common.provider.VehicleService

/**
 * The five adapters are created with the activity, so initViews, the observers and the click setup
 * all work on the same instances.
 */
class CustomerHomeActivity : BaseDataBindingActivity<CustomerHomeViewModel, CustomerActivityCustomerHomeBinding>() {
    val indexTagAdapter = IndexTagAdapter(R.color.common_white_10)
    val boundVehicleAdapter = BoundVehicleAdapter()
    val orderAdapter = CustomerAllOrderAdapter()
    val shopOrderAdapter = CustomerAllOrderAdapter()
    val otherAppAdapter = CustomerOtherAppAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.flexboxTag.layoutManager = FlexboxLayoutManager(this)
        binding.flexboxTag.adapter = indexTagAdapter
        binding.layoutContent.run {
            rvVehicles.layoutManager = LinearLayoutManager(this@CustomerHomeActivity)
            // Sets the top offset of each vehicle item to the shared item spacing, which puts a
            // gap above every row, the first one included.
            rvVehicles.addItemOffsets{ it.top = Dimens.itemSpacing() }
            rvVehicles.adapter = boundVehicleAdapter

            rvOrder.layoutManager = LinearLayoutManager(this@CustomerHomeActivity)
            rvOrder.adapter = orderAdapter

            rvShopOrder.layoutManager = LinearLayoutManager(this@CustomerHomeActivity)
            rvShopOrder.adapter = shopOrderAdapter

            // Other apps are laid out two per row.
            rvOtherApp.layoutManager = GridLayoutManager(this@CustomerHomeActivity, 2)
            rvOtherApp.adapter = otherAppAdapter
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The argument keys and setters are used as given: the int under customer_id goes to
        // setVehicleId and the string under customer_phone goes to setPlateNo; getPlateNo() later
        // feeds the clue, revisit, appointment and member routes.
        with(ArgumentReader(this)) {
            viewModel.setVehicleId(getInt("customer_id"))
            viewModel.setPlateNo(getString("customer_phone"))
        }
    }

    override fun getLayoutId() = R.layout.customer_activity_customer_home

    /** The view model's loading, content and error states show in this screen's errorLayout. */
    override fun getStatusLayout(): StatusLayout? = binding.errorLayout

    override fun initData() {
        super.initData()
        // Retry from the error layout runs the same loadDetail call as onEveryResume, so a failed
        // load can be repeated without leaving the screen.
        binding.errorLayout.setOnErrorLayoutButtonClick { viewModel.loadDetail() }
        binding.ibRemark.onClick {
            // Remark, call and customer-info buttons are inert until a detail has loaded; each
            // reads the current detail at click time, not when the listener is set.
            viewModel.getDetail().get()?.let {
                CustomerRoute.toRemark(it.phone)?.navigate(this)
            }
        }
        binding.ibCall.onClick {
            viewModel.getDetail().get()?.let {
                PhoneDialer.dial(this, it.phone)
            }
        }
        binding.ibCustomerInfo.onClick {
            viewModel.getDetail().get()?.let { detail ->
                CustomerRoute.toCustomerInfo(detail, 2)?.navigate(this)
            }
        }
        // Tag types 2, 3 and 4 each open a customer screen keyed by the detail's userId; any other
        // type does nothing.
        indexTagAdapter.setOnItemClickBound { item, _ ->
            when (item.type) {
                2 -> ServiceLocator.getService(ICustomerService::class.java)
                    ?.toCustomerLifecycle(lifecycle = viewModel.getDetail().get()?.userId!!)
                    ?.navigate(this)
                3 -> ServiceLocator.getService(ICustomerService::class.java)
                    ?.toCustomerViscosity(viscosity = viewModel.getDetail().get()?.userId!!)
                    ?.navigate(this)
                4 -> ServiceLocator.getService(ICustomerService::class.java)
                    ?.toCustomerValue(value = viewModel.getDetail().get()?.userId!!)
                    ?.navigate(this)
            }
        }
        initOtherClicks()
        initBillingClicks()
    }

    override fun getBackgroundColor() = getColor(R.color.common_gray_F2)

    /**
     * Reloading here means data changed on screens opened from this one shows again when the
     * activity returns to the front.
     */
    override fun onEveryResume() {
        super.onEveryResume()
        viewModel.loadDetail()
    }

    @SuppressLint("SetTextI18n")
    fun bindDepositCard(card: CardEntity) {
        binding.layoutContent.run {
            tvDepositCardName.text = card.title
            tvDepositCardBalance.text = "余额 ${PriceFormatter.format(card.balance)}"
            // The discount line is hidden unless CardStyleHelper accepts the card's largest
            // discount, but its text is still built either way.
            tvDepositCardDiscount.isVisible = CardStyleHelper.isValidDiscount(card.findMaxDiscount())
            tvDepositCardDiscount.text = with(StringBuilder()) {
                append(CardStyleHelper.getDiscountText(card.findMaxDiscount()))
                // The suffix is added only when more than one service shares the discount, marking
                // the shown maximum as a starting value; with zero or one service the text is the
                // discount alone.
                if (card.applicableDiscountService.size > 1) {
                    append("起")
                }
                toString()
            }
        }
    }

    fun bindMemberCard(info: ScoreCardInfoEntity) {
        binding.layoutContent.run {
            // The level is the first enum entry whose color equals the card's color; with no match
            // it is null, and the null is still passed to the drawable helpers.
            val memberLevel = MemberColorEnum.entries.firstOrNull { it.color == info.color }
            clMemberCard.background = MemberLevelDrawableHelper.cardBackground(memberLevel)
            vMemberCardBorder.background = DrawableHelper.createStrokeDrawable(
                R.color.common_transparent,
                MemberLevelDrawableHelper.cardStrokeColor(memberLevel),
                R.dimen.dp_1
            )
            ivMemberCardLogo.loadImage(info.logo, R.drawable.common_service_default, R.drawable.common_service_default)
            tvMemberCardName.let {
                it.text = info.name
                // Only BLACK gets the yellow text; every other level, null included, gets the dark
                // text, and the same split repeats for the expiry and score views.
                when (memberLevel) {
                    MemberColorEnum.BLACK -> it.setTextColorRes(R.color.common_yellow_F6_DD)
                    else -> it.setTextColorRes(R.color.common_black_1F)
                }
            }
            tvMemberCardExpireDate.let {
                // An expireDate of -1 selects the permanent-membership string; any other value
                // shows formattedExpireDate in the expiry template.
                it.text = if (info.expireDate != -1L) getString(
                    R.string.member_expire_date,
                    info.formattedExpireDate
                ) else getString(R.string.member_permanent)
                when (memberLevel) {
                    MemberColorEnum.BLACK -> it.setTextColorRes(R.color.common_yellow_F6_99)
                    else -> it.setTextColorRes(R.color.common_black_1F_80)
                }
            }
            tvMemberCardScore.let {
                // A score of -1 hides the badge, yet its background and text are still set, so it
                // shows correct values if later made visible.
                it.visibility = if (info.score == -1) View.GONE else View.VISIBLE
                it.background = DrawableHelper.createRoundDrawable(MemberLevelDrawableHelper.getScoreColor(memberLevel), R.dimen.dp_14)
                it.text = getString(
                    R.string.customer_member_score_num,
                    info.score
                )
                when (memberLevel) {
                    MemberColorEnum.BLACK -> it.setTextColorRes(R.color.common_yellow_F6_DD)
                    else -> it.setTextColorRes(R.color.common_black_1F)
                }
            }
        }
    }

    fun bindPackageCard(card: CardEntity) {
        binding.layoutContent.run {
            tvPackageCardName.text = card.title
            // Each service becomes one segment joined by single spaces; a surplusNum of -1 gives
            // the fixed unlimited text without the service name. With entries of 3 and -1, the
            // result is two segments: the first name with count 3, then the unlimited text.
            tvPackageCardSurplus.text = card.serviceSurplusList.joinToString(" ") {
                if (it.surplusNum != -1) {
                    "${it.name}余${it.surplusNum}次"
                } else {
                    "不限次数"
                }
            }
        }
    }

    /**
     * Opens the member centre with the detail's phone, or an empty string while no detail is
     * loaded, plus the plate from the view model.
     */
    fun openMemberPage() {
        ServiceLocator.getService(IMemberService::class.java)
            ?.toMemberCentre(viewModel.getDetail().get()?.phone ?: "", viewModel.getPlateNo())
            ?.navigate(this)
    }

    /**
     * Does nothing while the detail is empty; otherwise CustomerRoute.routeFor picks the
     * destination from the title resource id and the detail.
     */
    fun openCustomerFeature(titleRes: Int) {
        viewModel.getDetail().get()?.let {
            CustomerRoute.routeFor(titleRes, it).navigate(this)
        }
    }

    fun openVehicleByPlate(plate: String) {
        ServiceLocator.getService(VehicleService::class.java)
            ?.openVehicleDetailByPlate(plate)
            ?.navigate(this)
    }

    /**
     * Called with 1 from the new package card button and 2 from the new deposit card button; the
     * middle argument is always an empty string here.
     */
    fun openCustomerRecord(recordType: Int) {
        ServiceLocator.getService(VehicleService::class.java)
            ?.toCustomerRecord(recordType, "", viewModel.getDetail().get()?.phone ?: "")
            ?.navigate(this)
    }

    fun handleAppClick(app: CustomerPlatformStatisticEntity.AppEntity) {
        // An appId matching no AppCodeEnum entry, or matching an entry with no branch below,
        // leaves the click without effect.
        AppCodeEnum.entries.firstOrNull { it.code == app.appId }?.let {
            when (it) {
                AppCodeEnum.COUPON -> openCustomerFeature(R.string.customer_coupon)
                AppCodeEnum.CLUE -> openClueList()
                AppCodeEnum.REVISIT -> openRevisitList()
                AppCodeEnum.SPECIAL_EQUITY -> openSpecialCustomer()
                AppCodeEnum.ELECTRONIC_WARRANTY -> openCustomerFeature(R.string.customer_electronic_warranty)
                AppCodeEnum.INVOICING -> openCustomerFeature(R.string.customer_invoicing_application)
                else -> Unit
            }
        }
    }

    fun openClueList() {
        CustomerRoute.toClueList(viewModel.getPlateNo())
            .navigate(this)
    }

    fun openRevisitList() {
        ServiceLocator.getService(RevisitService::class.java)
            ?.toRevisitList(plateNo = viewModel.getPlateNo())
            ?.navigate(this)
    }

    /**
     * Reads the special customer id from the statistics view model at click time and shows a toast
     * instead of navigating when isInvalid reports it unusable.
     */
    fun openSpecialCustomer() {
        val specialCustomerId = viewModel.getStatisticsViewModel().getSpecialCustomerId().get()
        if (specialCustomerId.isInvalid()) {
            showToast("无特殊客户")
            return
        }
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toSpecialCustomer(specialCustomerId)
            ?.navigate(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each observer replaces its adapter's whole list; the card observers assert non-null
        // values before binding.
        observe(viewModel.getTags()) { indexTagAdapter.setNewData(it) }
        observe(viewModel.getStatisticsViewModel().getVehicles()) {
            // Five vehicles collapsed show the first three; tapping llExpandVehicles sets
            // isExpanded to true and posts the full list, which runs this observer again and shows
            // all five.
            if (viewModel.getStatisticsViewModel().isExpanded().get()) {
                boundVehicleAdapter.setNewData(it)
            } else {
                // collapsed list shows at most three vehicles
                boundVehicleAdapter.setNewData(ArrayList(it!!.take(3)))
            }
        }
        observe(viewModel.getStatisticsViewModel().getOrders()) { orderAdapter.setNewData(it) }
        observe(viewModel.getStatisticsViewModel().getShopOrders()) { shopOrderAdapter.setNewData(it) }
        observe(viewModel.getStatisticsViewModel().getPackageCard()) { bindPackageCard(it!!) }
        observe(viewModel.getStatisticsViewModel().getDepositCard()) { bindDepositCard(it!!) }
        observe(viewModel.getStatisticsViewModel().getScoreCard()) { bindMemberCard(it!!) }
        observe(viewModel.getStatisticsViewModel().getOtherApps()) { otherAppAdapter.setNewData(it) }
    }

    fun initOtherClicks() {
        binding.layoutContent.run {
            clApplet.onClick {
                // With sortType 0 the applet card ignores taps; any other value opens the applet
                // detail for the customer's userId.
                if (viewModel.getStatisticsViewModel().sortType.get() == 0) {
                    return@onClick
                }
                viewModel.getDetail().get()?.let {
                    CustomerRoute.appletDetail(it.userId).navigate(this@CustomerHomeActivity)
                }
            }
            boundVehicleAdapter.setOnItemClickBound { item, _ ->
                ServiceLocator.getService(IVehicleService::class.java)
                    ?.toVehicleDetail(item.plateNo)
                    ?.navigate(this@CustomerHomeActivity)
            }
            llExpandVehicles.onClick {
                // Expansion uses the vehicles held in the loaded detail, not the list last sent to
                // the adapter, and the flag is set before posting so the observer reads it as
                // expanded.
                viewModel.getDetail().get()?.let {
                    viewModel.getStatisticsViewModel().isExpanded().set(true)
                    viewModel.getStatisticsViewModel().getVehicles().post(it.vehicles)
                }
            }
            // Both views open the same order list as clTotalOrderCount below.
            this@CustomerHomeActivity.onClick(clCurrentShopOrderCount, clOrder) {
                ServiceLocator.getService(IOrderService::class.java)
                    ?.toOrder()
                    ?.navigate(this@CustomerHomeActivity)
            }
            clTotalOrderCount.onClick {
                ServiceLocator.getService(IOrderService::class.java)
                    ?.toOrder()?.navigate(this@CustomerHomeActivity)
            }
            // Regular orders open by orderSn and orderStatus, while shop orders below open through
            // a different call with only the orderId as text.
            orderAdapter.setOnItemClickBound { item, _ ->
                ServiceLocator.getService(IOrderService::class.java)
                    ?.toOrderDetail(item.orderSn, item.orderStatus)
                    ?.navigate(this@CustomerHomeActivity)
            }
            clQuickAppointment.onClick {
                ServiceLocator.getService(IVehicleService::class.java)
                    ?.openVehicleHistory(plateNo = viewModel.getPlateNo())
                    ?.navigate(this@CustomerHomeActivity)
            }
            shopOrderAdapter.setOnItemClickBound { item, _ ->
                ServiceLocator.getService(IOrderService::class.java)
                    ?.navigateToOrderDetail(item.orderId.toString())
                    ?.navigate(this@CustomerHomeActivity)
            }
            llOpenNewPackageCard.onClick { openCustomerRecord(1) }
            llOpenNewDepositCard.onClick { openCustomerRecord(2) }
            flToPackageCardList.onClick { openCustomerFeature(R.string.card_package_card) }
            clDepositCard.onClick { openCustomerFeature(R.string.card_deposit_card) }
            // Both card item clicks pass the card's no field to openVehicleByPlate, and only after
            // the matching stream holds a value.
            clPackageCardItem.onClick {
                viewModel.getStatisticsViewModel().getPackageCard().value?.let {
                    openVehicleByPlate(it.no)
                }
            }
            clDepositCardItem.onClick {
                viewModel.getStatisticsViewModel().getDepositCard().value?.let {
                    openVehicleByPlate(it.no)
                }
            }
            // The member row, the member card and the join button all open the member centre.
            this@CustomerHomeActivity.onClick(clMember, clMemberCard, clJoinMember) { openMemberPage() }
            flConsumptionHistoryVehicle.onClick {
                // Passes the statistics view model's customerVehicles to the consumption history
                // page at the moment of the tap.
                CustomerRoute.toOpenConsumptionHistoryPage(
                    this@CustomerHomeActivity,
                    viewModel.getStatisticsViewModel().customerVehicles
                )
            }
            clFootprint.onClick { openCustomerFeature(R.string.customer_shop_footprint) }
            otherAppAdapter.setOnItemClickBound { item, _ ->
                handleAppClick(item)
            }
        }
    }

    /**
     * Uses the list from viewModel.getVehicles(): no vehicles shows a toast and skips the
     * callback, one vehicle calls back at once with its plate, and two or more build a bottom
     * dialog of plates whose action passes the first selected entry to the callback.
     */
    fun selectVehiclePlate(callback: (plateNo: String) -> Unit) {
        val vehicles = viewModel.getVehicles()
        if (vehicles.isEmpty()) {
            showToast("暂无车辆")
        } else if (vehicles.size == 1) {
            callback(vehicles.first().plateNo)
        } else {
            BottomSelectedDialog.Builder(this)
                .title("选择车辆")
                .optionItems(vehicles.map { it.plateNo })
                .action { _, _, data ->
                    callback(data.first())
                }
                .build()
        }
    }

    fun initBillingClicks() {
        binding.layoutAppBar.let {
            it.flSmartBilling.onClick {
                selectVehiclePlate {
                    ServiceLocator.getService(IBillingService::class.java)
                        ?.openSmartSettlement(TopVehicleInfoEntity(plateNo = it))
                        ?.navigate(this@CustomerHomeActivity)
                }
            }
            it.flCustomBilling.onClick {
                selectVehiclePlate {
                    // Custom billing first queries the top vehicle for the chosen plate; the first
                    // staff member's id is passed as the default, or 0 when the staff list is
                    // empty, together with an empty list.
                    viewModel.queryTopVehicle(it) { vehicleInfo, staffList ->
                        ServiceLocator.getService(IBillingService::class.java)
                            ?.toBillingServiceList(vehicleInfo, staffList, arrayListOf(), staffList.firstOrNull()?.id ?: 0)
                            ?.navigate(this@CustomerHomeActivity)
                    }
                }
            }
            // All three app-bar actions need a plate first, so each runs through
            // selectVehiclePlate and inherits its empty, single and multiple vehicle handling.
            it.flQuickAppointment.onClick {
                selectVehiclePlate { plateNo ->
                    CustomerRoute.toQuickReserve(plateNo)
                        .navigate(this@CustomerHomeActivity)
                }
            }
        }
    }
}
