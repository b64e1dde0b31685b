/*
 * Shows a paged list of clues with a keyword search bar and a slide-down filter menu, and opens
 * either task creation or task detail when a row is tapped. initParams copies the screen arguments
 * into the view model, and initViews uses them to decide whether the search bar shows. Filter
 * widgets write the time range, source and service choices into view model fields as soon as they
 * are picked. The chosen states are copied only when the menu is confirmed, and refreshList then
 * reloads. Events from the refresh and task services either reload the whole list or patch one
 * loaded row in place.
 */
package com.dorromex.youchelai.clue.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemHomeBinding as ClueListBinding
import com.dorromex.youchelai.clue.tool.SelectorDialogs
import com.dorromex.youchelai.clue.entity.CluePageEntity

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime
import com.dorromex.youchelai.common.event.RefreshEventService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.KeyboardUtils

/**
 * Paging fragment typed by its view model, the binding of its layout, the page entity returned per
 * load, and the row entity.
 */
class ClueListFragment :
    BaseDataBindingPagingFragment<ClueListViewModel, ClueListBinding, CluePageEntity, ClueEntity>() {
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.clSearch.isVisible = viewModel.isShowAll
        if (!viewModel.isShowAll) {
            statusLayout.getEmptyLayoutConfig().run {
                setTextMarginTop(Dimens.emptyTextMarginTop())
                setText(getString(R.string.common_no_content))
                setTextSize(Dimens.largeTextSize())
                setImageVisibility(View.GONE)
                setButtonVisible(false)
            }
            statusLayout.getEmptyLayout().setBackgroundResource(R.color.common_white)
        }
        // Every list row gets a top offset of the page inset, so the gap also appears above the
        // first row.
        recyclerView.addItemOffsets(item = { rect -> rect.top = Dimens.pageInset() })
        binding.topMenu.rvState.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemOffsets(
                item = { rect -> rect.left = Dimens.pageInset() },
            )
            adapter = stateAdapter
            // The state options come from the view model, and their isSelected flags are later
            // read by the confirm button and cleared by the reset button.
            stateAdapter.setNewData(viewModel.getStateOptions())
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Argument keys map as follows: type goes to taskType, search to keyword, and
        // show_search_layout to isShowAll.
        with(ArgumentReader(this)) {
            viewModel.taskType = getInt("type")
            viewModel.keyword.set(getString("search"))
            viewModel.isShowAll = getBoolean("show_search_layout")
        }
    }

    override fun createAdapter(): LibBaseAdapter<ClueEntity, *> = ClueListAdapter(true)

    /**
     * Holds the selectable state chips, and is created with the fragment so it exists before
     * initViews attaches it.
     */
    private val stateAdapter = ClueStateAdapter()

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun bindActions() {
        binding.topMenu.run {
            root.setOnClickListener { /* 避免点击穿透 */ }

            // Reset clears every shown filter value and the state selection, resets the view model
            // filters and reloads. Unlike confirm, it leaves the menu open.
            btnReset.onClick{
                tvStartTime.text = ""
                tvEndTime.text = ""
                tvClueFrom.text = ""
                // Clearing the field fires afterTextChanged, which switches to the small text size
                // and hides the delete button.
                binding.etSearch.setText("")
                tvClueService.text = ""
                stateAdapter.data.forEach { it.isSelected = false }
                stateAdapter.notifyDataSetChanged()
                tvStartTime.isSelected = false
                tvEndTime.isSelected = false
                viewModel.resetFilters()
                refreshList()
            }
            // Confirm closes the menu first, then replaces selectedIds with the type of each
            // checked state chip, in list order.
            btnPositive.onClick{
                this@ClueListFragment.toggleTopMenu()
                val ids = mutableListOf<Int>()
                stateAdapter.data.forEach {
                    if (it.isSelected) {
                        ids.add(it.type)
                    }
                }
                viewModel.selectedIds.clear()
                viewModel.selectedIds.addAll(ids)
                refreshList(false)
            }

            flClueFrom.onClick{
                // The picker opens on the current stateFilter value, and the picked item's id is
                // stored there while its name is shown.
                SelectorDialogs.showClueFromPicker(
                    viewModel.stateFilter.get(),
                    this@ClueListFragment
                ) {
                    tvClueFrom.text = it.name
                    viewModel.stateFilter.set(it.id)
                }
            }
            flClueService.onClick{
                SelectorDialogs.showServicePicker(
                    viewModel.categoryIds,
                    if (viewModel.taskType == 1) 1 else 0,
                    this@ClueListFragment
                ) {
                    // Joins the picked names with "、", so picks A, B and C show as "A、B、C". An
                    // empty pick shows an empty label and clears categoryIds.
                    var str = ""
                    it.forEachIndexed { index, obj ->
                        str += obj.name
                        if (index != it.lastIndex) {
                            str += "、"
                        }
                    }
                    tvClueService.text = str
                    // Clearing before addAll replaces the earlier choice instead of adding to it.
                    viewModel.categoryIds.clear()
                    viewModel.categoryIds.addAll(it.map { item -> item.id })
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.clue_recycle_item_home

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility", "SetTextI18n")
    override fun initData() {
        super.initData()
        binding.etSearch.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                override fun afterTextChanged(s: Editable?) {
                    // COMPLEX_UNIT_PX makes the Dimens values count as raw pixels. An empty field
                    // uses the small size, and any text switches to the large size.
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        if (s?.toString().isNullOrEmpty()) Dimens.smallTextSize() else Dimens.largeTextSize()
                    )
                    binding.ibDelete.isGone = s?.toString().isNullOrEmpty()
                }
            })
            // On finger up it shows the keyboard and grows the search button. Returning false lets
            // the EditText still take focus and place the cursor.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), binding.etSearch)
                    showSearchButton()
                }
                false
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSearchButton()
                }
            }
            // Only the IME search action is consumed; any other action returns false so the
            // default handling runs.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                    true
                } else {
                    false
                }
            }
        }
        // A taskId of 0 means the clue has no task yet, so a task is created from it and the list
        // reloads on completion. Any other id opens that task's detail. If TaskService is not
        // registered, the ?. chain makes the tap do nothing.
        adapter.setOnItemClickBound { item, _ ->
            if (item.taskId == 0) {
                ServiceLocator.getService(TaskService::class.java)?.createTask(
                    this@ClueListFragment,
                    TaskTypeEnum.CLUE,
                    clue = item
                ) {
                    refreshList()
                }
            } else {
                ServiceLocator.getService(TaskService::class.java)
                    ?.toTaskDetail(item.taskId)
                    ?.navigate(this@ClueListFragment)
            }
        }
        // Clears both the field and the view model keyword before reloading, so the next load is
        // unfiltered by text.
        binding.ibDelete.onClick{
            binding.ibDelete.isVisible = false
            binding.etSearch.setText("")
            viewModel.keyword.set("")
            refreshList()
        }
        binding.ibMenu.setOnClickListener {
            this@ClueListFragment.toggleTopMenu()
        }
        binding.viewMask.onClick{
            this@ClueListFragment.toggleTopMenu()
        }
        binding.btnSearch.onClick{
            performSearch()
        }
        initDateFilters()
        bindActions()
    }

    /**
     * Registers the refresh and task services' refresh and count events to reload the list. Task
     * state and executor events carry a (taskId, value) pair and update a single loaded row.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        ServiceLocator.getService(RefreshEventService::class.java)
            ?.refreshEvent()?.observe(this) { refreshList() }

        ServiceLocator.getService(TaskService::class.java)?.run {
            executorRefreshEvent().observe(this@ClueListFragment) {
                refreshList()
            }
            countEvent().observe(this@ClueListFragment) {
                refreshList()
            }
            taskStateEvent().observe(this@ClueListFragment) {
                // Only the first loaded row with that taskId is patched. Rows not yet paged in are
                // skipped and get the new value on their next load.
                val index = adapter.data.indexOfFirst { item -> item.taskId == it.first }
                if (index == -1) return@observe
                adapter.data[index].taskState = it.second
                adapter.notifyItemChanged(index)
            }
            taskExecutorEvent().observe(this@ClueListFragment) {
                val index = adapter.data.indexOfFirst { item -> item.taskId == it.first }
                if (index == -1) return@observe
                adapter.data[index].executor = it.second.name
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Cancelling a running shrink fires its onAnimationCancel, which sets the button GONE. A
     * half-shrunk button therefore fails the check below and grows again from scale 0.
     */
    private fun showSearchButton() {
        // A running shrink is cancelled first; if the button is then fully shown, nothing restarts.
        binding.btnSearch.animate().cancel()
        if (binding.btnSearch.visibility == View.VISIBLE && binding.btnSearch.scaleX == 1f) return
        binding.btnSearch.run {
            isVisible = true
            // Putting the pivot at the right edge makes the button grow leftward from its right
            // side.
            pivotX = this.width.toFloat()
            scaleX = 0f
            animate()
                .scaleX(1f)
                .setDuration(200)
                .setListener(null)
                .start()
        }
    }

    /**
     * Shared by the IME search action and the search button: it stores the typed text as the
     * keyword, collapses the button, hides the keyboard and reloads.
     */
    private fun performSearch() {
        viewModel.keyword.set(binding.etSearch.textOf())
        hideSearchButton()
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)
        refreshList()
    }

    /**
     * When closing, the menu and mask are hidden only after slideOut finishes. When opening, they
     * are made visible before slideIn, so the animation runs on a shown view. The selected flag on
     * the search views marks the menu as open.
     */
    private fun toggleTopMenu() {
        if (binding.llTopMenu.isVisible) {
            AnimUtils.slideOut(binding.topMenu.root) {
                binding.llTopMenu.isVisible = false
                binding.viewMask.isVisible = false
                binding.etSearch.isSelected = false
                binding.clSearch.isSelected = false
            }
        } else {
            binding.viewMask.isVisible = true
            binding.llTopMenu.isVisible = true
            binding.etSearch.isSelected = true
            binding.clSearch.isSelected = true
            AnimUtils.slideIn(binding.topMenu.root)
        }
    }

    private fun hideSearchButton() {
        // Ending or cancelling the shrink both set the button GONE, so an interrupted hide never
        // leaves it partly scaled and visible.
        if (binding.btnSearch.visibility == View.GONE) return
        binding.btnSearch.animate()
            .scaleX(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.btnSearch.isVisible = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.btnSearch.isVisible = false
                }

                override fun onAnimationStart(animation: Animator) {

                }
            }).start()
    }

    /**
     * Each date field parses the other field's "yyyy-MM-dd" text to bound its picker. The start
     * cannot pass the chosen end, and the end cannot precede the chosen start. Each picker opens
     * on its own current value, and an empty field gives null, which means the default bound.
     */
    fun initDateFilters() {
        binding.topMenu.run {
            tvStartTime.onClick{
                showTimePicker(
                    1,
                    null,
                    if (tvEndTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd"))
                    },
                    if (tvStartTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd"))
                    }
                ) {
                    // The field shows the formatted day while the view model keeps the millis from
                    // the callback, which showTimePicker has already snapped to the day's start or
                    // end.
                    tvStartTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    viewModel.startTime.set(it)
                    tvStartTime.isSelected = true
                }
            }
            tvEndTime.onClick{
                showTimePicker(
                    2,
                    if (tvStartTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd"))
                    },
                    null,
                    if (tvEndTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd"))
                    }
                ) {
                    tvEndTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    viewModel.endTime.set(it)
                    tvEndTime.isSelected = true
                }
            }
        }
    }

    /**
     * An id of 1 is the start picker and 2 is the end picker; this also chooses the title. Missing
     * bounds fall back to a fixed earliest date and to now, and a missing default falls back to
     * now.
     */
    private fun showTimePicker(
        id: Int,
        startDate: DateTime? = null,
        endDate: DateTime? = null,
        defaultDate: DateTime? = null,
        callback: (Long) -> Unit
    ) {
        // withDate keeps the current time of day and zone, so only the date part of the lower
        // bound is fixed.
        val start = startDate ?: DateTime().withDate(2021, 1, 1)
        val end = endDate ?: DateTime.now()
        val default = defaultDate ?: DateTime.now()
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(if (id == 1) "选择开始时间" else "选择结束时间")
            .setMillisRange(start, end)
            .setDefaultDateTime(default)
            .setPositiveAction { _, dateTime ->
                // The end date covers the whole selected day
                callback.invoke(
                    if (id == 2) {
                        // For a pick at 14:30, this gives 00:00 of the next day minus one second,
                        // which is 23:59:59 of the picked day. The start picker instead gets
                        // 00:00:00 of that day.
                        dateTime.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
                    } else {
                        dateTime.withMillisOfDay(0).millis
                    }
                )
            }
            .show()
    }

    companion object
}
