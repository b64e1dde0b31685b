/*
 * Drives a plate-number search screen: the activity builds three lists (recent history, suggested
 * plate numbers, keyword results) and forwards taps and input to SearchPlateNoViewModel, which
 * owns the data. The view model publishes each list through LiveData that observeViewModel pushes
 * into the matching adapter. A chosen plate reaches plateNoEvents either directly or after
 * checkPlateNo succeeds, and that event's observer opens the vehicle detail page and then resets
 * the view model. History and suggestions are reloaded on each resume.
 */
package com.dorromex.youchelai.search

import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.search.list.SearchHistoryAdapter
import com.dorromex.youchelai.search.list.SearchResultAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.search.databinding.SearchPlateNoBinding as SearchActivityPlateNoBinding
import com.dorromex.lib.extension.addItemOffsets as setFlexSpacing
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.search.tool.VoiceInputUtils

class SearchPlateNoActivity : BaseDataBindingActivity<SearchPlateNoViewModel, SearchActivityPlateNoBinding>() {
    private val historyAdapter = SearchHistoryAdapter()
    private val plateNoAdapter = PlateNoAdapter()
    private val resultAdapter = SearchResultAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Prepares the search field and opens the soft keyboard on it right away, so typing can
        // start without a tap.
        KeyboardUtils.initInput(binding.etSearch)
        KeyboardUtils.showKeyboard(this, binding.etSearch)

        binding.rvHistory.apply {
            layoutManager = FlexboxLayoutManager(this@SearchPlateNoActivity)
            adapter = historyAdapter
            // Each history chip gets its spacing from insetRect, which sets only the right and
            // bottom edges, so chips have no gap on the left or top.
            addItemOffsets(item = { insetRect(it) })
        }
        binding.rvPlateNo.apply {
            layoutManager = FlexboxLayoutManager(this@SearchPlateNoActivity)
            adapter = plateNoAdapter
            // setFlexSpacing is addItemOffsets imported under another name, here called with two
            // dimension resources instead of a callback.
            setFlexSpacing(R.dimen.dp_15, R.dimen.dp_15)
        }
        binding.rvResult.apply {
            layoutManager = LinearLayoutManager(this@SearchPlateNoActivity)
            adapter = resultAdapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.search_activity_plate_no
    }

    override fun initData() {
        super.initData()

        binding.ibScan.onClick {
            // Opens the scanner with tag 1; the OCR observer in observeViewModel applies only
            // results carrying that same tag.
            ServiceLocator.getService(IVehicleService::class.java)
                ?.toScanPlateNoVin(1)?.navigate(this)
        }

        binding.ibVoice.onClick {
            // Spoken text goes through plateNo.set, so it is trimmed and may start a keyword
            // search just like typed input.
            VoiceInputUtils.startVoiceInput(this, true) {
                viewModel.plateNo.set(it)
            }
        }

        binding.ibClear.onClick {
            viewModel.reset()
        }

        binding.ibClearRecentHistory.onClick {
            viewModel.clearHistory()
        }

        historyAdapter.setOnItemClickBound { item, _ ->
            viewModel.checkPlateNo(item.plateNo)
        }

        plateNoAdapter.setOnItemClickBound { item, _ ->
            viewModel.checkPlateNo(item.value)
        }

        resultAdapter.setOnItemClickBound { item, _ ->
            viewModel.addHistory(item)
            // Entries marked unJoined are verified through checkPlateNo first, while others go
            // straight to the detail page; either way the entry has already been moved to the
            // front of history.
            if (item.unJoined.isTrue()) {
                viewModel.checkPlateNo(item.plateNo)
            } else {
                viewModel.plateNoEvents.post(item.plateNo)
            }
        }
    }

    override fun getBackgroundColor(): Int = SearchConstants.BACKGROUND_COLOR

    override fun onEveryResume() {
        super.onEveryResume()

        // Reloading on each resume keeps both lists current after coming back from the detail
        // page.
        viewModel.loadHistory()
        viewModel.loadPlateNos()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        ServiceLocator.getService(IVehicleService::class.java)?.ocrPlateNoOrVinResultEvent()?.observe(
            this,
            Observer {
                // Only scan results tagged 1 are used, and the cursor is then moved to the end of
                // the filled text.
                if (it.first == 1) {
                    binding.etSearch.setText(it.second)
                    binding.etSearch.setSelection(it.second.length)
                }
            }
        )
        observe(viewModel.searchResults) {
            historyAdapter.setNewData(it)
        }
        observe(viewModel.plateNoResults) {
            plateNoAdapter.setNewData(it)
        }
        observe(viewModel.keywordResults) {
            // The keyword is set before the data, so it is already in place when the new rows are
            // bound.
            resultAdapter.keyword = it.first
            resultAdapter.setNewData(it.second)
        }
        observe(viewModel.plateNoEvents) {
            ServiceLocator.getService(IVehicleService::class.java)
                ?.openVehicleDetail(it, 0, 0)?.navigate(this)
            // Resetting after navigation clears the query and the keyword results, so the screen
            // starts empty on return.
            viewModel.reset()
        }
    }

    companion object {
        private fun insetRect(rect: Rect) {
            // Only right and bottom are written; left and top keep whatever the caller passed in.
            rect.right = Dimens.dp_12
            rect.bottom = Dimens.dp_12
        }
    }
}
