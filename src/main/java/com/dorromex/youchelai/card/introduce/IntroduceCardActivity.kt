/*
 * Shows the introduction screen for one card and lets the user open it. initParams copies the
 * plate number, phone and card id from the launch arguments into the view model, and initListeners
 * starts the detail load that depends on that card id. The view model's LiveData then fills the
 * title, the four lists and their adapters. Click handlers read the latest cardLiveData value to
 * route to service details, the shop list, QR sharing, coupons or opening the card. The screen
 * finishes when CardEvent.openCardSuccessEvent fires.
 */
package com.dorromex.youchelai.card.introduce

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.detail.SimpleCouponAdapter
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.card.databinding.CardActivityIntroduceCardBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.lib.route.ActivityNavigator.navigate
import com.dorromex.youchelai.card.route.navigate

import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.card.route.CardRouter

class IntroduceCardActivity :
    BaseDataBindingActivity<IntroduceCardViewModel, CardActivityIntroduceCardBinding>() {
    /**
     * Each adapter is created once with the activity and only gets new lists from the observers in
     * observeViewModel.
     */
    private val serviceGroupAdapter = ServiceGroupAdapter(false)

    private val rightsDescAdapter = RightsDescAdapter()

    private val shopInfoAdapter = ShopInfoAdapter(false)

    private val couponAdapter = SimpleCouponAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initServiceGroupList()
        initRightsList()
        initShopView()
        initCouponList()
    }

    private fun initShopView() {
        binding.layoutShop.rvShop.apply {
            layoutManager = LinearLayoutManager(this@IntroduceCardActivity)
            adapter = shopInfoAdapter
        }
    }

    private fun initCouponList() {
        binding.layoutCoupon.rvCoupon.apply {
            // Three columns match the take(3) in the card observer, so at most three coupons fill
            // one row.
            layoutManager = GridLayoutManager(this@IntroduceCardActivity, 3)
            adapter = couponAdapter
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // These keys must match what the launcher puts in. plateNo is later checked for emptiness
        // before it is sent on.
        val reader = ArgumentReader(this)
        viewModel.plateNo = reader.getString("plate_no")
        viewModel.phone = reader.getString("phone")
        viewModel.cardId = reader.getInt("card_id")
    }

    override fun initListeners() {
        super.initListeners()

        // This load needs cardId, so initParams must have run first. The error layout's button
        // retries the same call.
        viewModel.loadData()
    }

    override fun getLayoutId() = R.layout.card_activity_introduce_card

    override fun initData() {
        super.initData()

        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadData()
        }

        binding.moreTitleView.setOnMoreClick {
            CardRouter.openMoreInfo(this)
        }

        binding.layoutTop.ivShareQrCode.onClick{
            // Before the load finishes, this value is the empty CardEntity the view model starts
            // with. Its id is replaced by the requested cardId only once the data arrives.
            viewModel.cardLiveData.value?.let {
                CardRouter.shareCardQrCode(this, it.id, it.type)
            }
        }

        binding.layoutService.btnService.onClick{
            viewModel.cardLiveData.value?.let {
                CardRouter.openServiceDetail(
                    this,
                    it.allService,
                    it.applicableDiscountService
                )
            }
        }

        // Only btnService is handled here, because it is the one child id RightsDescAdapter
        // registers for clicks.
        rightsDescAdapter.setOnItemChildClick { view, item, _ ->
            when (view.id) {
                R.id.btnService -> {
                    // This uses the row item's own applicableService, while the service-section
                    // button uses the card's applicableDiscountService.
                    CardRouter.openServiceDetail(this, item.allService, item.applicableService)
                }
            }
        }

        binding.layoutShop.btnAllShop.onClick{
            viewModel.cardLiveData.value?.let {
                it.shops?.let { shops ->
                    CardRouter.openShopList(this, shops)
                }
            }
        }
        // Both open-card buttons share this action. If no card value exists, a fresh CardEntity is
        // sent instead.
        onClick(binding.layoutTop.btnTopOpenCard, binding.layoutBottom.btnOpenCard) {
            navigate(
                CardRouter.buildCardRoute(
                    viewModel.cardLiveData.value ?: CardEntity(),
                    arrayListOf<String>().apply {
                        // With an empty plate number the route gets an empty list; otherwise it
                        // gets a list holding that one plate.
                        if (viewModel.plateNo.isNotEmpty()) {
                            add(viewModel.plateNo)
                        }
                    },
                    viewModel.phone
                ), this
            )
        }

        binding.layoutDiscount.viewMaxDiscountExplain.onClick{
            CardRouter.openMaxDiscountExplain(this)
        }

        binding.layoutCoupon.btnSeeSendCoupons.onClick{
            // The coupon list is keyed by the card id read from the launch arguments.
            navigate(
                CardRouter.couponListPage(
                    cardId = viewModel.cardId,
                    shopNode = ""
                ), this
            )
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)


    override fun observeViewModel() {
        super.observeViewModel()

        // The screen closes once a card has been opened.
        observe(CardEvent.openCardSuccessEvent) {
            finish()
        }
        observe(viewModel.serviceGroupsLiveData) {
            serviceGroupAdapter.setNewData(it)
        }
        observe(viewModel.rightsLiveData) {
            rightsDescAdapter.setNewData(it)
        }
        observe(viewModel.shopsLiveData) {
            shopInfoAdapter.setNewData(it)
        }
        observe(viewModel.cardLiveData) {
            binding.titleLayout.setTitleText(it.title)
            // For example, five sendCoupons give a new list holding the first three, which fits
            // the three-column grid.
            couponAdapter.setNewData(ArrayList(it.sendCoupons.take(3)))
        }
    }

    private fun initServiceGroupList() {
        binding.layoutDiscount.rvServiceGroup.apply {
            layoutManager = LinearLayoutManager(this@IntroduceCardActivity)
            adapter = serviceGroupAdapter

            // Only the last row gets extra top spacing, set to Dimens.itemSpacing.
            addItemOffsets(lastItem = {
                it.top = Dimens.itemSpacing
            })
        }
    }

    fun initRightsList() {
        binding.layoutRights.rvRights.apply {
            layoutManager = LinearLayoutManager(this@IntroduceCardActivity)
            adapter = rightsDescAdapter

            addItemOffsets(lastItem = {
                it.top = Dimens.itemSpacing
            })
        }
    }

    companion object
}
