/*
 * Shows a paged list of the coupons a customer has received, built on the shared paging activity
 * with CouponEntity items. initParams copies the coupon id and phone from the launch arguments
 * into the view model. initViews gives the shared recycler view a stroked white background,
 * page-margin spacing above the first item and item spacing above the rest. Tapping an item's rule
 * text or rule icon opens that coupon's rules.
 */
package com.dorromex.youchelai.coupon.customer

import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.coupon.entity.CouponListEntity

import com.dorromex.youchelai.coupon.route.CouponFragmentFactory as CouponRuleHelper
import com.dorromex.youchelai.common.databinding.CommonActivityBasePagingBinding as ActivityCustomerCouponBinding
import com.dorromex.lib.extension.addItemOffsets
class CustomerCouponActivity : BaseDataBindingPagingActivity<CustomerCouponViewModel, ActivityCustomerCouponBinding, CouponListEntity, CouponEntity>() {

    companion object {}

    override fun createAdapter(): LibBaseAdapter<CouponEntity, *> {
        return ReceivedCouponAdapter()
    }

    override fun initListeners() {
        super.initListeners()
        // Only the rule text and rule icon respond; clicks on other child views are ignored.
        adapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.tvRule || view.id == R.id.ivRule) {
                CouponRuleHelper.showRule(this@CustomerCouponActivity, item)
            }
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val provider = ArgumentReader(this)
        viewModel.couponId = provider.getInt("id")
        viewModel.phone = provider.getString("phone")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        titleLayout.setTitleText(R.string.coupon_title)
        recyclerView.background = DrawableHelper.createStrokeDrawable(
            R.color.common_white,
            R.color.common_black_1F,
            R.dimen.dp_10
        )
        recyclerView.addItemOffsets(
            firstItem = {
                it.top = Dimens.pageMargin()
            },
            otherItems = {
                it.top = Dimens.itemSpacing()
            }
        )
        val view = recyclerView
        // Existing top and bottom padding are kept; only the left and right sides are set to the
        // page margin.
        view.setPadding(Dimens.pageMargin(), view.paddingTop, Dimens.pageMargin(), view.paddingBottom)
    }
}
