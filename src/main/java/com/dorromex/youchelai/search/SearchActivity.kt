/*
 * Drives the search screen. Launch arguments are copied into the view model, button and list
 * clicks are forwarded to view model methods, and the activity observes the view model's lists and
 * events to fill four adapters or open other screens. Other modules are reached through
 * ServiceLocator lookups, and a card fragment is swapped into the container when the card target
 * changes. The history, plate and phone lists are reloaded on every resume.
 */
package com.dorromex.youchelai.search

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.search.constant.SearchIntentEnum
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.list.SearchHistoryAdapter
import com.dorromex.youchelai.search.list.SearchResultAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.extension.addItemOffsets as addUniformSpacing
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.search.route.SearchNavigator
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate

import com.dorromex.youchelai.search.databinding.SearchActivitySearchBinding as SearchActivityBinding
import com.dorromex.youchelai.card.provider.ICardService

/**
 * 搜索主页面 Activity
 *
 * 页面结构：
 *   - 搜索输入栏：输入框 + 清除按钮 + 扫码按钮 + 语音按钮
 *   - 历史记录、车牌号、最近搜索列表
 *   - 搜索结果列表
 *
 * 支持从其他模块跳入（传入 search_intent/search_content/card_type 参数）
 */
class SearchActivity : BaseDataBindingActivity<SearchViewModel, SearchActivityBinding>() {

    companion object

    /**
     * Two separate SearchHistoryAdapter instances are kept: this one shows historyList and
     * recentHistoryAdapter shows phoneList, each with its own click handling.
     */
    private val searchHistoryAdapter = SearchHistoryAdapter()

    private val plateNoAdapter = PlateNoAdapter()

    private val recentHistoryAdapter = SearchHistoryAdapter()

    private val searchResultAdapter = SearchResultAdapter()

    override fun getBackgroundColor() = SearchConstants.BACKGROUND_COLOR

    /**
     * The slide-out exit animation is used only when the screen was opened with the DEFAULT
     * intent.
     */
    override fun shouldSlideOutOnFinish() =
        viewModel.intent.get() == SearchIntentEnum.DEFAULT

