/*
 * Drives a service picker in which the vehicle picture also takes input. The touch listener stores
 * the last touch point, and the click listener passes it to the view model for hit-testing. The
 * view model replies on two streams. stateLayers is stacked into the picture, and mSelectedService
 * opens the product list, whose callback feeds back into onServiceSelected. Every
 * serviceChangedEvent goes to updateState, so any selection change redraws the picture.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.constant.Dimens
import databinding.BillingFragmentSheetMetalSprayPaintServiceListBinding
import observers.observe
import routing.BillingRouteProvider

/**
 * 钣金喷漆服务选择
 */
class SheetMetalSprayPaintServiceListFragment :
    ServiceListWithGroupFragment<SheetMetalSprayPaintServiceListViewModel, BillingFragmentSheetMetalSprayPaintServiceListBinding>() {
    /**
     * Last touch point on the vehicle picture in view pixels. The touch listener writes it and the
     * click listener reads it.
     */
    private var touchX = 0
    private var touchY = 0

    override fun onPostInit() {
        super.onPostInit()

        // Posting waits until after layout; read any earlier, the width and height would still be
        // 0.
        mBinding.ivVehicle.post {
            viewModel.onVehicleSizeChanged(mBinding.ivVehicle.width, mBinding.ivVehicle.height)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // fires. The up event reaches this listener before the click runs, so touchX and touchY
        // hold the release point.
        binding@ mBinding.ivVehicle.setOnTouchListener { _, event ->
            touchX = event.x.toInt()
            touchY = event.y.toInt()
            return@setOnTouchListener false
        }
        mBinding.ivVehicle.setOnClickListener {
            viewModel.onVehicleImageTouch(touchX, touchY)
        }
        mBinding.tvLeftSide.setOnClickListener {
            viewModel.refreshLeftLayers()
        }
        mBinding.tvRightSide.setOnClickListener {
            viewModel.refreshRightLayers()
        }
    }

    override fun initObserver() {
        super.initObserver()
        observe(BillingEvent.serviceChangedEvent()) {
            viewModel.updateState(it)
        }
        // Each Int goes through ResourcesUtil.getDrawable. LayerDrawable draws index 0 at the
        // bottom, so list order is stacking order.
        observe(viewModel.stateLayers) { layers ->
            // 拼接车辆图片
            val drawables = arrayOfNulls<Drawable>(layers.size)
            var index = 0
            while (index < drawables.size) {
                drawables[index] = ResourcesUtil.getDrawable(layers[index])!!
                ++index
            }
            val layerDrawable = LayerDrawable(drawables)
            index = 0
            for (drawable in drawables) {
                // Zero insets make every layer fill the same bounds, so the pieces line up
                // exactly.
                layerDrawable.setLayerInset(index, 0, 0, 0, 0)
                ++index
            }
            mBinding.ivVehicle.setImageDrawable(layerDrawable)
        }

        observe(viewModel.mSelectedService) {
            // The callback ignores its argument and flags the tapped service, so updateState
            // rebuilds the layers from the whole selection before the selection rules run.
            BillingRouteProvider.startProductList(
                this,
                it,
                viewModel.inputParam.modelId,
                viewModel.inputParam.modelPrice.toString(),
                viewModel.inputParam.sf,
                viewModel.inputParam.hphm,
                true,
                viewModel.inputParam.member
            ) { _: BillingServiceEntity ->
                it.isCountChangedByClickVehicleImage = true
                viewModel.onServiceSelected(it)
            }
        }
    }

    private fun addItemDecoration() {
        mBinding.rvServiceList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views with no adapter position (-1), or past the end of the data, get no offset.
                if (position < 0 || position >= serviceAdapter.data.size) {
                    return
                }

                // The first row has no top gap; rows whose itemType is 1 get groupSpacing, and all
                // others get itemSpacing.
                outRect.top = if (position == 0) {
                    0
                } else {
                    if (serviceAdapter.data[position].itemType == 1) {
                        Dimens.groupSpacing
                    } else {
                        Dimens.itemSpacing
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Shown until the first stateLayers value replaces it.
        mBinding.ivVehicle.loadImage(R.drawable.billing_vehicle_right)
        addItemDecoration()
    }

    override fun getExtRecyclerView(): RecyclerView {
        return mBinding.rvServiceGroup
    }

    override fun getLayoutId() = R.layout.billing_fragment_sheet_metal_spray_paint_service_list

    override fun getServiceCount() = -1
}
