/*
 * Car-washed entry point of the construction list, which opens on tab 1.
 */
package com.dorromex.youchelai.construction.list

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.common.view.BaseViewModel

@Route(path = "/construction/vehicleWashListShell")
class VehicleWashOrderListActivity : ConstructionParentActivity<BaseViewModel>() {
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Runs after super.initParams, so it replaces the selected_position argument.
        setSelectedPosition(1)
    }
}
