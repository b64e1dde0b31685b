/*
 * Shows a drawer dialog, opened from the end edge, for filtering replays by event type, camera and
 * time range. initParams copies the earlier selections and bounds from the arguments into the view
 * model, and initViews opens the drawer and shows any stored times. initListeners asks the view
 * model for categories, and observeViewModel passes the results to the camera and event adapters.
 * Selections are kept as isSelected flags on the adapter items, and times are kept both as text
 * fields and as view model millis, where 0 means unset. Apply gathers all of these for the
 * listener, then closes the drawer, and the drawer's fully closed slide dismisses the dialog.
 */
package com.dorromex.youchelai.hardware.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareDialogShopScreenBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import org.joda.time.DateTime

class ChooseReplayFilterDialog :
    BaseDataBindingDialog<ChooseReplayFilterViewModel, HardwareDialogShopScreenBinding>() {
    companion object {}

    /**
     * Receives the selected event types, the selected camera sn values, and the start and end
     * millis. While it is null, apply only closes the drawer.
     */
    private var listener: ((
        selectedEvents: ArrayList<Int>,
        selectedCameras: ArrayList<String>,
        startTime: Long,
        endTime: Long,
    ) -> Unit)? = null
    private val cameraAdapter = CameraScreenAdapter()
    private val eventAdapter = ChooseReplayEventAdapter()

    private fun setupDrawer() {
        binding.drawerLayout.addDrawerListener(
            object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    super.onDrawerSlide(drawerView, slideOffset)
                    // A slide offset of 0 means the drawer is fully closed, whether the user
                    // swiped it shut or apply called closeDrawer. Either way the dialog is
                    // dismissed with it.
                    if (slideOffset == 0f) {
                        // 抽屉完全关闭时关闭对话框
                        dismissSafely()
                    }
                }
            }
        )
    }

    private fun showTimePicker(
        type: Int, // 1-开始时间 2-结束时间
        minTime: DateTime?,
        maxTime: DateTime?,
        selectedTime: DateTime?,
        callback: (Long) -> Unit,
    ) {
        // 如有上限事件，最大时间使用上限时间；否则用当前或合理默认
        val actualMinTime = minTime ?: DateTime.now().minusYears(3).withDayOfYear(1).withMillisOfDay(0)
        // With no upper bound, the end picker allows up to the last millisecond of today, while
        // the start picker only allows up to the current moment.
        val actualMaxTime = maxTime ?: if (type == 2) {
            // 结束时间选择默认最大值为当前时间所在天的23:59:59
            DateTime.now().withMillisOfDay(0).plusDays(1).minusMillis(1)
        } else {
            DateTime.now()
        }
        TimePickerDialog.TimePickerBuilder(this@ChooseReplayFilterDialog)
            .setTitle(
                if (type == 1) "选择开始时间" else "选择结束时间"
            )
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
            .setMillisRange(actualMinTime, actualMaxTime)
            .setDefaultDateTime(
                selectedTime ?: run {
                    // With no prior value, start defaults to today's midnight and end defaults to
                    // today's 23:59:59.999.
                    val now = DateTime.now()
                    if (type == 1) now.withMillisOfDay(0) else now.withMillisOfDay(0).plusDays(1).minusMillis(1)
                }
            )
            .setPositiveAction { _, dateTime ->
                val t = if (type == 2) {
                    // An end time is pushed to second 59, millisecond 999 of the chosen minute, so
                    // the whole minute is inside the range. For example, 18:30 becomes
                    // 18:30:59.999. A start time only has its milliseconds cleared.
                    dateTime.withSecondOfMinute(59).withMillisOfSecond(999).millis
                } else {
                    dateTime.withMillisOfSecond(0).millis
                }
                callback(t)
            }
            .show()
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // 设置抽屉从右侧滑出
        requireView().post {
            binding.drawerLayout.openDrawer(Gravity.END)
        }

        with(binding.statusLayout) {
            setLayoutBackgroundResource(R.color.common_white)
        }
        with(binding.rvCamera) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cameraAdapter
        }
        with(binding.rvEvent) {
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemOffsets(
                item = {
                    it.bottom = Dimens.verticalSpacing()
                    it.right = Dimens.horizontalSpacing()
                },
            )
            adapter = eventAdapter
        }
        // Only nonzero times are shown, formatted to the minute. A value of 0 leaves the field
        // empty.
        if (viewModel.startTime.get() != 0L) {
            binding.tvStartTime.text = DateFormatter.format(
                viewModel.startTime.get(),
                "yyyy-MM-dd HH:mm"
            )
        }
        if (viewModel.endTime.get() != 0L) {
            binding.tvEndTime.text = DateFormatter.format(
                viewModel.endTime.get(),
                "yyyy-MM-dd HH:mm"
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val argumentReader = ArgumentReader(this)
        // Both selection arguments are required, because !! throws if either one is missing.
        viewModel.selectedEventTypes = (
            argumentReader.getSerializable("selected_event")!! as ArrayList<Int>
        )
        viewModel.selectedCameraSns = (
            argumentReader.getSerializable("selected_camera")!! as ArrayList<String>
        )
        viewModel.startTime.set(
            argumentReader.getLong("start_time")
        )
        viewModel.endTime.set(
            argumentReader.getLong("end_time")
        )
    }

    override fun initListeners() {
        super.initListeners()
        // This also serves as the retry action for the error layout below, so a retry loads the
        // categories again.
        viewModel.loadCategories()
    }

    /**
     * 设置筛选监听器
     */
    fun setOnFilterListener(listener: (ArrayList<Int>, ArrayList<String>, Long, Long) -> Unit) {
        this.listener = listener
    }

    override fun getDialogHeight(): Int {
        // Full height, so the drawer can span the screen vertically.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.hardware_dialog_shop_screen
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            // Retrying runs initListeners again, which only calls loadCategories.
            initListeners()
        }
        setupDrawer()
        // The camera list starts collapsed, and the arrow toggles it.
        binding.rvCamera.visibility = View.GONE
        // 摄像头筛选框点击事件
        binding.ivCameraArrow.setOnClickListener {
            // The rotation is chosen from the visibility before the toggle: a visible list is
            // collapsing, so the arrow goes to 0, and a hidden list is expanding, so it goes to
            // 90.
            it.rotation = if (binding.rvCamera.visibility == View.VISIBLE) {
                0f
            } else {
                90f
            }
            binding.rvCamera.visibility = if (binding.rvCamera.visibility ==
                View.VISIBLE
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        }

        // 开始时间选择
        binding.tvStartTime.onClick {
            // 直接获取当前输入框中的时间，而不是从viewModel
            val currentStartTimeText = textOf(binding.tvStartTime)
            val currentEndTimeText = textOf(binding.tvEndTime)

            // The bounds are parsed back from the displayed text, so they have only minute
            // precision. Empty text gives a null bound, which makes showTimePicker use its
            // defaults.
            val startTime = if (currentStartTimeText.isNullOrEmpty()) null else {
                DateTime(
                    DateFormatter.parse(
                        textOf(binding.tvStartTime),
                        "yyyy-MM-dd HH:mm"
                    )
                )
            }
            val endTime =
                if (currentEndTimeText.isNullOrEmpty()) null else {
                    DateTime(
                        DateFormatter.parse(
                            textOf(binding.tvEndTime),
                            "yyyy-MM-dd HH:mm"
                        )
                    )
                }
            // The start picker is capped by the current end time. Its lower bound falls back to
            // the three-year default.
            showTimePicker(
                type = 1,
                minTime = null,
                maxTime = endTime,
                selectedTime = startTime
            ) { selectedTime ->
                binding.tvStartTime.setText(
                    DateFormatter.format(
                        selectedTime,
                        "yyyy-MM-dd HH:mm"
                    )
                )
                // The view model keeps the exact millis the picker returned, while the field shows
                // only the minute.
                viewModel.startTime.set(selectedTime)
            }
        }

        // 结束时间选择
        binding.tvEndTime.onClick {
            // 直接获取当前输入框中的时间，而不是从viewModel
            val currentStartTimeText = textOf(binding.tvStartTime)
            val currentEndTimeText = textOf(binding.tvEndTime)

            val startTime = if (currentStartTimeText.isNullOrEmpty()) null else {
                DateTime(
                    DateFormatter.parse(
                        textOf(binding.tvStartTime),
                        "yyyy-MM-dd HH:mm"
                    )
                )
            }
            val endTime =
                if (currentEndTimeText.isNullOrEmpty()) null else {
                    DateTime(
                        DateFormatter.parse(
                            textOf(binding.tvEndTime),
                            "yyyy-MM-dd HH:mm"
                        )
                    )
                }


            // The end picker starts from the current start time. Its upper bound falls back to the
            // end of today.
            showTimePicker(
                type = 2,
                minTime = startTime,
                maxTime = null,
                selectedTime = endTime
            ) { selectedTime ->
                binding.tvEndTime.setText(
                    DateFormatter.format(
                        selectedTime,
                        "yyyy-MM-dd HH:mm"
                    )
                )
                viewModel.endTime.set(selectedTime)
            }
        }
        // 清空按钮
        binding.btnReset.onClick {
            // Reset clears both fields and sets both times to 0, meaning unset. It neither calls
            // the listener nor closes the drawer, so nothing is applied until the user presses
            // apply.
            binding.tvStartTime.setText("")
            binding.tvEndTime.setText("")
            viewModel.startTime.set(0)
            viewModel.endTime.set(0)

            // 清空摄像头选择
            for (cat in cameraAdapter.data) {
                // Flags are cleared in place on every camera of every category. A full refresh
                // follows because any row may have changed.
                for (cam in cat.camera) cam.isSelected = false
            }
            cameraAdapter.notifyDataSetChanged()

            // 清空事件选择
            for (item in eventAdapter.data) item.isSelected = false
            eventAdapter.notifyDataSetChanged()
        }

        // 应用筛选按钮
        binding.btnPositive.onClick {
            // Selected sn values are flattened across categories, in category order and then
            // camera order.
            val selectedCameraSnList = arrayListOf<String>().apply {
                cameraAdapter.data.forEach { category ->
                    addAll(category.camera.filter { it.isSelected }.map { it.sn })
                }
            }
            // Event types come from the flags that the event adapter's row clicks set in place.
            val selectedEvents = eventAdapter.data.filter { it.isSelected }.map { it.type }
            // Times are read from the view model, so a bound that was cleared or never set arrives
            // as 0.
            listener?.invoke(
                ArrayList(selectedEvents),
                ArrayList(selectedCameraSnList),
                viewModel.startTime.get(),
                viewModel.endTime.get()
            )
            // Closing the drawer makes the slide listener dismiss the dialog.
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    override fun getBackgroundColor(): Int {
        return super.getBackgroundColor()
    }

    /**
     * 监听ViewModel
     */
    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, viewModel.categories) { list ->
            cameraAdapter.setNewData(list)
            binding.rvCamera.visibility = View.GONE
        }
        observe(this, viewModel.eventItems) {
            // New event items replace the list, and the rows show whatever isSelected values these
            // items carry.
            eventAdapter.setNewData(it)
        }
    }
}