    override fun getLayoutId() = R.layout.search_activity_search

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        handleIntent(intent)
    }

    /**
     * Called from both initParams and onNewIntent, so a relaunch of an existing instance replaces
     * intent, keyword and page with the new arguments. The card_type argument is stored as the
     * view model's page.
     */
    private fun handleIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        viewModel.intent.set(reader.get("search_intent"))
        viewModel.keyword.set(reader.getString("search_content"))
        viewModel.page.set(reader.getInt("card_type"))
        // For example, a launch from another module with a non-DEFAULT search_intent shows the
        // back button, while DEFAULT hides it.
        binding.titleLayout.setBackVisible(viewModel.intent.get() != SearchIntentEnum.DEFAULT)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        KeyboardUtils.disableSoftInput(binding.etSearch)
        KeyboardUtils.showKeyboard(this, binding.etSearch)

        // 历史记录标签流布局
        binding.rvSearchHistory.run {
            // Flexbox wraps the history tags into rows, and each tag gets itemSpacing to its right
            // and bottom.
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
            adapter = searchHistoryAdapter
            addItemOffsets(item = {
                it.right = Dimens.itemSpacing()
                it.bottom = Dimens.itemSpacing()
            })
        }

        // 车牌号列表
        binding.rvPlateNo.run {
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
            adapter = plateNoAdapter
            // addUniformSpacing is addItemOffsets imported under another name, called here with
            // two dimension resources instead of a per-item lambda.
            addUniformSpacing(R.dimen.dp_15, R.dimen.dp_15)
        }

        // 最近搜索 / 最近访问网格
        binding.rvRecentHistory.run {
            // The grid uses three columns, with the same right and bottom spacing as the history
            // tags.
            layoutManager = GridLayoutManager(this@SearchActivity, 3)
            adapter = recentHistoryAdapter
            addItemOffsets(item = {
                it.right = Dimens.itemSpacing()
                it.bottom = Dimens.itemSpacing()
            })
        }

        // 搜索结果列表
        binding.rvSearchResult.run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = searchResultAdapter
        }
    }

    override fun initData() {
        super.initData()

        // 扫码
        binding.ibScan.onClick{
            // The request code 1 matches the check in the OCR result observer, so only results for
            // this request fill the search box. If the vehicle service is not registered, the
            // click does nothing.
            ServiceLocator.get<IVehicleService>()
                ?.toScanPlateNoVin(1)
                ?.navigate(this)
        }
        // 语音输入
        binding.ibVoice.onClick{
            // Recognized speech is only written to keyword. Any search that follows depends on the
            // view model reacting to that field.
            SearchNavigator.startVoiceInput(this) {
                viewModel.keyword.set(it)
            }
        }
        // 清除
        binding.ibClear.onClick{
            viewModel.resetSearch()
        }
        // 清空历史
        binding.ibClearRecentHistory.onClick{
            viewModel.clearSearchHistory()
        }
        // 历史标签点击
        searchHistoryAdapter.setOnItemClickBound { item, _ ->
            viewModel.onDefaultItemClick(item)
        }
        // 车牌号点击
        plateNoAdapter.setOnItemClickBound { item, _ ->
            openVehicleDetail(item.value)
        }
        // 最近搜索点击
        recentHistoryAdapter.setOnItemClickBound { item, _ ->
            viewModel.onItemClick(item)
        }
        // 搜索结果点击
        searchResultAdapter.setOnItemClickBound { item, _ ->
            viewModel.addToHistory(item)
            // addToHistory runs before onItemClick, so the chosen result is recorded even if the
            // click then opens another screen.
            viewModel.onItemClick(item)
        }
    }

    /**
     * The lists are reloaded on each resume, so changes made on screens opened from here show up
     * when the user returns.
     */
    override fun onEveryResume() {
        super.onEveryResume()
        viewModel.refreshHistory()
        viewModel.loadPlateNoSuggestions()
        viewModel.loadPhoneSuggestions()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // 扫码回调
        ServiceLocator.get<IVehicleService>()?.ocrPlateNoOrVinResultEvent()?.observe(this) {
            // Results with any request code other than 1 are ignored.
            if (it.first == 1) {
                binding.etSearch.setText(it.second)
                // Moving the selection to the text length puts the cursor after the scanned text.
                binding.etSearch.setSelection(it.second.length)
            }
        }
        // Each emission replaces the adapter's whole data set.
        observe(viewModel.historyList) { searchHistoryAdapter.setNewData(it) }
        observe(viewModel.plateNoList) { plateNoAdapter.setNewData(it) }
        observe(viewModel.phoneList) { recentHistoryAdapter.setNewData(it) }
        observe(viewModel.searchResult) {
            // The keyword is set before the new data, so the rows are bound with the keyword from
            // the same result.
            searchResultAdapter.keyword = it.first
            searchResultAdapter.setNewData(it.second)
        }
        // A selected plate opens through IVehicleService.toVehicleDetail, while plateNoEvent and
        // plate list clicks go through SearchNavigator instead.
        observe(viewModel.selectedPlateNo) { openSearchTarget(it) }
        // The pair is read as (type, info) for the customer detail route.
        observe(viewModel.selectedId) { openRecordDetail(it.first, it.second) }
        // Only the dialog's positive button triggers searchByPhone. The negative button drops the
        // phone number.
        observe(viewModel.phoneEvent) { phone ->
            showAddCustomerDialog { viewModel.searchByPhone(phone) }
        }
        observe(viewModel.plateNoEvent) { plateNo -> openVehicleDetail(plateNo) }
        // 搜索结果切换
        observe(viewModel.openCardInfo) {
            // The pair is read as (id, plateNo).
            refreshResultFragment(it.first, it.second)
        }
    }

    /**
     * 刷新搜索结果 Fragment
     * id 与车牌号均为空时隐藏容器并移除 Fragment，否则显示结果 Fragment
     */
    private fun refreshResultFragment(id: String, plateNo: String) {
        // For example, id "" with plateNo "" hides the container, and id "" with a non-empty
        // plateNo shows it.
        binding.container.visibility =
            if (id.isEmpty() && plateNo.isEmpty()) View.GONE else View.VISIBLE

        if (binding.container.visibility == View.GONE) {
            // This removes every fragment held by supportFragmentManager, not just the one in the
            // container, and commits each removal in its own transaction.
            supportFragmentManager.fragments.forEach {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        } else {
            // Unlike the other service lookups, which skip on a null service, this one throws if
            // ICardService is not registered.
            val fragment = ServiceLocator.get<ICardService>()!!.createFragment(viewModel.page.get(), 1, id, plateNo)
            // replace swaps out any fragment already in the container, so repeated card changes
            // keep only the latest fragment there.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    /**
     * The callback runs only when the positive button is tapped.
     */
    private fun showAddCustomerDialog(callback: () -> Unit) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessage("非本门店客户，是否添加为门店客户？", Gravity.START)
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_confirm) {
                callback()
            }
            .show()
    }

    private fun openRecordDetail(type: Int, info: String) {
        // If the customer service is not registered or returns no route, nothing opens.
        ServiceLocator.get<ICustomerService>()?.toCustomerDetail(type, info)?.navigate(this)
    }

    private fun openVehicleDetail(info: String) {
        // The caller's string is passed through as the vehicle info, with the DEFAULT purpose and
        // the flag set to true.
        SearchNavigator.openVehicleInfo(this, SearchVehiclePurpose.DEFAULT, info, true)
    }

    private fun openSearchTarget(keyword: String) {
        // The keyword goes unchanged to toVehicleDetail, and a missing service or route opens
        // nothing.
        ServiceLocator.get<IVehicleService>()
            ?.toVehicleDetail(keyword)
            ?.navigate(this)
    }
}
