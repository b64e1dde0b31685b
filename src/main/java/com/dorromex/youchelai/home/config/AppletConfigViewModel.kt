/*
 * Backs the mini-program configuration screen: it holds the entity being edited, derives home and
 * service icon lists from it, loads themes and publishes the result. Every set of miniProgram
 * recomputes serviceIcons and iconGroups, while homeIcons and layoutIcons are filled only while
 * they are empty. applyTheme stores the theme id and sets the entity again, which re-runs that
 * derivation. Saving is a chain: submit checks advertisement times, validateAndUploadLogo checks
 * the theme and uploads a changed logo, uploadAdvertiseImages uploads pending images, and
 * publishMiniProgram sends the entity.
 */
package com.dorromex.youchelai.home.config

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.extension.showSelectToast
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.constant.AppletHomeIconLayoutEnum
import com.dorromex.youchelai.home.constant.AppletServiceIconEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.shop.entity.AdvertiseEntity
import com.dorromex.youchelai.shop.entity.IconEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.home.repository.CameraRepository

class AppletConfigViewModel : BaseViewModel() {
    // 小程序信息
    val miniProgram =
        object :
            ObservableField<MiniProgramEntity>() {
            // Reads fields declared below miniProgram, so it must run only after construction has
            // finished.
            override fun set(value: MiniProgramEntity) {
                super.set(value)
                val serviceIconList =
                    arrayListOf<IconEntity>().apply {
                        addAll(value.serviceNavigator)
                        add(IconEntity(AppletServiceIconEnum.ALL_SERVICE.code, "全部服务"))
                    }
                serviceIcons.post(serviceIconList)

                // 首页图标
                if (homeIcons.isEmpty()) {
                    // Codes with no matching AppletHomeIconEnum entry are dropped, and the isEmpty
                    // guard stops later sets, such as the one from applyTheme, from adding
                    // duplicates.
                    value.iconNavigatorList.forEach { item ->
                        AppletHomeIconEnum.entries
                            .firstOrNull { it.code == item.code }
                            ?.let {
                                homeIcons.add(it)
                            }
                    }
                }

                // 首页图标排列方式
                if (layoutIcons.isEmpty()) {
                    // A layout is kept when its slot total is at most the home icon count plus
                    // one; with 3 home icons, a total of 4 stays and a total of 5 is dropped.
                    layoutIcons.addAll(
                        AppletHomeIconLayoutEnum.entries
                            .filter { iconLayout ->
                                iconLayout.value.sum() <= homeIcons.size + 1
                            },
                    )
                }

                val iconGroupList = arrayListOf<IndexedValue<List<AppletHomeIconEnum>>>()
                val iconList =
                    mutableListOf<AppletHomeIconEnum>().apply {
                        // ORDER always leads, ahead of the matched iconNavigator codes.
                        add(AppletHomeIconEnum.ORDER)
                        value.iconNavigator.forEach { icon ->
                            AppletHomeIconEnum.entries
                                .firstOrNull { it.code == icon.code }
                                ?.let {
                                    add(it)
                                }
                        }
                    }

                // 按每组数量依次切分图标列表
                value.iconNavigatorLayout.forEachIndexed { index, iconCount ->
                    if (index == 0) {
                        // Group i spans from the sum of the earlier counts to that sum plus its
                        // own count. With layout [2, 3] and iconList [ORDER, A, B, C], group 0 is
                        // (2, [ORDER, A]) and group 1 takes indices 2 until 5, giving (3, [B, C]);
                        // the stored count stays as configured even when fewer icons remain.
                        iconGroupList.add(IndexedValue(iconCount, iconList.take(iconCount)))
                    } else {
                        val end = value.iconNavigatorLayout.take(index + 1).sum()
                        val start = value.iconNavigatorLayout.take(index).sum()
                        iconGroupList.add(
                            IndexedValue(iconCount, iconList.take(end).drop(start)),
                        )
                    }
                }
                iconGroups.post(iconGroupList)
            }
        }
    val advertiseList = ObservableArrayList<AdvertiseEntity>()

    val themeList = ObservableArrayList<AppletThemeEntity>()
    val selectedTheme = MutableLiveData<AppletThemeEntity>()

    val homeIcons = ObservableArrayList<AppletHomeIconEnum>()   // 首页图标

    val iconGroups = MutableLiveData<ArrayList<IndexedValue<List<AppletHomeIconEnum>>>>()  // icon组，IndexedValue.index存储icon数量，IndexedValue.value存储icon列表

