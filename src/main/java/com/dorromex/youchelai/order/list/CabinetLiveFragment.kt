/*
 * Shows the cabinet live layout with no behavior of its own; setup comes from
 * BaseDataBindingFragment and the layout's bindings.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetLiveBinding

class CabinetLiveFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentCabinetLiveBinding>() {
    override fun getLayoutId(): Int = R.layout.order_fragment_cabinet_live
}
