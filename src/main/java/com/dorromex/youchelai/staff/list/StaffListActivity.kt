/*
 * Shows the staff list grouped by sort letter, with an optional header card for the current staff
 * member and a footer with the total count. The ViewModel's LiveData feeds the adapter, the letter
 * navigation bar, the header and the footer. The letter bar follows scrolling, and touching a
 * letter scrolls the list. mFooterBinding is lateinit and is read by the staffCount and
 * myStaffCount observers, so initViews must inflate it before those observers deliver values.
 */
package com.dorromex.youchelai.staff.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.showViews
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.LetterNavigationBar
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.navigate
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.dorromex.lib.lifecycle.LiveDataObserver.observe

import com.dorromex.youchelai.staff.databinding.StaffActivityStaffListBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListFooterBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListHeaderBinding

@Route(path = "/staff/staffList")
class StaffListActivity : BaseDataBindingActivity<StaffListViewModel, StaffActivityStaffListBinding>() {
    private val staffAdapter = StaffListAdapter()

    /**
     * Shared by the scroll listener and letter selection so both map positions through the same
     * manager.
     */
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Inflated lazily on the first non-null currentStaff, so a list without a current staff member
     * has no header row.
     */
    private lateinit var mHeaderBinding: StaffIncludeStaffListHeaderBinding

    private lateinit var mFooterBinding: StaffIncludeStaffListFooterBinding

    /**
     * Holds the pending hide timer for the letter bubble so a newer touch can cancel it.
     */
    private var letterSelectedDisposable: Disposable? = null

    override fun getLayoutId() = R.layout.staff_activity_staff_list

    override fun isStatusEnabled() = true

    private fun setupScrollListener() {
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (staffAdapter.data.isEmpty()) {
                    return
                }

                // Subtracting the header rows turns an adapter position into a group index, which
                // matches the letter index. For example, with one header and adapter position 3
                // first visible, the bar marks letter 2.
                val position = layoutManager.findFirstVisibleItemPosition() - staffAdapter.headerLayoutCount
                // A negative value means the header is still the first visible row, so the bar
                // keeps its current letter.
                if (position < 0) {
                    return
                }

                mBinding.letterNavigationBar.setCurrentLetterPosition(position)
            }
        })
    }

    private fun openStaffDetail(staff: StaffEntity) {
        CatalogRouter.staffDetail(
            staff.uid,
            staff.sid
        ).navigate(this)
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = staffAdapter
        mFooterBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.staff_include_staff_list_footer,
            mBinding.recyclerView,
            false
        )
        staffAdapter.addFooterView(mFooterBinding.root)
    }

    private fun showLetterSelectedImage(letter: String, y: Float) {
        // Cancels the previous hide timer; otherwise a timer started by an earlier touch could
        // hide the bubble for a newer letter within 300 ms.
        this.letterSelectedDisposable?.disposeSafely()
        mBinding.tvInitialSelected.text = letter
        mBinding.tvInitialSelected.x = mBinding.tvInitialSelected.left.toFloat()
        // The letter's y is relative to the bar, so the bar's top is added, then 15 dp is
        // subtracted to lift the bubble.
        mBinding.tvInitialSelected.y = y + mBinding.letterNavigationBar.top.toFloat() - Dimens.dp_15
        this.showViews(mBinding.tvInitialSelected)
        // Hide the selected letter again after a short delay
        letterSelectedDisposable = RxTimerUtil.delay(
            300,
            block = {
                this.hideViews(mBinding.tvInitialSelected)
            },
            onError = {
                Logger.logError(it)
            },
            timeUnit = TimeUnit.MILLISECONDS
        )
        // Ties the timer to this activity's lifecycle.
        this.letterSelectedDisposable?.let { it.bindLifecycle(this) }
    }

    private fun showMineData(staff: StaffEntity) {
        // Inflating and adding the header only once keeps headerLayoutCount at 1; later calls only
        // rebind the staff.
        if (!::mHeaderBinding.isInitialized) {
            mHeaderBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.staff_include_staff_list_header,
                mBinding.recyclerView, false
            )
            staffAdapter.addHeaderView(mHeaderBinding.root)
            mHeaderBinding.includeMine.cardLayout.background = DrawableHelper.createRoundDrawable(
                R.color.common_white,
                R.dimen.dp_10
            )
            (mBinding.tvNoOtherStaff.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = Dimens.dp_90
                mBinding.tvNoOtherStaff.layoutParams = it
            }
            mHeaderBinding.includeMine.root.onClick{
                // Reads the bound staff at click time, so the latest rebound value is opened.
                mHeaderBinding.includeMine.staff?.let { openStaffDetail(it) }
            }
        }
        mHeaderBinding.includeMine.staff = staff
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.requestStaffList()
        }
        mBinding.statusLayout.setOnEmptyLayoutButtonClick {
            viewModel.requestStaffList()
        }
        setupScrollListener()
        mBinding.letterNavigationBar.setOnLetterTouchListener(object :
            LetterNavigationBar.LetterTouchListener {
            override fun onTouchStateChanged(isTouching: Boolean) {
            }

            override fun onLetterSelected(letter: String, position: Int, y: Float) {
                // The first letter scrolls to the very top, the others skip the header rows
                val realPosition =
                    if (position == 0) position else position + staffAdapter.headerLayoutCount
                layoutManager.scrollToPositionWithOffset(realPosition, 0)
                showLetterSelectedImage(letter, y)
            }

        })

        staffAdapter.setOnItemClickListener {
            openStaffDetail(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        viewModel.requestStaffList()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, viewModel.staffListItems) {
            staffAdapter.setNewData(it)
            // Letters are taken in the same order as the groups, so bar index i always refers to
            // group i.
            mBinding.letterNavigationBar.setLetters(it.map { item -> item.sort })
        }

        observe(this, viewModel.currentStaff) {
            // A null value is ignored, and an existing header is kept.
            if (it != null) {
                showMineData(it)
            }
        }

        observe(this, viewModel.staffCount) {
            mFooterBinding.tvTotalNumber.text = getString(
                R.string.staff_total_number,
                it
            )
        }

        observe(this, viewModel.myStaffCount) {
            // The footer is hidden when the count is zero or below.
            mFooterBinding.root.visibility = if (it > 0) View.VISIBLE else View.GONE
        }
    }
}
