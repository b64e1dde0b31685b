/*
 * Shows a paged, filterable list of business entries with a statistics summary above it. On start
 * it reads the auto-open-statistics flag from the intent, fetches the business filter from
 * HomeRepository, falling back to an empty filter on failure, then builds the filter view and
 * refreshes the paging helper. Each loaded page comes back through the view model's
 * selectionEvents as an (isFirstPage, data) pair. It gets date group rows inserted, and on the
 * first page it also updates the filter counts and the summary figures. Confirming a filter change
 * posts the selection to the repository, then clears and reloads the list.
 */
package com.dorromex.youchelai.home.business

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.home.databinding.HomeLayoutBusinessFilterBinding
import com.dorromex.youchelai.home.databinding.HomeActivityBusinessBinding
import com.dorromex.lib.route.navigate
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.youchelai.task.entity.TaskEntity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.showViews
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.BusinessFilterEntity
import com.dorromex.youchelai.push.provider.IPushService
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.home.entity.BusinessCountData
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.lifecycle.observe
import org.joda.time.DateTime
import org.json.JSONArray
import com.dorromex.youchelai.home.repository.HomeRepository
import kotlin.math.roundToInt

@Route(path = "/home/business")
class BusinessActivity :
    BaseDataBindingPagingActivity<BusinessViewModel, HomeActivityBusinessBinding, BusinessCountData, BusinessEntity>() {

    companion object {
        /**
         * Intent extra key, read as a boolean by parseAutoStatistics.
         */
        private const val IS_AUTO_TO_STATISTICS = "is_auto_to_statistics"
    }

    /**
     * 是否有昨天的分类
     */
    private var hasYesterdayGroup = false

    /**
     * 是否有2天前的分类
     */
    private var hasTwoDaysAgoGroup = false

    /**
     * 筛选
     */
    private var filterViewHolder: BusinessFilterViewHolder? = null

    /**
     * Running sum of every vertical scroll delta since the last jump to the top; zero means the
     * list is at its start.
     */
    private var scrollOffset = 0

    /**
     * Set by the status layout listener: true only for layout states 0 and 3. The title only opens
     * or closes the filter while it is true.
     */
    private var isCollapsible = false

    /**
     * One-shot flag: it is cleared before navigating, so each intent opens the statistics screen
     * at most once.
     */
    private var autoOpenStatistics = false

    override fun getLayoutId() = R.layout.home_activity_business

    override fun initData() {
        super.initData()
        // The flag is read before loading, so applyLoadResult can act on it once the first page
        // arrives and the filter items exist.
        parseAutoStatistics(intent)
        // The filter is loaded first; the list follows with its selection.
        loadBusinessFilterData()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        updateTitleState()

        recyclerView.addItemOffsets{
            it.top = Dimens.dp_10
        }
    }

    override fun initListeners() {
        super.initListeners()

        titleLayout.getTitleTextView().setOnClickListener(this::onTitleClick)

        // Back leaves the list.
        titleLayout.setOnBackClickListener {
            finish()
        }

        mBinding.clBusinessStatistics.onClick{
            navigateToStatistics()
        }

        statusLayout.setOnLayoutChangeListener {
            // Only states 0 and 3 allow the filter to be toggled from the title.
            isCollapsible = it == 0 || it == 3
        }

        adapter.setOnItemClickBound { item, _ ->
            if (item.task.taskId == 0) {
                ServiceLocator.getService(TaskService::class.java)
                    ?.showTaskSelector(
                        supportFragmentManager,
                        item.vehicle,
                        arrayListOf(TaskEntity(item.type, item.content, item.task.taskId, item.task.executorName)),
                        item.createdTime
                    ) {
                        adapter.setNewData(null)
                        mPagingHelper.refresh()
                    }
            } else {
                val nav = ServiceLocator.getService(TaskService::class.java)
                    ?.getRewardNavigation(item.task.taskId, 0)
                if (nav != null) {
                    nav.navigate(this)
                }
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Because dy is summed, the offset returns to 0 only when the list is scrolled
                // back exactly to where counting started.
                scrollOffset += dy
                val btn = mBinding.ibGoTop
                if (scrollOffset == 0) {
                    this@BusinessActivity.hideViews(btn)
                } else {
                    this@BusinessActivity.showViews(btn)
                }
            }
        })

        mBinding.ibGoTop.onClick{
            recyclerView.scrollToPosition(0)
            // The offset is reset by hand because scrollToPosition jumps directly rather than
            // reporting the distance as dy.
            scrollOffset = 0
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A push of the BUSINESS type reloads from the first page. Nothing is observed if no push
        // service is registered.
        ServiceLocator.getService(IPushService::class.java)?.arrivedEvent?.let {
            observe(it) { data ->
                if (data.type == AppCodeEnum.BUSINESS.code) {
                    mPagingHelper.refresh()
                }
            }
        }

        observe(mViewModel.selectionEvents) {
            // The first value tells whether the page is the first one; the second is that page's
            // data.
            applyLoadResult(it.first, it.second)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // For a reused activity the flag is re-read and acted on at once, since the list has
        // already loaded.
        parseAutoStatistics(intent)
        if (autoOpenStatistics) {
            autoOpenStatistics = false
            navigateToStatistics()
        }
    }



    override fun createAdapter() = BusinessAdapter()

    private fun updateTitle() {
        filterViewHolder?.getFilterItems()?.let {
            val selectedCount = it.filter { business -> business.isSelected }.size
            when (selectedCount) {
                // The "all" title is used when none, all, or all but one item is selected. For
                // example, with 5 items, 0, 4 or 5 selected shows it, while 3 selected shows the
                // "follow" title.
                0, it.size, it.size - 1 -> titleLayout.setTitleText(R.string.home_business_all)
                else -> titleLayout.setTitleText(R.string.home_business_follow)
            }
        }
    }

    private fun onTitleClick(v: View) {
        // Ignored unless the status layout is in a collapsible state; the arrow is then synced to
        // the new visibility.
        if (isCollapsible) {
            filterViewHolder?.toggle()
            updateTitleState()
        }
    }

    /**
     * 加载筛选数据
     */
    private fun loadBusinessFilterData() {
        statusLayout.showLoading()
        // On failure an empty filter is used, so the list still loads.
        HomeRepository.getBusinessFilter().bindLifecycle(this)
            .onSuccess {
                loadBusinessList(it)
            }.onFailed { _, _ ->
                loadBusinessList(BusinessFilterEntity())
            }.execute()
    }

    /**
     * 设置筛选布局
     */
    private fun loadBusinessList(businessFilter: BusinessFilterEntity) {
        // Binds the already inflated filter layout inside the page binding; the non-null assertion
        // throws if no binding is found.
        filterViewHolder = BusinessFilterViewHolder(
            this, DataBindingUtil.bind<HomeLayoutBusinessFilterBinding>(mBinding.layoutBusiness.root)!!,
            businessFilter, true
        ).apply { init() }
        filterViewHolder?.setPositiveListener {
            updateBusinessFilterData()
        }
        filterViewHolder?.setDismissListener {
            updateTitleState()
        }

        // The selection is stored on the view model before the refresh starts, and the title
        // reflects it.
        saveFilterSelection()
        updateTitle()
        mPagingHelper.refresh()
    }

    private fun applyLoadResult(isFirstPage: Boolean, data: BusinessCountData) {
        // Headers are inserted into data.list before anything else reads the page.
        insertDateGroups(isFirstPage, data)
        if (isFirstPage) {
            // Counts and the summary come only with the first page.
            filterViewHolder?.updateCounts(data)
            updateStatistics(data.arrivalCount)
        }
        if (autoOpenStatistics) {
            autoOpenStatistics = false
            navigateToStatistics()
        }
    }

    /**
     * 插入日期分类
     */
    private fun insertDateGroups(isFirstPage: Boolean, data: BusinessCountData) {
        // The flags are reset only on the first page. On later pages they carry over, so each
        // header appears at most once across the whole list.
        if (isFirstPage) {
            hasYesterdayGroup = false
            hasTwoDaysAgoGroup = false
        }
        // Local midnight of today; yesterday starts one day earlier.
        val today = DateTime.now().withMillisOfDay(0)
        val yesterday = today.minusDays(1)
        val result = arrayListOf<BusinessEntity>()

        data.list.forEachIndexed { index, item ->
            val time = item.createdTime * 1000
            // Items from today get no header. Items in the previous day's range get the yesterday
            // group, and anything older gets the two-days-ago group.
            if (time < today.millis) {
                // 昨天的数据
                if (time >= yesterday.millis) {
                    if (!hasYesterdayGroup) {
                        // No header goes above the very first row of the list. For example, a
                        // first page of [today A, yesterday B, older C] becomes [A, 昨天, B, 2天前,
                        // C]. If B were first, it would get no header above it.
                        if (!isFirstPage || index != 0) {
                            result.add(BusinessEntity(groupName = "昨天"))
                        }
                        hasYesterdayGroup = true
                    }
                } else {
                    // 2天前的数据
                    if (!hasTwoDaysAgoGroup) {
                        if (!isFirstPage || index != 0) {
                            result.add(BusinessEntity(groupName = "2天前"))
                        }
                        hasTwoDaysAgoGroup = true
                    }
                }
            }
            result.add(item)
        }
        // The sizes differ only when a header was added, so the list is replaced only then.
        if (data.list.size != result.size) {
            data.list = result
        }
    }

    private fun parseAutoStatistics(intent: Intent) {
        autoOpenStatistics = ArgumentReader(intent).getBoolean(IS_AUTO_TO_STATISTICS)
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatistics(agendaOrderCount: Int) {
        val businesses = filterViewHolder?.getFilterItems() ?: return
        val selectedBusinesses = businesses.filter { it.isSelected }
        // With nothing selected, the count comes from the entry numbered -1, or 0 if there is
        // none. Otherwise it is the sum of the selected entries, excluding -1.
        val followingCount = when {
            selectedBusinesses.isEmpty() -> {
                businesses.firstOrNull { it.businessNumber == -1 }?.businessCount ?: 0
            }

            else -> {
                businesses.filter { it.businessNumber != -1 && it.isSelected }.sumOf { it.businessCount }
            }
        }
        mBinding.tvFollowingCount.text = followingCount.toString()
        mBinding.tvSignupCount.text = agendaOrderCount.toString()
        // Arrivals as a percentage of followed entries. For example, 3 of 40 gives 7.5, shown as
        // "8%"; 1 of 200 gives 0.5, shown as "0.5%"; zero followed gives "0.0%".
        val arriveRate = if (followingCount > 0) {
            (agendaOrderCount.toFloat() / followingCount) * 100
        } else {
            0.0f
        }
        if (arriveRate >= 1) {
            mBinding.tvArriveRate.text = "${arriveRate.roundToInt()}%"
        } else {
            mBinding.tvArriveRate.text = "${"%.1f".format(arriveRate)}%"
        }
    }

    private fun navigateToStatistics() {
        val businesses = filterViewHolder?.getFilterItems() ?: return
        // Unlike saveFilterSelection, this keeps the -1 entry if it is selected.
        val selectedNumbers = businesses.filter { it.isSelected }.mapTo(arrayListOf()) { it.businessNumber }
        val entity = BusinessFilterEntity()
        entity.data = selectedNumbers
        RouteNavigator.toBusinessStatistics(entity).navigate(this)
    }

    /**
     * 设置标题选中状态
     */
    private fun updateTitleState() {
        if (filterViewHolder?.isShowing == true) {
            titleLayout.rotateTriangleUp()
        } else {
            titleLayout.rotateTriangleDown()
        }
    }

    /**
     * 更新筛选条件
     */
    private fun updateBusinessFilterData() {
        updateTitle()

        adapter.setNewData(arrayListOf())
        statusLayout.showLoading()
        // Only reachable from the positive listener, which is registered after the holder is
        // created.
        val selected = filterViewHolder!!.getFilterItems()
        val data = JSONArray()
        // The -1 entry is sent too if it is selected.
        selected.forEach {
            if (it.isSelected) {
                data.put(it.businessNumber)
            }
        }
        HomeRepository.updateBusinessFilter(data).bindLifecycle(this)
            .onSuccess {
                // The view model's selection changes only after the server accepts it. On failure
                // the list stays empty and the error is shown.
                saveFilterSelection()
                mPagingHelper.refresh()
            }.onFailed { code, msg ->
                statusLayout.showError(code, msg)
            }.execute()
    }

    private fun saveFilterSelection() {
        val selectedNumbers = JSONArray().apply {
            filterViewHolder?.getFilterItems()?.forEach {
                // The -1 entry is excluded here.
                if (it.businessNumber != -1 && it.isSelected) {
                    put(it.businessNumber)
                }
            }
        }
        mViewModel.mSelectedBusinessNumberArray = selectedNumbers
    }
}
