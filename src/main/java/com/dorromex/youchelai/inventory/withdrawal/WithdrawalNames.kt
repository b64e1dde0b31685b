package com.dorromex.youchelai.inventory.withdrawal

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.provider.IBillingService

/**
 * The record page hands a product the server refused (short, deleted, off the shelf) to billing
 * under this name: it is billing's [IBillingService.showErrorDialog] (the product, the fault's
 * text, whether the count is the fault — never here —, what runs when the user goes on).
 */
fun IBillingService.openBilling(
    baseView: BaseView,
    item: BillingItemProductEntity,
    description: String,
    isDeposit: Boolean,
    onConfirm: () -> Unit
) = showErrorDialog(baseView, item, description, isDeposit, onConfirm)
