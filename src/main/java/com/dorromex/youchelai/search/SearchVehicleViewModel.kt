/*
 * Drives a plate-search sheet: a plate is validated, moved to the front of a capped local history,
 * then searched; depending on the result and on purpose, it either emits a purpose-specific result
 * event at once or walks through add-vehicle steps (VIN and model, then contact) before doing so.
 * LiveData fields hold lists for the UI, while one-shot event channels carry steps and results.
 * purpose must be assigned before searchVehicle or finishWithResult runs, as reading an unset
 * lateinit property throws. plateNo is set by searchVehicle and reused by queryVehicle,
 * queryVehicleModels and addContact, so those expect a search to have run first.
 */
package com.dorromex.youchelai.search

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.search.repository.SearchHistoryRepository
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService as ReceptionVehicleService
import com.dorromex.youchelai.search.repository.SearchRepository
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.ValidationUtils as ValidateUtils

class SearchVehicleViewModel : BaseViewModel() {
    /**
     * Publishes _plateNoHistory, the locally kept history; recentPlateNoList instead holds plates
     * fetched from SearchRepository.
     */
    val plateNoList = MutableLiveData<ArrayList<PlateNoEntity>>()
    val recentPlateNoList = MutableLiveData<ArrayList<PlateNoEntity>>()
    val addEvent = EventChannelFactory.create<Unit>()
    val vehicleEvent = EventChannelFactory.create<VehicleEntity>()
    val stateEvent = EventChannelFactory.create<Int>()
    val billingEvent = EventChannelFactory.create<Unit>()
    val defaultEvent = EventChannelFactory.create<Unit>()
    val receptionEvent = EventChannelFactory.create<String>()
    val inspectEvent = EventChannelFactory.create<String>()
    val billingServiceEvent = EventChannelFactory.create<Triple<String, Int, Int>>()
    val quickAppointmentEvent: LiveEvent<String> = EventChannelFactory.create<String>()

    /**
     * VIN码
     */
    var vin = ""

    var plateNo = ""

    val vehicleModel = MutableLiveData<VehicleModelEntity>()
    val vehicleModelListEvent = EventChannelFactory.create<ArrayList<VehicleModelEntity>>()

    /**
     * Newest first; the list is replaced on trim and on load, so plateNoList is set again after
     * every change.
     */
    private var _plateNoHistory = arrayListOf<PlateNoEntity>()

    var isSearching = false

    /**
     * Set only by searchVehicle, to 1 when the found vehicle reports isComplete and 0 otherwise;
     * queryVehicle reads it to pick the next step.
     */
    var completeState = 0
        private set
    /**
     * These two values are only forwarded, with plateNo, in the billingServiceEvent triple.
     */
    var serviceIndex = 0
    var serviceType = 0

    lateinit var purpose: SearchVehiclePurpose

    /** The plate the sheet was opened with (searched at once; empty: the sheet starts at the input) */
    var initPlateNo = ""

    /** The step of the add-vehicle flow to show: 2 the VIN and model, 3 the contact */
    val stepEvent = EventChannelFactory.create<Int>()

    fun addPlateNoHistory(plateNoPrefix: String, plateNoNum: String) {
        // Removing a match before inserting moves a repeated plate to the front instead of
        // duplicating it; e.g. history [A, B, C] plus B becomes [B, A, C].
        val index = _plateNoHistory.indexOfFirst { it.sf == plateNoPrefix && it.hphm == plateNoNum }
        if (index != -1) {
            _plateNoHistory.removeAt(index)
        }
        _plateNoHistory.add(
            0,
            PlateNoEntity(sf = plateNoPrefix, hphm = plateNoNum)
        )
        // Keeps at most the 8 most recent entries.
        _plateNoHistory = ArrayList(_plateNoHistory.take(8))

        LiveDataUtils.setValue(plateNoList, _plateNoHistory)

        // Persists the trimmed list only after the UI has been given it.
        SearchHistoryRepository.updatePlateNoList(_plateNoHistory)
    }

