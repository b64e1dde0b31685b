/*
 * Hosts the vehicle insurance page inside the mini program H5 container, opened with a province
 * abbreviation and a plate number. initData reads those arguments, and loadData then sends them to
 * the page as JSON, so the reading has to happen first. Closing posts the insurance close event
 * through the vehicle service before finishing. A page not opened from inside H5 slides out to the
 * bottom when it finishes.
 */
package com.dorromex.youchelai.receptionvehicle.insurance

import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.base.BaseMiniProgramH5Activity
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ActivityNavigator
import org.json.JSONObject
import android.view.View
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.constant.AppCodeEnum

/**
 * @desc 车辆保险信息页
 */
class VehicleInsuranceInfoActivity : BaseMiniProgramH5Activity<BaseViewModel>() {
    companion object

    //省份简称
    private var province = ""

    //车牌号码
    private var plateNumber = ""

    //是否为内部h5
    private var isFromInternal = false

    /**
     * 返回
     */
    override fun onCloseClick() {
        // The event is posted only if the vehicle service is found and returns an event. In every
        // case the page still finishes.
        ServiceLocator.getService(IVehicleService::class.java)?.getInsuranceCloseEvent()?.post(Unit)
        finish()
    }

    override fun onMoreClick() {
        ActivityNavigator.openMiniProgram(this)
    }

    override fun loadData() {
        super.loadData()
        // For province "A" and plate "12345", the page receives {"sf":"A","hphm":"12345"}.
        val jsonObject = JSONObject().put("sf", province).put("hphm", plateNumber)
        // If no bridge is set yet, nothing is sent.
        getBridgeH5()?.sendInitData(jsonObject.toString())
    }

    override fun initData() {
        super.initData()
        val extras = ArgumentReader(this)
        province = extras.getString("sf")
        plateNumber = extras.getString("hphm")
        isFromInternal = extras.getBoolean("is_from_internal")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val col = R.color.common_black_1F
        StatusBarUtil.setStatusBarColor(this, col)
        // The same color is used behind the web view, so it matches the status bar.
        getContainerView().setBackgroundResource(col)
    }

    override fun finish() {
        super.finish()
        if (!isFromInternal) {
            // A zero enter animation keeps the revealed screen still while this one slides down.
            // It must follow super.finish to take effect.
            overridePendingTransition(0, R.anim.common_activity_slide_out_to_bottom)
        }
    }

    override fun getEntrance(): H5Entrance = H5Entrance.DEFAULT

    /** The page belongs to no app of the home screen. */
    override fun getAppCode(): AppCodeEnum? = null

    /** The page's bridge (set up by the H5 base). */
    private fun getBridgeH5() = jsBridge

    /** The page's root view, which holds the web view. */
    private fun getContainerView(): View = mBinding.root

    override fun getUrl(): String = "insurance/#/receiveVehicle"
}
