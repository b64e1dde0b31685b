package com.dorromex.youchelai.market.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
interface IMarketService : IServiceProvider {
  /**
   * Both defaults are fixed here; an override cannot restate them.
   */
  fun toMarket(shopId: Int = 0, json: String = ""): RouteNavigation
  
  fun getMarketList(): RequestInfo<ArrayList<String>>

  fun getMarketEvent(): EventChannel<Unit>

  fun getMarketUrl(): String

  /** 本市区域: the city's area names (the areas a shared service may cover). */
  fun fetchAreaList(): RequestInfo<ArrayList<String>>
}