    fun queryVehicle() {
        // Derived from plateNo, so searchVehicle must already have set it.
        val plateType = PlateNoUtils.getPlateNoType(plateNo)

        ServiceLocator.getService(IVehicleService::class.java)
            ?.checkVehicle(plateNo, plateType)
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // Announces the plate through the vehicle service's add-vehicle event before a
                // step is chosen.
                ServiceLocator.getService(IVehicleService::class.java)?.addVehicleSuccessEvent()?.dispatchValue(plateNo)
                var command = 0
                // Traced: plate type 01 with completeState 0 gives step 3, type 02 with
                // completeState 0 gives step 2, and any type with completeState 1 gives step 3.
                if (plateType == "07" || plateType == "24") {
                    command = 1
                }
                // state 3 for a complete vehicle or plate types 01, 07 and 24, otherwise 2
                if (completeState == 0) {
                    if (command == 1 || plateType == "01") {
                        stepEvent.post(3)
                    } else {
                        stepEvent.post(2)
                    }
                } else {
                    stepEvent.post(3)
                }
            }
            ?.onFailed { code, message ->
                showMessage(message)
                // Only failure code 1425 still announces the plate and finishes; every other
                // failure just shows the message.
                if (code == 1425) {
                    ServiceLocator.getService(IVehicleService::class.java)?.addVehicleSuccessEvent()?.dispatchValue(plateNo)

                    finishWithResult()
                }
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Sends the result event matching [purpose], then closes when a VIN is set
     * or signals a refresh otherwise.
     */
    fun finishWithResult() {
        when (purpose) {
            SearchVehiclePurpose.DEFAULT -> defaultEvent.post(Unit)
            SearchVehiclePurpose.BILLING -> billingEvent.post(Unit)
            SearchVehiclePurpose.RECEPTION_VEHICLE -> receptionEvent.post(plateNo)
            SearchVehiclePurpose.VEHICLE_INSPECT -> inspectEvent.post(plateNo)
            SearchVehiclePurpose.BILLING_SERVICE_LIST -> billingServiceEvent.post(
                Triple(plateNo, serviceType, serviceIndex))

            SearchVehiclePurpose.QUICK_APPOINTMENT -> quickAppointmentEvent.post(plateNo)
        }

        // Reads the vin property; queryVehicleModels takes its own vin argument and does not
        // assign this one.
        if (vin.isNotEmpty()) {
            close()
        } else {
            refreshEvent.post(Unit)
        }
    }

    fun loadRecentPlates() {
        // Keeps only the first 8 returned plates; on failure the message is shown and the list is
        // left as it was.
        SearchRepository.getPlateNos()
            .onSuccess { result ->
                LiveDataUtils.setValue(
                    recentPlateNoList,
                    ArrayList(result.take(8))
                )
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun loadPlateNoHistory() {
        // Should run before addPlateNoHistory; otherwise the list passed to updatePlateNoList
        // holds only entries added since this view model was created.
        _plateNoHistory = SearchHistoryRepository.getPlateNoList()
        LiveDataUtils.setValue(plateNoList, _plateNoHistory)
    }

    fun searchVehicle(province: String, plateNum: String) {
        // Invalid plates are dropped without a message and change no state or history.
        if (!ValidateUtils.isPlateNo(province + plateNum)) {
            return
        }

        // Stored before the history update and the request, so every later step and result event
        // uses this plate.
        plateNo = province + plateNum

        addPlateNoHistory(province, plateNum)

        // Quick appointment skips the network search and returns the plate at once.
        if (purpose == SearchVehiclePurpose.QUICK_APPOINTMENT) {
            finishWithResult()
        } else {
            SearchRepository.searchVehicle(province, plateNum)
                .onStart {
                    // Tells the UI a search is in progress.
                    stateEvent.post(1)
                }
                .onSuccess { result ->
                    if (result.vehicle.isVehicleAdded()) {
                        // An already-added vehicle finishes at once; otherwise its completeness is
                        // recorded and the vehicle is posted so the add flow can begin.
                        finishWithResult()
                    } else {
                        completeState = if (result.vehicle.isComplete) 1 else 0

                        vehicleEvent.post(result.vehicle)
                    }
                }
                .onFailed { _, message ->
                    showMessage(message)
                    // A failed search also posts a refresh alongside the message.
                    refreshEvent.post(Unit)
                }
                .execute()
                ?.let { addDisposable(it) }
        }
    }

    fun queryVehicleModels(vin: String) {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.getVehicleModels(plateNo, vin)
            ?.onSuccess { result ->
                if (result.isEmpty()) {
                    LiveDataUtils.setValue(vehicleModel, VehicleModelEntity())
                } else {
                    if (result.size == 1) {
                        LiveDataUtils.setValue(vehicleModel, result.first())
                    } else {
                        vehicleModelListEvent.post(result)
                    }
                }
            }
            ?.onFailed { _, message ->
                showMessage(message)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    fun addContact(name: String, phone: String) {
        // Both fields blank skips saving a contact and finishes; a name with an empty phone still
        // passes on to the service.
        if (name.isEmpty() && phone.isEmpty()) {
            finishWithResult()
            return
        }
        // A given phone must be exactly 11 characters long, or a message is shown and nothing is
        // sent.
        if (phone.isNotEmpty() && phone.length != 11) {
            showMessage("请输入正确手机号码")
            return
        }

        ServiceLocator.getService(ReceptionVehicleService::class.java)
            ?.addOwnerAndContactInfo(plateNo, name, phone = phone)
            ?.onSuccess {
                finishWithResult()
            }
            ?.onFailed { _, message ->
                showMessage(message)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    companion object
}
