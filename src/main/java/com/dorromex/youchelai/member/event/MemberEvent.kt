package com.dorromex.youchelai.member.event

import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.member.entity.ConditionsEntity
import com.dorromex.youchelai.member.entity.EquityEntity
import com.dorromex.youchelai.member.entity.UpgradePackageEntity
import event.EventBus

/**
 * 会员事件通道
 *
 */

object MemberEvent {
  
  /**
   * Unit payload carries no data and only signals a refresh.
   */
  val refreshScoreCardSettingEvent by lazy {
    // Each channel is created once on first access and synchronized by default, so every reader
    // shares one instance.
    EventBus.channel<Unit>()
  }

  // 选择卡券信息返回数据
  val chooseCouponDataEvent by lazy {
    EventBus.channel<ArrayList<CouponEntity>>()
  }
  
  //续费/升级套餐方案
  val upgradePackageEvent by lazy {
    EventBus.channel<ArrayList<UpgradePackageEntity>>()
  }
  //续费/升级条件
  val upgradeConditionsEvent by lazy {
    EventBus.channel<ArrayList<ConditionsEntity>>()
  }
  //续费/升级权益信息
  val upgradeEquityEvent by lazy {
    EventBus.channel<ArrayList<EquityEntity>>()
  }
}
