/*
 * Lets an inspector submit a vehicle beauty inspection by handing the chosen photos and the
 * selected detection conclusions to VehicleBeautyInspectionViewModel. In initData, route extras
 * give the view model its remark and detection id. loadData fetches the conclusion choices into
 * conclusionResults, which feeds the conclusion adapter. After a submission, the view model's
 * pageEvent carries an id that opens a success dialog leading to the report.
 */
package com.dorromex.youchelai.order.quality

import android.os.Bundle
import binding.OrderBindingIds
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ActivityRouteParams
import com.dorromex.lib.util.StatusBarUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.list.DetectionConclusionAdapter
import databinding.OrderActivityVehicleBeautyInspectionBinding
import lifecycle.LifecycleBinder
import recyclerview.addSpaceDecoration
import route.OrderRouteProvider

class VehicleBeautyInspectionActivity : BaseDataBindingActivity<VehicleBeautyInspectionViewModel, OrderActivityVehicleBeautyInspectionBinding>() {
    override fun getVariableId(): Int {
        return OrderBindingIds.viewModel
    }

    /**
     * Created at construction and bound to rvImages in initView, so it exists before any view
     * setup.
     */
    private val mImageAdapter = ChooseImageAdapter(this, MediaType.MEDIA_IMAGE)

    private val mConclusionAdapter = DetectionConclusionAdapter()

    companion object
    
    override fun getLayoutId(): Int {
        return R.layout.order_activity_vehicle_beauty_inspection
    }

    override fun initListener() {
        super.initListener()
        // Retrying from the error state reruns loadData, which refetches the detection
        // conclusions.
        mBinding.stateLayout.setOnErrorLayoutButtonClick {
            loadData()
        }
        mBinding.ibCloseHint.onClick {
            // Hides the hint text together with its close button
            hideViews(mBinding.tvHint, it)
        }
        mBinding.btnConfirm.onClick {
            // Images with an empty availablePath are dropped before submitting, so only non-empty
            // paths reach the view model; for example, paths [a, "", b] become [a, b].
            val list = mImageAdapter.data.map { it.availablePath }
            var imageList: ArrayList<String> = ArrayList()
            list.mapNotNullTo(imageList) {
                path -> path.takeIf { it.isNotEmpty() }
            }

            // Only the conclusions the user has ticked are sent, copied into a new ArrayList.
            val conclusionList = ArrayList(mConclusionAdapter.data.filter { it.isSelected })
            mViewModel.submitInspection(imageList, conclusionList)
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.loadDetectionConclusion()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val params = ActivityRouteParams(this)
        // Both values come from the route extras "remark" and "order_id"; the order id becomes
        // detectionId.
        mViewModel.remark = params.getString("remark")
        mViewModel.detectionId = params.getString("order_id")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, R.color.common_green_12)
        mImageAdapter.bindToRecyclerView(mBinding.rvImages)
        mBinding.rvImages.addSpaceDecoration(itemOffsets = {
            it.right = Dimens.horizontalSpacing
        })
        mImageAdapter.setupConfig(10, Dimens.chooseImageSize, false)
        mConclusionAdapter.bindToRecyclerView(mBinding.rvConclusion)
        mBinding.rvConclusion.addSpaceDecoration(itemOffsets = {
            it.top = Dimens.verticalSpacing
        })
    }

    private fun showSuccessDialog(id: Int) {
        // The dialog cannot be dismissed with back or an outside tap, so the user must choose
        // either Back, which finishes the screen, or View report.
        PromptDialog.Builder(this)
            .setTitle(R.string.common_prompt)
            .setContent(R.string.order_submit_report_success_hint)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setNegativeButton(R.string.common_back) {
                finish()
            }
            .setPositiveButton(R.string.order_view_report) {
                // The screen finishes only after navigation reports back through the callback; if
                // no report route is returned, the screen stays open.
                OrderRouteProvider.toInspectionReport(id)?.navigationWithCallback(this) {
                    finish()
                }
            }
            .show()
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        LifecycleBinder.observe(this, mViewModel.conclusionResults) {
            mConclusionAdapter.setNewData(it)
        }
        // pageEvent carries the id that the success dialog uses for the report route.
        LifecycleBinder.observeEvent(this, mViewModel.pageEvent) {
            showSuccessDialog(it)
        }
    }
}
