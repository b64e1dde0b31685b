/*
 * Shows the version history as a vertical list whose adapter is given the view model's `versions`
 * list before any load runs. Loading starts from `initListeners`, and the root layout's error and
 * empty buttons retry by calling that same method. When the root layout reports a layout change
 * whose value is anything other than 3, its background is replaced with a rounded white drawable.
 */
package com.dorromex.youchelai.user.record

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.VersionRecordBinding as UserActivityVersionRecordBinding

class VersionRecordActivity : BaseDataBindingActivity<VersionRecordViewModel, UserActivityVersionRecordBinding>() {

    private val adapter = VersionRecordAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rootLayout.setLayoutBackgroundResource(R.color.common_white)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemOffsets(firstItem = { Dimens.dividerSpacing() })
        // The view model later clears and refills this same list object instead of replacing it,
        // so the adapter keeps the reference handed over here.
        adapter.setNewData(mViewModel.versions)
    }

    override fun initListeners() {
        super.initListeners()
        mViewModel.loadVersions()
    }

    override fun getLayoutId() = R.layout.user_activity_version_record

    override fun initData() {
        super.initData()
        binding.rootLayout.run {
            // Both retry buttons re-enter `initListeners`, which runs the superclass version again
            // before reloading.
            setOnErrorLayoutButtonClick { initListeners() }
            setOnEmptyLayoutButtonClick { initListeners() }
            setOnLayoutChangeListener {
                // A value of 3 keeps whatever background the layout already has.
                if (it != 3) {
                    binding.rootLayout.background =
                        DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
                }
            }
        }
    }
}
