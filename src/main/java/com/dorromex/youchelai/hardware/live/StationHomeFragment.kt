/*
 * Shows a station's daily summary cards and a list of its workstations, filled from
 * StationViewModel. Loading starts in onFirstShow and again on pull-to-refresh or on the empty and
 * error retry buttons, and each of these calls requestFacts. Results arrive through factsLiveData.
 * bindFacts then stops the refresh spinner, fills the summary cards through showOverview and hands
 * the workstation list to StationHomeListAdapter. Tapping a list item opens that workstation's
 * route with its id.
 */
package com.dorromex.youchelai.hardware.live

import com.dorromex.lib.extension.addItemOffsets
import android.os.Bundle
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.StationTodayFactsEntity
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentStationHomeBinding as StationHomeBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.hardware.tool.NavigatorProvider
import com.dorromex.lib.route.ServiceLocator

class StationHomeFragment : BaseDataBindingFragment<StationViewModel, StationHomeBinding>() {
    private val workstationAdapter = StationHomeListAdapter()
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.refreshLayout.setColorSchemeResources(R.color.common_green_12)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = workstationAdapter
            // Each list item gets bottom spacing from Dimens, so consecutive cards are separated.
            this.addItemOffsets(item = {
                it.bottom = Dimens.stationListItemSpacing()
            })
        }
        // A blank view of zero width and a fixed height is added as a footer, which leaves space
        // after the last card.
        val footView = View(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                0, Dimens.stationListFooterHeight()
            )
        }
        workstationAdapter.addFooterView(footView)

    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_fragment_station_home
    }

    /** The page's status layout is named stateLayout; the view model's loading, empty and error states show on it. */
    override fun getStatusLayout() = binding.stateLayout

    override fun initData() {
        super.initData()
        binding.cardLiveCount.setOnMoreClick {
            // Because of the safe call, the click does nothing if no AppointmentRouter service is
            // registered.
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.WORKSTATION_LIVE)
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestFacts()
        }
        binding.stateLayout.setOnEmptyLayoutButtonClick {
            viewModel.requestFacts()
        }
        binding.stateLayout.setOnErrorLayoutButtonClick {
            viewModel.requestFacts()
        }
        workstationAdapter.setOnItemClickBound { item, position ->
            NavigatorProvider.workstationRoute(item.workstationId)
                .withParam("workstation_id", item.workstationId)
                .start()
        }
    }

    private fun showOverview(model: StationTodayFactsEntity.StationOverviewEntity) {
        binding.cardWorkstationCount.text = model.workstationInUse.toString()
        // cardVehicleCount shows totalWorkstation behind a prefix character, not a vehicle count;
        // the in-use count goes to cardWorkstationCount above.
        binding.cardVehicleCount.text = SpannedString(buildSpannedString {
            append("共")
            append(model.totalWorkstation.toString())
        })
        binding.cardNowTaskCount.text = SpannedString(buildSpannedString {
            append(model.vehicle.toString())
            // Only the unit suffix gets the regular typeface, the font_11 size and white color, so
            // the number keeps the view's own style.
            inSpans(
                CustomTypefaceSpan(CustomTypefaceEnum.REGULAR),
                AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_11)),
                ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_white))
            ) {
                append("辆")
            }
        })
        binding.cardTodayCount.text = SpannedString(buildSpannedString {
            append(model.totalVehicle.toString())
            append("次")
        })
        binding.cardTodayUse.text = SpannedString(buildSpannedString {
            // usageRate is divided by 100f, so an integer value of 8650 reads as 86.5%.
            append((model.usageRate / 100f).toString())
            append("%")
        })
        binding.cardEfficiency.text = SpannedString(buildSpannedString {
            // constructionEfficiency is scaled the same way and follows a label prefix.
            append("施工率").append((model.constructionEfficiency / 100f).toString())
            append("%")
        })
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // The first load runs when the page is first shown, not in initData, where only listeners
        // are set up.
        viewModel.requestFacts()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each new facts value rebinds the whole page: cards and list together.
        observe(viewModel.factsLiveData) {
            bindFacts(it)
        }
    }

    private fun bindFacts(model: StationTodayFactsEntity) {
        // Ends the spinner that the refresh listener started; this happens only when facts are
        // delivered.
        binding.refreshLayout.isRefreshing = false
        showOverview(model.overview)
        // setNewData replaces the whole list rather than merging it with the previous one.
        workstationAdapter.setNewData(model.workstation)

    }
}
