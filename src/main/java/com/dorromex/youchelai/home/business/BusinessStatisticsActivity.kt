/*
 * Shows a business statistics web page with a native filter panel under the title. initViews
 * builds the filter holder from the business_filter argument. Confirming a filter updates the
 * title text and sends the chosen business numbers to the page through the JS bridge under
 * nicheStatisticsBusinessNumber. Clicking the title opens or closes the panel only while
 * filterExpanded is true, and the title arrow follows the panel's showing state.
 */
package com.dorromex.youchelai.home.business

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.h5.base.BaseH5Activity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.BusinessFilterEntity
import org.json.JSONArray
import com.dorromex.youchelai.home.databinding.HomeLayoutBusinessFilterBinding
import com.dorromex.youchelai.home.databinding.HomeActivityBusinessStatisticsBinding

@Route(path = "/home/businessStatistics")
class BusinessStatisticsActivity : BaseH5Activity<BaseViewModel, HomeActivityBusinessStatisticsBinding>() {
    private val flBusinessFilter by lazy { findViewById<ViewGroup>(R.id.flBusinessFilter) }
    private val titleLayout by lazy { findViewById<TitleLayout>(R.id.titleLayout) }
    @get:JvmName("statisticsStatusLayout")
    private val statusLayout by lazy { findViewById<StatusLayout>(R.id.statusLayout) }
    /**
     * Gate for title clicks: set true by loadData, and on each status layout change it becomes
     * true only for status 3 and false for any other status.
     */
    private var filterExpanded = false
    /**
     * Must be assigned in initViews before initListeners, initData or loadData read it, or the
     * lateinit access throws.
     */
    private lateinit var mBusinessFilterViewHolder: BusinessFilterViewHolder

    companion object {}

    /**
     * Left empty so callers of this method cannot replace the filter-driven title set by
     * updateTitle.
     */
    override fun setTitle(title: String) {
        // 不修改标题
    }

    override fun initListeners() {
        super.initListeners()

        mBusinessFilterViewHolder.setPositiveListener {
            updateTitle()
            sendBusinessNumbers()
        }
        mBusinessFilterViewHolder.setDismissListener {
            updateFilterToggle()
        }
        statusLayout.setOnLayoutChangeListener { status ->
            filterExpanded = status == 3
        }
        titleLayout.getTitleTextView().setOnClickListener {
            if (filterExpanded) {
                mBusinessFilterViewHolder.toggle()
                updateFilterToggle()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val source = ArgumentReader(this)
        // Both non-null assertions throw if the filter container has no binding or the
        // business_filter argument is absent.
        val filterBinding = DataBindingUtil.bind<HomeLayoutBusinessFilterBinding>(flBusinessFilter)!!
        val businessFilterData = source.getParcelable<BusinessFilterEntity>("business_filter")!!
        mBusinessFilterViewHolder = BusinessFilterViewHolder(this, filterBinding, businessFilterData, false)
        mBusinessFilterViewHolder.init()
    }

    override fun initData() {
        super.initData()
        updateTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_business_statistics
    }

    override fun getAppCode(): AppCodeEnum {
        return AppCodeEnum.BUSINESS
    }

    override fun getEntrance(): H5Entrance {
        return H5Entrance.DEFAULT
    }

    override fun getUrl(): String {
        return "nicheStatistics/"
    }

    override fun loadData() {
        super.loadData()
        // Enables title clicks once the page loads and pushes the initial filter selection to it.
        filterExpanded = true
        sendBusinessNumbers()
    }

    private fun updateTitle() {
        val list = mBusinessFilterViewHolder.getFilterItems()
        val filteredList = list.filter { it.isSelected }
        val filteredSize = filteredList.size
        // With five items, 0, 4 or 5 selected show the all title, while 1 to 3 selected show the
        // follow title.
        if (filteredSize == 0 || filteredSize == list.size || filteredSize == list.size - 1) {
            titleLayout.setTitleText(R.string.home_business_all)
        } else {
            titleLayout.setTitleText(R.string.home_business_follow)
        }
    }

    private fun sendBusinessNumbers() {
        val array = JSONArray()
        val list = mBusinessFilterViewHolder.getFilterItems()
        // No selection means every item's number is sent, and entries whose businessNumber is -1
        // are skipped in both branches. Example: numbers [-1, 7, 9] with only 9 selected send [9],
        // and with none selected they send [7, 9].
        val defaultChecked = !list.any { it.isSelected }
        if (defaultChecked) {
            list.forEach {
                if (it.businessNumber != -1) {
                    array.put(it.businessNumber)
                }
            }
        } else {
            list.forEach {
                if (it.businessNumber == -1) {
                    return@forEach
                }
                if (it.isSelected) {
                    array.put(it.businessNumber)
                }
            }
        }
        // Nothing is sent if jsBridge is null.
        jsBridge?.emit("nicheStatisticsBusinessNumber", array.toString())
    }

    private fun updateFilterToggle() {
        if (mBusinessFilterViewHolder.isShowing) {
            titleLayout.rotateTriangleUp()
        } else {
            titleLayout.rotateTriangleDown()
        }
    }
}
