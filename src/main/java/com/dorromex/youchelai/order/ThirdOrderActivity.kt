/*
 * Shows third-party orders in a tabbed pager, with a slide-in panel that filters them by a start
 * day and an end day. Tab views and pager pages are both built from one string array. The view
 * model supplies each page's fragment by position. Click handlers wired in initData pass the
 * activity to companion functions. Picked times are held in the view model's startTime and endTime
 * and shown on the panel as yyyy-MM-dd text. Confirming the filter settles both values, retitles
 * the screen, hides the panel and posts the pair on OrderEvent; a value of 0 means that bound is
 * unset.
 */
package com.dorromex.youchelai.order

import android.annotation.SuppressLint
import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.isTextEmpty

import com.dorromex.lib.extension.textOf
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.list.ThirdPartyOrdersViewModel
import com.noober.background.drawable.DrawableCreator
import com.dorromex.youchelai.common.constant.Dimens
import androidx.core.content.ContextCompat
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.order.databinding.OrderActivityThirdPartyOrderBinding as ActivityThirdOrderBinding
import com.dorromex.youchelai.order.databinding.OrderIncludeThirdPartyOrderBinding as FilterPanelBinding
import org.joda.time.DateTime
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.order.route.OrderRouter as AppRouter

class ThirdOrderActivity : BaseDataBindingActivity<ThirdPartyOrdersViewModel, ActivityThirdOrderBinding>() {

    /**
     * Gives both the number of tab views added in setupTabs and the page count passed to the pager
     * adapter, so tabs and pages stay equal in number.
     */
    private val tabTitles = ResourcesUtil.getStringArray2(R.array.order_tab_tripartite)

    companion object {
        private fun showThirdPartyActions(activity: ThirdOrderActivity, view: View) {
            // The safe call means nothing happens when no AppointmentRouter service is registered.
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(activity, AppCodeEnum.THIRD_PARTY)
        }
        // This only closes the panel when it is open, so a title click never opens it, unlike
        // toggleFilterFromTitle.
        private fun hideFilterOnTitleClick(activity: ThirdOrderActivity, view: View) {
            val fp = activity.binding.filterPanel.root
            if (fp.isVisible) { activity.toggleFilterPanel() }
        }
        // This works the same way as the title handler, so tapping the shadow only dismisses an
        // open panel.
        private fun hideFilterOnShadowClick(activity: ThirdOrderActivity, view: View) {
            val fp = activity.binding.filterPanel.root
            if (fp.isVisible) { activity.toggleFilterPanel() }
        }
        private fun toggleFilterFromTitle(activity: ThirdOrderActivity, view: View) { activity.toggleFilterPanel() }
        private fun navigateBack(activity: ThirdOrderActivity, view: View) { ActivityNavigator.navigate(AppRouter.getRouter(), activity) }
        private fun ignoreClick(view: View) {}
        // This clears the text, the selected state and both view-model times, but it neither
        // closes the panel nor posts an event, so the list keeps its old filter until confirm.
        private fun resetFilter(activity: ThirdOrderActivity, filterPanel: FilterPanelBinding, view: View) { filterPanel.tvStartTime.text = ""; filterPanel.tvEndTime.text = ""; filterPanel.tvStartTime.isSelected = false; filterPanel.tvEndTime.isSelected = false; activity.viewModel.startTime.set(0L); activity.viewModel.endTime.set(0L) }
        private fun confirmFilter(activity: ThirdOrderActivity, filterPanel: FilterPanelBinding, view: View) {
            // Empty text forces 0 whatever value is stored. The !! relies on pickStartTime always
            // storing a time in the same step that fills the text.
            val startTime = if (filterPanel.tvStartTime.isTextEmpty()) 0L else DateFormatter.startOfDay(activity.viewModel.startTime.get()!!)
            activity.viewModel.startTime.set(startTime)
            val endTime = if (filterPanel.tvEndTime.isTextEmpty()) 0L else activity.viewModel.endTime.get()!!
            activity.viewModel.endTime.set(endTime)
            // The title carries a filtered marker whenever at least one bound is non-zero.
            if (activity.viewModel.startTime.get() == 0L && activity.viewModel.endTime.get() == 0L) {
                activity.binding.titleLayout.setTitleText("三方订单")
            } else {
                activity.binding.titleLayout.setTitleText("三方订单（筛选）")
            }
            activity.toggleFilterPanel()
            // Both values were set just above, so the !! calls cannot meet null here. The event is
            // posted after the close animation has started.
            OrderEvent.changeThirdPartyOrderFilterEvent.post(Pair(activity.viewModel.startTime.get()!!, activity.viewModel.endTime.get()!!))
        }
        private fun pickStartTime(filterPanel: FilterPanelBinding, activity: ThirdOrderActivity, view: View) {
            // The panel's own text is parsed back with the same pattern the callback writes. Any
            // chosen end day becomes the start picker's upper limit, so start cannot fall after
            // end.
            val selectedDate = if (filterPanel.tvStartTime.isTextEmpty()) null else DateTime(DateFormatter.parse(filterPanel.tvStartTime.textOf(), "yyyy-MM-dd"))
            val maxDate = if (filterPanel.tvEndTime.isTextEmpty()) null else DateTime(DateFormatter.parse(filterPanel.tvEndTime.textOf(), "yyyy-MM-dd"))
            activity.showTimePicker(1, null, maxDate, selectedDate) { activity.viewModel.startTime.set(it); filterPanel.tvStartTime.text = DateFormatter.format(it, "yyyy-MM-dd"); filterPanel.tvStartTime.isSelected = true }
        }
        private fun pickEndTime(filterPanel: FilterPanelBinding, activity: ThirdOrderActivity, view: View) {
            val selectedDate = if (filterPanel.tvEndTime.isTextEmpty()) null else DateTime(DateFormatter.parse(filterPanel.tvEndTime.textOf(), "yyyy-MM-dd"))
            // The chosen start day becomes the lower limit here, which keeps the end on or after
            // the start.
            val minDate = if (filterPanel.tvStartTime.isTextEmpty()) null else DateTime(DateFormatter.parse(filterPanel.tvStartTime.textOf(), "yyyy-MM-dd"))
            activity.showTimePicker(2, minDate, null, selectedDate) { activity.viewModel.endTime.set(it); filterPanel.tvEndTime.text = DateFormatter.format(it, "yyyy-MM-dd"); filterPanel.tvEndTime.isSelected = true }
        }
        private fun createTabFragment(activity: ThirdOrderActivity, position: Int): Fragment = activity.viewModel.getFragmentByType(position)
        // Type 2 maps a day D to D 23:59:59.000 (midnight, plus one day, minus one second), so the
        // end bound covers that whole day. Any other type maps to D 00:00:00.000.
        private fun onTimePicked(type: Int, callback: (Long) -> Unit, dialog: TimePickerDialog, date: DateTime) { val time = if (type == 2) date.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis else date.withMillisOfDay(0).millis; callback(time) }
        // This runs as the slide-out callback, so the panel stays visible while the animation
        // plays.
        private fun onFilterPanelHidden(activity: ThirdOrderActivity) { val fp = activity.binding.filterPanel.root; fp.isGone = true }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupTabs()
    }

