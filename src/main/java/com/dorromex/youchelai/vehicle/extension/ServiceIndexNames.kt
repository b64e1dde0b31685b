package com.dorromex.youchelai.vehicle.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadSizedImage
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.widget.indircator.IndicatorView
import com.dorromex.youchelai.billing.entity.BillingProjectEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.CommodityAttributeEntity
import com.dorromex.youchelai.common.entity.PriceRangeEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable

/*
 * The names the wash, cosmetic and tyre index pages (wash/, cosmetic/, index/IndexActivity) call
 * things by, each the app's own call of the same step.
 */

/** [RequestInfo.onStart]: runs as the request is sent (the page shows its loading). */
fun <T> RequestInfo<T>.showLoading(block: () -> Unit) = onStart(block)

/** [RequestInfo.onFinish]: runs after a success and after a failure. */
fun <T> RequestInfo<T>.loadingComplete(block: () -> Unit) = onFinish(block)

/** [RequestInfo.onFinish], under the name of a finally hook. */
fun <T> RequestInfo<T>.onFinally(block: () -> Unit) = onFinish(block)

/** [RequestInfo.onSuccess]. */
fun <T> RequestInfo<T>.success(block: (data: T) -> Unit) = onSuccess(block)

/** [RequestInfo.onFailed]. */
fun <T> RequestInfo<T>.fail(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.execute]: sends the request. */
fun <T> RequestInfo<T>.go(): Disposable = execute()

/** A quiet reload (the page keeps its content): the loading dialog. */
fun BaseViewModel.showRefreshLayout() = showLoading()

/** The request is over: the loading dialog goes. */
fun BaseViewModel.finishLoading() = dismissLoading()

/** [finishLoading] under the wash page's name. */
fun BaseViewModel.finishRequest() = dismissLoading()

/** [finishLoading] under the cosmetic page's name. */
fun BaseViewModel.onRequestFinished() = dismissLoading()

/** A first load failed: the status layout's error. */
fun BaseViewModel.showIndexInfoError(code: Int, message: String) = showError(code, message)

/** A reload failed: a toast, the content stays. */
fun BaseViewModel.showIndexInfoToast(message: String) = showMessage(message)

/** The row's binding, in the call form some adapters read it by. */
fun <VB : ViewDataBinding> DataBindingViewHolder<VB>.getBinding(): VB = binding

/** Taps on the views [ids] of the row reach the adapter's child-click listener. */
fun DataBindingViewHolder<*>.addClickListener(vararg ids: Int) {
    addChildClickViewIds(*ids)
}

/** [IndicatorView.indicatorCount] in the setter form the pages call. */
fun IndicatorView.setIndicatorCount(count: Int) {
    indicatorCount = count
}

/** An icon loaded at [width] × [width] pixels (the pages' named form of [loadSizedImage]). */
fun ImageView.loadImage(url: Any?, width: Int, @DrawableRes error: Int = 0, @DrawableRes placeholder: Int = 0) =
    loadSizedImage(url, width, placeholder, error)

/*
 * Billing's service under the names of the index pages' service building: the chosen products as
 * one project ([currentProduct]: the service's selected products, tyre, man-hour cost, goods flag,
 * count flag and after-coupon price), the plain and member price, the related-service mark.
 */

/** The service's chosen products as a project; setting one takes its choice over. */
var BillingServiceEntity.currentProduct: BillingProjectEntity
    get() = BillingProjectEntity(
        pricing = pricing,
        isNumber = isNumber,
        c3Name = c3Name,
        c3Id = c3Id,
        icon = icon,
        commodityAttribute = (commodityAttribute ?: CommodityAttributeEntity()).also {
            it.manHourTotalCost = manHourCost
            it.isContainsGoods = isContainsGoods
        },
        list = ArrayList(selectedList),
        selectedTire = selectedTire
    ).also { it.couponPrice = selectedList.firstOrNull()?.couponPrice ?: 0 }
    set(value) {
        pricing = value.pricing
        isNumber = value.isNumber
        commodityAttribute = value.commodityAttribute
        manHourCost = value.commodityAttribute.manHourTotalCost
        isContainsGoods = value.commodityAttribute.isContainsGoods
        selectedTire = value.selectedTire
        selectedList = ArrayList(value.list)
        if (value.couponPrice > 0) selectedList.firstOrNull()?.couponPrice = value.couponPrice
    }

/** The service's plain price. */
var BillingServiceEntity.normalPrice: Int
    get() = priceEntity.discountPrice.min
    set(value) {
        priceEntity.discountPrice = PriceRangeEntity(value, value)
    }

/** The service's member price (-1: none). */
var BillingServiceEntity.memberPrice: Int
    get() = priceEntity.memberPrice.min
    set(value) {
        priceEntity.memberPrice = PriceRangeEntity(value, value)
    }

/** Whether another chosen service asks for this one ([BillingServiceEntity.isRelatedService]). */
var BillingServiceEntity.relatedService: Boolean
    get() = isRelatedService
    set(value) {
        isRelatedService = value
    }

/** [BillingProjectEntity.isNumber] under the index pages' name. */
var BillingProjectEntity.number: Int
    get() = isNumber
    set(value) {
        isNumber = value
    }

/** Corners of a whole-pixel [radius] (the wash page passes the pixels `dip2px` answers). */
fun com.noober.background.drawable.DrawableCreator.Builder.setCornersRadius(radius: Int) =
    setCornersRadius(radius.toFloat())
