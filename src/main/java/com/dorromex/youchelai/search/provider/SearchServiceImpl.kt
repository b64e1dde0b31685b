package com.dorromex.youchelai.search.provider

import com.dorromex.lib.businessweak.view.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.tool.SearchVehicleDialogUtil
import java.util.ArrayList

@Route(path = "/search/service")
class SearchServiceImpl : ISearchService {
    override fun showSearchVehicleDialog(
        baseView: BaseView,
        purpose: SearchVehiclePurpose,
        plateNo: String,
        categories: ArrayList<BillingServiceCategoryEntity>,
        type: Int
    ) {
        // Passes every argument through unchanged. Defaults come from the interface, since
        // overrides cannot redeclare them.
        SearchVehicleDialogUtil.showSearchVehicleDialog(baseView, purpose, plateNo, categories, type)
    }
}
