/*
 * Hosts a tabbed set of quick-cabinet order lists, a slide-in date filter panel and an add-order
 * button. initViews builds one tab view per title and a pager whose pages come from
 * createTabFragment, and ViewPagerHelper links the two. initData wires the click handlers. The
 * time pickers write the shared startTime and endTime fields and their labels, and Reset clears
 * both. The confirm button closes the panel and posts the pair through OrderEvent. A picked range
 * is broadcast only on confirm, but any page the adapter creates later is built with whatever the
 * fields hold at that moment.
 */
package com.dorromex.youchelai.order.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.noober.background.drawable.DrawableCreator
import com.dorromex.youchelai.order.databinding.OrderFragmentQuickCabinetOrderParentListBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.navigate
import org.joda.time.DateTime
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.tool.ViewPagerHelper

class QuickCabinetOrderParentListFragment :
    BaseDataBindingFragment<BaseViewModel, OrderFragmentQuickCabinetOrderParentListBinding>() {

    /**
     * Its length sets both the number of tab views and the pager's page count, so tab index and
     * page index match.
     */
    private val tabTitles: Array<String> = ResourcesUtil.getStringArray2(R.array.order_tab_quick_cabinet)

    /**
     * Lower bound of the filter in millis, at local midnight of the picked day; 0 means no start
     * date has been picked, or Reset cleared it.
     */
    private var startTime = 0L

    /**
     * Upper bound of the filter in millis, set to the last second of the picked day; 0 means
     * unset.
     */
    private var endTime = 0L

    /**
     * The pager adapter uses this as its page factory; each page gets its tab position and the
     * range the fields hold when the page is created.
     */
    private fun createTabFragment(position: Int) =
        OrderRouter.quickCabinetListFragment(position, startTime, endTime)

    /**
     * Type 1 opens the start picker and any other value opens the end picker; only type 2 moves
     * the result to the end of the day. minTime and maxTime limit the selectable range, and
     * onPicked receives the chosen day in epoch millis.
     */
    private fun showTimePicker(type: Int, minTime: DateTime?, maxTime: DateTime?, defaultTime: DateTime?, onPicked: (Long) -> Unit) {
        // These locals shadow the fields and serve only as the picker's bounds: with no minimum a
        // fixed earliest date is used, and with no maximum the current moment.
        val startTime = minTime ?: DateTime().withDate(2021, 1, 1)
        val endTime = maxTime ?: DateTime.now()
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(
                if (type == 1) {
                    "选择开始时间"
                } else {
                    "选择结束时间"
                }
            )
            .setMillisRange(startTime, endTime)
            .setDefaultDateTime(defaultTime ?: DateTime.now())
            .setPositiveAction { _, date ->
                onPicked(
                    if (type == 2) {
                        // Start of day, plus one day, minus one second gives the last second of
                        // the picked day, so the end bound covers that whole day: 86,400,000 −
                        // 1,000 = 86,399,000 ms after midnight.
                        date.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
                    } else {
                        // The start bound is midnight of the picked day.
                        date.withMillisOfDay(0).millis
                    }
                )
            }.show()
    }

    /**
     * Opens the filter panel when it is hidden and closes it when it is shown; the mask, the
     * tvScreen selection and the tab bar colour change with it so they always match the panel.
     */
    private fun toggleFilterPanel() {
        with(binding) {
            if (binding.filterLayout.root.isVisible) {
                // Hiding happens in the slide-out end callback so the panel stays on screen while
                // it animates away; until then isVisible still reads true.
                AnimUtils.slideOut(binding.filterLayout.root) {
                    binding.filterLayout.root.isVisible = false
                    binding.viewMask.isVisible = false
                    binding.tvScreen.isSelected = false
                    // The tab bar is gray while the panel is closed and white while it is open
                    // (see the other branch).
                    binding.tabLayout.background = DrawableCreator.Builder()
                        .setCornersRadius(Dimens.panelRadius())
                        .setGradientAngle(0)
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.common_gray_F2))
                        .build()
                }
            } else {
                // The panel is made visible before slideIn runs, so the animation has
                // something to draw.
                binding.filterLayout.root.isVisible = true
                binding.viewMask.isVisible = true
                binding.tvScreen.isSelected = true
                binding.tabLayout.background = DrawableCreator.Builder()
                    .setCornersRadius(Dimens.panelRadius())
                    .setGradientAngle(0)
                    .setSolidColor(ContextCompat.getColor(requireContext(), R.color.common_white))
                    .build()
                AnimUtils.slideIn(binding.filterLayout.root)
            }
        }
    }

    /**
     * Adds every tab view, then sets the adapter, and only then links pager and tabs, so both
     * sides are populated when attach runs.
     */
    private fun initTabs() {
        for (title in tabTitles) {
            binding.tabLayout.addView(
                CustomTextView(requireContext()).apply {
                    text = title
                    gravity = Gravity.CENTER
                    // The size is read as raw pixels, not sp.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.tabTextSize())
                    layoutParams = DslTabLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The same spacing is used as top and bottom margin here and as left and
                        // right padding below.
                        Dimens.tabSpacing().let {
                            setMargins(0, it, 0, it)
                        }
                    }
                    setPadding(
                        Dimens.tabSpacing(),
                        Dimens.tabPaddingVertical(),
                        Dimens.tabSpacing(),
                        Dimens.tabPaddingVertical()
                    )
                    // Text is gray when unselected and white when selected, which reads against
                    // the green selected background set below.
                    setTextColor(
                        DrawableCreator.Builder()
                            .setUnSelectedTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
                            .setSelectedTextColor(ResourcesUtil.getColor(R.color.common_white))
                            .buildTextColor()
                    )
                    // The first colour is used in the selected state and the transparent one
                    // otherwise, so only the current tab shows a rounded green fill.
                    background = DrawableCreator.Builder()
                        .setCornersRadius(Dimens.tabRadius())
                        .setSelectedSolidColor(
                            ResourcesUtil.getColor(R.color.common_green_12),
                            ResourcesUtil.getColor(R.color.common_transparent)
                        )
                        .build()
                }
            )
        }
        // The page count comes from tabTitles, the same array that built the tab views.
        binding.viewPager.adapter = AttendancePagerAdapter(
            this,
            tabTitles.size,
            this::createTabFragment
        )
        ViewPagerHelper.attach(binding.viewPager, binding.tabLayout)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initTabs()
    }

    override fun getLayoutId(): Int = R.layout.order_fragment_quick_cabinet_order_parent_list

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        // The filter icon, the mask behind the panel and the panel's own background all toggle it,
        // so a tap on any of them closes an open panel.
        binding.ivScreen.onClick {
            toggleFilterPanel()
        }
        binding.viewMask.onClick {
            toggleFilterPanel()
        }
        binding.filterLayout.apply {
            root.onClick {
                toggleFilterPanel()
            }
            // Reset clears the fields and labels but posts nothing and leaves the panel open; the
            // lists keep their old range until the confirm button is pressed.
            btnReset.onClick {
                tvStartTime.text = ""
                tvEndTime.text = ""
                tvStartTime.isSelected = false
                tvEndTime.isSelected = false
                startTime = 0L
                endTime = 0L
            }
            btnPositive.onClick {
                toggleFilterPanel()
                // Unset bounds are still posted as 0; set ones in millis, as the lists are made with.
                OrderEvent.changeQuickCabinetOrderFilterEvent
                    .post(Pair(startTime, endTime))
            }
            // The start picker is capped at the shown end date and opens on the shown start date.
            // Labels are parsed back with the same pattern they were written in, and an empty
            // label means no bound.
            tvStartTime.onClick {
                showTimePicker(
                    1,
                    null,
                    if (tvEndTime.textOf().isEmpty()) null else DateTime(
                        DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd")
                    ),
                    if (tvStartTime.textOf().isEmpty()) null else DateTime(
                        DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd")
                    )
                ) {
                    startTime = it
                    tvStartTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    tvStartTime.isSelected = true
                }
            }
            // This mirrors the start picker. The shown start date is the earliest choice, the
            // latest is now, and the result is the last second of the chosen day.
            tvEndTime.onClick {
                showTimePicker(
                    2,
                    if (tvStartTime.textOf().isEmpty()) null else DateTime(
                        DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd")
                    ),
                    null,
                    if (tvEndTime.textOf().isEmpty()) null else DateTime(
                        DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd")
                    )
                ) {
                    endTime = it
                    tvEndTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    tvEndTime.isSelected = true
                }
            }
        }
        // Opens the add-order screen from this fragment.
        binding.ivAdd.onClick {
            OrderRouter.toAddOrder().navigate(this)
        }
    }

    companion object
}
