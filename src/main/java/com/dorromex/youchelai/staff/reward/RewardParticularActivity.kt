/*
 * Shows the details of one reward or penalty record together with its appeal state. The record id
 * read from the route goes into requestCode. The screen sets up a horizontal photo list and an
 * order list, whose adapter comes from IOrderService, then loads the detail in refresh mode.
 * Appeal data either starts a countdown, when no appeal exists yet, or fills the appeal photos and
 * makes them open a previewer. The order data is shown as a single-item list. The complaint button
 * opens ComplaintDialog for the same id, and confirming it reloads the detail without the
 * full-page layouts.
 */
package com.dorromex.youchelai.staff.reward

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.staff.R

import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardParticularBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.navigate
class RewardParticularActivity :
    BaseDataBindingActivity<RewardParticularViewModel, StaffActivityRewardParticularBinding>() {
    private var photoAdapter = ComplaintPhotoAdapter()

    /**
     * This is null when IOrderService cannot be found. The order list then gets no adapter, and
     * the item click binding below is skipped.
     */
    private var itemAdapter: LibBaseAdapter<OrderItemEntity, *>? =
        ServiceLocator.getService(IOrderService::class.java)?.createOrderAdapter(
            true
        )

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The same id is later handed to ComplaintDialog under the "id" key.
        mViewModel.requestCode = ArgumentReader(this).getInt("id")
    }

    override fun getLayoutId() = R.layout.staff_activity_reward_particular

    override fun getVariableId() = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvPhoto.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvPhoto.adapter = photoAdapter
        mBinding.rvCars.layoutManager = LinearLayoutManager(this)
        mBinding.rvCars.adapter = itemAdapter
    }

    override fun initListeners() {
        super.initListeners()
        // Both the empty and error retries reload in refresh mode, matching the initial load in
        // initData.
        mBinding.layoutList.setOnEmptyLayoutButtonClick { mViewModel.loadDetail(true) }

        mBinding.layoutList.setOnErrorLayoutButtonClick { mViewModel.loadDetail(true) }

        mBinding.btnComplaint.onClick{
            showComplaintDialog()
        }

        // The service is looked up again on every click, and the order's id and status are used to
        // build the navigation target.
        itemAdapter?.setOnItemClickBound { item, _ ->
            ServiceLocator.getService(IOrderService::class.java)
                ?.toOrderDetail(item.orderId, item.orderStatus)?.navigate(this)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadDetail(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.appealData) {
            // -1 means no appeal has been filed yet
            if (it.appealStatus == -1) {
                // The whole appeal entity is passed on, so the view model can drive the countdown
                // from its fields.
                mViewModel.startCountdown(it)
            } else {
                // With no images, the photo adapter is left untouched and keeps whatever it showed
                // before. The click handler is replaced on each update so that it previews the
                // current images list.
                if (!it.images.isEmpty()) {
                    photoAdapter.setNewData(it.images)
                    photoAdapter.setOnItemClickBound { _, pos ->
                        FilePreviewer.previewImages(
                            this@RewardParticularActivity,
                            mBinding.rvPhoto,
                            R.id.ivIcon,
                            it.images,
                            pos
                        )
                    }
                }
            }
        }

        observe(mViewModel.orderData) {
            if (it != null) {
                // The single order is wrapped in a one-element list. A null value leaves the list
                // as it was.
                itemAdapter?.setNewData(arrayListOf(it))
            }
        }
    }

    fun showComplaintDialog() {
        val dialog = ComplaintDialog()
        val bundle = Bundle()
        bundle.putInt("id", mViewModel.requestCode)
        dialog.arguments = bundle
        // Confirming the complaint reloads with false, so the refresh uses the overlay rather than
        // replacing the page with the loading layout.
        dialog.setConfirmListener { mViewModel.loadDetail(false) }
        dialog.showDialog(supportFragmentManager)
    }
}
