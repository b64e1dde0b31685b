/*
 * Runs the daily clock-in screen. Each time it is shown, it reloads today's record and the month's
 * data from the view model, then checks the device location service and location permissions
 * before it starts location updates. Location results fill the view model's current position and a
 * joined address remark. The clock-in button needs that remark before it either clocks in directly
 * or navigates to a field sign-in target. A line chart draws four data sets from the view model;
 * they are built once and afterwards updated in place whenever dataLoaded fires, and location
 * updates stop while the fragment is hidden.
 */
package com.dorromex.youchelai.attendance.clockin

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.BR as BindingVariables
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.ClockInResultAdapter
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.widget.MyMarkerView
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.AppUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.dorromex.youchelai.attendance.databinding.FragmentNormalClockInBinding as AttendanceFragmentNormalClockInBinding
import com.dorromex.youchelai.attendance.event.AttendanceEvent
import com.dorromex.youchelai.common.tool.LocationHelper
import com.dorromex.youchelai.attendance.route.AttendanceRoute as AttendanceFragmentFactory
import com.dorromex.lib.lifecycle.observe

import org.joda.time.DateTime
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.Logger

class NormalClockInFragment : BaseDataBindingFragment<ClockInViewModel, AttendanceFragmentNormalClockInBinding>() {
    /** 定位辅助工具 */
    val locationHelper: LocationHelper by lazy { LocationHelper(requireContext(), 1) }

    /**
     * Loaded once per fragment instance from the app assets and applied to the labels of both
     * chart axes in initChart.
     */
    private var typeface = Typeface.createFromAsset(AppUtil.context.assets, "fonts/DINOT-Regular.ttf")

    /**
     * Fine and coarse location are checked and requested as one list; location counts as usable
     * only when every entry is granted.
     */
    private val locationPermissions = listOf(PermissionLists.getAccessFineLocationPermission(),
        PermissionLists.getAccessCoarseLocationPermission())

    /**
     * True when either the GPS or the network provider is enabled; if the LocationManager cannot
     * be obtained, the safe call yields null and the comparison with true turns that into false.
     */
    private fun isLocationEnabled(): Boolean {
        return ContextCompat.getSystemService(requireContext(), LocationManager::class.java)?.run {
            val gpsEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            Logger.d("GpsEnabled: $gpsEnabled, NetworkEnabled: $networkEnabled", false)
            gpsEnabled || networkEnabled
        } == true
    }

    /**
     * Cannot be dismissed by back or by an outside touch; confirming runs onPositive, while
     * cancelling finishes the hosting activity, so the screen never stays open without a decision.
     */
    private fun showLocationPermissionDialog(onPositive: () -> Unit) {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setMessage(
                "${AppUtils.getAppName()}将获取您的定位权限\n用于定位打卡服务"
            )
            .setPositiveButtonRes(R.string.common_positive) { onPositive() }
            .setNegativeButtonRes(R.string.common_cancel) { requireActivity().finish() }
            .show()
    }

