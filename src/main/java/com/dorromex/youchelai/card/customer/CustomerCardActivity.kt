/*
 * Shows one customer's cards as a paged list (rvCard) with that customer's member entry in a
 * second, unpaged list (rvMember) above it. The launch arguments supply the customer id and phone
 * to the view model, and loadMemberInfo fetches the member. observeViewModel fills the member list
 * from memberInfo. Clicking the member row opens the member detail screen.
 */
package com.dorromex.youchelai.card.customer

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.card.entity.CardPageData as CardListEntity
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.opened.LargeCardAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.youchelai.card.databinding.CardActivityCustomerCardBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.member.entity.MemberEntity

class CustomerCardActivity :
    BaseDataBindingPagingActivity<CustomerCardViewModel, CardActivityCustomerCardBinding, CardListEntity, CardEntity>() {
    /**
     * Built when the activity is constructed, so an IMemberService must already be registered; the
     * !! throws otherwise.
     */
    private val customerAdapter: LibBaseAdapter<MemberEntity, *> =
        ServiceLocator.getService(IMemberService::class.java)?.getMemberAdapter(false)!!

    companion object {}

    override fun createAdapter(): com.dorromex.lib.widget.recyclerview.LibBaseAdapter<CardEntity, *> = LargeCardAdapter()

    /** The paged list is the cards' list (rvCard); the member's list above it is not paged. */
    override fun findRecyclerView(): RecyclerView = mBinding.rvCard

    override fun initListeners() {
        super.initListeners()
        // The clicked item and position are ignored: any tap opens the detail for
        // mViewModel.customerId, passing an empty string as the second argument.
        customerAdapter.setOnItemClickedListener { _, _ ->
            ServiceLocator.getService(IMemberService::class.java)?.toMemberDetail(
                mViewModel.customerId, ""
            )?.navigate(this)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        with(ArgumentReader(this)) {
            // Both values are stored on the view model, which other methods here read, such as the
            // click handler's use of customerId.
            mViewModel.customerId = getInt("id")
            mViewModel.customerPhone = getString("customer_phone")
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        StatusBarUtil.setStatusBarColor(this, R.color.common_black_1F)

        mBinding.rvCard.run {
            layoutManager = LinearLayoutManager(this@CustomerCardActivity)

            // Each card gets Dimens.itemSpacing of space above it, and the member list below uses
            // the same spacing.
            addItemOffsets(item = { it.top = Dimens.itemSpacing })

            adapter = getListAdapter()
        }

        mBinding.rvMember.run {
            layoutManager = LinearLayoutManager(this@CustomerCardActivity)

            addItemOffsets(item = { it.top = Dimens.itemSpacing })

            adapter = customerAdapter
        }
    }

    override fun initData() {
        super.initData()
        // Paging of cards is left to the base class; this adds the separate one-off member request
        // whose result arrives through memberInfo.
        mViewModel.loadMemberInfo()
    }

    override fun getLayoutId(): Int = R.layout.card_activity_customer_card

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, mViewModel.memberInfo) {
            // Only a member with status 1 is shown, as a single-item list that replaces any
            // earlier data; other statuses leave the list unchanged.
            if (it.status == 1) {
                customerAdapter.setNewData(ArrayList<MemberEntity>().apply { add(it) })
            }
        }
    }
}
