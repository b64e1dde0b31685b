/*
 * Holds the four applet settings rows shown by AppletSettingActivity and refreshes three of them
 * from the applet config loaded through CameraRepository. Rows are seeded with empty entities so
 * the list is complete before any load. A successful load replaces each row's data by matching its
 * title, and a loading state is shown and dismissed around the request.
 */
package com.dorromex.youchelai.home.applet

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.common.entity.AppletSettingItem
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.youchelai.home.entity.AppletConfig

class AppletSettingViewModel : BaseViewModel() {
    /**
     * An ObservableArrayList, so replacing an element notifies any registered list listeners.
     */
    private val list = ObservableArrayList<AppletSettingItem>()

    init {
        list.add(
            AppletSettingItem(
                R.string.home_applet,
                MiniProgramEntity(),
                1
            )
        )
        list.add(
            AppletSettingItem(
                R.string.home_advertise_pop,
                AdvertisePopEntity(),
                2
            )
        )
        list.add(
            AppletSettingItem(
                R.string.home_register_auto_push,
                PushInfoEntity(),
                2
            )
        )
        // onLoadSuccess never refreshes the message row, so it keeps this empty entity.
        list.add(
            AppletSettingItem(
                R.string.home_message_management,
                AppletMessageDetailEntity(),
                3
            )
        )
    }

    private fun onLoadStart() {
        showLoading()
    }

    private fun onLoadFinish() {
        dismissLoading()
    }

    private fun onLoadSuccess(data: AppletConfig) {
        updateItem(R.string.home_applet, data.miniProgram)
        updateItem(R.string.home_advertise_pop, data.advertisePop)
        updateItem(R.string.home_register_auto_push, data.registerPush)
    }

    private fun onLoadError(code: Int, message: String) {
        showMessage(message)
    }

    fun getList() = list

    fun loadData() {
        val job = CameraRepository.createRequest().onStart { onLoadStart() }
            .onFinish { onLoadFinish() }
            .onSuccess { onLoadSuccess(it) }
            .onFailed { code, message ->
                onLoadError(code, message)
            }
            .execute()
        // execute may return null, and in that case nothing is registered for disposal.
        job?.let { addDisposable(it) }
    }

    fun updateItem(title: Int, data: Any?) {
        // Matches the first row with this title, and titles are unique in the seeded list. An
        // unknown title leaves the list untouched.
        val pos = list.indexOfFirst { title == it.title }
        if (pos == -1) return
        // copy builds a new item with only data changed, and assigning it by index replaces the
        // element. For example, a new miniProgram replaces row 0, which holds
        // R.string.home_applet.
        list[pos] = list[pos].copy(data = data)
    }
}
