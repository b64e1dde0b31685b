package com.dorromex.youchelai.shop.kanban

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import nf.KanbanAdsRepository
import sf.KBNavItem

class KBNavSettingViewModel : BaseViewModel() {
  val kbNavList = ObservableArrayList<KBNavItem>()

  fun loadNavList() {
    KanbanAdsRepository.navList()
      .onStart {
        finish()
      }
      .onSuccess {
        navigate()

        // The list is cleared first, so a retry from the error layout does not duplicate entries.
        kbNavList.clear()
        kbNavList.addAll(it)
      }
      .onError { code, message ->
        postResult(code, message)
      }
      .subscribe()
      ?.let { addDisposable(it) }
  }

  fun saveNavList() {
    // Sends the current order and statuses; the switches change item.status in place.
    KanbanAdsRepository.saveNavList(kbNavList)
      .onStart {
        showLoading()
      }
      .onFinally {
        dismissLoading()
      }
      .onSuccess {
        showToast(R.string.common_save_success)

        // The screen closes only after a successful save; on error it stays open for another try.
        back()
      }
      .onError { _, message ->
        showMessage(message)
      }
      .subscribe()
      ?.let { addDisposable(it) }
  }
}
