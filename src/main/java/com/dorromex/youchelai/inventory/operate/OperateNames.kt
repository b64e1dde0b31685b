package com.dorromex.youchelai.inventory.operate

import android.app.Activity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.provider.IBillingService

/*
 * Members the stock operation page calls under other names than the ones their classes declare:
 * each is the declared member.
 */

/** [ArgumentReader.get]: an extra of any type. */
inline fun <reified T> ArgumentReader.getExtra(key: String): T? = get<T>(key)

/** [ArgumentReader.getArrayList]. */
fun <T> ArgumentReader.getListExtra(key: String): ArrayList<T>? = getArrayList(key)

/** Opens this route from [activity] ([RouteNavigation.navigateActivity]). */
fun RouteNavigation.navigation(activity: Activity) = navigateActivity(activity)

/** Billing's [IBillingService.showErrorDialog] for a product the server refused. */
fun IBillingService.showProductErrorDialog(
    baseView: BaseView,
    item: BillingItemProductEntity,
    description: String,
    showRefresh: Boolean,
    onConfirm: () -> Unit
) = showErrorDialog(baseView, item, description, showRefresh, onConfirm)
