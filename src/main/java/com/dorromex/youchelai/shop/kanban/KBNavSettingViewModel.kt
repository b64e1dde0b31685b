/*
 * Holds the kanban navigation list and runs the repository calls that load and save it, showing a
 * loading state around each request.
 */
package com.dorromex.youchelai.shop.kanban

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.youchelai.shop.entity.KBNavItem

class KBNavSettingViewModel : BaseViewModel() {
  val kbNavList = ObservableArrayList<KBNavItem>()

  fun loadNavList() {
    KanbanAdsRepository.navList()
      .onStart {
        showLoading()
      }
      .onFinish {
        dismissLoading()
      }
      .onSuccess {
        navigate()

        // Clearing and refilling keeps the same list instance, the one the activity passed to its
        // adapter, instead of replacing it.
        kbNavList.clear()
        kbNavList.addAll(it)
      }
      .onFailed { code, message ->
        postResult(code, message)
      }
      .execute()
      ?.let { addDisposable(it) }
  }

  fun saveNavList() {
    // The whole list is sent as it stands; success shows a toast and closes the screen, while
    // failure only shows the message.
    KanbanAdsRepository.saveNavList(kbNavList)
      .onStart {
        showLoading()
      }
      .onFinish {
        dismissLoading()
      }
      .onSuccess {
        showToast(R.string.common_save_success)

        back()
      }
      .onFailed { _, message ->
        showMessage(message)
      }
      .execute()
      ?.let { addDisposable(it) }
  }
}
