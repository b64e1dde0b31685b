/*
 * Lists a package card's services so their remaining counts can be adjusted, and sends the result
 * through the ViewModel on confirm. initParams loads the arguments into the ViewModel, and
 * initViews then hands viewModel.services to the adapter. The confirm button calls
 * viewModel.submit, which works from that ViewModel state rather than from anything passed in.
 */
package com.dorromex.youchelai.card.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.card.databinding.CardActivityAdjustPackCardNumBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 调整套餐卡次数页面
 */
class AdjustPackCardNumActivity : BaseDataBindingActivity<AdjustPackCardNumViewModel, CardActivityAdjustPackCardNumBinding>() {
    
    companion object
    
    /**
     * 服务适配器
     */
    private val adapter = AdjustPackCardNumAdapter()
    
    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)
    
    override fun getLayoutId() = R.layout.card_activity_adjust_pack_card_num
    
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        viewModel.surplusNum.set(reader.getString("card_no"))
        // The double-bang throws when "package_card_service" is missing; addAll appends, so this
        // must run once and before initViews reads the list.
        viewModel.services.addAll(reader.getArrayList("package_card_service")!!)
    }
    
    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        setupItemDecoration(binding.rvList)
        // Gives the adapter the service list filled in initParams; if initParams had not run, the
        // list would be empty.
        adapter.setNewData(viewModel.services)
    }
    
    override fun initData() {
        super.initData()

        binding.btnConfirm.onClick{
            // No arguments are passed; submit relies on the values already held in the ViewModel.
            viewModel.submit()
        }
    }
    
    /**
     * 设置Item间距
     */
    private fun setupItemDecoration(recyclerView: RecyclerView) {
        // Uses the same top-offset rule as the nested service list in RevokeOrderAdapter, applied
        // through otherItems.
        recyclerView.addItemOffsets(otherItems = {
            it.top = Dimens.topSpacing
        })
    }
}
