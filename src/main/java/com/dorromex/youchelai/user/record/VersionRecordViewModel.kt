package com.dorromex.youchelai.user.record

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.HttpRequestManager
import j6.VersionRecordEntity

class VersionRecordViewModel : BaseViewModel() {
    val versions = ObservableArrayList<VersionRecordEntity>()

    fun loadVersions() {
        HttpRequestManager.getVersionRecords()
            .onStart {
                finish()
            }
            .onSuccess {
                // An empty result leaves versions untouched; a non-empty one replaces the whole
                // list, so repeated loads never append duplicates.
                if (it.isEmpty()) {
                    refresh()
                } else {
                    navigate()
                    versions.clear()
                    versions.addAll(it)
                }
            }
            .onFailed { code, message ->
                postResult(code, message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }
}
