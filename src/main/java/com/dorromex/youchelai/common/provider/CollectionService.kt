package com.dorromex.youchelai.common.provider

import android.app.Activity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity

/** Collecting a payment (card renewal, score card …) and its outcome. */
interface CollectionService : IServiceProvider {
    /** Opens the collection of [collection] (its order number, amount, type and payments). */
    fun collect(activity: Activity, collection: CollectionEntity)

    /**
     * Lets the user pick how a payment is made ([offlinePay]: offline payment methods offered,
     * [multiPayment]: several at once); the methods picked go to [result] (a negative id: the
     * built-in payment type of that number, a positive one: the shop's payment method of that id).
     */
    fun selectPaymentConfig(
        activity: Activity,
        offlinePay: Boolean,
        multiPayment: Boolean,
        result: (ArrayList<OfflinePaymentEntity.Config>) -> Unit
    )

    /** Posted with the collection when it succeeded. */
    fun collectionResult(): EventChannel<CollectionEntity>
}
