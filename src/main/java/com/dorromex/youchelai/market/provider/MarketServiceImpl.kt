/*
 * Implements the market service registered under the router path "/market/service", so other
 * modules reach market pages, lists, URLs and refresh events through IMarketService. Each method
 * hands the call straight to MarketRouter, MarketRepository or MarketEvent and keeps no state of
 * its own.
 */
package com.dorromex.youchelai.market.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.market.event.MarketEvent

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.market.route.MarketRouter
import com.dorromex.youchelai.market.repository.MarketRepository
import com.dorromex.lib.net.RequestInfo
@Route(path = "/market/service")
class MarketServiceImpl : IMarketService {
  override fun toMarket(shopId: Int, json: String): RouteNavigation {
    return MarketRouter.toMarket(shopId, json)
  }

  override fun getMarketList(): RequestInfo<ArrayList<String>> {
    return MarketRepository.marketList()

  }

  override fun getMarketEvent(): EventChannel<Unit> {
    return MarketEvent.refreshServiceListEvent
  }

  override fun getMarketUrl(): String {
    return MarketRouter.marketUrl()
  }

  /**
   * Nothing is cached here, so each call returns whatever request MarketRepository.fetchAreas
   * builds.
   */
  override fun fetchAreaList(): RequestInfo<ArrayList<String>> = MarketRepository.fetchAreas()
}
