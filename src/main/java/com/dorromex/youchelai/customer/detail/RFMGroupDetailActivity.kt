/*
 * Shows the customers of one RFM group. initParams reads the group from the launch arguments under
 * "rfm_group". initViews then sets the title from the group's rfmValue and places an
 * RFMCustomerFragment built from its rfm into the container. The title and fragment therefore
 * reflect the passed group only if initParams has run before initViews; otherwise they come from
 * the default-constructed entity.
 */
package com.dorromex.youchelai.customer.detail

import android.os.Bundle
import android.os.Parcelable
import com.dorromex.youchelai.customer.databinding.CustomerActivityRfmGroupDetailBinding
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.RFMGroupEntity

import com.dorromex.lib.route.ArgumentReader
class RFMGroupDetailActivity : BaseDataBindingActivity<BaseViewModel, CustomerActivityRfmGroupDetailBinding>() {
    /**
     * Exposes the group as a plain field with no getter or setter.
     */
    @JvmField
    var rfmGroup = RFMGroupEntity()

    override fun getLayoutId() = R.layout.customer_activity_rfm_group_detail

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.titleLayout.setTitleText(rfmGroup.rfmValue)

        val manager = supportFragmentManager
        val ft = manager.beginTransaction()
        // replace, unlike add, first removes any fragment already in fragmentContainerView.
        ft.replace(R.id.fragmentContainerView, RFMCustomerFragment.newInstance(true, rfmGroup.rfm))
        // commit is asynchronous, so the fragment is attached later on the main thread.
        ft.commit()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The group is passed in by the caller and is required
        val parcelable: Parcelable? = ArgumentReader(this).getParcelable("rfm_group")
        // The !! throws if the argument is absent, and the cast throws if a different Parcelable
        // was stored.
        rfmGroup = parcelable!! as RFMGroupEntity
    }
}
