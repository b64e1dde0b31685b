package com.dorromex.youchelai.customer.detail

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.customer.route.CustomerRouter

/** The customers of one RFM group: the customer list page kept to group [rfm]. */
object RFMCustomerFragment {
    fun newInstance(onlyApplet: Boolean, rfm: Int): Fragment = CustomerRouter.getCustomerListFragment(onlyApplet, rfm)
}
