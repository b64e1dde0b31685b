package com.dorromex.youchelai.construction.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.construction.entity.ConstructionCounts

/** The work-order list's channels: the counts of its tabs, and the order type it shows. */
object OrderDetailEvents {
    val countsChanged by lazy { EventChannelFactory.create<ConstructionCounts>() }

    val categoryChanged by lazy { EventChannelFactory.create<Int>() }
}
