package com.dorromex.youchelai.card.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.databinding.CardActivityQuicklyPackServiceBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemQuickServiceBinding
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

/**
 * 快速添加 of a package card's services (the card editor's quick add, request 1002): the card price
 * typed is spread over the services added, found by name, in proportion to their lowest prices.
 * Confirming hands the services back as one group under "result_edit_service" and the price (cents)
 * under "card_price".
 */
class QuicklyPackServiceActivity :
    BaseDataBindingActivity<QuicklyPackServiceViewModel, CardActivityQuicklyPackServiceBinding>() {

    companion object {
        /** The group edited (its services preset); a new group is empty */
        const val GROUP = "current_package_service"

        /** The card price (cents) the group was spread from; 0 for none */
        const val PRICE = "card_price"

        const val RESULT_SERVICE = "result_edit_service"
    }

    private val serviceAdapter = QuickServiceAdapter(true)
    private val searchAdapter = QuickServiceAdapter(false)

    override fun getLayoutId() = R.layout.card_activity_quickly_pack_service

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        reader.get<CardEntity.ServiceGroupEntity>(GROUP)?.let { viewModel.serviceList.addAll(it.list) }
        reader.getInt(PRICE).takeIf { it > 0 }?.let { viewModel.priceInput.set(PriceFormatter.format(it)) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvService.layoutManager = LinearLayoutManager(this)
        binding.rvService.adapter = serviceAdapter
        serviceAdapter.setNewData(viewModel.serviceList)
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = searchAdapter
        binding.ibClearPrice.isVisible = viewModel.priceInput.get().orEmpty().isNotEmpty()
    }

    override fun initData() {
        super.initData()
        // A service found is added once (by its service id); the price is spread again.
        searchAdapter.setOnItemClickUnbound { service, _ -> viewModel.addServices(listOf(service)) }
        binding.ibClearPrice.onClick { viewModel.priceInput.set("") }
        binding.btnConfirm.onClick {
            viewModel.collectServiceGroup { group ->
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(RESULT_SERVICE, group).putExtra(PRICE, viewModel.amount.get() ?: 0)
                )
                finish()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.serviceListLive.observe(this) { searchAdapter.setNewData(it) }
        viewModel.refreshEvent3.observe(this) { serviceAdapter.notifyDataSetChanged() }
        viewModel.clearEnabled.observe(this) { binding.ibClearPrice.isVisible = it }
    }

    /**
     * A service row: its name and item; with [showShare] the part of the card price it takes, else
     * its price range.
     */
    class QuickServiceAdapter(private val showShare: Boolean) :
        BaseDataBindingAdapter<ServiceEntity, CardRecycleItemQuickServiceBinding>(R.layout.card_recycle_item_quick_service) {
        override fun convert(holder: DataBindingViewHolder<CardRecycleItemQuickServiceBinding>, item: ServiceEntity) {
            super.convert(holder, item)
            holder.binding.tvName.text = item.config.item.firstOrNull()?.let { "${item.serviceName}（${it.itemName}）" }
                ?: item.serviceName
            holder.binding.tvPrice.text = if (showShare) {
                PriceFormatter.formatPriceSymbol(item.config.price)
            } else {
                item.config.priceRange.let {
                    PriceFormatter.formatPriceSymbol(it.min) + "-" + PriceFormatter.format(it.max)
                }
            }
        }
    }
}
