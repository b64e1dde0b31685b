/*
 * Shows and edits task reminder settings. loadConfig fills the view model's config and
 * remindItems, and the status layout shows content or an error from the view model's events. Each
 * user change edits the config in place and sends it back through saveConfig. The switches set the
 * shared state value, and the unified-day row and each list row pick a day count through the one
 * dialog that showDayChooser builds.
 */
package com.dorromex.youchelai.task.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.tool.ColorResource
import com.dorromex.youchelai.task.databinding.TaskActivityTaskRemindSettingBinding as TaskRemindSettingBinding

class TaskRemindSettingActivity :
    BaseDataBindingActivity<TaskRemindSettingViewModel, TaskRemindSettingBinding>() {

    private val adapter = TaskRemindSettingAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        // The adapter receives the view model's own remindItems list, which loadConfig later
        // clears and refills.
        adapter.setNewData(viewModel.remindItems)
    }

    override fun initLaunch() {
        super.initLaunch()

        viewModel.loadConfig()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()

        binding.layoutStatus.setOnErrorLayoutButtonClick {
            viewModel.loadConfig()
        }

        binding.layoutStatus.setOnLayoutChangeListener {
            // Any status other than 3 gives the layout a gray background with rounded corners.
            if (it != 3) {
                binding.layoutStatus.background =
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)

            }
        }

        // Returning true consumes every touch, so the switch does not flip by itself. On release,
        // an unchecked first switch sets state 1 and a checked one sets state 0.
        binding.switchFirst.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewModel.setState(if (!binding.switchFirst.isChecked) 1 else 0)
            }
            true
        }

        binding.switchSecond.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // An unchecked second switch sets state 2 on release and a checked one sets state
                // 0, so turning either switch off gives state 0.
                viewModel.setState(if (binding.switchSecond.isChecked) 0 else 2)
            }
            true
        }

        binding.flUnifiedDay.onClick{
            viewModel.config.get()?.let { config ->
                showDayChooser(0, config.day) { selectedDay ->
                    config.day = selectedDay
                    viewModel.saveConfig(config)
                }
            }
        }

        adapter.setOnItemClick { item, position ->
            showDayChooser(item.type, item.day) { selectedDay ->
                item.day = selectedDay
                // The item is changed in place inside remindItems, so only its row is redrawn
                // before the list is saved with the config.
                adapter.notifyItemChanged(position)
                viewModel.saveRemindItems()
            }
        }
    }

    /**
     * The title is the matching task type's name, or "时间" when no type matches or the name is
     * empty. Each option's index equals its position, so day 3 preselects "3天". A day outside 0..5
     * gives index -1, and the confirmed position maps back to its day number.
     */
    private fun showDayChooser(type: Int, day: Int, onSelected: (Int) -> Unit) {
        val typeName = TaskTypeEnum.entries.find { it.code == type }?.typeName ?: ""
        val title = typeName.ifEmpty { "时间" }
        BottomChooseDialog.Builder(this)
            .setTitle(title)
            .setOptions(viewModel.dayOptions.map { it.value })
            .setSelectedIndex(viewModel.dayOptions.indexOfFirst { it.index == day })
            .setConfirmAction { _, index, _ ->
                onSelected(viewModel.dayOptions[index].index)
            }
            .build()
    }

    /** The page's status layout is `layoutStatus`: the view model's loading and states show there. */
    override fun getStatusLayout() = binding.layoutStatus

    override fun initData() {
        super.initData()
        // The view model tells a loaded config by navigate() and a failed load by postResult().
        observe(viewModel.navigateEvent) { binding.layoutStatus.showContent() }
        observe(viewModel.resultEvent) { binding.layoutStatus.showError(it.first, it.second) }
    }

    override fun getBackgroundColor() = ColorResource.pageBackground

    override fun getLayoutId() = R.layout.task_activity_task_remind_setting
}