    override fun getLayoutId(): Int = R.layout.order_activity_third_party_order

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        // 更多操作按钮
        binding.moreView.setOnMoreClick {
            showThirdPartyActions(this, it)
        }

        binding.titleLayout.setOnClickListener {
            hideFilterOnTitleClick(this, it)
        }

        binding.viewShadow.setOnClickListener {
            hideFilterOnShadowClick(this, it)
        }

        binding.titleLayout.setClickListener {
            toggleFilterFromTitle(this, it)
        }

        binding.titleLayout.setOnBackClickListener {
            navigateBack(this, it)
        }

        binding.filterPanel.run {
            // Giving the root a no-op listener makes it clickable, so taps on empty panel space
            // are consumed instead of reaching views beneath it.
            root.setOnClickListener {
                ignoreClick(it)
            }

            btnReset.onClick{
                resetFilter(this@ThirdOrderActivity, this, it)
            }

            btnPositive.onClick{
                confirmFilter(this@ThirdOrderActivity, this, it)
            }

            tvStartTime.onClick{
                pickStartTime(this, this@ThirdOrderActivity, it)
            }

            tvEndTime.onClick{
                pickEndTime(this, this@ThirdOrderActivity, it)
            }
        }
    }

    private fun setupTabs() {
        // Each title becomes a tab view whose text colour and background come from selected and
        // unselected states, so its look follows the view's selected flag.
        tabTitles.forEach { title ->
            binding.tabContainer.addView(CustomTextView(this).apply {
                text  = title
                gravity = Gravity.CENTER
                setPadding(Dimens.paddingMedium, Dimens.paddingSmall, Dimens.paddingMedium, Dimens.paddingSmall)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSizeNormal)
                layoutParams = DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, Dimens.paddingMedium, 0, Dimens.paddingMedium)
                }
                setTextColor(DrawableCreator.Builder().setUnSelectedTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
                    .setSelectedTextColor(ResourcesUtil.getColor(R.color.common_white)).buildTextColor())
                background = DrawableCreator.Builder().setCornersRadius(Dimens.cornerRadius)
                    .setSolidColor(ContextCompat.getColor(this.context, R.color.common_gray_F2))
                    .setSelectedSolidColor(ContextCompat.getColor(this.context, R.color.common_green_12),  ContextCompat.getColor(this.context, R.color.common_gray_F2))
                    .build()
            })
        }

        // Pages are created on demand by position through createTabFragment, which asks the view
        // model for the fragment.
        binding.viewPager.adapter = AttendancePagerAdapter(this, tabTitles.size) { createTabFragment(this, it) }
        // Links the pager and the tab container so that the selected tab and the current page
        // follow each other.
        ViewPagerHelper.attach(binding.viewPager, binding.tabContainer)
    }

    private fun showTimePicker(
        type: Int,
        minDate: DateTime?,
        maxDate: DateTime?,
        selectedDate: DateTime?,
        callback: (Long) -> Unit
    ) {
        // Type 1 titles the dialog for a start time and any other type for an end time. The chosen
        // date goes through onTimePicked before the caller's callback sees it.
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(
                if (type == 1) {
                    "选择起始时间"
                } else {
                    "选择终止时间"
                }
            )
            .setMillisRange(minDate ?: DateTime().withDate(2021, 1, 1), maxDate ?: DateTime.now())
            .setDefaultDateTime(selectedDate ?: DateTime.now())
            .setPositiveAction { dialog, date ->
                onTimePicked(type, callback, dialog, date)
            }
            .show()

    }

    @SuppressLint("SetTextI18n")
    private fun toggleFilterPanel() {
        // Open or closed is read from the panel's visibility. On closing, the panel is only set
        // gone after the slide-out ends.
        if (binding.filterPanel.root.isVisible) {
            binding.titleLayout.rotateTriangleUp()
            binding.viewShadow.isGone = true
            AnimUtils.slideOut(binding.filterPanel.root) { onFilterPanelHidden(this) }
        } else {
            // The panel is made visible before slideIn so the animation runs on a shown view, and
            // the shadow appears along with it.
            binding.filterPanel.root.isVisible = true
            binding.titleLayout.rotateTriangleDown()
            binding.viewShadow.isVisible = true
            AnimUtils.slideIn(binding.filterPanel.root)
        }
    }
}
