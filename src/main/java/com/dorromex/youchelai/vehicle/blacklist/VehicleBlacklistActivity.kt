/*
 * Shows the blacklist screen, listing entries through VehicleBlacklistAdapter in a
 * FlexboxLayoutManager and routing add and delete actions to the view model. Every path keys an
 * entry as sf + hphm: the plate selector receives the existing keys, a delete sends the key, and
 * the key posted on deleteEvent finds the row to remove. The first load runs from initListeners
 * with isRefresh true, and the error layout's retry calls initListeners again. On finish, the
 * current blacklist is posted on VehicleEvent.updateBlacklistEvent.
 */
package com.dorromex.youchelai.vehicle.blacklist

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.BlacklistEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityBlacklistBinding
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.BR

class VehicleBlacklistActivity : BaseDataBindingActivity<VehicleBlackListViewModel, VehicleActivityBlacklistBinding>() {
    private val adapter = VehicleBlacklistAdapter()

    override fun getLayoutId(): Int = R.layout.vehicle_activity_blacklist

    override fun getVariableId(): Int = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Setup RecyclerView
        val recyclerView = mBinding.recyclerView
        recyclerView.layoutManager = FlexboxLayoutManager(this)
        recyclerView.adapter = adapter

        // Setup initial data
        adapter.setNewData(mViewModel.blacklist)

        // Setup empty layout
        mBinding.emptyLayout.tvEmpty.text = "暂无黑名单"
    }

    override fun initData() {
        super.initData()

        // Setup error layout retry
        mBinding.errorLayout.setOnErrorLayoutButtonClick(::onErrorRetryClick)

        // Setup add button
        mBinding.btnAdd.onClick{
            showPlateSelector(it)
        }

        // Setup adapter item click for delete button
        adapter.setOnItemChildClick(::onDeleteItemClick)
    }

    override fun initListeners() {
        super.initListeners()
        // Passing true shows the full-page loading layout, and a failure switches to the error
        // layout that offers retry.
        mViewModel.loadBlacklist(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(mViewModel.deleteEvent) {
            // Remove the deleted item from local blacklist
            removeEntityByPlateNo(it)
        }
    }

    private fun removeEntityByPlateNo(plateNo: String) {
        // Builds the key the same way onDeleteItemClick does. If no row matches, the index is -1
        // and nothing is removed.
        val index = adapter.data.indexOfFirst { it.sf + it.hphm == plateNo }
        if (index != -1) {
            adapter.remove(index)
        }
    }

    override fun finish() {
        // Notify that the blacklist has been updated
        VehicleEvent.updateBlacklistEvent.post(mViewModel.blacklist)
        super.finish()
    }

    private fun onErrorRetryClick(v: View) {
        // Retry repeats the initial full-page load.
        initListeners()
    }

    /**
     * 显示车牌选择弹窗，选择要添加到黑名单的车牌
     */
    private fun showPlateSelector(view: View) {
        val vehicleInfoService = ServiceLocator.getService(ICardService::class.java)
        // The selector receives the plates that are already blacklisted, keyed as sf + hphm. If no
        // ICardService is registered, the button does nothing.
        vehicleInfoService?.inputPlateNo(
            this,
            ArrayList(mViewModel.blacklist.map { it.sf + it.hphm })
        ) { plateNo ->
            onPlateSelected(plateNo)
        }
    }

    /**
     * 用户选择车牌后调用，把车牌添加到黑名单
     */
    private fun onPlateSelected(plateNo: String) {
        mViewModel.addToBlacklist(plateNo)
    }

    private fun onDeleteItemClick(v: View, data: BlacklistEntity, position: Int) {
        // Only taps on ibDelete count; the adapter registers it as a child click view.
        if (v.id == R.id.ibDelete) {
            mViewModel.removeFromBlacklist(data.sf + data.hphm)
        }
    }

}
