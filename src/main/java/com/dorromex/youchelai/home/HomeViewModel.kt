/*
 * Holds the home screen state in LiveData and loads it through CameraRepository: menu pages, badge
 * counts, sign-in statistics and the wallpaper. A menu response is cached in MessageManager, and
 * buildMenu turns it into HomeData with a flat app list and a list of pager pages. updateBadges
 * then changes entries of those pages in place and emits each changed entry on menuData, so a
 * single item can be refreshed. startTimer polls badges every five seconds until stopTimer runs.
 * The requesting flag is set by both menu and sign-in requests, and loadHomeMenu skips while it is
 * set.
 */
package com.dorromex.youchelai.home

import com.dorromex.lib.extension.io
import com.dorromex.youchelai.common.tool.UserManager
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.home.R
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.attendance.entity.SignInWorkEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.entity.HomeAppEntity
import com.dorromex.youchelai.home.entity.HomeBadge
import com.dorromex.youchelai.home.entity.HomeData
import com.dorromex.youchelai.home.entity.HomeDisplayItem
import com.dorromex.youchelai.home.entity.HomeMenuPage
import com.dorromex.youchelai.home.entity.SignInStatisticsData
import com.dorromex.youchelai.common.tool.EventChannelFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.MessageManager
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.lib.util.Logger

class HomeViewModel : BaseViewModel() {

    /**
     * The value is Any because it holds either a drawable resource id or a wallpaper URL string.
     */
    val wallpaper = MutableLiveData<Any>(R.drawable.home_default_wallpaper)

    val homeData = MutableLiveData(HomeData())

    /**
     * Emits one HomeAppEntity each time updateBadges changes its num.
     */
    val menuData = EventChannelFactory.create<HomeAppEntity>()

    val signInStatistics = MutableLiveData(SignInStatisticsData())

    /** 是否正在请求 */
    private var requesting = false

    /** 轮询 */
    private var refreshDisposable: Disposable? = null

    /** 当前选中的 Tab 索引 */
    val selectedTab = ObservableInt(1)

    private fun startRequest() {
        requesting = true
    }

    private fun finishRequest() {
        requesting = false
    }

    /**
     * The data is cached before the menu is built, so loadLocalHome can later rebuild from the
     * same pages.
     */
    private fun onMenuLoaded(data: ArrayList<HomeMenuPage>) {
        MessageManager.cache(data)
        buildMenu(data)
    }

    private fun onBadgesLoaded(data: ArrayList<HomeBadge>) {
        updateBadges(data)
    }

