/*
 * A screen listing a station's vehicle records as a paged list with sticky day headers, a search
 * box, a filter panel and a station picker. User input is written into view-model fields (station
 * id, keyword, start and end time, abnormal types) and then `refreshData` asks the paging base to
 * reload. Results come back through `recordList`, which either replaces or extends the adapter's
 * data. Whether the filter panel is open is read from `llTopMenu` visibility, and the search
 * button's own visibility decides whether its show or hide animation runs.
 */
package com.dorromex.youchelai.hardware.list

import com.dorromex.lib.extension.textString as textValue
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
import androidx.databinding.DataBindingUtil
import com.dorromex.lib.extension.textString
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.live.StationDetailsListAdapter
import com.dorromex.youchelai.hardware.live.StationDetailsViewModel
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationRecordBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationDaysBinding as StationDaysItemBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.tool.GroupListener
import com.dorromex.youchelai.hardware.entity.StationVehicleListEntity as PageResult
import com.dorromex.youchelai.hardware.entity.StationVehicleEntity as StationRecordEntity
import com.dorromex.youchelai.hardware.route.StationNavigator
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.common.widget.StickyDecoration
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import org.joda.time.DateTime

/**
 * Binds the station view model and the record layout to the paging base, which supplies `adapter`,
 * `recyclerView`, `viewModel`, `binding` and `refreshList`.
 */
class StationRecordActivity : BaseDataBindingPagingActivity<StationDetailsViewModel, HardwareActivityStationRecordBinding, PageResult, StationRecordEntity>() {

    /**
     * Set once the header decoration is built in `initViews`, and null before that; the list
     * observer uses it to drop cached header state after each data change.
     */
    @JvmField
    var stickyDecoration: StickyDecoration? = null

    override fun createAdapter(): LibBaseAdapter<StationRecordEntity, *> {
        return StationDetailsListAdapter()
    }

    /**
     * Wires the item click, the station picker, the search box, and through `initClickListeners`
     * the filter panel.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun initListeners() {
        super.initListeners()
        // When `routeOf` returns null for the item's id, the click does nothing.
        adapter.setOnItemClickBound { item, _ ->
            val route = StationNavigator.routeOf(item.id)
            route?.navigate(this)
        }

        // The title text and the triangle open the same picker, seeded with the current station
        // id. A pick stores the id and name and then reloads the list, so later pages are
        // requested for the new station.
        binding.titleLayout.run {
            getTitleTextView().setOnClickListener { _ ->
                StationNavigator.pickStation(this@StationRecordActivity, viewModel.getStationId()) { id, name ->
                    viewModel.setStationId(id)
                    LiveDataUtils.setValue(viewModel.stationName, name)
                    viewModel.refreshList()
                }
            }
            getTriangleButton().setOnClickListener { _ ->
                StationNavigator.pickStation(this@StationRecordActivity, viewModel.getStationId()) { id, name ->
                    viewModel.setStationId(id)
                    LiveDataUtils.setValue(viewModel.stationName, name)
                    viewModel.refreshList()
                }
            }
        }

        binding.run {
            ibScanPlateNo.onClick{
                // If no vehicle service is registered or it yields no route, the tap does nothing.
                ServiceLocator.getService(IVehicleService::class.java)?.toScanPlateNoVin(1)?.navigate(this@StationRecordActivity)
            }
            etSearch.setOnFocusChangeListener { _, b ->
                btnSearch.isVisible = b
            }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The size is given in pixels: input size while there is text, hint size while
                    // the box is empty.
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (s?.toString()?.isNotEmpty() == true) {
                        Dimens.inputTextSize()
                    } else {
                        Dimens.hintTextSize()
                    })

                    // The keyword is updated on every edit, but the list only reloads when the
                    // search is committed in `clearSearch`.
                    viewModel.keyword.set(s?.toString() ?: "")

                }
            })

            // On release it shows the keyboard and the search button and hides the delete button.
            // Returning false lets the EditText still handle the touch itself, so focus and the
            // cursor behave normally.
            etSearch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(this@StationRecordActivity, etSearch)
                    showSearchButton()
                    this@StationRecordActivity.hideViews(ibDelete)
                }
                false
            }

            // Losing focus hides the search and delete buttons, and gaining focus shows the search
            // button.
            etSearch.setOnFocusChangeListener { _, b ->
                if (!b) {
                    hideSearchButton()
                    ibDelete.isVisible = false
                } else {
                    showSearchButton()
                }
            }

            // The keyboard's search key commits the search; returning true consumes the action,
            // while any other action is passed on.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearSearch()
                    true
                } else {
                    false
                }
            }

            // Empties the box and the keyword, then commits the empty search so the list reloads
            // without a keyword.
            ibDelete.onClick{ _ ->
                etSearch.setText("")
                viewModel.keyword.set("")
                clearSearch()
                refreshData()
            }

            btnSearch.onClick{
                clearSearch()
            }
        }

        initClickListeners()
    }

    /**
     * Returns at once if the button is already visible, so repeated calls don't restart the
     * animation.
     */
    fun showSearchButton() {
        if (binding.btnSearch.isVisible) {
            return
        }
        binding.btnSearch.isVisible = true
        // Setting the pivot at the right edge makes the button grow leftward from that edge.
        binding.btnSearch.pivotX = binding.btnSearch.width.toFloat()
        binding.btnSearch.scaleX = 0f
        // The null listener removes the hide listener that `hideSearchButton` left on this view's
        // animator; otherwise its end callback would hide the button again after this animation.
        binding.btnSearch.animate().scaleX(1f).setDuration(200).setListener(null).start()
    }

