/*
 * Shows a paged list of revisit records with a search box and a slide-in filter menu of state
 * chips, a date range and a service choice. Each input is written into the view model (searchText,
 * startTime/endTime, selectedIds, statusIds, selectedService), and loadData then reloads the list
 * through the paging base class. initViews reads hasMore, which initParams sets from a route
 * argument, to decide between showing the search bar and showing a plain empty layout. Tapping a
 * row either creates a task through TaskService or opens that row's existing task. TaskService
 * events either reload the whole list or patch a single row in place.
 */
package com.dorromex.youchelai.revisit.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.getString
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.entity.SelectedServiceEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.revisit.R
import com.dorromex.youchelai.revisit.entity.RevisitEntity
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.revisit.databinding.RevisitListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.BaseListEntity
import org.joda.time.DateTime
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.common.widget.emptyLayoutConfig
import com.dorromex.youchelai.common.widget.emptyLayout
import com.dorromex.youchelai.common.widget.textMarginTop
import com.dorromex.youchelai.common.widget.text
import com.dorromex.youchelai.common.widget.textSize
import com.dorromex.youchelai.common.widget.imageVisibility
import com.dorromex.youchelai.common.widget.buttonVisible

class RevisitListFragment : BaseDataBindingPagingFragment<RevisitListViewModel, RevisitListBinding, BaseListEntity<RevisitEntity>, RevisitEntity>() {
    /**
     * Holds the horizontal state chips in the filter menu. The isSelected flags on its items are
     * the live filter state: the confirm button reads them and the reset button clears them.
     */
    private val stateAdapter = RevisitStateAdapter()

    // True while the search button shrink is running.
    private var searchButtonHiding = false

    /**
     * Opens the shared date picker. The title uses type 1 for start and anything else for end,
     * while the millisecond conversion checks for type 2 exactly. An unset upper bound falls back
     * to the current moment.
     */
    private fun showTimePicker(
        type: Int,
        earliestTime: DateTime?,
        latestTime: DateTime?,
        selectedTime: DateTime?,
        onTimeSelected: (startTimeMillis: Long) -> Unit
    ) {
        val minTime = earliestTime ?: DateTime().withDate(2021, 1, 1)
        val maxTime = latestTime ?: DateTime.now()

        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(if (type == 1) "选择开始时间" else "选择结束时间")
            .setRange(minTime, maxTime)
            .setSelectedTime(selectedTime ?: DateTime.now())
            .setOnConfirmListener { _, date ->
                // 开始时间取当天零点，结束时间取当天最后一秒，以毫秒回传
                val timeMillis = if (type == 2) {
                    // Gives the last second of the picked day. A pick at 15:30 goes to 00:00:00
                    // with withMillisOfDay(0), to the next midnight with plusDays(1), and to
                    // 23:59:59 of the picked day with minusSeconds(1), so an end filter includes
                    // the whole day.
                    date.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
                } else {
                    // The start drops the time of day, so the range begins at midnight of the
                    // picked day.
                    date.withMillisOfDay(0).millis
                }
                onTimeSelected(timeMillis)
            }.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Without hasMore the search bar is hidden, and the empty state shows only the no-content
        // text on a white background, with no image and no button.
        binding.clSearch.visibility = if (viewModel.hasMore) View.VISIBLE else View.GONE
        if (viewModel.hasMore.not()) {
            statusLayout.emptyLayoutConfig.run {
                textMarginTop = Dimens.emptyMarginTop
                text = getString(R.string.common_no_content)
                textSize = Dimens.normalTextSize
                imageVisibility = View.GONE
                buttonVisible = false
            }
            statusLayout.emptyLayout.setBackgroundResource(R.color.common_white)
        }
        // Puts itemGap above every row of the main list.
        recyclerView.addItemOffsets(item = {
            it.top = Dimens.itemGap
        })

        binding.filterMenu.rvState.run {
            // The chips scroll sideways, each offset from the left by itemGap.
            layoutManager = LinearLayoutManager(this@RevisitListFragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this@run.addItemOffsets(item = {
                it.left = Dimens.itemGap
            })
            adapter = stateAdapter
        }
        stateAdapter.setNewData(viewModel.statusOptions)
    }

    override fun initParams() {
        super.initParams()

        // Four route arguments are read. "plate_no" goes to the keyword, and "search" only
        // pre-fills the observable searchText, so the two are kept separately in the view model.
        val reader = ArgumentReader(this)
        viewModel.setRevisitType(reader.getInt("type"))
        viewModel.setKeyword(reader.getString("plate_no"))
        viewModel.searchText.set(reader.getString("search"))
        viewModel.setHasMore(reader.getBoolean("show_search_layout"))
    }

    override fun createAdapter(): LibBaseAdapter<RevisitEntity, *> {
        return RevisitListAdapter()
    }

    override fun getLayoutId() = R.layout.revisit_recycle_item_list

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility", "SetTextI18n")
    override fun initData() {
        super.initData()

        // The watcher switches the box to the hint text size while it is empty, and shows the
        // delete button only while there is text.
        binding.etSearch.run {
            addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: android.text.Editable?) {
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        if (s?.toString().isNullOrEmpty()) Dimens.hintTextSize else Dimens.normalTextSize
                    )
                    binding.ibDelete.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // On finger-up this opens the keyboard and grows the search button. It returns false
            // so the EditText still handles the touch itself, for example to place the cursor and
            // take focus.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), binding.etSearch)
                    showSearchButton()
                }
                false
            }

