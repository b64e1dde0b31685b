/*
 * A screen for entering a cabinet's details that reads the serial number and an optional group
 * from the arguments into EditCabinetViewModel. It fetches the cabinet only when no group was
 * passed, and saves through viewModel.submit. The logo is picked, cleared and previewed, all
 * through viewModel.photo. Filling in coordinates runs a chain: requestLocation checks location
 * services and offers to open the system settings, whose return reruns requestLocation. It then
 * asks for location permissions and locates on a full grant, otherwise it opens the permission
 * page; onActivityResult restarts the chain once the permissions are granted.
 */
package com.dorromex.youchelai.hardware.cabinet

import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dorromex.lib.util.Logger
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.dorromex.youchelai.hardware.databinding.HardwareActivityEditCabinetBinding
import com.dorromex.youchelai.common.tool.LocationHelper
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.lib.route.ArgumentReader

class EditCabinetActivity : BaseDataBindingActivity<EditCabinetViewModel, HardwareActivityEditCabinetBinding>() {
    companion object

    /**
     * Both fine and coarse location must be granted before locating starts.
     */
    private val locationPermissions = listOf(
        PermissionLists.getAccessFineLocationPermission(),
        PermissionLists.getAccessCoarseLocationPermission(),
    )

    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts. Any return from the settings screen, whatever its result, reruns the whole check.
     */
    private val gpsSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requestLocation()
        }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.tbvTitle.setTitleText(if (viewModel.group.get() != null) R.string.hardware_new_cabinet else R.string.hardware_edit_cabinet)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val argumentReader = ArgumentReader(this)
        viewModel.sn.set(argumentReader.getString("cabinet_sn"))
        viewModel.group.set(argumentReader.getParcelable("cabinet_group"))
    }

    override fun initListeners() {
        super.initListeners()

        // A passed group already holds the data to edit, so nothing is loaded.
        if (viewModel.group.get() != null) {
            return
        }

        viewModel.loadCabinet()
    }

    override fun initData() {
        super.initData()

        mBinding.ibDeleteLogo.onClick {
            viewModel.photo.set("")
        }

        mBinding.llUpload.onClick {
            MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 1) {
                // A pick that returns nothing sets photo to null.
                viewModel.photo.set(it.firstOrNull()?.availablePath)
            }
        }

        mBinding.btnGetCurrentLocation.onClick {
            requestLocation()
        }

        mBinding.ivLogo.onClick {
            FilePreviewer.previewImage(
                this,
                it,
                viewModel.photo.get().toString()
            )
        }

        mBinding.btnSave.onClick {
            viewModel.submit()
        }
    }

    private fun requestLocation() {
        if (!isGpsEnabled()) {
            showGpsPrompt()
            return
        }

        //请求权限
        XXPermissions.with(this).permissions(locationPermissions)
            .request { grantedList, deniedList ->
                if (deniedList.isEmpty()) {
                    locateCurrentPosition()
                } else {
                    XXPermissions.startPermissionActivity(this, deniedList)
                }
            }
    }

    /**
     * Treats location as available when either the GPS or the network provider is on, so GPS off
     * with network on returns true. No LocationManager gives false.
     */
    private fun isGpsEnabled(): Boolean {
        val lm = ContextCompat.getSystemService(this, LocationManager::class.java)
        if (lm is LocationManager) {
            val isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            Logger.d("GpsEnabled: $isGpsEnabled, NetworkEnabled: $isNetEnabled", false)
            return isGpsEnabled || isNetEnabled
        }
        return false
    }

    /**
     * Built as non-cancelable and closed only by its two buttons. The positive button opens the
     * location source settings through gpsSettingsLauncher.
     */
    private fun showGpsPrompt() {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitle("需要定位服务")
            .setMessage("请在系统设置中打开“定位服务”")
            .setNegativeButtonRes(R.string.common_cancel)
            .setPositiveButtonRes(R.string.common_permission_location_prompt_button) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                gpsSettingsLauncher.launch(intent)
            }
            .show()
    }

    private fun locateCurrentPosition() {
        // Each fix writes longitude and latitude into the view model as strings.
        LocationHelper(this).startLocation {
            Logger.d("百度定位成功: ${it.latitude}, ${it.longitude}", false)

            viewModel.longitude.set(it.longitude.toString())
            viewModel.latitude.set(it.latitude.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 判断权限是否授予
        if (requestCode == 1025) {
            if (XXPermissions.isGrantedPermissions(this, locationPermissions)) {
                requestLocation()
            }
        }
    }

    override fun getLayoutId() = R.layout.hardware_activity_edit_cabinet

    override fun getVariableId() = BR.viewModel
}
