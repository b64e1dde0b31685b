/*
 * Holds the member module's event channels, each built by EventChannelFactory on first access and
 * then shared by every page that posts or observes it. Pages use them to pass chosen coupons,
 * renewal or upgrade packages, conditions and equities, and to signal that a score rule or member
 * level was saved. The functions and getters below the channels return those same channel objects
 * under other names, so posting through one name reaches observers of another.
 */
package com.dorromex.youchelai.member.event

import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.member.entity.ConditionsEntity
import com.dorromex.youchelai.member.entity.EquityEntity
import com.dorromex.youchelai.member.entity.UpgradePackageEntity

import com.dorromex.youchelai.common.tool.EventChannelFactory
/**
 * 会员事件通道
 *
 */

object MemberEvent {
  
  val refreshScoreCardSettingEvent by lazy {
    EventChannelFactory.create<Unit>()
  }

  // 选择卡券信息返回数据
  val chooseCouponDataEvent by lazy {
    EventChannelFactory.create<List<CouponEntity>>()
  }
  
  //续费/升级套餐方案
  val upgradePackageEvent by lazy {
    EventChannelFactory.create<ArrayList<UpgradePackageEntity>>()
  }
  //续费/升级条件
  val upgradeConditionsEvent by lazy {
    EventChannelFactory.create<ArrayList<ConditionsEntity>>()
  }
  //续费/升级权益信息
  val upgradeEquityEvent by lazy {
    EventChannelFactory.create<ArrayList<EquityEntity>>()
  }

  /** 积分规则已保存（等级权益里从此可以选积分） */
  val scoreRuleSetEvent by lazy {
    EventChannelFactory.create<Unit>()
  }


  /** 会员等级已保存（新增或修改） */
  val upgradeEvent by lazy {
    EventChannelFactory.create<Unit>()
  }

  /** 选好的优惠券（张数大于 0 的）：[chooseCouponDataEvent] */
  fun couponChosenEvent() = chooseCouponDataEvent

  /** 权益页确定后的权益：[upgradeEquityEvent] */
  fun equityListLiveData() = upgradeEquityEvent

  /** 续费/升级套餐方案：[upgradePackageEvent] */
  fun upgradePackagesLiveData() = upgradePackageEvent

  /** 续费/升级条件：[upgradeConditionsEvent] */
  fun upgradeConditionsLiveData() = upgradeConditionsEvent

  /** 积分规则已保存：[scoreRuleSetEvent] */
  fun ruleSetLiveData() = scoreRuleSetEvent

  /** 积分规则已保存，权益页从此可以选积分：[scoreRuleSetEvent] */
  val equityLiveData get() = scoreRuleSetEvent

  /** 权益页把确定的权益交回等级编辑页 */
  val equityCache get() = EquityCache

  object EquityCache {
    /**
     * Posting here reaches observers of equityListLiveData, since both resolve to
     * upgradeEquityEvent.
     */
    fun cacheEquities(equities: ArrayList<EquityEntity>) = upgradeEquityEvent.post(equities)
  }
}