    /**
     * Shrinks the button to zero width over 200 ms and only then sets it gone. Returns at once if
     * it is already gone.
     */
    fun hideSearchButton() {
        if (binding.btnSearch.isGone) {
            return
        }
        // The end and cancel callbacks both set the button gone, so an interrupted shrink still
        // leaves it hidden.
        binding.btnSearch.animate().scaleX(0f).setDuration(200).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                binding.btnSearch.isVisible = false
            }

            override fun onAnimationCancel(p0: Animator) {
                binding.btnSearch.isVisible = false
            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        }).start()
    }

    /**
     * Commits the search. It hides the delete button, copies the box text into the keyword, hides
     * the search button and keyboard, then reloads the list.
     */
    fun clearSearch() {
        binding.ibDelete.isVisible = false
        viewModel.keyword.set(binding.etSearch.textString)
        hideSearchButton()
        binding.etSearch.run {
            KeyboardUtils.hideKeyboard(this@StationRecordActivity, this)
        }
        refreshData()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The pair's first value chooses the mode: true replaces the adapter data with the page,
        // false appends it, as when a later page arrives.
        observe(viewModel.recordList) { pair ->
            if (pair.first) {
                adapter.setNewData(pair.second.listData())
            } else {
                adapter.addData(pair.second.listData())
            }
            // Drops whatever the decoration cached for the old data, since the headers depend on
            // the current items and the total count.
            stickyDecoration?.clearCache()
        }

        // Every emitted station name is shown in the title, limited to 9 ems, and triggers a
        // reload.
        observe(viewModel.stationName) {
            binding.titleLayout.getTitleTextView().run {
                maxEms = 9
                text = it
                refreshData()
            }
        }

        // Each toggle is shown only when its config flag is on, and the "abnormal" heading is
        // shown when at least one of the two is on.
        observe(viewModel.monitorConfig) { config ->
            binding.filterLayout.run {
                tvNoOrder.isVisible = config.wsNoOrder.toBoolean()
                tvNoWork.isVisible = config.wsNoUniforms.toBoolean()
                tvTitleAbnormal.isVisible = config.wsNoOrder.toBoolean() || config.wsNoUniforms.toBoolean()
            }
        }
    }

    /**
     * Starts loading the station info and the camera config. The name and config observers above
     * react to the results.
     */
    override fun initData() {
        viewModel.loadStationInfo()
        viewModel.loadCameraConfig()
    }

    /**
     * Reads the station id from the "workstation_id" int argument before any data is requested.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        viewModel.setStationId(ArgumentReader(this).getInt("workstation_id"))
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.titleLayout.getTitleTextView().run {
            layoutParams
            Dimens.titleMargin()
        }

        binding.titleLayout.getTitleTextView().run {
            layoutParams
            Dimens.titleMargin()
        }

        // Groups rows by the item's `timeLabel`; the decoration asks the listener below for each
        // group's name and header view.
        recyclerView.addItemDecoration(
            StickyDecoration.Builder.init(object : GroupListener {
                override fun getGroupName(position: Int): String? {
                    // Positions past the end of the data return null instead of throwing.
                    return adapter.data.takeIf { it.size > position }?.get(position)?.timeLabel
                }

                // Inflates a new header view on every call, filling in the date and the view
                // model's total count.
                override fun getGroupView(position: Int): View? {
                    adapter.data.takeIf { it.size > position }?.let {
                        val binding = DataBindingUtil.inflate<StationDaysItemBinding>(
                            this@StationRecordActivity.layoutInflater,
                            R.layout.hardware_recycle_item_station_days, null, false
                        )
                        binding.tvDate.text = getGroupName(position)
                        binding.tvTotal.text = viewModel.totalCount.get().toString()
                        binding.ivPrompt.isVisible = false
                        // Only the header for position 0 shows the total.
                        binding.tvTotal.isVisible = position == 0
                        return binding.root
                    } ?: return null
                }
            }).setGroupBackground(ResourcesUtil.getColor(R.color.common_gray_F2))
                .setGroupHeight(Dimens.stickyHeaderHeight())
                .build()
                .also { stickyDecoration = it }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_activity_station_record
    }

    /**
     * Wires the filter panel: the two abnormal toggles, the date range, reset and confirm, and the
     * controls that open and close the panel.
     */
    @SuppressLint("SetTextI18n")
    private fun initClickListeners() {
        with(binding.filterLayout) {
            // An empty listener still makes the panel clickable, so taps inside it are consumed
            // and don't reach the mask behind it.
            root.setOnClickListener {

            }
            tvNoOrder.setOnClickListener {
                tvNoOrder.isSelected = !tvNoOrder.isSelected
            }
            tvNoWork.setOnClickListener {
                tvNoWork.isSelected = !tvNoWork.isSelected
            }
            tvStartTime.onClick{
                // The current end date, if set, becomes the upper bound and the current start date
                // the preselected day. Both parse and format use "yyyy-MM-dd".
                val start = if (tvStartTime.textValue.isEmpty()) null
                    else DateTime(DateFormatter.parse(tvStartTime.textValue, "yyyy-MM-dd"))
                val end = if (tvEndTime.textValue.isEmpty()) null
                    else DateTime(DateFormatter.parse(tvEndTime.textValue, "yyyy-MM-dd"))
                showDatePicker(1, null, end, start) {
                    tvStartTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    viewModel.startTime.set(it)
                    tvStartTime.isSelected = true
                }
            }
            tvEndTime.onClick{
                // Here `start` holds the current end date, used as the preselected day, and `end`
                // the current start date, used below as the lower bound; the upper bound falls
                // back to now.
                val start = if (tvEndTime.textValue.isEmpty()) null
                    else DateTime(DateFormatter.parse(tvEndTime.textValue, "yyyy-MM-dd"))
                val end = if (tvStartTime.textValue.isEmpty()) null
                    else DateTime(DateFormatter.parse(tvStartTime.textValue, "yyyy-MM-dd"))
                showDatePicker(2, end, null, start) {
                    tvEndTime.text = DateFormatter.format(it, "yyyy-MM-dd")
                    viewModel.endTime.set(it)
                    tvEndTime.isSelected = true
                }
            }
            btnReset.onClick{
                tvStartTime.text = ""
                tvEndTime.text = ""
                tvStartTime.isSelected = false
                tvEndTime.isSelected = false
                tvNoOrder.isSelected = false
                tvNoWork.isSelected = false
                viewModel.resetFilter()
                refreshData()
            }
            // Closes the panel, collects the selected toggles into tags and reloads. No-order adds
            // 1 and no-work adds 3, so both selected gives [1, 3] and none gives an empty list.
            btnPositive.onClick{
                toggleTopMenu()
                val tags = arrayListOf<Int>()
                if (tvNoOrder.isSelected) {
                    tags.add(1)
                }
                if (tvNoWork.isSelected) {
                    tags.add(3)
                }
                viewModel.abnormalTypes.set(tags)
                refreshData(true)
            }
        }
        // A tap on the title bar closes the panel only when it is open, and never opens it.
        binding.titleLayout.onClick{
            if (binding.llTopMenu.isVisible) {
                toggleTopMenu()
            }
        }
        binding.btnToggleMenu.setOnClickListener {
            toggleTopMenu()
        }
        binding.viewMask.onClick{
            toggleTopMenu()
        }
    }

    /**
     * `type` 1 picks a start day and 2 an end day. Null bounds fall back to 2021-01-01 at the
     * current time of day and to now, and a null `selected` preselects now.
     */
    fun showDatePicker(
        type: Int,
        limitStart: DateTime?,
        limitEnd: DateTime?,
        selected: DateTime?,
        onPickDate: (time: Long) -> Unit,
    ) {
        // A picked day D is passed on as D at 00:00:00 for a start. For an end, midnight plus one
        // day minus one second gives D at 23:59:59.000, in the default time zone.
        TimePickerDialog.TimePickerBuilder(this@StationRecordActivity)
            .setTitle(if (type == 1) "选择开始时间" else "选择结束时间")
            .setMillisRange(
                limitStart ?: DateTime().withDate(2021, 1, 1),
                limitEnd ?: DateTime.now(),
            )
            .setDefaultDateTime(selected ?: DateTime.now())
            .setPositiveAction { _, date ->
                val millis = if (type == 2) {
                    // 结束时间取当天最后一刻
                    date.withMillisOfDay(0).plusDays(1).minusSeconds(1)
                } else {
                    date.withMillisOfDay(0)
                }
                onPickDate(millis.millis)

            }
            .show()
    }

    /**
     * The panel's visibility decides the direction. Closing slides the panel out and passes
     * `hideTopMenu` as the callback.
     */
    private fun toggleTopMenu() {
        if (binding.llTopMenu.isVisible) {
            AnimUtils.slideOut(binding.filterLayout.root) {
                hideTopMenu()
            }
        } else {
            // The mask and the menu are made visible before the slide-in starts, so the animation
            // can be seen.
            binding.viewMask.isVisible = true
            binding.llTopMenu.isVisible = true
            binding.etSearch.isSelected = true

            AnimUtils.slideIn(binding.filterLayout.root)
        }
    }

    /**
     * Undoes all three changes that `toggleTopMenu` made when it opened the panel.
     */
    private fun hideTopMenu() {
        binding.llTopMenu.isVisible = false
        binding.viewMask.isVisible = false
        binding.etSearch.isSelected = false
    }

    companion object

    /** Reloads the list (the paging base's refresh, under the name this page calls it). */
    private fun refreshData(silent: Boolean = true) = refreshList(silent)
}
