/*
 * Shows a paged list of the store-entry records for one plate. initParams copies the "plate_no"
 * argument into the view model's keyword, which createRequest sends with each list request, so the
 * keyword has to be set before the first page is requested. createAdapter supplies
 * EnterRecordAdapter for the rows, and initViews sets the title and the spacing between rows.
 */
package com.dorromex.youchelai.vehicle.enter

import android.os.Bundle
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.vehicle.entity.EnterRecordEntity
import com.dorromex.youchelai.vehicle.entity.EnterRecordPageEntity
import com.dorromex.youchelai.common.databinding.CommonActivityBasePagingBinding

/**
 * 客户的进店记录
 */
class EnterRecordActivity : BaseDataBindingPagingActivity<EnterRecordViewModel, CommonActivityBasePagingBinding, EnterRecordPageEntity, EnterRecordEntity>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        titleLayout.setTitleText(R.string.vehicle_enter_shop_record)

        // Gives every row a top offset of Dimens.itemSpacing(), so rows are separated by that gap.
        recyclerView.addItemOffsets{
            it.top = Dimens.itemSpacing()
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // Whatever arrives under "plate_no" becomes the filter for every request, including
        // refreshes.
        viewModel.keyword = reader.getString("plate_no")
    }

    override fun createAdapter(): LibBaseAdapter<EnterRecordEntity, *> {
        return EnterRecordAdapter()
    }
}
