/*
 * Offers driving navigation to a given destination in an installed Baidu or Tencent map app.
 * show() stores the destination name and coordinates before showing the dialog, so initViews and
 * the click handlers read them from fields. initViews reveals a row for each installed app and
 * closes the dialog at once if neither app is present. Tapping a row dismisses the dialog and
 * fires a VIEW intent using that app's URI scheme.
 */
package com.dorromex.youchelai.common.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.AppUtils
import com.dorromex.youchelai.common.databinding.CommonDialogToMapAppBinding
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Suppress("HardCodedStringLiteral")
class ToMapAppDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogToMapAppBinding>() {
    /**
     * Only show() sets these; until it runs, the coordinates are 0.0.
     */
    private var destinationName = ""
    private var latitude = 0.0
    private var longitude = 0.0

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            showViews(binding.tvBaiduMap, binding.viewBaiduMapDivider)
        }
        if (AppUtils.isAppInstalled("com.tencent.map")) {
            showViews(binding.tvTencentMap, binding.viewTencentMapDivider)
        }
        // Visibility is read back after the two install checks. If neither row was made visible,
        // the user gets a toast and the dialog closes right after starting.
        if (binding.tvBaiduMap.visibility == View.GONE && binding.tvTencentMap.visibility == View.GONE) {
            showToast("请先安装百度地图或腾讯地图App")
            dismissSafely()
        }
    }

    override fun getLayoutId(): Int = R.layout.common_dialog_to_map_app

    override fun initData() {
        super.initData()

        binding.tvBaiduMap.onClick {
            dismissSafely()
            openBaiduMap()
        }

        binding.tvTencentMap.onClick {
            dismissSafely()
            openTencentMap()
        }

        binding.tvCancel.onClick {
            dismissSafely()
        }
    }

    fun show(
        baseView: BaseView,
        destinationName: String,
        latitude: Double,
        longitude: Double
    ) {
        this.destinationName = destinationName
        this.latitude = latitude
        this.longitude = longitude
        showDialog(baseView.getBaseFragmentManager())
    }

    fun openBaiduMap() {
        // The converted pair is sent with coord_type=bd09ll. The destination name is URI-encoded
        // so characters such as & or | cannot split the query.
        val (latTmp, lngTmp) = convertToGcj02()
        val destinationParam = "&destination=name:${Uri.encode(destinationName)}|latlng:$latTmp,$lngTmp"
        val starParam = "&coord_type=bd09ll&mode=driving&src=andr.sampleco.sampleapp"
        val uri = "baidumap://map/direction?origin=我的位置${destinationParam}${starParam}"

        startMapIntent(uri)
    }

    fun startMapIntent(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        startActivity(intent)
    }

    fun openTencentMap() {
        val destinationParam = "&to=${Uri.encode(destinationName)}"
        // Tencent receives the stored coordinates unchanged, in latitude,longitude order.
        val coordParam = "&tocoord=${latitude},${longitude}"
        val starParam = "&referer=YOUR_TENCENT_MAP_KEY"
        val uri = "qqmap://map/routeplan?type=drive&from=我的位置${destinationParam}${coordParam}$starParam"
        startMapIntent(uri)
    }

    // Returns (latitude, longitude) shifted for Baidu's bd09ll coordinates
    fun convertToGcj02(): Pair<Double, Double> {
        val x = longitude
        val y = latitude
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * (PI * 3000.0 / 180.0))
        val theta = atan2(y, x) + 0.000003 * cos(x * (PI * 3000.0 / 180.0))
        val ggLng = z * cos(theta) + 0.0065
        val ggLat = z * sin(theta) + 0.006
        return Pair(ggLat, ggLng)
    }

    companion object
}
