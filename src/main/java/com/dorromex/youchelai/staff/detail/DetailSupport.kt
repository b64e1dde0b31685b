package com.dorromex.youchelai.staff.detail

import com.dorromex.youchelai.staff.setting.CardSettingViewModel
import com.dorromex.youchelai.staff.setting.CatalogSettingViewModel

// What the read-only commission pages (CatalogConfigDetailActivity,
// CardCommissionConfigDetailActivity) call on the settings' view models, under the names they call.

/** The name of the catalog node set (the page's `param_service`, the view model's keyword). */
val CatalogSettingViewModel.serviceString
    get() = keyword

fun CatalogSettingViewModel.getSettingType() = settingType

fun CatalogSettingViewModel.setSettingType(type: Int) {
    settingType = type
}

/** The catalog levels c1 to c4 of the node (the view model keeps them as configId, pageNum, staffId, pageSize). */
fun CatalogSettingViewModel.setConfigId(c1: Int) {
    configId = c1
}

fun CatalogSettingViewModel.setPageNum(c2: Int) {
    pageNum = c2
}

fun CatalogSettingViewModel.setStaffId(c3: Int) {
    staffId = c3
}

fun CatalogSettingViewModel.setPageSize(c4: Int) {
    pageSize = c4
}

fun CatalogSettingViewModel.setNeedRefresh(refresh: Boolean) {
    needRefresh = refresh
}

fun CatalogSettingViewModel.getConstructionList() = constructionList

fun CatalogSettingViewModel.getLevelList() = levelList

fun CatalogSettingViewModel.getLadderList() = ladderList

fun CardSettingViewModel.getLadderConfList() = ladderConfList

/** The ladder rows' percent mode ([CommissionLadderAdapter.isPercentMode]). */
fun CommissionLadderAdapter.setShowPercent(percent: Boolean) {
    isPercentMode = percent
}

/** The ladder rows' unit: 1 件, 2 个 ([CommissionLadderAdapter.unitType]). */
fun CommissionLadderAdapter.setUnitType(unit: Int) {
    unitType = unit
}

/** The ladder rows' type: 21 ratio, 22 amount ([CommissionLadderAdapter.valueType]). */
fun CommissionLadderAdapter.setValueType(type: Int) {
    valueType = type
}
