/*
 * Base screen for a construction list that hosts two tab fragments, all and car-washed, under a
 * radio group, with the filter panel attached to the all tab. On startup, initParams reads
 * selected_position, initViews builds the fragments and checks the starting tab, and initData
 * attaches the filter holder. A tab change swaps the fragment through FragmentChangeManager, moves
 * the indicator and posts ConstructionEvent events with the selected service IDs and the new
 * fragment index. The arrow icon and the all tab's label follow the panel's visibility and whether
 * any service is selected.
 */
package com.dorromex.youchelai.construction.list

import com.dorromex.lib.route.navigate
import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.event.ConstructionEvent
import com.dorromex.youchelai.construction.filter.ConstructionFilterViewHolder
import com.dorromex.youchelai.construction.databinding.ConstructionActivityListBinding
import com.dorromex.youchelai.construction.databinding.ConstructionFilterBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.construction.route.ConstructionNavigator

abstract class ConstructionParentActivity<VM : BaseViewModel> : BaseDataBindingActivity<VM, ConstructionActivityListBinding>() {
    /**
     * Tab to open first: 0 for all, 1 for car-washed.
     */
    private var selectedPosition: Int = 0

    /**
     * Any position other than 0 or 1 leaves the radio group unchanged.
     */
    private fun selectTab(position: Int) {
        when (position) {
            0 -> mBinding.radioGroup.check(R.id.rbAll)
            1 -> mBinding.radioGroup.check(R.id.rbCarWashed)
        }
    }

    private lateinit var mFragmentChangeManager: FragmentChangeManager
    /**
     * Fragments already registered under a tag, such as ones the fragment manager restored, are
     * reused instead of created again. List index, tag index and tab position line up, so index 0
     * is construction_all.
     */
    private fun setupFragments() {
        val currentFragments = arrayListOf<Fragment>()
        currentFragments.add(
            supportFragmentManager.findFragmentByTag("construction_all")
                ?: ConstructionNavigator.getFragment(0)
        )
        currentFragments.add(
            supportFragmentManager.findFragmentByTag("construction_car_washed")
                ?: ConstructionNavigator.getFragment(1)
        )
        val tags = arrayListOf<String>()
        tags.add("construction_all")
        tags.add("construction_car_washed")
        selectTab(selectedPosition)
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager, R.id.fragmentContainerView, currentFragments, tags
        )
    }

    /**
     * Both branches post the filter IDs before the fragment index. On the car-washed tab,
     * publishSelectedIds posts an empty list and the filter panel is hidden.
     */
    private fun onTabChecked(group: RadioGroup?, checkId: Int) {
        if (checkId == R.id.rbAll) {
            mFragmentChangeManager.showFragment(0)
            AnimUtils.moveIndicator(mBinding.selectedView, 0f)
            mBinding.ivArrow.setImageResource(R.drawable.ic_common_triangle_down_white)
            publishSelectedIds()
            ConstructionEvent.switchConstructionFragmentEvent.post(mFragmentChangeManager.currentIndex)
        } else if (checkId == R.id.rbCarWashed) {
            mFragmentChangeManager.showFragment(1)
            AnimUtils.moveIndicator(mBinding.selectedView, mBinding.rbCarWashed.x)
            filterViewHolder?.hideFilterLayout()
            mBinding.ivArrow.setImageResource(R.drawable.ic_common_triangle_down_gray)
            publishSelectedIds()
            ConstructionEvent.switchConstructionFragmentEvent.post(mFragmentChangeManager.currentIndex)
        }
    }

    /**
     * Null until initData runs loadFilterList, so the ?. calls made before that do nothing.
     */
    private var filterViewHolder: ConstructionFilterViewHolder? = null
    private fun loadFilterList() {
        filterViewHolder = ConstructionFilterViewHolder(
            this,
            DataBindingUtil.getBinding<ConstructionFilterBinding>(mBinding.filterInclude.layoutFilter)!!
        )
        filterViewHolder?.init()
        filterViewHolder?.setHideListener {
            updateArrowIcon()
        }
        filterViewHolder?.setConfirmListener {
            publishSelectedIds()
        }
        filterViewHolder?.setResetListener {
            publishSelectedIds()
        }
    }

    override fun getLayoutId() = R.layout.construction_activity_list

    protected fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.titleBar.setOnBackClickListener {
            ConstructionNavigator.getRouteNavigation()?.navigate(this)
        }
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkId ->
            onTabChecked(group, checkId)
        }
        // Counts clicks on the all tab. The first click hides the panel, and the second shows it
        // and resets the count, so clicks alternate hide, show, hide. A click that switches over
        // from car-washed also counts.
        var rbAllIsCheckNum = 0
        mBinding.rbAll.onClick{
            rbAllIsCheckNum++
            if (rbAllIsCheckNum > 1) {
                filterViewHolder?.showFilterLayout()
                rbAllIsCheckNum = 0
            } else {
                filterViewHolder?.hideFilterLayout()
            }
            updateArrowIcon()
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // A subclass that calls setSelectedPosition after super.initParams overrides this value.
        selectedPosition = ArgumentReader(this).getInt("selected_position")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupFragments()
    }

    override fun initData() {
        super.initData()
        loadFilterList()
    }

    /**
     * Uses a gray down arrow on car-washed. On the all tab, the white arrow points up while the
     * panel is visible and down otherwise.
     */
    private fun updateArrowIcon() {
        if (mBinding.rbCarWashed.isChecked) {
            mBinding.ivArrow.setImageResource(R.drawable.ic_common_triangle_down_gray)
        } else if (mBinding.rbAll.isChecked) {
            if (filterViewHolder?.isFilterVisible() == true) {
                mBinding.ivArrow.setImageResource(R.drawable.ic_common_triangle_up_white)
            } else {
                mBinding.ivArrow.setImageResource(R.drawable.ic_common_triangle_down_white)
            }
        }
    }

    /**
     * Example: with services 3 and 7 and only 3 selected, the all tab posts [3] and its label
     * becomes construction_attention. On car-washed, [] is posted and the label is left unchanged.
     */
    private fun publishSelectedIds() {
        val ids = arrayListOf<Int>()
        filterViewHolder?.serviceList?.forEach {
            if (it.isSelected) {
                ids.add(it.id)
            }
        }
        if (mBinding.rbCarWashed.isChecked) {
            ids.clear()
        }
        ConstructionEvent.refreshFilterChildDataEvent.post(ids)
        if (mBinding.rbAll.isChecked) {
            if (ids.isEmpty()) {
                mBinding.rbAll.text = ResourcesUtil.getString2(R.string.construction_all)
            } else {
                mBinding.rbAll.text = ResourcesUtil.getString2(R.string.construction_attention)
            }
        }
    }

    companion object
}