            // Losing focus shrinks the search button away. Focus is the only thing that hides it
            // apart from performSearch.
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSearchButton()
                }
            }

            // The keyboard's search key runs the same search as btnSearch and consumes the event.
            // Any other action returns false and keeps its default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                    return@setOnEditorActionListener true
                }
                false
            }
        }

        // A row with taskId 0 has no task yet, so a REVISIT task is created from the row and the
        // list reloads once it exists. Any other row opens the detail page of its task. If the
        // locator returns no TaskService, the click does nothing.
        adapter.setOnItemClickBound { item, _ ->
            if (item.taskId == 0) {
                ServiceLocator[TaskService::class.java]?.createTask(
                    fragment = this,
                    type = TaskTypeEnum.REVISIT,
                    revisit = item,
                    onCreated = {
                        loadData()
                    }
                )
            } else {
                ServiceLocator[TaskService::class.java]
                    ?.getTaskDetailNavigator(item.taskId)
                    ?.navigate(this)
            }
        }

        // setText("") also fires the watcher, which puts back the hint text size. The saved
        // searchText is cleared too before the reload.
        binding.ibDelete.onClick{
            binding.ibDelete.visibility = View.GONE
            binding.etSearch.run {
                setText("")
            }
            viewModel.searchText.set("")

            loadData()
        }
        // The filter button and the dim mask behind the menu share one toggle, so tapping the mask
        // closes an open menu.
        binding.btnFilter.setOnClickListener {
            toggleTopMenu()
        }

        binding.viewMask.onClick{
            toggleTopMenu()
        }

        binding.btnSearch.onClick{
            performSearch()
        }

        initTimeFields()
        initFilterMenu()
    }

    /**
     * The visibility of llTopMenu is the open flag. When closing, the views are hidden only in the
     * slide-out callback, so they stay on screen while they animate. When opening, they are made
     * visible first so the slide-in has something to draw. The selected flag changes how the
     * search bar looks while the menu is open.
     */
    private fun toggleTopMenu() {
        if (binding.llTopMenu.visibility == View.VISIBLE) {
            AnimUtils.slideOut(binding.filterMenu.root) {
                hideTopMenu()
            }
        } else {
            binding.viewMask.visibility = View.VISIBLE
            binding.llTopMenu.visibility = View.VISIBLE
            binding.etSearch.isSelected = true
            binding.clSearch.isSelected = true

            AnimUtils.slideIn(binding.filterMenu.root)
        }
    }

    /**
     * Undoes every change the open branch makes. It runs only after the slide-out has finished.
     */
    private fun hideTopMenu() {
        binding.llTopMenu.visibility = View.GONE
        binding.viewMask.visibility = View.GONE
        binding.etSearch.isSelected = false
        binding.clSearch.isSelected = false
    }


    private fun showSearchButton() {
        // Repeated touches would restart the scale-in from 0 without this check. A running shrink
        // is not skipped.
        if (binding.btnSearch.visibility == View.VISIBLE && !searchButtonHiding) {
            return
        }
        searchButtonHiding = false
        // Stops a running shrink without its listener hiding the button.
        binding.btnSearch.animate().setListener(null).cancel()
        binding.btnSearch.visibility = View.VISIBLE
        // With the pivot on the right edge, the button grows leftward from that edge.
        binding.btnSearch.pivotX = binding.btnSearch.width.toFloat()
        binding.btnSearch.scaleX = 0f
        // ViewPropertyAnimator keeps its listener between animations. Clearing it here stops the
        // hide listener from setting GONE when this scale-in ends.
        binding.btnSearch.animate()
            .scaleX(1f)
            .setDuration(200)
            .setListener(null)
            .start()
    }

    /**
     * Already hidden means nothing to do. The flag tells showSearchButton that the button, though
     * still VISIBLE, is on its way out and must be grown again.
     */
    private fun hideSearchButton() {
        if (binding.btnSearch.visibility == View.GONE) {
            return
        }
        searchButtonHiding = true
        binding.btnSearch.animate()
            .scaleX(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // The button becomes GONE only after the shrink, so it stays visible while it
                // shrinks.
                override fun onAnimationEnd(animation: Animator) {
                    searchButtonHiding = false
                    binding.btnSearch.visibility = View.GONE
                }

                // A cancel from outside still leaves the button hidden and the flag cleared.
                // showSearchButton removes this listener before it cancels, so its own cancel
                // never reaches here.
                override fun onAnimationCancel(animation: Animator) {
                    searchButtonHiding = false
                    binding.btnSearch.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }


    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun initFilterMenu() {
        binding.filterMenu.run {
            // 遮罩层点击（阻止穿透）
            root.setOnClickListener { }

            // 重置按钮
            btnReset.onClick{
                // 清空所有筛选条件
                tvStartTime.text = ""
                tvEndTime.text = ""
                tvService.text = ""
                binding.etSearch.setText("")
                // 取消所有选中状态
                stateAdapter.data.forEach { item -> item.isSelected = false }
                stateAdapter.notifyDataSetChanged()

                // 重置文本颜色
                tvStartTime.isSelected = false
                tvEndTime.isSelected = false

                // 清除ViewModel中的筛选条件
                viewModel.resetFilters()

                // 刷新列表
                loadData()
            }

            // 确定按钮
            btnPositive.onClick{
                // Confirm starts the slide-out first and then commits only the chip states,
                // replacing selectedIds with the type of every selected chip. The dates and the
                // service were already written to the view model when they were picked.
                toggleTopMenu()

                // 获取选中的状态
                val selectedStates = mutableListOf<Int>()

                stateAdapter.data.forEach { item ->
                    if (item.isSelected) {
                        selectedStates.add(item.type)
                    }
                }

                // 保存筛选条件到ViewModel
                viewModel.selectedIds.run {
                    clear()
                    addAll(selectedStates)
                }

                // 刷新列表
                loadData(false)
            }

            // 服务选择点击
            flClueService.onClick{
                // The chosen service comes back through onServiceSelected.
                MediaPicker.selectService(
                    this@RevisitListFragment,
                    0,
                    1,
                    3,
                    if (viewModel.pageNo == 1) 1 else 0,
                    viewModel.selectedService.get()!!
                ) {
                    onServiceSelected(it)
                }
            }
        }
    }

    /**
     * Replaces selectedService with a new entity whose current is the pick, writes a label for it,
     * and turns the pick into leaf ids in statusIds. For example, c1List [A] with c3List [X, Y]
     * gives the label "A、X、Y". The ids are A's grandchildren followed by X and Y, sorted
     * ascending, and any duplicates are kept.
     */
    fun onServiceSelected(entity: SelectedServiceEntity.ServiceEntity) {
        // 更新选择的服务
        viewModel.statusIds.clear()
        // 先清空selectedService
        viewModel.selectedService.set(SelectedServiceEntity())
        viewModel.selectedService.get()?.run {
            current = entity
        }

        // 更新UI显示
        val selectedText = buildString {
            // A "、" goes between two level groups only when some earlier group and the next group
            // are both non-empty. This avoids a leading or doubled separator when a level is
            // empty.
            entity.c1List.map { it.name }.forEachIndexed { index, item ->
                append(item)
                if (index != entity.c1List.lastIndex) append("、")
            }

            if (entity.c1List.isNotEmpty() && entity.c2List.isNotEmpty()) {
                append("、")
            }
            entity.c2List.map { it.name }.forEachIndexed { index, item ->
                append(item)
                if (index != entity.c2List.lastIndex) append("、")
            }

            if ((entity.c1List.isNotEmpty() || entity.c2List.isNotEmpty()) && entity.c3List.isNotEmpty()) {
                append("、")
            }
            entity.c3List.map { it.name }.forEachIndexed { index, item ->
                append(item)
                if (index != entity.c3List.lastIndex) append("、")
            }

            if ((entity.c1List.isNotEmpty() || entity.c2List.isNotEmpty() || entity.c3List.isNotEmpty()) && entity.c4List.isNotEmpty()) {
                append("、")
            }
            entity.c4List.map { it.name }.forEachIndexed { index, item ->
                append(item)
                if (index != entity.c4List.lastIndex) append("、")
            }
        }

        binding.filterMenu.tvService.text = selectedText
        // A C1 pick adds the ids two levels down, a C2 pick adds its direct children, and a C3
        // pick adds itself. A null child list adds nothing. c4List only appears in the label.
        viewModel.statusIds.run {
            clear()
            // 选择的是C1的情况，把所有的子分类ID添加到statusIds中
            if (entity.c1List.isNotEmpty()) {
                entity.c1List.forEach c1@{ c1 ->
                    c1.child?.forEach c2@{ c2 ->
                        c2.child?.forEach c3@{ c3 ->
                            viewModel.statusIds.add(c3.id)
                        }
                    }
                }
            }

            // 选择的是C2的情况，把所有的子分类ID添加到statusIds中
            if (entity.c2List.isNotEmpty()) {
                entity.c2List.forEach { c2 ->
                    c2.child?.forEach { c3 ->
                        viewModel.statusIds.add(c3.id)
                    }
                }
            }

            // 选择的是C3的情况
            addAll(entity.c3List.map { it.id })
        }
        // Sorting keeps the id order independent of the order the levels were walked.
        viewModel.statusIds.sort()
    }

    /**
     * Each date field limits the other: start can be no later than the end date, and end no
     * earlier than the start date. The current text of a field, parsed as yyyy-MM-dd, sets the
     * preselected day. A pick is written to both the text and the view model at once, and the
     * field is marked selected.
     */
    private fun initTimeFields() {
        binding.filterMenu.run {
            // 监听开始时间点击
            tvStartTime.onClick{
                showTimePicker(
                    type = 1, // 开始时间
                    earliestTime = null,
                    latestTime = if (tvEndTime.textOf().isEmpty()) {
                        null
                    } else {
                        // The end text parses to midnight of its day, so the start picker's upper
                        // bound still allows that same day.
                        DateTime(DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd"))
                    },
                    selectedTime = if (tvStartTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd"))
                    }
                ) { startTimeMillis ->
                    tvStartTime.text = DateFormatter.format(startTimeMillis, "yyyy-MM-dd")
                    viewModel.startTime.set(startTimeMillis)
                    tvStartTime.isSelected = true
                }
            }

            // 监听结束时间点击
            tvEndTime.onClick{
                showTimePicker(
                    type = 2, // 结束时间
                    earliestTime = if (tvStartTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvStartTime.textOf(), "yyyy-MM-dd"))
                    },
                    latestTime = null,
                    selectedTime = if (tvEndTime.textOf().isEmpty()) {
                        null
                    } else {
                        DateTime(DateFormatter.parse(tvEndTime.textOf(), "yyyy-MM-dd"))
                    }
                ) { endTimeMillis ->
                    tvEndTime.text = DateFormatter.format(endTimeMillis, "yyyy-MM-dd")
                    viewModel.endTime.set(endTimeMillis)
                    tvEndTime.isSelected = true
                }
            }
        }
    }

    /**
     * Shared by btnSearch and the keyboard's search key. The button is hidden here directly
     * because the box may keep its focus, so the focus listener would not fire.
     */
    private fun performSearch() {
        // 保存搜索文本到ViewModel
        viewModel.searchText.set(binding.etSearch.textOf())

        // 隐藏搜索按钮
        hideSearchButton()


        // 隐藏键盘
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)

        // 刷新列表
        loadData()
    }

    /**
     * Events are tied to the fragment's lifecycle. The refresh and update events reload the whole
     * list. The status and executor events carry a taskId in first and patch only the first row
     * with that id. An id not on the current page is ignored.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        ServiceLocator[TaskService::class.java]?.let { taskService ->
            // 刷新列表数据
            taskService.refreshTaskListEvent().observe(this) {
                loadData()
            }

            // 任务变更时刷新列表
            taskService.taskUpdatedEvent().observe(this) {
                loadData()
            }

            // 更新列表状态
            taskService.taskStatusChangedEvent().observe(this) { pair ->
                val index = adapter.data.indexOfFirst { it.taskId == pair.first }
                if (index == -1) {
                    return@observe
                }
                adapter.data[index].status = pair.second
                adapter.notifyItemChanged(index)
            }

            // 更新执行人
            taskService.taskExecutorChangedEvent().observe(this) { pair ->
                val index = adapter.data.indexOfFirst { it.taskId == pair.first }
                if (index == -1) {
                    return@observe
                }
                // Only the executor's name is stored on the row, and only that row is rebound.
                adapter.data[index].employee = pair.second.name
                adapter.notifyItemChanged(index)
            }
        }
    }
}