    private fun onSignInStart(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        }
        requesting = true
    }

    private fun onSignInFinish() {
        dismissLoading()
        requesting = false
    }

    private fun onSignInStatisticsLoaded(data: SignInStatisticsData) {
        // An empty work list gets one default SignInWorkEntity, so observers always find at least
        // one entry.
        if (data.signInStatistics.work.isEmpty()) {
            data.signInStatistics.work.add(SignInWorkEntity())
        }
        signInStatistics.post(data)
    }

    /**
     * The response value is ignored, and the menu reload is skipped if a request is still flagged.
     */
    private fun onLoadSuccess(it: String) {
        loadHomeMenu()
    }

    private fun onLoadError(code: Int, message: String) {
        showMessage(message)
    }

    /**
     * 构建首页菜单
     *
     * type 0：用户信息 + 首页消息
     * type 1：page > 0 的各扩展页应用
     * type 2：签到统计
     * page 0 的前 4 个应用作为平铺列表
     */
    fun buildMenu(data: ArrayList<HomeMenuPage>) {
        // The pager list always starts with the type 0 page and ends with the type 2 page, with
        // the type 1 pages between them in input order.
        val pages = arrayListOf<HomeDisplayItem>()

        // ======== Page 0 首页 ========
        pages.add(
            HomeDisplayItem(
                type = 0,
                user = UserManager.getUser() ?: UserEntity(),
                messageList = MessageManager.getHomeMessageEntity()
            )
        )

        val homeAppList = ArrayList<HomeAppEntity>()
        // For example, a page 0 holding six apps, one of them with id 0, plus a page 1 gives a
        // flat list of the first four of the five positive ids and the pages type 0, type 1 (page
        // 1), type 2. Each page 0 entry adds up to four apps.
        data.forEach { item ->
            if (item.page == 0) {
                // Page 0 只取前4条 - 平铺
                homeAppList.addAll(item.list.filter { it.id > 0 }.take(4))
            } else {
                // 其余 page - 独立页面
                pages.add(
                    HomeDisplayItem(
                        type = 1,
                        list = ArrayList(item.list.filter { it.id > 0 }),
                        page = item.page
                    )
                )
            }
        }
        // 没有菜单数据时添加一个空的扩展页
        if (data.isEmpty()) {
            // When the input is empty there are three pages. Input that holds only page 0 gets no
            // type 1 page at all.
            pages.add(HomeDisplayItem(type = 1))
        }

        pages.add(
            HomeDisplayItem(
                type = 2,
                statistics = signInStatistics.value ?: SignInStatisticsData()
            )
        )

        homeData.post(HomeData(listMenu = homeAppList, viewPagerMenu = pages))
    }

    /**
     * 更新徽章
     *
     * 只更新 type=1 页面中 id 匹配的项，不影响 page 0 平铺列表。
     */
    fun updateBadges(data: ArrayList<HomeBadge>) {
        // Each badge scans every type 1 page, so a matching id is updated on every page where it
        // appears. homeData itself is not re-emitted.
        data.forEach { badge ->
            homeData.value?.viewPagerMenu
                ?.filter { it.type == 1 }
                ?.forEach { homeMenuItem ->
                    homeMenuItem.list.find { item ->
                        item.id == badge.homeMenuType
                    }?.run {
                        // For example, a badge with homeMenuType 12 and number 3 sets num to 3 on
                        // the item whose id is 12 and emits that item.
                        num = badge.number
                        menuData.post(this)
                    }
                }
        }
    }

    /** 徽章轮询，出错后重新开始 */
    fun startTimer() {
        // With an initial delay of 0 the first poll runs at once. After an error the chain ends,
        // and a new timer replaces refreshDisposable.
        refreshDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .io<Long>()
            .subscribe({ loadBadges() }, {
                Logger.error(it)
                startTimer()
            })
        addDisposable(refreshDisposable!!)
    }

    /**
     *  获取首页菜单
     */
    fun loadHomeMenu() {
        // A call made while the menu or sign-in request is in flight is dropped, not queued.
        if (requesting) return
        CameraRepository.getHomeMenu()
            .onStart { startRequest() }
            .onFinish { finishRequest() }
            .onSuccess { onMenuLoaded(it) }
            .execute()
            ?.let { addDisposable(it) }
    }

    /** 本地兜底构建菜单 */
    fun loadLocalHome() {
        // Rebuilds the menu from the cached pages without a network call.
        val cached = MessageManager.getCachedMenu()
        buildMenu(cached)
    }

    /** 更新所有应用扩展数字 */
    fun loadBadges() {
        CameraRepository.getHomeBadges()
            .onSuccess { onBadgesLoaded(it) }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * 获取签到统计
     */
    fun loadSignInStatistics(isLoading: Boolean) {
        CameraRepository.getSignInStatistics()
            .onStart { onSignInStart(isLoading) }
            .onFinish { onSignInFinish() }
            .onSuccess { onSignInStatisticsLoaded(it) }
            .execute()
            ?.let { addDisposable(it) }
    }

    /** 加载壁纸 */
    fun loadWallpaper() {
        // With no user or a null URL nothing is posted and the current wallpaper stays, and an
        // empty URL falls back to the default drawable.
        UserManager.getUser()?.wallpaperUrl?.let {
            wallpaper.post(
                it.ifEmpty {
                    R.drawable.home_default_wallpaper
                }
            )
        }
    }

    fun stopTimer() {
        // The poll is disposed and also removed from the container, so the view model no longer
        // tracks it.
        refreshDisposable?.run {
            disposeSafely()
            removeDisposable(this)
        }
    }

    /**
     * 请求成功后重新获取首页菜单
     */
    fun loadCategory(pid: Int) {
        // On success the home menu is reloaded through loadHomeMenu, and on failure the server
        // message is shown.
        CameraRepository.loadCategory(pid)
            .onSuccess { onLoadSuccess(it) }
            .onFailed { code, message ->
                onLoadError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    companion object
}