    /**
     * Shown when neither provider is enabled; the positive button opens the system location
     * settings through settingsLauncher, and cancel finishes the activity.
     */
    fun showLocationServiceDialog() {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitle("需要定位服务")
            .setMessage("请在系统设置中打开“定位服务”")
            .setNegativeButtonRes(R.string.common_cancel) {
                requireActivity().finish()
            }
            .setPositiveButtonRes(R.string.common_permission_location_prompt_button) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                settingsLauncher.launch(intent)
            }
            .show()
    }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created; the callback does nothing with the returned result.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /** 获取定位 */
    private fun requestLocation() {
        // Each response writes a LatLng into currentLocation and builds the remark from province,
        // city, district, town and street, with each null part becoming empty, followed by the
        // location description with two fixed words removed. For example, city "A", street "B" and
        // everything else null gives "AB".
        locationHelper.startLocation(onLocationResponse = {
            viewModel.currentLocation.set(LatLng(it.latitude!!, it.longitude!!))
            viewModel.remark.set("${it.province ?: ""}${it.city ?: ""}${it.district ?: ""}${it.town ?: ""}${it.street ?: ""}${it.locationDescribe?.replace("在", "")?.replace("附近", "") ?: ""}")
        })
    }

    /**
     * The location service is checked before the permissions. locationReady stays false while the
     * user decides and becomes true only when the whole list is granted, just before
     * requestLocation. If anything is still denied after the request, the user is sent to the
     * permission settings page instead of being asked again.
     */
    private fun checkLocationPermission() {
        if (isLocationEnabled()) {
            if (XXPermissions.isGrantedPermissions(requireContext(), locationPermissions)) {
                viewModel.locationReady.set(true)
                requestLocation()
            } else {
                viewModel.locationReady.set(false)
                showLocationPermissionDialog {
                    XXPermissions.with(this)
                        .permissions(locationPermissions)
                        .request { _: MutableList<IPermission>, deniedList: MutableList<IPermission> ->
                            if (deniedList.isEmpty()) {
                                viewModel.locationReady.set(true)
                                requestLocation()
                            } else {
                                XXPermissions.startPermissionActivity(this, deniedList)
                            }
                        }
                }
            }
        } else {
            showLocationServiceDialog()
        }
    }

    /**
     * Binds the view model to the layout's viewModel variable in the generated binding.
     */
    override fun getVariableId(): Int = BindingVariables.viewModel

    /**
     * Receives the workList contents from observeViewModel.
     */
    private val resultAdapter = ClockInResultAdapter()

    override fun getLayoutId(): Int = R.layout.attendance_fragment_normal_clock_in

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvResult.apply {
            // A horizontal list whose items get a left offset taken from Dimens.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemOffsets{
                it.left = Dimens.getLeftInset()
            }
            adapter = resultAdapter
        }
        // initChart ends by calling updateChartData, so the chart has its data sets from view
        // creation, before any dataLoaded event.
        initChart()
    }

    override fun initData() {
        super.initData()
        binding.selectBranch.setOnMoreClick {
            // The ?. skips navigation when getService returns null for AppointmentRouter;
            // otherwise it navigates with the attendance code.
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.ATTENDANCE)
        }

        // Retrying from the error layout reloads only today's record, not the month.
        binding.statusView.setOnErrorLayoutButtonClick {
            viewModel.loadTodayRecord()
        }

        binding.btnClockIn
            .onClick{
                // Taps are ignored until a location result has filled remark, so clocking in
                // always has an address.
                if (viewModel.remark.get().isNullOrEmpty()) {
                    return@onClick
                }
                // canClockIn takes precedence. Otherwise, a record whose fieldSignIn equals 1
                // leads to the separate clock-in target with the current location, the remark and
                // today's record. The record is changed in place to carry the view model's nowTime
                // before it is passed on.
                if (viewModel.canClockIn.get()) {
                    viewModel.clockIn()
                } else if (viewModel.todayRecord.get()?.fieldSignIn == 1) {
                    AttendanceFragmentFactory.getClockInTarget(viewModel.currentLocation.get()!!,
                        viewModel.remark.get().toString(),
                        viewModel.todayRecord.get()!!.apply {
                            nowTime = viewModel.nowTime.get()
                        }).navigate(this)
                }
            }
    }

    /**
     * Stops location updates while the fragment is not visible; onShow starts them again through
     * checkLocationPermission.
     */
    override fun onHide() {
        super.onHide()

        locationHelper.stop()
    }

    /**
     * Every show repeats the loads and the location checks, so a permission granted, or a service
     * enabled, while away is picked up the next time the fragment is shown.
     */
    override fun onShow() {
        super.onShow()

        viewModel.loadTodayRecord()
        viewModel.loadCurrentMonth()

        checkLocationPermission()
    }

    fun initChart() {
        // The chart can be dragged but not scaled, and it draws no description, legend or grid
        // background.
        binding.lineChart.apply {
            setBackgroundColor(Color.WHITE)
            getDescription().isEnabled = false
            setDrawGridBackground(false)
            setDragEnabled(true)
            setScaleEnabled(false)

            // 设置 Marker
            MyMarkerView(requireContext()).apply {
                chartView = binding.lineChart
            }.also {
                marker = it
            }

            getLegend().isEnabled = false

            // X 轴设置
            getXAxis().apply {
                setTypeface(this@NormalClockInFragment.typeface)
                textSize = 10f
                textColor = ResourcesUtil.getColor(R.color.common_gray_90)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                // The axis spans 0 to the number of days in the current month. In a 30-day month
                // axisMaximum is 30 and labelCount is 31, one slot per integer day including 0.
                labelCount = DateTime.now().dayOfMonth().getMaximumValue() + 1
                axisMaximum = DateTime.now().dayOfMonth().getMaximumValue().toFloat()
                axisMinimum = 0f
                setDrawLabels(true)
                // Labels only day 1 and multiples of 5, as month/day, and leaves every other value
                // blank. In March, 15 gives "3/15", while 7 and 0 give "".
                valueFormatter = object: ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == 0f) {
                            ""
                        } else if (value == 1f || (value.toInt() % 5 == 0)) {
                            "${DateTime.now().monthOfYear}/${value.toInt()}"
                        } else {
                            ""
                        }
                    }
                }
            }

            //不展示右侧Y轴
            getAxisRight().isEnabled = false

            // 左侧 Y 轴设置
            getAxisLeft().apply {
                setTypeface(this@NormalClockInFragment.typeface)
                textColor = ResourcesUtil.getColor(R.color.common_gray_90)

                //设置从上到下的值
                axisMaximum = 24.0f
                textSize = 10f
                axisMinimum = 0f
                yOffset = -4f
                setLabelCount(5, true)
                setDrawGridLines(true)
                setDrawAxisLine(false)
                gridLineWidth = 1f
                gridColor = ResourcesUtil.getColor(R.color.common_gray_F2)
                // 0 gives "0"; multiples of 6 give a zero-padded hour, so 6 gives "06:00" and 18
                // gives "18:00"; anything else is blank.
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == 0f) {
                            "0"
                        } else if (value.toInt().mod(6) == 0) {
                            (if (value < 10.0f) "0" else "") + value.toInt() + ":" + "00"
                        } else {
                            ""
                        }
                    }
                }
            }
        }
        updateChartData()
    }

    /**
     * Chooses between two paths. Once the chart holds data sets, each set is found by its label,
     * with case-sensitive matching, and its values are replaced. The labels must equal those used
     * when the sets were created; a label that is not found casts to null and that set is skipped.
     */
    fun updateChartData() {
        // 检查是否已存在旧的数据集
        if (binding.lineChart.data != null && binding.lineChart.data.dataSetCount > 0) {
            // 更新已有的数据集
            val onWorkLine = viewModel.onWorkLine
            val offWorkLine = viewModel.offWorkLine
            val onWorkDataSet = binding.lineChart.data.getDataSetByLabel("on_work_time", false) as? LineDataSet
            val offWorkDataSet = binding.lineChart.data.getDataSetByLabel("off_work_time", false) as? LineDataSet
            onWorkDataSet?.values = onWorkLine
            offWorkDataSet?.values = offWorkLine


            val onWorkEntries = viewModel.onWorkEntries
            val offWorkEntries = viewModel.offWorkEntries
            val onWorkScatterDataSet = binding.lineChart.data.getDataSetByLabel("am_set", false) as? LineDataSet
            val offWorkScatterDataSet = binding.lineChart.data.getDataSetByLabel("pm_set", false) as? LineDataSet
            onWorkScatterDataSet?.values = onWorkEntries
            offWorkScatterDataSet?.values = offWorkEntries

            // The order matters: LineData recomputes its bounds, then the chart recomputes its
            // axes, then it redraws. Skipping the first two steps could leave new values judged
            // against old ranges.
            binding.lineChart.data.notifyDataChanged()  // 通知数据集发生变化
            binding.lineChart.notifyDataSetChanged()  // 更新图表
            binding.lineChart.invalidate()  // 重绘图表
        } else {
            // 若没有数据集则创建新的数据集
            val dataSets: MutableList<ILineDataSet> = mutableListOf()
            // 上班线
            val onWorkDataSet = LineDataSet(viewModel.onWorkLine, "on_work_time").apply {
                lineWidth = 1f
                color = ResourcesUtil.getColor(R.color.common_red_EE)
                enableDashedLine(7f, 7f, 0f)
                isHighlightEnabled = false
                setDrawCircleHole(false)
                setDrawValues(false)
            }
            dataSets.add(onWorkDataSet)
            // 下班线
            val offWorkDataSet = LineDataSet(viewModel.offWorkLine, "off_work_time").apply {
                lineWidth = 1f
                color = ResourcesUtil.getColor(R.color.common_red_EE)
                enableDashedLine(7f, 7f, 0f)
                isHighlightEnabled = false
                setDrawCircleHole(false)
                setDrawValues(false)
            }
            dataSets.add(offWorkDataSet)

            // 上午的数据集
            val onWorkScatterDataSet = LineDataSet(viewModel.onWorkEntries, "am_set").apply {
                color = ResourcesUtil.getColor(R.color.common_green_12)
                setCircleColor(ResourcesUtil.getColor(R.color.common_green_12))
                lineWidth = 1f
                circleRadius = 2f  // 设置散点大小
                fillAlpha = 100
                fillColor = 0
                highLightColor = ResourcesUtil.getColor(R.color.common_gray_EB)
                highlightLineWidth = 1f
                setDrawIcons(false)
                setDrawValues(false)  // 不显示数据标签
                setDrawCircleHole(false)
                setDrawHorizontalHighlightIndicator(false)
            }

            // 下午的数据集
            val offWorkScatterDataSet = LineDataSet(viewModel.offWorkEntries, "pm_set").apply {
                color = ResourcesUtil.getColor(R.color.common_green_62)
                setCircleColor(ResourcesUtil.getColor(R.color.common_green_62))
                lineWidth = 1f
                circleRadius = 2f
                fillAlpha = 100
                fillColor = 0
                highLightColor = ResourcesUtil.getColor(R.color.common_gray_EB)
                highlightLineWidth = 1f
                setDrawIcons(false)
                setDrawValues(false)
                setDrawCircleHole(false)
                setDrawHorizontalHighlightIndicator(false)
            }

            dataSets.add(onWorkScatterDataSet)
            dataSets.add(offWorkScatterDataSet)

            // 创建 LineData 并将其设置到 chart
            val lineData = LineData(dataSets)
            // From now on data is non-null and holds four sets, so every later call takes the
            // in-place update path.
            binding.lineChart.data = lineData  // 只在第一次创建时设置数据
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A successful clock-in shows the result screen, then reloads today's record and the month
        // so that the list and chart reflect it.
        observe(AttendanceEvent.clockInSuccessEvent) {
            AttendanceFragmentFactory.showClockInResult(this, it)
            viewModel.loadTodayRecord()
            viewModel.loadCurrentMonth()
        }
        observe(viewModel.workList) {
            // Each workList emission replaces the adapter's whole data set.
            resultAdapter.setNewData(it)
        }
        observe(viewModel.dataLoaded) {
            // Chart values are refreshed only when the view model signals that its data has
            // loaded.
            updateChartData()
        }
    }
}