    val layoutIcons = ObservableArrayList<AppletHomeIconLayoutEnum>()  // 首页图标排列方式

    val serviceIcons = MutableLiveData<ArrayList<IconEntity>>()  // 服务icon列表，末尾追加"全部服务"

    var logoUrl = ""

    fun fetchThemes() {
        CameraRepository
            .fetchThemeList()
            .onStart {
                showLoadingLayout()
            }.onSuccess {
                showContent()

                themeList.clear()
                themeList.addAll(it)

                // When miniProgram is unset or no theme id matches, a default AppletThemeEntity is
                // applied instead, so selectedTheme is always posted after a successful load.
                val curTheme = miniProgram.get()
                val selected =
                    it.firstOrNull { theme -> curTheme != null && theme.id == curTheme.theme }
                        ?: AppletThemeEntity()
                applyTheme(selected)
            }.onFailed { code, message ->
                showError(code, message)
            }.execute()
            ?.run { addDisposable(this) }
    }

    fun publishMiniProgram() {
        miniProgram.get()?.run {
            // Attaches the view model's advertiseList, whose pending images uploadAdvertiseImages
            // has already replaced with URLs.
            advertiseList = this@AppletConfigViewModel.advertiseList
            CameraRepository
                .publishMiniProgram(this)
                .onStart {
                    showLoading()
                }.onFinish {
                    dismissLoading()
                }.onSuccess {
                    showMessage("发布成功")
                    back()
                }.onFailed { _, message ->
                    showMessage(message)
                }.execute()
                ?.run { addDisposable(this) }
        }
    }

    fun applyTheme(entity: AppletThemeEntity) {
        selectedTheme.post(entity)
        miniProgram.get()?.run {
            theme = entity.id
            // Setting the same object again runs the set override, which recomputes the derived
            // icon lists.
            miniProgram.set(this)
        }
    }

    fun uploadAdvertiseImages() {
        val images =
            advertiseList
                .filter { it.isNeedUploadImage }
                .map { it.image }
        if (images.isEmpty()) {
            publishMiniProgram()
        } else {
            showLoading()
            UploadImageTool.upload(UploadFileType.VEHICLE_TEMP, images, {
                // URLs are matched to advertisements by order: each one goes to the first entry
                // still flagged, then clears that flag. With ads [A pending, B done, C pending]
                // and URLs [u1, u2], A gets u1 and C gets u2, assuming the URLs come back in
                // request order.
                it.forEach { url ->
                    advertiseList.firstOrNull { it.isNeedUploadImage }?.apply {
                        image = url
                        isNeedUploadImage = false
                    }
                }
                publishMiniProgram()
            }) {
                // On failure the loading shown above is dismissed here, since publishMiniProgram
                // is never reached.
                showMessage(it)
                dismissLoading()
            }
        }
    }

    fun validateAndUploadLogo() {
        // The theme is required only when state is on; having no selection and having a theme with
        // id 0 both count as unchosen.
        if (miniProgram.get()?.state.toBoolean()) {
            if (selectedTheme.value == null) {
                showSelectToast(R.string.home_theme_style)
                return
            }
            if (selectedTheme.value?.id == 0) {
                showSelectToast(R.string.home_theme_style)
                return
            }
        }
        // logoUrl holds the last URL uploaded here, and while businessLogo still equals it the
        // logo upload is skipped. A retry after a failed ad upload or publish therefore does not
        // upload the logo again.
        if (logoUrl == miniProgram.get()?.businessLogo) {
            uploadAdvertiseImages()
        } else {
            showLoading()
            UploadImageTool
                .upload(UploadFileType.VEHICLE_TEMP, arrayListOf(miniProgram.get()?.businessLogo.toString()), {
                    miniProgram.get()?.businessLogo = it.first()
                    logoUrl = it.first()
                    uploadAdvertiseImages()
                }) {
                    showMessage(it)
                    dismissLoading()
                }
        }
    }

    fun submit() {
        if (advertiseList.isNotEmpty()) {
            var result = true
            // return@forEach ends only the current iteration, not the loop, but result stays false
            // once any advertisement ends before it starts.
            advertiseList.forEach {
                if (it.isEndTimeLessThanStartTime) {
                    result = false
                    return@forEach
                }
            }
            if (!result) {
                showToast(R.string.home_start_time_more_than_end_time_hint)
                return
            }
            validateAndUploadLogo()
        } else {
            validateAndUploadLogo()
        }
    }
}
