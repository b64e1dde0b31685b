package com.dorromex.youchelai.common.provider

import android.app.Activity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.pay.entity.CollectionEntity

/** Collecting a payment (card renewal, score card …) and its outcome. */
interface CollectionService : IServiceProvider {
    /** Opens the collection of [collection] (its order number, amount, type and payments). */
    fun collect(activity: Activity, collection: CollectionEntity)

    /** Posted with the collection when it succeeded. */
    fun collectionResult(): EventChannel<CollectionEntity>
}
