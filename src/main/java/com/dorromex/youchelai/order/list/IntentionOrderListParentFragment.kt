/*
 * Hosts the intention order tabs and a date-range filter panel that slides over them.
 * setupViewPager builds one page per tab and links the pager to the tabs, and initData wires up
 * the buttons. The two date fields keep their picked values in startTime and endTime. Only the
 * confirm button copies them into the activity-scoped filter view model, while reset clears both
 * the fields and that model. After either, updateTitle reads the model again so the title shows
 * whether a filter is active, and the title bar and back press toggle the panel.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textString
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.IntentionOrderStatusEnum
import com.dorromex.youchelai.order.filter.IntentionOrderFilterViewModel
import com.dorromex.youchelai.order.databinding.OrderFragmentIntentionOrderListParentBinding
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.order.route.OrderRouter
import org.joda.time.DateTime
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DateFormatter

/**
 * 意向单父页面，支持筛选功能
 */
class IntentionOrderListParentFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentIntentionOrderListParentBinding>() {

    /**
     * 使用 activityViewModels 实现跨 Fragment 共享 ViewModel
     */
    private val filterViewModel: IntentionOrderFilterViewModel by activityViewModels()

    /**
     * 日期选择相关
     */
    private var startTime: Long = 0L
    /**
     * Both stay 0 until a day is picked; startTime then holds the start of a day and endTime the
     * last second of a day, as produced by showTimePicker.
     */
    private var endTime: Long = 0L

    private fun setupViewPager() {
        // The page count is read from the tab layout's children when this runs, so the layout must
        // already hold its tabs; each page comes from createTabFragment.
        binding.viewPager.adapter = AttendancePagerAdapter(
            this,
            binding.tabLayout.childCount
        ) { position ->
            createTabFragment(position)
        }
        ViewPagerHelper.attach(binding.viewPager, binding.tabLayout)
    }

    /**
     * 根据索引创建对应的 Fragment，索引即状态值，无匹配状态时传 null
     */
    private fun createTabFragment(index: Int): Fragment {
        val status = IntentionOrderStatusEnum.entries.find { it.status == index }
        return OrderRouter.intentionOrderListFragment(status)
    }

    /**
     * 更新标题文本
     */
    private fun updateTitle() {
        // The title depends only on the shared model's range, not on the local fields, so dates
        // that are picked but not confirmed leave the title unchanged.
        if (filterViewModel.isRangeEmpty()) {
            binding.titleLayout.setTitleText(R.string.billing_intention_order)
        } else {
            binding.titleLayout.setTitleText("意向单(筛选)")
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.filter.tvCreateTime.text = getString(R.string.order_create_time)
        setupViewPager()
    }

    override fun getLayoutId(): Int = R.layout.order_fragment_intention_order_list_parent

    override fun initData() {
        super.initData()
        binding.moreButton.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.BILLING)
        }

