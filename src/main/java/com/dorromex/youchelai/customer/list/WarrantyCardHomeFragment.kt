/*
 * Embeds the warranty card shell fragment, with plate number and phone both empty, in the shell
 * layout's container through the child fragment manager.
 */
package com.dorromex.youchelai.customer.list

import android.os.Bundle
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.customer.route.CustomerRouter

class WarrantyCardHomeFragment : BaseDataBindingFragment<BaseViewModel, CommonActivityShellBinding>() {
    override fun getLayoutId() = R.layout.common_activity_shell

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        childFragmentManager.beginTransaction().also {
            // Both filters are empty, which WarrantyCardListParentFragment and
            // WarrantyCardShellActivity treat as the unfiltered mode.
            it.replace(R.id.container, CustomerRouter.warrantyCardShell(plateNo = "", phone = ""))
            it.commit()
        }
    }
}
