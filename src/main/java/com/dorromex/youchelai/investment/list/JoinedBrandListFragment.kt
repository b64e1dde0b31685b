/*
 * Shows the paged list of joined brands, using JoinedBrandListViewModel for the request and
 * JoinedBrandAdapter for the rows. initViews adds item spacing on top of the base setup. initData
 * then styles the status layout and sends item clicks to the brand detail route.
 */
package com.dorromex.youchelai.investment.list

import android.os.Bundle
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.investment.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentJoinedBrandListBinding as FragmentJoinedBrandListBinding
import com.dorromex.youchelai.investment.entity.JoinedBrandEntity
import com.dorromex.youchelai.investment.entity.JoinedBrandListParam
import com.dorromex.youchelai.investment.route.InvestmentTabs

class JoinedBrandListFragment :
    BaseDataBindingPagingFragment<JoinedBrandListViewModel, FragmentJoinedBrandListBinding, JoinedBrandListParam, JoinedBrandEntity>() {

    override fun getLayoutId(): Int = R.layout.investment_fragment_joined_brand_list

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The first item gets its own top spacing, and every later item gets the regular list
        // spacing.
        recyclerView.addItemOffsets(
            firstItem = { it.top = Dimens.listFirstSpacing() },
            item = { it.top = Dimens.listItemSpacing() }
        )
    }

    override fun createAdapter(): LibBaseAdapter<JoinedBrandEntity, *> =
        JoinedBrandAdapter()

    override fun initData() {
        super.initData()
        statusLayout.setOnLayoutChangeListener {
            // Every layout state except 3 gets the rounded gray background. For state 3 the
            // background is left as it was.
            if (it != 3) {
                statusLayout.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }
        adapter.setOnItemClickBound { data: JoinedBrandEntity, position: Int ->
            InvestmentTabs.toBrandDetail(
                data.id,
                data.cid
            )
                ?.let {
                    // A null route from toBrandDetail makes the click do nothing. Otherwise the
                    // route acts from this fragment.
                    it.action(this@JoinedBrandListFragment)
                }
        }
    }
}
