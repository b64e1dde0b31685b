/*
 * Shows one card, identified by the card number in the launch arguments, and sends every action on
 * it to another screen or to the view model. The view model loads the card and publishes it as
 * several live streams: card, service groups, vehicles, shops, holder rows, refund rows and a
 * verification result. Observers push each stream into its own adapter. Click handlers read the
 * latest card through card(), so most of them do nothing until a load has succeeded. Card events,
 * the shared refresh event and activity results end in a reload or a re-post to the view model,
 * and the same observers then refresh the lists.
 */
package com.dorromex.youchelai.card.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.BR
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.constant.CardStatusEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.introduce.ServiceGroupAdapter
import com.dorromex.youchelai.card.introduce.ShopInfoAdapter
import com.dorromex.youchelai.card.open.BindVehicleAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.dialog.BottomMoreOperationDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.isValid
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post

import com.dorromex.youchelai.card.databinding.CardActivityCardDetailBinding as CardDetailBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.card.entity.CardModifyRequest
import com.dorromex.youchelai.card.entity.UpgradeInfo

import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import org.joda.time.DateTime
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.event.RefreshEventService

class CardDetailActivity : BaseDataBindingActivity<CardDetailViewModel, CardDetailBinding>() {

    /**
     * Copied from each verification result's isUnBoundVehicle. It is passed to the billing vehicle
     * screen and carried into the verification result that is re-posted after GO_BILL_REQUEST
     * returns.
     */
    private var enableModify = false

    /**
     * Receives the card state before each new list of service groups; its billing callback starts
     * the vehicle choice.
     */
    private val serviceGroupAdapter = ServiceGroupAdapter(true)

    private val shopInfoAdapter = ShopInfoAdapter(false)

    private val bindVehicleAdapter = BindVehicleAdapter(false)

    /**
     * Fed from infoItems and shown in the holder section; only its phone number row reacts to
     * clicks.
     */
    private val cardHolderInfoAdapter = CardHolderInfoAdapter()

    /**
     * A second instance of the same adapter, fed from refundItems and shown in the upgrade section
     * list.
     */
    private val cardHolderInfoAdapter2 = CardHolderInfoAdapter()

    /**
     * Gets at most three coupons, which fill one row of the three-column grid.
     */
    private val couponAdapter = SimpleCouponAdapter()

    override fun getLayoutId() = R.layout.card_activity_card_detail

    override fun getVariableId() = BR.viewModel

