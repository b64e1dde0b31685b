/*
 * Shows the user's bank cards in a RecyclerView backed by BankCardListViewModel. initViews hands
 * the view model's cardList to the adapter, and initListeners starts the first loadCards. The
 * status layout's error button also reloads. Two app-wide events keep the list current: a removed
 * card is dropped locally by card number, while an added card triggers a full reload. Tapping a
 * row or the add button navigates through RouterProvider routes.
 */
package com.dorromex.youchelai.user.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R

import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.BankCardListBinding as ActivityBankCardListBinding
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.lib.route.navigate
/**
 * 银行卡列表页面
 */
class BankCardListActivity :
    BaseDataBindingActivity<BankCardListViewModel, ActivityBankCardListBinding>() {
    private val adapter = BankCardAdapter()

    override fun getLayoutId() = R.layout.user_activity_bank_card_list

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        with(binding.rvBankCard) {
            layoutManager = LinearLayoutManager(this@BankCardListActivity)
            // The qualified name is needed because inside with, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@BankCardListActivity.adapter

            // 添加分割线
            addItemOffsets(
                firstItem = { outRect -> outRect.top = Dimens.largeTopPadding },
                item = { outRect -> outRect.top = Dimens.smallTopPadding })
        }

        // 绑定初始数据
        adapter.setNewData(viewModel.cardList)
    }

    override fun initData() {
        super.initData()

        binding.statusLayout.apply {
            // 错误时重新加载
            setOnErrorLayoutButtonClick { viewModel.loadCards() }

            // 状态不为 3 时设置背景
            setOnLayoutChangeListener {
                // Status 3 leaves whatever background the layout already has; any other status
                // gets the grey rounded background.
                if (it != 3) {
                    background =
                        DrawableHelper.createRoundDrawable(
                            R.color.common_gray_F2,
                            R.dimen.dp_10
                        )
                }
            }
        }

        // 添加银行卡按钮
        binding.llAdd.onClick{
            RouterProvider.addCardRoute().navigate(this@BankCardListActivity)
        }

        // 卡片点击跳转到详情
        adapter.setOnItemClickBound { data, _ ->
            RouterProvider.cardDetailRoute(data).navigate(this@BankCardListActivity)
        }
    }

    override fun initListeners() {
        super.initListeners()

        // 初始加载数据
        viewModel.loadCards()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // 监听银行卡移除事件
        LiveDataObserver.observe(this, UserEvent.bankCardRemovedEvent) { cardNo ->
            val index = adapter.data.indexOfFirst { it.cardNo == cardNo }
            if (index != -1) {
                adapter.remove(index)
            }
        }

        LiveDataObserver.observe(this, UserEvent.bankCardAddedEvent) {
            viewModel.loadCards()
        }
    }
}
