package com.dorromex.youchelai.investment.event

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.investment.entity.InvestmentServiceEntity

/**
 * The investment screens' events. Each channel is created on first access and then shared by every
 * sender and receiver.
 */
object InvestmentEvent {
    /** The investment information was saved. */
    val refreshEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** (franchisee id, BrandJoinedStatusEnum status) after joining or leaving a brand. */
    val brandJoinedStatusEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }

    /** (investment status, content) edited for the information page. */
    val investmentContentEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }

    /** (project id, services) chosen for a project. */
    val modifyProjectEvent: EventChannel<Pair<Int, ArrayList<InvestmentServiceEntity>>> by lazy { EventChannelFactory.create() }
}
