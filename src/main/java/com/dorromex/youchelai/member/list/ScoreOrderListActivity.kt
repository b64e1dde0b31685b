/*
 * Activity showing a paged list of score orders, with a keyword search box and a date-range filter
 * panel that slides in under the title. The panel opens from the title's triangle or title text.
 * Back, a tap on the shadow, or a valid confirm closes it. Confirm turns the picked millisecond
 * bounds into seconds, hands them to the view model, and retitles the screen. Search collapses the
 * search button and delete icon, hides the keyboard and refreshes the list.
 */
package com.dorromex.youchelai.member.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.databinding.MemberActivityScoreOrderListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.ScoreOrderEntity
import com.dorromex.youchelai.member.entity.ScoreOrderPage as ScoreOrderListEntity
import org.joda.time.DateTime
import com.dorromex.youchelai.member.route.MemberRouter
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.KeyboardUtils

class ScoreOrderListActivity :
    BaseDataBindingPagingActivity<ScoreOrderListViewModel, MemberActivityScoreOrderListBinding, ScoreOrderListEntity, ScoreOrderEntity>() {
	
	/**
	 * Picker selections in milliseconds, where 0 means unset. Start is local midnight of the
	 * picked day and end is 23:59:59 of its day.
	 */
	private var startTime = 0L
	private var endTime = 0L
	
	@SuppressLint("ClickableViewAccessibility")
	override fun initListeners() {
		super.initListeners()
		
		// Back closes an open filter panel first and only finishes the activity when the panel is
		// hidden.
		onBackPressedDispatcher.addCallback(this, true) {
			if (mBinding.layoutFilter.root.visibility == View.VISIBLE) {
				toggleFilterPanel()
			} else {
				finish()
			}
		}
		
		adapter.setOnItemClickBound { item, _ ->
			MemberRouter.orderDetail(item.orderSn).navigateActivity(this)
		}
		
		mBinding.viewShadow.setOnClickListener {
			if (mBinding.layoutFilter.root.visibility == View.VISIBLE) {
				toggleFilterPanel()
			}
		}
		
		mBinding.titleLayout.apply {
			getTriangleButton().setOnClickListener {
				toggleFilterPanel()
			}
			getTitleTextView().setOnClickListener {
				toggleFilterPanel()
			}
		}
		
		// Returning false lets the EditText still handle the touch itself (focus, cursor); this
		// listener only adds the keyboard, search button and delete icon.
		mBinding.etSearch.setOnTouchListener { v, event ->
			if (event.action == MotionEvent.ACTION_UP) {
				KeyboardUtils.showKeyboard(this, mBinding.etSearch)
				showSearchButton()
				showViews(mBinding.ibDelete)
			}
			false
		}
		mBinding.etSearch.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) {
				hideSearchButton()
				mBinding.ibDelete.visibility = View.GONE
			}
		}
		
		// Clearing the keyword and then searching reloads the list without a keyword.
		mBinding.ibDelete.onClick {
			mViewModel.searchKeyword.set("")
			search()
		}
		
		mBinding.btnSearch.onClick {
			search()
		}
		
		mBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search()
				true
			} else {
				false
			}
		}
		
		mBinding.layoutFilter.apply {
			root.setOnClickListener {
				// Swallow clicks on the filter panel
			}
			
			// Only the local picks and their labels are cleared here; the view model's range
			// changes only on confirm, so updateTitle still reads the last applied range.
			btnReset.onClick {
				tvStartTime.text = ""
				tvEndTime.text = ""
				tvStartTime.isSelected = false
				tvEndTime.isSelected = false
				startTime = 0L
				endTime = 0L
				updateTitle()
			}
			
			btnPositive.onClick {
				// Converts to seconds by truncating division. Both zero passes through as "no
				// range". Exactly one zero shows a toast and leaves the panel open.
				val start = startTime / 1000
				val end = endTime / 1000
				if (start == 0L && end != 0L) {
					showToast("请选择起始时间")
					return@onClick
				} else if (start != 0L && end == 0L) {
					showToast("请选择终止时间")
					return@onClick
				}
				mViewModel.filterByTime(start, end)
				updateTitle()
				toggleFilterPanel()
			}
			
			tvStartTime.onClick {
				// The start picker opens on the current start text, and its maximum is the chosen
				// end date, so start cannot pass end. The parse pattern matches the one written
				// back below.
				val selectedTime = if (tvStartTime.textOf().isNotEmpty()) {
					DateTime(DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd"))
				} else {
					null
				}
				val maxTime = if (tvEndTime.textOf().isNotEmpty()) {
					DateTime(DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd"))
				} else {
					null
				}
				// Type 1 selects the start-time title and midnight rounding in showDatePicker.
				showDatePicker(1, null, maxTime, selectedTime) { time ->
					startTime = time
					tvStartTime.text = DateFormatter.format(time, "yyyy-MM-dd")
					tvStartTime.isSelected = true
				}
			}
			
			tvEndTime.onClick {
				val selectedTime = if (tvEndTime.textOf().isNotEmpty()) {
					DateTime(DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd"))
				} else {
					null
				}
				// Mirror of the start picker: the end date cannot precede the chosen start date.
				val minTime = if (tvStartTime.textOf().isNotEmpty()) {
					DateTime(DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd"))
				} else {
					null
				}
				showDatePicker(2, minTime, null, selectedTime) { time ->
					endTime = time
					tvEndTime.text = DateFormatter.format(time, "yyyy-MM-dd")
					tvEndTime.isSelected = true
				}
			}
		}
	}
	
	override fun createAdapter(): LibBaseAdapter<ScoreOrderEntity, *> {
		return ScoreOrderAdapter()
	}
	
	override fun initViews(savedInstanceState: Bundle?) {
		super.initViews(savedInstanceState)
		
		recyclerView.addItemOffsets{
			it.top = Dimens.topSpacing
		}
	}
	
	/**
	 * Either applied bound being nonzero marks the title as filtered.
	 */
	fun updateTitle() {
		if (mViewModel.startTime != 0L || mViewModel.endTime != 0L) {
			mBinding.titleLayout.setTitleText("等级开通记录(筛选)")
		} else {
			mBinding.titleLayout.setTitleText("等级开通记录")
		}
	}
	
	private fun showDatePicker(
		type: Int,
		minTime: DateTime?,
		maxTime: DateTime?,
		selectedTime: DateTime?,
		callback: (Long) -> Unit,
	) {
		// Without a min, the lower bound is 2021-01-01 at the current time of day. Without a max,
		// the upper bound is now.
		TimePickerDialog.TimePickerBuilder(this).setTitle(
			if (type == 1) "选择起始时间" else "选择终止时间"
		).setMillisRange(
			minTime ?: DateTime().withDate(2021, 1, 1), //默认设置一个
			maxTime ?: DateTime.now()
		).setDefaultDateTime(selectedTime ?: DateTime.now())
			.setPositiveAction { _, time ->
				// The end time covers the whole selected day
				val selectTime = if (type == 2) {
					// Example: a pick of 14:30 on some day becomes 00:00 of that day, then 00:00
					// of the next day, then 23:59:59 of the picked day.
					time.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
				} else {
					time.withMillisOfDay(0).millis
				}
				callback(selectTime)
			}.show()
	}
	
	/**
	 * Hiding sets GONE only in the slide-out end callback, so the panel stays drawn while it
	 * animates. Showing sets VISIBLE before the slide-in so the animation is seen.
	 */
	private fun toggleFilterPanel() {
		if (mBinding.layoutFilter.root.visibility == View.VISIBLE) {
			mBinding.titleLayout.rotateTriangleUp()
			mBinding.viewShadow.visibility = View.GONE
			AnimUtils.slideOut(mBinding.layoutFilter.root) {
				mBinding.layoutFilter.root.visibility = View.GONE
			}
		} else {
			mBinding.layoutFilter.root.visibility = View.VISIBLE
			mBinding.titleLayout.rotateTriangleDown()
			mBinding.viewShadow.visibility = View.VISIBLE
			AnimUtils.slideIn(mBinding.layoutFilter.root)
		}
	}
	
	/**
	 * Hides the search affordances and keyboard, then refreshes the list.
	 */
	private fun search() {
		hideSearchButton()
		mBinding.ibDelete.visibility = View.GONE
		KeyboardUtils.hideKeyboard(this, mBinding.etSearch)
		refreshList()
	}
	
	private fun hideSearchButton() {
		// Skips when already gone so the hide animation is not restarted.
		if (mBinding.btnSearch.visibility == View.GONE) {
			return
		}
		// Both end and cancel set GONE, so an interrupted collapse still leaves the button hidden.
		mBinding.btnSearch.animate().scaleX(0f).setDuration(200).setListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {
			
			}
			
			override fun onAnimationEnd(animation: Animator) {
				mBinding.btnSearch.visibility = View.GONE
			}
			
			override fun onAnimationCancel(animation: Animator) {
				mBinding.btnSearch.visibility = View.GONE
			}
			
			override fun onAnimationRepeat(animation: Animator) {
			
			}
		}).start()
	}
	
	private fun showSearchButton() {
		if (mBinding.btnSearch.visibility == View.VISIBLE) {
			return
		}
		mBinding.btnSearch.visibility = View.VISIBLE
		// Pivot on the right edge so the button grows out from the right.
		mBinding.btnSearch.pivotX = mBinding.btnSearch.width.toFloat()
		mBinding.btnSearch.scaleX = 0f
		// Clearing the listener stops a pending hide listener from setting GONE when this show
		// animation ends.
		mBinding.btnSearch.animate().scaleX(1f).setDuration(200).setListener(null).start()
	}
	
	/**
	 * Binding variable the layout uses for the view model.
	 */
	override fun getVariableId(): Int {
		return BR.viewModel
	}
	
	override fun getLayoutId(): Int {
		return R.layout.member_activity_score_order_list
	}
}