        // The callback is tied to the view lifecycle and always enabled, so back presses never reach
        // default handling here. isShown keeps a hidden instance from toggling its panel.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (binding.filter.root.visibility == View.VISIBLE && isShown()) {
                toggleFilter()
            } else {
                KeyboardUtils.hideKeyboard(requireActivity())
            }
        }

        with(binding.filter) {
            root.onClick {
                hideFilterPanel()
            }

            clOrderFilter.setOnClickListener {
                // 防止点击事件穿透到 root
            }

            btnReset.onClick {
                tvStartTime.text = ""
                tvEndTime.text = ""
                tvStartTime.isSelected = false
                tvEndTime.isSelected = false
                // The shown text, selection state and local times are cleared before the shared
                // model is reset, so a later confirm without new picks sends 0 for both ends.
                startTime = 0L
                endTime = 0L
                filterViewModel.reset()
                updateTitle()
            }

            btnPositive.onClick {
                // The range reaches the shared model only here; picking dates alone changes
                // nothing outside this fragment.
                filterViewModel.setTimeRange(startTime, endTime)
                hideFilterPanel()
                updateTitle()
            }

            tvStartTime.onClick {
                val sTime = tvStartTime.textString
                val eTime = tvEndTime.textString

                val start = if (sTime.isNotEmpty()) {
                    DateTime(DateFormatter.parse(sTime, "yyyy-MM-dd"))
                } else {
                    null
                }

                val end = if (eTime.isNotEmpty()) {
                    DateTime(DateFormatter.parse(eTime, "yyyy-MM-dd"))
                } else {
                    null
                }

                // For the start picker the earliest day is the default in showTimePicker, the
                // latest is the chosen end day or today, and the picker opens on the current start
                // day.
                showTimePicker(1, null, end, start) {
                    startTime = DateFormatter.startOfDay(it)
                    tvStartTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    tvStartTime.isSelected = true
                }
            }

            tvEndTime.onClick {
                // Here the names are swapped: sTime holds the end field's text and eTime the start
                // field's, so below start is the current end day and end is the current start day.
                val sTime = tvEndTime.textString
                val eTime = tvStartTime.textString

                val start = if (sTime.isNotEmpty()) {
                    DateTime(DateFormatter.parse(sTime, "yyyy-MM-dd"))
                } else {
                    null
                }

                val end = if (eTime.isNotEmpty()) {
                    DateTime(DateFormatter.parse(eTime, "yyyy-MM-dd"))
                } else {
                    null
                }

                // Passing end as minTime makes the chosen start day the lower bound, with today as
                // the upper bound; the value from showTimePicker is already the day's last second,
                // so it is stored unchanged.
                showTimePicker(2, end, null, start) {
                    endTime = it
                    tvEndTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    tvEndTime.isSelected = true
                }
            }
        }

        binding.titleLayout.setOnBackClickListener {
            ServiceLocator.getService(IHomeService::class.java)?.navigateToHome()?.navigate(this)
        }

        binding.titleLayout.setClickListener {
            toggleFilter()
        }
    }

    /**
     * 显示时间选择器
     */
    private fun showTimePicker(
        type: Int,
        minTime: DateTime?,
        maxTime: DateTime?,
        currentTime: DateTime?,
        callback: (Long) -> Unit
    ) {
        // type 1 selects the start title and a start-of-day result; type 2 selects the end title
        // and an end-of-day result; any other number gets the end title with a start-of-day
        // result.
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(if (type == 1) "选择开始时间" else "选择结束时间")
            .setMillisRange(minTime ?: DateTime().withDate(2021, 1, 1), maxTime ?: DateTime.now())
            .setDefaultDateTime(currentTime ?: DateTime.now())
            .setPositiveAction { _, date ->
                val time = if (type == 2) {
                    // Midnight plus one day minus one second gives 23:59:59 of the chosen day, so
                    // the range covers that whole day.
                    date.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
                } else {
                    date.withMillisOfDay(0).millis
                }
                callback(time)
            }
            .show()
    }

    /**
     * 显示筛选面板
     */
    private fun showFilterPanel() {
        // The overlay root is shown before the slide-in so the animated panel is visible; the
        // title arrow turns only once the animation finishes.
        showViews(binding.filter.root)
        AnimUtils.slideIn(binding.filter.clOrderFilter) {
            binding.titleLayout.rotateTriangleDown()
        }
    }

    /**
     * 隐藏筛选面板
     */
    private fun hideFilterPanel() {
        // The root stays visible until the slide-out ends, so a toggleFilter call during the
        // animation still sees VISIBLE and starts another hide.
        AnimUtils.slideOut(binding.filter.clOrderFilter) {
            hideViews(binding.filter.root)
            binding.titleLayout.rotateTriangleUp()
        }
    }

    /**
     * 切换筛选面板显示/隐藏
     */
    private fun toggleFilter() {
        if (binding.filter.root.visibility == View.VISIBLE) {
            hideFilterPanel()
        } else {
            showFilterPanel()
        }
    }

    companion object
}
