/*
 * Loads the station list for the post picker and publishes it with each station's ticked state
 * restored. The first load ticks stations whose ids appear in `stations`, set by the caller
 * beforehand. Later loads take the ticked rows already shown as the new reference. An empty
 * response calls `refresh()` and nothing is posted, so the list on screen stays as it was.
 */
package com.dorromex.youchelai.staff.choose

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.StationEntity

import com.dorromex.lib.lifecycle.post
class ChoosePostViewModel : BaseViewModel() {
    /**
     * Starts as an empty list, so on the first load the `takeIf` check fails and the
     * caller-supplied `stations` decides which rows are ticked.
     */
    val stationLiveData = MutableLiveData<ArrayList<StationEntity>>(arrayListOf())

    var stations: ArrayList<StationEntity> = arrayListOf()

    fun loadStations() {
        CardRepository.getStationList()
                .onFinish {
                    showContent()
                }
                .onSuccess { stations ->
                    if (stations.isEmpty()) {
                        refresh()
                    } else {
                        // Inside this lambda the parameter `stations` shadows the property, so
                        // `this.stations` is the reference selection and the bare name is the
                        // fresh response.
                        navigate()
                        // A reload (after the catalog changed the posts) keeps the rows ticked on
                        // screen, not the ones first passed in.
                        stationLiveData.value?.takeIf { it.isNotEmpty() }?.let { shown ->
                            this.stations = ArrayList(shown.filter { it.isSelected })
                        }
                        // Matching is by id, so fresh objects from the server still pick up the
                        // tick. For example, reference ids {3, 7} tick only the fetched stations
                        // with ids 3 and 7.
                        stations.forEach { s ->
                            s.isSelected = this.stations.any { s.id == it.id }
                        }
                        stationLiveData.post(stations)
                    }
                }
                .onFailed { code, message ->
                    postResult(code, message)
                }
                .execute()
                ?.let { addDisposable(it) }
    }
}
