/*
 * Loads the vehicle brand list, marks the brands whose ids were passed in as selected, and posts a
 * copy with a header entry before each run of brands sharing a name prefix. A weakly held static
 * cache lets a later load skip the request while the earlier list is still reachable.
 * brandPrefixes and prefixIndexMap are filled during the same pass, so the letter bar can map a
 * letter to its header. defaultSelectedVehicleBrandIdList must be set before loadBrands, and
 * onSelectedListener before confirmSelection.
 */
package com.dorromex.youchelai.vehicle.brand

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import java.lang.ref.WeakReference

import com.dorromex.lib.lifecycle.post
class VehicleBrandViewModel : BaseViewModel() {

    companion object {
        // Brand list shared between dialog instances while it is still referenced
        private var cachedBrands: WeakReference<ArrayList<VehicleBrandEntity>?> = WeakReference(null)
    }

    val brandListLiveData = MutableLiveData<ArrayList<VehicleBrandEntity>>()

    val selectedBrandsLiveData = MutableLiveData<ArrayList<VehicleBrandEntity>>()

    lateinit var defaultSelectedVehicleBrandIdList: List<String>

    lateinit var onSelectedListener: (ArrayList<VehicleBrandEntity>) -> Unit

    /**
     * Prefixes in list order, one per header entry; prefixIndexMap gives each prefix's header
     * index in the posted list.
     */
    val brandPrefixes = ArrayList<String>()
    val prefixIndexMap = ArrayMap<String, Int>()

    /**
     * One-shot event telling the dialog to close after a confirmed selection.
     */
    val eventChannel: LiveEvent<Unit> = EventChannelFactory.create()

    fun loadBrands() {
        // A cached list holds the same entity objects as before, which is why buildBrandList first
        // clears isSelect left over from an earlier dialog.
        val cached = cachedBrands.get()
        if (cached != null) {
            buildBrandList(cached)
            return
        }
        showLoadingLayout()
        // Only a successful response is cached and shown; on failure the error layout appears, and
        // its button calls loadBrands again.
        VehicleApi.vehicleBrands().onSuccess {
            cachedBrands = WeakReference(it)
            buildBrandList(it)
            showContent()
        }.onFailed { errorCode, message ->
            showError(errorCode, message)
        }.execute().let {
            addDisposable(it)
        }
    }

    fun confirmSelection(list: ArrayList<VehicleBrandEntity>) {
        // With nothing selected the listener is never called.
        if (list.isEmpty()) {
            showToast(R.string.vehicle_brand_select_empty)
            return
        }
        eventChannel.post(Unit)
        onSelectedListener(list)
    }

    private fun buildBrandList(data: ArrayList<VehicleBrandEntity>) {
        data.forEach {
            it.isSelect = false
        }
        val defaultSelectedBrands = ArrayList<VehicleBrandEntity>()
        // Matches each id against brandId. Ids with no matching brand are skipped, and the
        // defaults keep the order of the id list.
        defaultSelectedVehicleBrandIdList.forEach { id ->
            data.find {
                id == it.brandId
            }?.let {
                defaultSelectedBrands.add(it)
                it.isSelect = true
            }
        }

        // Insert a header entry before each group of brands sharing a name prefix
        val result = ArrayList<VehicleBrandEntity>()
        // Worked example: prefixes A, A, B give [header A, A1, A2, header B, B1], brandPrefixes
        // [A, B] and prefixIndexMap A→0, B→3. The data is expected to be sorted by prefix; a
        // prefix that appears in two separate runs gets two headers, and its map entry points to
        // the later one.
        var prefix = ""
        data.forEach {
            if (prefix != it.brandNamePrefix) {
                prefix = it.brandNamePrefix

                brandPrefixes.add(it.brandNamePrefix)
                prefixIndexMap[it.brandNamePrefix] = result.size

                // A header entry is a fresh entity with only brandNamePrefix and initialName set.
                val item = VehicleBrandEntity()
                item.brandNamePrefix = it.brandNamePrefix
                item.initialName = it.brandNamePrefix
                result.add(item)
            }
            result.add(it)
        }
        brandListLiveData.post(result)

        // Posted only when some ids matched, so with no defaults the dialog's strip stays in its
        // inflated state.
        if (defaultSelectedBrands.isNotEmpty()) {
            selectedBrandsLiveData.post(defaultSelectedBrands)
        }
    }
}
