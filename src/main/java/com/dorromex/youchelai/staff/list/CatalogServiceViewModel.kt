/*
 * Holds a mutable list of service entries that callers fill and read directly.
 */
package com.dorromex.youchelai.staff.list

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.CatalogC1Item
import java.util.ArrayList

class CatalogServiceViewModel: BaseViewModel() {
    var services: ArrayList<CatalogC1Item> = arrayListOf()
}
