package com.dorromex.youchelai.card.entity

/** What a deposit card may be upgraded to: its renewals so far and the upgrade rules */
class UpgradeInfo(
    var accumulatedRenewal: Int = 0,
    var upgradeList: ArrayList<CardUpgradeRuleEntity> = arrayListOf()
)
