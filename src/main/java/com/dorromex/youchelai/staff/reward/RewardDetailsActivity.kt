/*
 * Shows one staff member's reward and punishment records for a chosen month, grouped by date, and
 * lets the user filter them or pick another month. The activity only wires views to
 * RewardDetailsViewModel: it passes the uid argument to the view model and starts an unfiltered
 * load in initData. It then renders titleLiveData into the title bar and listData into the
 * date-grouped RecyclerView. The radio buttons reload with type 0, 1 or 2 and change the
 * empty-state hint, while the month picker hands its result to selectDate, which reloads by
 * itself. Taps on a single record come up through RewardDetailsTimesAdapter and open that record's
 * detail screen.
 */
package com.dorromex.youchelai.staff.reward

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.databinding.ActivityRewardDetailsBinding
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.extension.addItemOffsets
import org.joda.time.DateTime

class RewardDetailsActivity : BaseDataBindingActivity<RewardDetailsViewModel, ActivityRewardDetailsBinding>() {

    var timesAdapter = RewardDetailsTimesAdapter()

    override fun getLayoutId() = R.layout.staff_activity_reward_details


    override fun initListeners() {
        super.initListeners()
        // Retrying from the empty or error state always reloads with type 0 and the full loading
        // layout, whichever filter radio button is checked.
        binding.statusLayout.setOnEmptyLayoutButtonClick { viewModel.loadData(0) }
        binding.statusLayout.setOnErrorLayoutButtonClick { viewModel.loadData(0) }
        binding.titleLayout.getTitleTextView().onClick{ showTimePicker() }
        binding.titleLayout.getTriangleButton().onClick{ showTimePicker() }
        binding.ivMore.onClick{
            // The rotation is computed from the visibility before the next line toggles it, so the
            // order matters: a hidden panel turns the arrow to 180f and is then shown.
            it.rotation = if (binding.llMore.visibility == View.GONE) 180f else 0f
            binding.llMore.visibility = if (binding.llMore.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        // Filter changes pass false, so only the lighter loading indicator appears and a failure
        // is shown as a message instead of the error layout.
        binding.rgType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbAll) {
                viewModel.loadData(0, false)
                viewModel.emptyHint.set(getString(R.string.staff_no_reward_and_punish_details))
            } else if (checkedId == R.id.rbReward) {
                viewModel.loadData(1, false)
                viewModel.emptyHint.set(getString(R.string.staff_no_reward_details))
            } else if (checkedId == R.id.rbPunish) {
                viewModel.loadData(2, false)
                viewModel.emptyHint.set(getString(R.string.staff_no_punish_details))
            }
        }

        // The record comes from the nested per-date list, and its id selects the detail screen to
        // open.
        timesAdapter.setItemClickListener { data, _ ->
            CatalogRouter.toRewardRecordDetail(data.getId()).navigateActivity(this)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The uid is stored in the view model so that every later loadData request sends it.
        viewModel.initUid(ArgumentReader(this).getInt("uid"))
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RewardDetailsActivity)
            adapter = timesAdapter

            addItemOffsets(item = {
                it.top = Dimens.itemTopSpacing()
            })
        }
    }

    override fun initData() {
        super.initData()
        viewModel.loadData(0)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, viewModel.titleLiveData) {
            // titleLiveData starts as "" and is only set by updateTitle with a built string, so
            // the !! does not expect a null value.
            binding.titleLayout.setTitleText(it!!)
        }
        LiveDataObserver.observe(this, viewModel.listData) {
            timesAdapter.setNewData(it)
        }
    }

    fun showTimePicker() {
        val now = DateTime.now()
        // The picker spans from 1 January of the year three before the current one to 1 December
        // of the year three after it, so a current year Y gives Y-3 to Y+3.
        val minDate = DateTime().withDate(now.year - 3, 1, 1)
        val maxDate = DateTime().withDate(now.year + 3, 12, 1)

        TimePickerDialog.TimePickerBuilder(this)
            .setMillisRange(minDate, maxDate)
            .setDisplayType(DateDisplayType.YEAR_MONTH)
            .setDefaultDateTime(DateTime().withDate(viewModel.year.get(), viewModel.month.get(), 1))
            .setPositiveAction { _, date ->
                viewModel.selectDate(date)
            }
            .show()
    }
}
