package com.dorromex.youchelai.receptionvehicle

import android.widget.TextView
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemEntryFlowBinding

// The flow row (reception_vehicle_recycle_item_entry_flow) under the names the reception sheet's
// adapter reads it by; the reception flow page's adapter reads it as tvType, tvContent and
// tvOvertime.

/** The record's kind. */
val ReceptionVehicleRecycleItemEntryFlowBinding.tvEventType: TextView get() = tvType

/** What the record says. */
val ReceptionVehicleRecycleItemEntryFlowBinding.tvEventContent: TextView get() = tvContent

/** The overtime badge's text. */
val ReceptionVehicleRecycleItemEntryFlowBinding.tvTimeout: TextView get() = tvOvertime
