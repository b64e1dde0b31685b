/*
 * Holds the camera form as observable fields bound to the layout, and sends it to the server. save
 * checks that a name is present, then builds either an updateCamera or an addCamera request
 * depending on editMode. It runs the request with a loading indicator and registers the returned
 * disposable with addDisposable. On success it posts editCameraSuccessEvent and leaves the screen;
 * on failure it shows the server message.
 */
package com.dorromex.youchelai.hardware.camera

import androidx.databinding.ObservableBoolean
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.event.HardwareEvent

class EditCameraViewModel : BaseViewModel() {
    val editMode = ObservableBoolean(false)

    /**
     * It starts as an empty entity, so the add path needs a station with a non-null id supplied
     * from the arguments.
     */
    val station = ObservableField<StationCameraGroupEntity>(StationCameraGroupEntity())

    val defaultCamera = ObservableBoolean(false)

    val enableEditDefault = ObservableBoolean(false)

    val deviceType = ObservableField(HardwareTypeEnum.SHOP_LIVE_CAMERA)

    val status = ObservableInt(HardwareStatusEnum.ONLINE.status)

    val sn = ObservableField("")

    val showOnApplet = ObservableBoolean(false)

    val cameraName = ObservableField("")

    val ecType = ObservableInt(0)

    val model = ObservableField("")

    val position = ObservableInt(0)

    fun save() {
        // A null or empty name shows an input prompt and returns before any request is built.
        if (cameraName.get().isNullOrEmpty()) {
            showInputToast(R.string.hardware_device_name)
            return
        }
        // Only the add request carries the station id; an update is identified by the type and
        // serial number alone.
        val api = if (editMode.get()) {
            CameraApi.updateCamera(
                deviceType.get()!!,
                "${sn.get()}",
                "${cameraName.get()}",
                showOnApplet.get().toInt(),
                defaultCamera.get(),
                position.get()
            )
        } else {
            // `station.get()?.id!!` throws a NullPointerException if the station or its id is
            // null, before any request is sent.
            CameraApi.addCamera(
                deviceType.get()!!,
                "${sn.get()}",
                "${cameraName.get()}",
                station.get()?.id!!,
                showOnApplet.get().toInt(),
                defaultCamera.get(),
                position.get()
            )
        }
        // Loading is shown on start and dismissed on finish, so it is cleared after both success
        // and failure.
        api.onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Unit is posted as a bare signal with no payload, and this happens before back()
                // closes the screen.
                HardwareEvent.editCameraSuccessEvent.post(Unit)
                back()
            }
            .onFailed { code, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun setPosition(position: Int) {
        this.position.set(position)
    }

    /**
     * The flip has no checks of its own; the activity's click handler applies the enable and
     * status rules before calling it.
     */
    fun toggleDefaultCamera() {
        defaultCamera.set(!defaultCamera.get())
    }
}
