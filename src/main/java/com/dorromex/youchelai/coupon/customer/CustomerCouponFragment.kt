/*
 * Shows a paged list of the coupons held by one customer, using the shared paging fragment and its
 * status layout. The arguments id, phone and applet_uid are copied into CustomerCouponViewModel,
 * which builds each page request from them. ReceivedCouponAdapter renders the rows. Tapping a
 * row's rule text or icon sets whether the coupon covers all services and all shops, then opens
 * the rule screen for it.
 */
package com.dorromex.youchelai.coupon.customer

import android.os.Bundle
import android.view.View
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.getString
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.entity.CouponListEntity
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class CustomerCouponFragment :
    BaseDataBindingPagingFragment<CustomerCouponViewModel, CommonFragmentBasePagingBinding, CouponListEntity, CouponEntity>() {

    companion object {}

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The empty state shows only the no-content text, with the image and the button hidden.
        statusLayout.getEmptyLayoutConfig().run {
            setTextMarginTop(Dimens.emptyTextMarginTop())
            setText(getString(R.string.common_no_content))
            setTextSize(Dimens.emptyTextSize())
            setImageVisibility(View.GONE)

            setButtonVisible(false)
        }
        statusLayout.getEmptyLayout().setBackgroundResource(R.color.common_white)

        recyclerView.run {
            setBackgroundResource(R.color.common_white)
            // The first card gets the page margin above it and every later card gets the item
            // spacing, so the gap at the top of the list can differ from the gaps between cards.
            addItemOffsets(
                firstItem = { it.top = Dimens.pageMargin() },
                otherItems = { it.top = Dimens.itemSpacing() }
            )
            // Only the side padding is replaced here; the current top and bottom padding are kept.
            setPadding(Dimens.pageMargin(), paddingTop, Dimens.pageMargin(), paddingBottom)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // The view model reads these fields when it builds a request, so they have to be set
        // before the first page loads.
        viewModel.couponId = reader.getInt("id")
        viewModel.phone = reader.getString("phone")
        viewModel.appletUid = reader.getInt("applet_uid")
    }

    override fun createAdapter(): LibBaseAdapter<CouponEntity, *> {
        return ReceivedCouponAdapter()
    }

    override fun initData() {
        super.initData()

        adapter.setOnItemChildClick { view, couponEntity, _ ->
            when (view.id) {
                R.id.tvRule, R.id.ivRule -> {
                    // An empty services or shops list means the coupon is not limited to any
                    // service or shop. The flags are written onto the row's own entity before it
                    // is passed to the rule screen.
                    val allServices = couponEntity.services.isEmpty()
                    val allShops = couponEntity.shops.isEmpty()
                    couponEntity.isAllService = allServices
                    couponEntity.isAllShop = allShops
                    CouponFragmentFactory.showCouponRule(this, couponEntity)
                }
            }
        }
    }
}
