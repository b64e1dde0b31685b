package com.dorromex.youchelai.user.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object UserEvent {
    /**
     * Created on first access, then the same channel is reused.
     */
    val updateWallpaperEvent: EventChannel<String> by lazy { EventChannelFactory.create() }
    val updateUserCacheEvent: EventChannel<Boolean> by lazy { EventChannelFactory.create() }

    /** The card number of an unbound bank card. */
    val bankCardRemovedEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    /** A bank card was added: card lists reload. */
    val bankCardAddedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val withdrawalSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** The account balance the last loaded record page carried. */
    val balanceChangedEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    /** A recharge succeeded: account records reload. */
    val rechargeSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }
}
