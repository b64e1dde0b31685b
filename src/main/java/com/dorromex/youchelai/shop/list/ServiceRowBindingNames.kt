package com.dorromex.youchelai.shop.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceBinding

// The category row (shop_recycle_item_service) under the names the construction-time list's
// adapter reads it by; the service list's adapter reads it as tvTitle and rvServiceChild.

/** The category's name. */
val ShopRecycleItemServiceBinding.tvC3Name: TextView get() = tvTitle

/** The category's services. */
val ShopRecycleItemServiceBinding.rvService: RecyclerView get() = rvServiceChild