    /**
     * Stores the card number that loadCard works from, plus the boolean read under
     * hide_expired_time into cardEnabled.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        mViewModel.cardNo = reader.getString("card_no")
        val enabled: Boolean = reader.getBoolean("hide_expired_time")
        mViewModel.cardEnabled.set(enabled)
    }

    /**
     * Only attaches layout managers and adapters; the adapters get their data later from the
     * observers in observeViewModel.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initServiceList()
        initVehicleList()
        initUpgradeList()
        initCouponList()
        initHolderList()
        initShopList()
    }

    override fun initData() {
        super.initData()
        mViewModel.loadCard()
    }

    override fun initListeners() {
        super.initListeners()

        // Retrying from the error layout repeats the same full load as initData.
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadCard()
        }
        // The more button is only visible once a card with a non-empty number has been loaded; see
        // the cardData observer.
        mBinding.rightMenu.setOnMoreClick {
            showMoreOperations()
        }
        // The balance area and the usage record button both open the record page with type 0,
        // while the menu's operation record item uses type 1.
        mBinding.balanceSection.llBalance.onClick{
            openRecordPageFor(0)
        }
        mBinding.balanceSection.llUpgradable.onClick{
            // The upgrade screen receives the card's accumulated renewal together with its upgrade
            // options.
            card()?.let { card ->
                CardRouter.upgrade(
                    this, UpgradeInfo(
                        card.accumulatedRenewal,
                        card.upgradeList
                    )
                )
            }
        }
        // Both discount service buttons share one handler.
        onClick(mBinding.btnDiscountService, mBinding.serviceButtonSection.btnService) {
            showDiscountServices()
        }
        mBinding.vehicleSection.btnModify.onClick{
            // Only a user with SHOP_OPERATE permission for the card's app code sees the warning
            // prompt; without it the click does nothing here.
            card()?.let { card ->
                // type 1 is a package card, type 2 a deposit card
                val appCode =
                    if (card.type == 1) AppCodeEnum.PACKAGE_CARD else AppCodeEnum.DEPOSIT_CARD
                if (PermissionChecker.hasPermission(appCode, PermissionCodeEnum.SHOP_OPERATE)) {
                    showModifyVehicleTips()
                }
            }
        }
        mBinding.serviceSection.btnUsageRecord.onClick{
            openRecordPageFor(0)
        }
        mBinding.serviceSection.btnAdjustRecord.onClick{
            card()?.let { card ->
                CardRouter.modifyRecords(this, card.modifyRecords)
            }
        }
        mBinding.shopSection.btnAllShop.onClick{
            // Falls back to an empty list when no card is loaded, so the shop list page still
            // opens.
            CardRouter.shopList(this, card()?.shops ?: arrayListOf())
        }
        // Opens the tapped vehicle's detail page only if the vehicle service is registered.
        bindVehicleAdapter.setOnItemClickBound { item, _ ->
            val reserveService = ServiceLocator.getService(IVehicleService::class.java)
            reserveService?.toVehicleDetail(item)?.navigateActivity(this)
        }
        cardHolderInfoAdapter.setOnItemClickBound { item, _ ->
            if (item.first == R.string.card_cardholder_phone_number && item.second.isNotEmpty()) {
                val phoneSearchService = ServiceLocator.getService(ICustomerService::class.java)
                phoneSearchService?.toCustomerDetail(0, item.second.removeSuffix(" ＞"))?.navigate(this)
            }
        }
        mBinding.couponSection.btnSeeSendCoupons.onClick{
            CardRouter.usageRecords(0, mViewModel.cardNo).navigate(this)
        }
        // Before billing a service, the card is loaded again by that service id; the vehicle
        // choice starts only in the callback, after that load.
        serviceGroupAdapter.setBillingListener { serviceId, serviceCount ->
            mViewModel.loadCardById(serviceId) {
                chooseVehiclePhoneNumber(serviceId, serviceCount)
            }
        }
        mBinding.flNotes.onClick{
            card()?.let { card ->
                CardRouter.cardNotes(card.no, card.notes).navigate(this)
            }
        }
        // Renewal is refused with a toast unless the card's configuration state is LISTED.
        mBinding.btnRenewalCard.onClick{
            card()?.let { card ->
                if (card.configState != CardStatusEnum.LISTED.status) {
                    return@onClick showToast("该卡已下架，不能续卡")
                }
                card.apply {
                    // Overwrites the loaded card's id with its configId in place. The entity held
                    // in cardData keeps this change until the next load.
                    id = configId
                }
                CardRouter.renewCard(card, card.vehicles, card.userPhone)
                    .navigate(this)
            }
        }
        mBinding.btnToBilling.onClick{
            // Billing from the bottom button passes service id 0 and count -100, unlike the
            // per-service billing path.
            chooseVehiclePhoneNumber(0, -100)
        }
        mBinding.btnRenewalFee.onClick{
            card()?.let {
                CardRouter.renewalFee(mViewModel.cardNo, it.renewalList).navigate(this)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Other screens can close this page by sending this event.
        observe(CardEvent.closeCardDetailEvent) {
            finish()
        }
        // When the refresh service exists, each refresh event reloads the card.
        ServiceLocator.getService(RefreshEventService::class.java)?.refreshEvent()?.observe(this) {
            mViewModel.loadCard()
        }
        observe(mViewModel.cardData) {
            mBinding.titleBar.setTitleText(it.title)
            mBinding.rightMenu.visibility = if (it.no.isNotEmpty()) View.VISIBLE else View.GONE
            // Only the first three send coupons are shown here; btnSeeSendCoupons opens the usage
            // records.
            couponAdapter.setNewData(ArrayList(it.sendCoupons.take(3)))
        }
        observe(mViewModel.serviceGroups) {
            // The state is set before the data so that the new rows bind with the current card
            // state; ACTIVE is used while no card is loaded.
            serviceGroupAdapter.setCardState(card()?.state ?: CardStateEnum.ACTIVE.state)
            serviceGroupAdapter.setNewData(it)
        }
        observe(mViewModel.vehicles) {
            bindVehicleAdapter.setNewData(it)
        }
        observe(mViewModel.shops) {
            shopInfoAdapter.setNewData(it)
        }
        observe(mViewModel.infoItems) {
            cardHolderInfoAdapter.setNewData(it)
        }
        observe(mViewModel.refundItems) {
            cardHolderInfoAdapter2.setNewData(it)
        }
        observe(CardEvent.cardUpdatedEvent) {
            mViewModel.loadCard()
        }
        observe(CardEvent.cardsChangedEvent) {
            // A batch change reloads this page only when this card's number is in the changed set.
            if (it.contains(mViewModel.cardNo)) {
                mViewModel.loadCard()
            }
        }
        // A verified vehicle with a model id goes straight to the billing vehicle screen.
        // Otherwise the user first completes the vehicle info, and onActivityResult posts that
        // screen's vehicle back into verifyResult, which runs this observer again.
        observe(mViewModel.verifyResult) {
            enableModify = it.isUnBoundVehicle
            if (it.vehicle.modelId.isNotEmpty()) {
                openModifyVehicleDialog(it.vehicle, it.c3Id, it.itemId)
            } else {
                val billingService = ServiceLocator.getService(IBillingService::class.java)
                billingService?.toImproveVehicleInfo(
                    ArrayList(),
                    0,
                    it.vehicle,
                    true
                )?.navigateActivityForResult(this, GO_BILL_REQUEST)
            }
        }
    }

    private fun initServiceList() {
        mBinding.serviceSection.serviceList.run {
            layoutManager = LinearLayoutManager(this@CardDetailActivity)
            adapter = serviceGroupAdapter
            addItemOffsets(otherItems = {
                it.top = Dimens.topInset()
            })
        }
    }

    private fun initVehicleList() {
        mBinding.vehicleSection.vehicleList.run {
            layoutManager = LinearLayoutManager(this@CardDetailActivity)
            adapter = bindVehicleAdapter
            addItemOffsets(item = {
                it.top = Dimens.topInset()
            })
        }
    }

    private fun initUpgradeList() {
        mBinding.upgradeSection.upgradeList.run {
            layoutManager = LinearLayoutManager(this@CardDetailActivity)
            adapter = cardHolderInfoAdapter2
        }
    }

    private fun initCouponList() {
        mBinding.couponSection.couponList.run {
            layoutManager = GridLayoutManager(this@CardDetailActivity, 3)
            adapter = couponAdapter
        }
    }

    private fun initHolderList() {
        mBinding.holderSection.holderList.run {
            layoutManager = LinearLayoutManager(this@CardDetailActivity)
            adapter = cardHolderInfoAdapter
        }
    }

    /**
     * Builds the bottom menu from the card's type and state. For example, a deposit card (type 2)
     * in DISABLED state with a valid extraMoney and a stored physical card number gets: modify
     * discount, edit holder, modify physical card, enable, refund card, add note and operation
     * record.
     */
    private fun showMoreOperations() {
        // type 1 is a package card, type 2 a deposit card
        val readOnly =
            if (card()?.type == 1) AppCodeEnum.PACKAGE_CARD else AppCodeEnum.DEPOSIT_CARD
        card()?.let { entity ->
            val menuList = ArrayList<Pair<String, Boolean>>()
            if (entity.type == 2
                && (entity.extraMoney.isValid())
                && (entity.state == CardStateEnum.ACTIVE.state || entity.state == CardStateEnum.USED_UP.state || entity.state == CardStateEnum.DISABLED.state)
            ) {
                menuList.add(Pair("修改折扣", true))
            }
            menuList.add(Pair("修改持卡人信息", true))
            if (entity.type == 1 && entity.state != CardStateEnum.INACTIVE.state && entity.state != CardStateEnum.REFUNDED.state && entity.state != CardStateEnum.MERGED.state && entity.state != CardStateEnum.ADJUSTED.state) {
                menuList.add(Pair("调整套餐次数", true))
            }
            // Relies on the numeric order of CardStateEnum: a package card in any state below
            // REFUNDED gets these four items.
            if (entity.type == 1 && entity.state < CardStateEnum.REFUNDED.state) {
                menuList.add(Pair("调整到期时间", true))
                menuList.add(Pair("退还套餐次数", true))
                menuList.add(Pair("调整服务项目", true))
                menuList.add(Pair("合并卡", true))
            }
            // Exactly one of bind or modify physical card appears, depending on whether a physical
            // card number is stored.
            if (entity.physicalCardNo.isEmpty()) {
                menuList.add(Pair("绑定实体卡", true))
            } else {
                menuList.add(Pair("修改实体卡", true))
            }
            // For deposit cards, ACTIVE offers disable and DISABLED offers enable; any other state
            // offers neither.
            if (entity.type == 2) {
                when (entity.state) {
                    CardStateEnum.ACTIVE.state -> menuList.add(Pair("停用", true))
                    CardStateEnum.DISABLED.state -> menuList.add(Pair("启用", true))
                    else -> {
                    }
                }
            }
            // The refund item is excluded for different end states: package cards exclude times
            // run out, refunded, merged and adjusted, while other cards exclude used up and
            // refunded.
            if (entity.type == 1) {
                if (entity.state != CardStateEnum.TIMES_RUN_OUT.state && entity.state != CardStateEnum.REFUNDED.state && entity.state != CardStateEnum.MERGED.state && entity.state != CardStateEnum.ADJUSTED.state) {
                    menuList.add(Pair("退卡", true))
                }
            } else {
                if (entity.state != CardStateEnum.USED_UP.state && entity.state != CardStateEnum.REFUNDED.state) {
                    menuList.add(Pair("退卡", true))
                }
            }

            menuList.add(Pair("添加备注", true))
            menuList.add(Pair("操作记录", true))

            // The listener matches items by their label text, so a label changed when building the
            // menu must also be changed in the when branch below.
            BottomMoreOperationDialog.Builder(this)
                .setItems(menuList)
                .setListener { item, _ ->
                    if (item.first == "操作记录") {
                        openRecordPageFor(1)
                        return@setListener
                    }

                    // Every other item does nothing, with no message, without SHOP_OPERATE
                    // permission for the card's app code.
                    if (!PermissionChecker.hasPermission(readOnly, PermissionCodeEnum.SHOP_OPERATE)) {
                        return@setListener
                    }

                    when (item.first) {
                        "调整服务项目" -> {
                            // Copies the service rate from yieldRate onto the entity before
                            // passing it with mode 2.
                            entity.serviceYieldRate = entity.yieldRate.serviceYieldRate
                            CardRouter.yieldNavigator(2, entity).navigate(this)
                        }
                        "调整到期时间" -> {
                            // The picker starts at the start of the current expiration day.
                            val time = DateFormatter.startOfDay(mViewModel.expirationTime.get()!!)
                            // Picking a date only opens a confirmation; modifyCard runs only after
                            // the user confirms, so cancelling sends nothing.
                            showExpireTimePicker(time) {
                                showConfirmPrompt(
                                    "确认修改时间到期时间为【${
                                        DateFormatter.format(it, "yyyy年MM月dd日")
                                    }】? 修改后立即生效,且不可回退。"
                                ) {
                                    mViewModel.modifyCard(
                                        CardModifyRequest(
                                            entity.no,
                                            DateFormatter.formatDate(it)
                                        )
                                    )
                                }
                            }
                        }
                        "绑定实体卡", "修改实体卡" -> {
                            CardRouter.physicalCardEditor(
                                this,
                                entity.physicalCardNo
                            ) {
                                mViewModel.bindPhysicalCard(it)
                            }
                        }
                        "停用" -> mViewModel.updateCardState()
                        "启用" -> mViewModel.updateCardState()
                        "添加备注" -> {
                            CardRouter.remarkNavigator(entity.no).navigate(this)
                        }
                        "退卡" -> {
                            CardRouter.refundCard(entity.no)?.navigate(this)
                        }
                        "修改折扣" -> {
                            // Groups services by groupName in order of first appearance; services
                            // in groups A, B, A give group A with two services and group B with
                            // one.
                            val groupList = ArrayList<CardEntity.ServiceGroupEntity>()
                            entity.service.map { it.groupName }.distinct().forEach { groupName ->
                                groupList.add(
                                    CardEntity.ServiceGroupEntity(
                                        groupName,
                                        ArrayList(entity.service.filter { it.groupName == groupName })
                                    )
                                )
                            }
                            CardRouter.modifyDiscount(entity.no, groupList).navigate(this)
                        }
                        "修改持卡人信息" -> CardRouter.editHolder(entity)
                            .navigate(this)
                        "合并卡" -> CardRouter.mergeCard(
                            entity.userPhone,
                            entity.no
                        ).navigate(this)
                        "调整套餐次数" -> {
                            val services = mViewModel.getAvailableServices()
                            if (services.isEmpty()) {
                                // Shows a toast instead of navigating when the view model reports
                                // no adjustable services.
                                return@setListener showToast("暂无可调整套餐服务")
                            }
                            CardRouter.adjustServiceCount(
                                entity.no,
                                services
                            ).navigate(this)
                        }
                        "退还套餐次数" -> CardRouter.refundServiceCount(this, entity)
                    }
                }
                .create()
        }
    }

    /**
     * Runs only when the card has bound vehicles and stops with a toast if the view model reports
     * the shop as missing. A non-empty plate from the chooser is added directly. An empty one
     * opens the plate picker, and the plate entered there is added with the same service id and
     * count.
     */
    private fun chooseVehiclePhoneNumber(serviceId: Int, serviceCount: Int) {
        if (mViewModel.vehicles.value?.isNotEmpty() == true) {
            if (mViewModel.isShopMissing()) {
                return showToast("不适用当前门店")
            }
            CardRouter.chooseVehicle(
                this,
                card()?.type.orZero(),
                mViewModel.vehicles.value!!
            ) { plateNo ->
                when {
                    plateNo.isNotEmpty() -> {
                        mViewModel.addVehicle(plateNo, serviceId, serviceCount)
                    }
                    else -> {
                        CardRouter.plateNoPicker(
                            this,
                            arrayListOf(),
                            ableServiceByOther = false
                        ) {
                            mViewModel.addVehicle(it, serviceId, serviceCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * type is 0 from the balance and usage buttons and 1 from the menu's operation record item.
     */
    private fun openRecordPageFor(type: Int) {
        card()?.let { card ->
            CardRouter.recordPage(
                card.no,
                card.type, type
            ).navigate(this)
        }
    }

    private fun showDiscountServices() {
        card()?.let { card ->
            CardRouter.discountServices(
                this, card.allService, card.applicableDiscountService
            )
        }
    }

    /**
     * The prompt can only be closed with its buttons, and only the positive button runs onConfirm.
     */
    private fun showConfirmPrompt(
        content: String,
        onConfirm: () -> Unit
    ) {
        PromptDialog.Builder(this@CardDetailActivity)
            .setTitleRes(R.string.common_prompt)
            .setMessage(content)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_confirm) {
                onConfirm()
            }
            .show()
    }

    /**
     * Allows three years on either side of the start of defaultTime's day. The chosen day becomes
     * its last second (midnight, plus one day, minus one second), so picking a day yields 23:59:59
     * of that same day.
     */
    private fun showExpireTimePicker(
        defaultTime: Long,
        onSelected: (Long) -> Unit
    ) {
        val startTime = DateTime(defaultTime).withMillisOfDay(0).minusYears(3)
        val endTime = DateTime(defaultTime).withMillisOfDay(0).plusYears(3)
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle("调整到期时间")
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY, false)
            .setMillisRange(startTime, endTime)
            .setDefaultDateTime(DateTime(defaultTime))
            .setPositiveAction { _, startDate ->
                onSelected.invoke(
                    DateTime(startDate)
                        .withMillisOfDay(0)
                        .plusDays(1)
                        .minusSeconds(1)
                        .millis
                )
            }
            .show()
    }

    /**
     * Sends the loaded card to the billing vehicle screen as JSON, along with the verification ids
     * and enableModify.
     */
    private fun openModifyVehicleDialog(vehicle: TopVehicleInfoEntity, c3Id: Int, itemId: Int) {
        card()?.let {
            val billingService = ServiceLocator.getService(IBillingService::class.java)
            billingService?.vehicleNavigator(
                vehicle,
                c3Id = c3Id,
                itemId = itemId,
                fromCard = true,
                cardJson = JsonUtil.toJson(it),
                enableModify = enableModify
            )?.navigateActivity(this)
        }
    }

    /**
     * Confirming opens the bound-vehicle editor for VEHICLE_REQUEST, with an empty CardEntity if
     * no card is loaded.
     */
    private fun showModifyVehicleTips() {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.card_modify_vehicle_tips)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setPositiveButtonRes(R.string.common_confirm) {
                CardRouter.modifyBindVehicle(card() ?: CardEntity())
                    .navigateForResult(this, VEHICLE_REQUEST)

            }
            .setNegativeButtonRes(R.string.card_think_again)
            .show()
    }

    /**
     * The latest loaded card, or null before the first successful load; the handlers above treat
     * null as nothing to do.
     */
    private fun card() = mViewModel.cardData.value

    /**
     * Only RESULT_OK is handled, so a cancelled screen leaves every state as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GO_BILL_REQUEST -> {
                    // Without an earlier verification result there are no c3Id and itemId to pair
                    // with the vehicle, so the result is dropped.
                    val orgData = mViewModel.verifyResult.value ?: return
                    data?.getParcelableExtra<TopVehicleInfoEntity>("vehicle_info")?.run {
                        // Re-posting runs the verifyResult observer again with the returned
                        // vehicle, keeping the earlier ids and the current enableModify.
                        mViewModel.verifyResult.post(
                            CardDetailViewModel.VerifyResult(
                                this,
                                orgData.c3Id,
                                orgData.itemId,
                                enableModify
                            )
                        )
                    }
                }
                VEHICLE_REQUEST -> {
                    card()?.apply {
                        // Replaces the loaded card's vehicles with the returned plate numbers and
                        // posts them, so the vehicle list updates without a reload.
                        vehicles.clear()
                        vehicles = data?.getStringArrayListExtra("plate_no_list") as ArrayList<String>
                        mViewModel.vehicles.post(vehicles)
                    }
                }
            }
        }
    }

    private fun initShopList() {
        mBinding.shopSection.shopList.run {
            layoutManager = LinearLayoutManager(this@CardDetailActivity)
            adapter = shopInfoAdapter
        }
    }

    companion object {
        /**
         * Request codes that tell the two returning screens apart in onActivityResult.
         */
        private const val VEHICLE_REQUEST = 1001
        private const val GO_BILL_REQUEST = 1002
    }

}
