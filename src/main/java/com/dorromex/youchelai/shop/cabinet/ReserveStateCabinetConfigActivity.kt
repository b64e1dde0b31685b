/*
 * Shows a single checkbox for a cabinet's reserve state and returns the user's choice. initParams
 * reads the "state" int argument and initViews turns it into the checked state. On confirm, the
 * checkbox is put back as an int under the same "state" key in a RESULT_OK intent and the screen
 * finishes.
 */
package com.dorromex.youchelai.shop.cabinet

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.shop.databinding.ShopActivityReserveCabinetConfigBinding



import com.dorromex.lib.route.ArgumentReader
class ReserveStateCabinetConfigActivity :
    BaseDataBindingActivity<BaseViewModel, ShopActivityReserveCabinetConfigBinding>() {
    companion object

    /**
     * Holds the incoming state until the views exist, and it stays 0 unless initParams sets it.
     */
    private var initialChecked :Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.cbCabinet.isChecked = initialChecked.toBoolean()
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        initialChecked = ArgumentReader(this).getInt("state")
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_activity_reserve_cabinet_config
    }

    override fun initData() {
        super.initData()
        // In this class only this button sets a result, so leaving any other way returns nothing
        // from here.
        binding.btnConfirm.onClick {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("state", binding.cbCabinet.isChecked.toInt())
            })
            finish()
        }
    }
}
