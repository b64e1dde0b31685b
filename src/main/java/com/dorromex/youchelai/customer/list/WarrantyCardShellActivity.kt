/*
 * Hosts the warranty card shell fragment in the shared shell layout, passing on the plate number
 * and phone read from its launch arguments. initParams fills both fields before initViews builds
 * the fragment from them, and the same fields choose the finish animation.
 */
package com.dorromex.youchelai.customer.list

import android.os.Bundle
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.youchelai.customer.route.CustomerRouter

class WarrantyCardShellActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {
    @JvmField
    var plateNo: String = ""

    @JvmField
    var phone: String = ""

    override fun getLayoutId() = R.layout.common_activity_shell

    /**
     * Only the unfiltered mode, with both values empty, slides out on finish. Opening it with a
     * plate number or phone uses the default finish.
     */
    override fun shouldSlideOutOnFinish() = plateNo.isEmpty() && phone.isEmpty()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        plateNo = ArgumentUtils.getString(reader, "plate_no")
        phone = ArgumentUtils.getString(reader, "phone")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The fragment is built from the fields set in initParams, so it receives the same filters
        // this activity was started with.
        supportFragmentManager.beginTransaction().also {
            it.replace(
                R.id.container,
                CustomerRouter.warrantyCardShell(plateNo = plateNo, phone = phone)
            )
            it.commit()
        }
    }
}
