/*
 * Shows the shops passed in the "shops" argument as a full-width list so the user can switch to
 * another shop. initParams stores the list in the view model, and initViews reads it back to fill
 * the adapter, so initViews depends on initParams having run first. Tapping the root or Cancel
 * closes the dialog; tapping a row either closes it or asks the view model to switch.
 */
package com.dorromex.youchelai.user.shop

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.UserDialogSwitchShop2Binding

class SwitchShop2Dialog : BaseDataBindingDialog<SwitchShopViewModel, UserDialogSwitchShop2Binding>() {
  val adapter = SwitchShopAdapter()

  override fun getDialogWidth(): Int {
    return ViewGroup.LayoutParams.MATCH_PARENT
  }

  override fun initListeners() {
    super.initListeners()

    mBinding.flRoot.onClick{ dismissSafely() }
    // Consumes clicks inside the content so they do not reach the root and close the dialog
    mBinding.groupContent.setOnClickListener { }
    mBinding.btnCancel.onClick{ dismissSafely() }

    adapter.setOnItemClickBound { data, position ->
      if (data.isSelected) {
        dismissSafely()
      } else {
        mViewModel.switchShop(data)
      }
    }
  }

  override fun initParams(savedInstanceState: Bundle?) {
    super.initParams(savedInstanceState)

    // The !! throws when the "shops" argument is missing, so callers must always supply it.
    mViewModel.setShopList(ArgumentReader(this).getArrayList<ShopInfoEntity>("shops")!!)
  }

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)

    mBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
    mBinding.rvList.adapter = adapter

    adapter.setNewData(mViewModel.getShopList())
  }

  override fun getLayoutId(): Int {
    return R.layout.user_dialog_switch_shop2
  }
}
