/*
 * A picker screen that lists the services passed in the "service_list" extra and lets the adapter
 * keep one row selected. On confirm it posts the selected ServiceEntity to
 * ConstructionEvent.updateService and then closes.
 */
package com.dorromex.youchelai.construction.change

import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.ServiceEntity

import com.dorromex.youchelai.construction.databinding.ConstructionActivityChangeServiceBinding
import com.dorromex.youchelai.construction.event.ConstructionEvent
import com.dorromex.lib.route.ArgumentReader
class ChangeServiceActivity : BaseDataBindingActivity<BaseViewModel, ConstructionActivityChangeServiceBinding>() {
    private var serviceList = arrayListOf<ServiceEntity>()

    private val adapter = ChangeServiceAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvList.layoutManager = LinearLayoutManager(this)
        mBinding.rvList.adapter = adapter

        // Uses whatever serviceList holds at this point, so the list from the extras appears only
        // if initParams has already replaced the empty default.
        adapter.setNewData(serviceList)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The !! makes a missing "service_list" extra throw.
        serviceList = ArgumentReader(this).getArrayList<ServiceEntity>("service_list")!!
    }

    override fun getLayoutId() = R.layout.construction_activity_change_service

    override fun initListeners() {
        super.initListeners()

        mBinding.btnConfirmService.onClick {
            // With no selected row the button does nothing and the screen stays open.
            adapter.data.firstOrNull { it.isSelected }?.let {
                ConstructionEvent.updateService.post(it)
                finish()
            }
        }
    }

    companion object
}
