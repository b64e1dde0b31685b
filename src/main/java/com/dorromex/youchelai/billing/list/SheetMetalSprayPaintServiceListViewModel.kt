/*
 * Holds the selection rules behind the vehicle picture. A service counts as selected while its
 * currentProduct.list is non-empty, and the service with c3Id 20017 is kept apart, so choosing it
 * and choosing others clear each other. Taps are hit-tested against per-c3Id bitmaps from
 * SprayPaintLayerCalculator, which must be given the picture size first. Clearing posts
 * serviceChangedEvent, which the screen routes back into updateState for a new stateLayers list.
 */
package com.dorromex.youchelai.billing.list

import android.graphics.Bitmap
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import livedata.EventLiveDataFactory
import servicegroup.ServiceGroup

class SheetMetalSprayPaintServiceListViewModel :
    ServiceListWithGroupViewModel() {
    /**
     * Null when populateServices finds no service with that c3Id; the exclusive handling is then
     * skipped.
     */
    private var currentClickedService: BillingServiceEntity? = null
    val stateLayers = EventLiveDataFactory.create<ArrayList<Int>>()
    val mSelectedService = EventLiveDataFactory.create<BillingServiceEntity>()
    private val mLayerCalculator = SprayPaintLayerCalculator()

    override fun populateServices(list: ArrayList<ServiceGroup>) {
        super.populateServices(list)
        // 记录 c3Id 为 20017 的服务
        currentClickedService = serviceList.value!!.find { it.c3Id == 20017 }
    }

    private fun getRetrySelectedServices(): ArrayList<BillingServiceEntity> {
        val selectedServices = ArrayList<BillingServiceEntity>()
        // Order follows serviceList; this list is the selection fed to every layer recalculation.
        serviceList.value!!.forEach {
            if (it.currentProduct.list.isNotEmpty()) {
                selectedServices.add(it)
            }
        }
        return selectedServices
    }

    fun onServiceSelected(service: BillingServiceEntity) {
        // 本次选择的服务与记录的服务不一样时, 清空记录服务的数据
        if (currentClickedService != null) {
            // Example: choosing the remembered service while it has no products clears every
            // selected service. Choosing any other service clears the remembered one if it has
            // products.
            if (service == currentClickedService) {
                if (service.currentProduct.list.isEmpty()) {
                    val list = getRetrySelectedServices()
                    if (list.isNotEmpty()) {
                        list.forEach {
                            // 之前选的服务都清空
                            cleanSelectedProduct(it)
                        }
                    }
                }
            } else {
                if (currentClickedService!!.currentProduct.list.isNotEmpty()) {
                    cleanSelectedProduct(currentClickedService!!)
                }
            }
        }
        transferSelectedResultToList(service)
    }


    /**
     * 处理车辆图片的点击
     * 点中的服务没有选择产品时进入产品选择, 已选择产品时清空
     * @param x x坐标
     * @param y y坐标
     */
    fun onVehicleImageTouch(x: Int, y: Int) {
        // While the remembered service has products, any tap on the picture clears it and skips
        // hit-testing.
        if (currentClickedService != null) {
            if (currentClickedService!!.currentProduct.list.isNotEmpty()) {
                // 如果当前服务产品列表有东西，那么将数量改变标记置为true
                currentClickedService!!.isCountChangedByClickVehicleImage = true
                cleanSelectedProduct(currentClickedService!!)
                return
            }
        }
        // 获得当前的点击展示图片
        val keyArray = mLayerCalculator.getBitmap()

        var dstBitmap: Bitmap
        var serviceType: Int
        var clickedService: BillingServiceEntity? = null
        // The first mask in key order with a non-zero pixel at the tap wins, and its key is
        // matched against c3Id. A tap outside a mask's width or height, or on a 0 pixel, moves on
        // to the next key.
        for (i in 0 until keyArray.size()) {

            serviceType = keyArray.keyAt(i)
            dstBitmap = keyArray.valueAt(i)

            if (x < dstBitmap.width && y < dstBitmap.height &&
                dstBitmap.getPixel(x, y) != 0
            ) {
                // 找到当前服务项
                clickedService = serviceList.value!!.find {
                    it.c3Id == serviceType
                }
                break
            }
        }
        if (clickedService != null) {
            // An unselected hit opens the product list through mSelectedService; a selected one is
            // flagged and then cleared.
            if (clickedService.currentProduct.list.isEmpty()) {
                mSelectedService.post(clickedService)
            } else {
                clickedService.isCountChangedByClickVehicleImage = true
                cleanSelectedProduct(clickedService)
            }
        }
    }


    /**
     * [x] [y] 车辆图片的宽和高
     */
    fun onVehicleSizeChanged(x: Int, y: Int) {
        mLayerCalculator.onVehicleSizeChange(x, y)
        // Read after onVehicleSizeChange so any work that call started goes to addDisposable; a
        // null result is skipped.
        val disposable = mLayerCalculator.getDisposable()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }

    private fun cleanSelectedProduct(entity: BillingServiceEntity) {
        // The posted event reaches the screen, which calls updateState, so clearing also redraws
        // the picture.
        entity.currentProduct.list.clear()
        BillingEvent.serviceChangedEvent().post(entity)
    }


    /**
     * With no selection, or with a flagged service, the calculator gets -1 and the full selection;
     * otherwise it gets this service's c3Id. Resetting the flag sends that service's next change
     * down the c3Id path.
     */
    fun updateState(service: BillingServiceEntity) {
        val selectedServices = getRetrySelectedServices()
        if (selectedServices.isEmpty()) {
            val updateStatesLayers = mLayerCalculator.updateStateLayers(-1, selectedServices)
            stateLayers.post(updateStatesLayers)
            service.isCountChangedByClickVehicleImage = false
        } else {
            if (service.isCountChangedByClickVehicleImage) {
                // 如果当前点击的图片服务项个数有改变,直接将集合传递进去根据size展示.
                val updateStateLayers = mLayerCalculator.updateStateLayers(-1, selectedServices)
                stateLayers.post(updateStateLayers)
                service.isCountChangedByClickVehicleImage = false
            } else {
                val updateStateLayers = mLayerCalculator.updateStateLayers(service.c3Id, selectedServices)
                stateLayers.post(updateStateLayers)
            }
        }
    }


    fun refreshLeftLayers() {
        val selectedServices = getRetrySelectedServices()
        // Built from the current selection, not from the last posted layers.
        val updateStateLayers = mLayerCalculator.updateLeftLayers(selectedServices)
        stateLayers.post(updateStateLayers)
    }

    fun refreshRightLayers() {
        val selectedServices = getRetrySelectedServices()
        val updateStateLayers = mLayerCalculator.updateRightLayers(selectedServices)
        stateLayers.post(updateStateLayers)
    }
}
