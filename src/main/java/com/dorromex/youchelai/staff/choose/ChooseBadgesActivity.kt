/*
 * Lets staff pick service badges. The chosen badges arrive in the "badges" extra and go to the
 * view model, whose filtered list reaches a four-column grid through badgesLiveData, while the
 * search box narrows what the adapter shows. Confirm returns the adapter's selected items under
 * the same "badges" key with RESULT_OK and finishes.
 */
package com.dorromex.youchelai.staff.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.list.BadgeAdapter
import com.dorromex.youchelai.staff.databinding.StaffActivityChooseBadgesBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 选择服务标签
 */
class ChooseBadgesActivity : BaseDataBindingActivity<ChooseBadgesViewModel, StaffActivityChooseBadgesBinding>() {
    private val badgeAdapter: BadgeAdapter = BadgeAdapter(2)

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The extra is required: !! throws if it is missing. The view model removes these badges
        // from the list it posts.
        viewModel.selectedBadges = ArgumentReader(this).getArrayList("badges")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.slList.setLayoutBackgroundResource(R.color.common_white)
        mBinding.rvBadge.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvBadge.addItemOffsets(item = {
            it.right = Dimens.itemSpacing()
            it.bottom = Dimens.itemSpacing()
        })
        mBinding.rvBadge.adapter = badgeAdapter
    }

    override fun getLayoutId(): Int = R.layout.staff_activity_choose_badges

    override fun initListeners() {
        super.initListeners()
        viewModel.loadBadges()
    }

    override fun initData() {
        super.initData()

        mBinding.slList.run {
            // The empty and the error layout buttons both retry the same load that initListeners
            // starts.
            setOnEmptyLayoutButtonClick { viewModel.loadBadges() }
            setOnErrorLayoutButtonClick { viewModel.loadBadges() }
            setOnLayoutChangeListener {
                // 状态 3 之外都使用白色圆角背景
                if (it != 3) {
                    mBinding.slList.background =
                        DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
                }
            }
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.badgesLiveData.value?.let {
                    // Filtering always starts from the full loaded list, so clearing the box
                    // restores every badge. A badge matches only when its whole name equals the
                    // text, ignoring case: "wash" keeps "Wash" but not "Car wash".
                    if (s.isNullOrEmpty()) {
                        badgeAdapter.setNewData(it)
                    } else {
                        badgeAdapter.setNewData(ArrayList(it.filter { badge ->
                            badge.name.equals(s.toString(), true)
                        }))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mBinding.btnConfirm.onClick{
            val resultIntent = Intent().apply {
                // Only the adapter's current data is read, so while a search is active the result
                // holds just the selected badges that are visible.
                val selectedBadges = badgeAdapter.data.filter { it.isSelected }
                putParcelableArrayListExtra("badges", ArrayList(selectedBadges))
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each post replaces the adapter data wholesale, so any search filter applied to the
        // previous list no longer shows.
        observe(viewModel.badgesLiveData) {
            badgeAdapter.setNewData(it)
        }
    }

    companion object
}
