package com.dorromex.youchelai.staff.reward

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.entity.OrderItemEntity
import com.dorromex.youchelai.staff.R
import gc.OrderService
import j6.PhotoPreviewHelper
import rf.BR
import vf.StaffActivityRewardParticularBinding
import com.dorromex.lib.lifecycle.observe
class RewardParticularActivity :
    BaseDataBindingActivity<RewardParticularViewModel, StaffActivityRewardParticularBinding>() {
    private var photoAdapter = ComplaintPhotoAdapter()

    /**
     * Null when no OrderService is registered. In that case the cars list gets no adapter and no
     * item click listener is set.
     */
    private var itemAdapter: LibBaseAdapter<OrderItemEntity, *>? =
        ServiceLocator.getService<OrderService>(OrderService::class.java)?.getOrderItemAdapter(
            true
        )

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The dialog receives requestCode under the same "id" key.
        mViewModel.requestCode = ArgumentReader(this).getInt("id")
    }

    override fun getLayoutId() = R.layout.staff_activity_reward_particular

    override fun getVariableId() = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mDatabind.rvPhoto.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.rvPhoto.adapter = photoAdapter
        mDatabind.rvCars.layoutManager = LinearLayoutManager(this)
        mDatabind.rvCars.adapter = itemAdapter
    }

    override fun initListeners() {
        super.initListeners()
        mDatabind.layoutList.setOnEmptyLayoutButtonClick { mViewModel.loadDetail(true) }

        mDatabind.layoutList.setOnErrorLayoutButtonClick { mViewModel.loadDetail(true) }

        mDatabind.btnComplaint.onClick{
            showComplaintDialog()
        }

        itemAdapter?.setOnItemClickListener { item, _ ->
            ServiceLocator.getService<OrderService>(OrderService::class.java)
                ?.getOrderDetailNavigation(item.orderId, item.orderStatus)?.navigate(this)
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
                mViewModel.startCountdown(it)
            } else {
                // Images are shown only for a filed appeal. An empty list leaves the photo
                // adapter's current data in place.
                if (!it.images.isEmpty()) {
                    photoAdapter.setNewData(it.images)
                    // The listener is replaced on every emission, so the preview uses the images
                    // from the latest appeal data.
                    photoAdapter.setOnItemClickListener { _, pos ->
                        PhotoPreviewHelper.browserPhotos(
                            this@RewardParticularActivity,
                            mDatabind.rvPhoto,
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
                // The single order is wrapped in a one-item list. A null order leaves the list
                // untouched.
                itemAdapter?.setNewData(arrayListOf(it))
            }
        }
    }

    fun showComplaintDialog() {
        val dialog = ComplaintDialog()
        val bundle = Bundle()
        bundle.putInt("id", mViewModel.requestCode)
        dialog.arguments = bundle
        // After the dialog confirms, the details reload with false, unlike the true used for the
        // first load and for retries.
        dialog.setConfirmListener { mViewModel.loadDetail(false) }
        dialog.show(obtainFragmentManager())
    }
}
