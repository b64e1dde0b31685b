/*
 * Shows, in a list, the coupons linked to one card config and card number. initParams copies the
 * two arguments into the view model before initViews reads cardNo to choose edit mode, so that
 * order must hold. initListeners starts the first fetch, and each result replaces the adapter
 * data. Tapping a rule view fills in the coupon's all-service and all-shop flags and passes it to
 * the coupon service, if one is found.
 */
package com.dorromex.youchelai.card.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.card.databinding.CardActivitySendCouponsBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
class SendCouponsActivity :
    BaseDataBindingActivity<SendCouponsViewModel, CardActivitySendCouponsBinding>() {

    private val adapter = SendCouponAdapter()

    override fun getLayoutId() = R.layout.card_activity_send_coupons

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // fetchCouponList sends both values, so they must be set before the first fetch.
        viewModel.cardConfigId = reader.getInt("card_config_id")
        viewModel.cardNo = reader.getString("card_no")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@SendCouponsActivity)
            addItemOffsets(
                firstItem = { outRect ->
                    outRect.top = Dimens.firstItemTopMargin
                }, lastItem = { outRect ->
                    outRect.top = Dimens.lastItemTopMargin
                })
            adapter = this@SendCouponsActivity.adapter
        }
        // A non-empty card number turns on edit mode. It is set once, before any data arrives, so
        // every row binds with it.
        adapter.editMode = viewModel.cardNo.isNotEmpty()
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.fetchCouponList()
    }

    override fun initData() {
        super.initData()

        binding.statusLayout.run {
            // Retry runs the same fetch again with the same card config and number.
            setOnErrorLayoutButtonClick {
                viewModel.fetchCouponList()
            }
            setOnLayoutChangeListener {
                // Every layout state except 3 gets a white rounded background.
                if (it != 3) {
                    setBackground(DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10))
                }
            }
        }
        adapter.setOnItemChildClick { view, item, _ ->
            when (view.id) {
                R.id.tvRule, R.id.ivRule -> {
                    // When no coupon service is found, the tap does nothing.
                    ServiceLocator.getService(ICouponService::class.java)?.run {
                        // An empty service or shop list is taken to mean all services or all
                        // shops; the flags are set on the item just before it is shown.
                        item.isAllService = item.services.isEmpty()
                        item.isAllShop = item.shops.isEmpty()
                        this.showCoupon(this@SendCouponsActivity, item)
                    }
                }

            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.couponList) {
            // Each posted list replaces the whole adapter content.
            adapter.setNewData(it)
        }
    }

}
