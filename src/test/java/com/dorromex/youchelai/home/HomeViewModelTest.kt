/*
 * Drives HomeViewModel directly with hand-built menus. The main looper is idled after each call so
 * LiveData values are posted before the asserts. The menu helper puts id 0 among page 0's six apps
 * and a placeholder id -1 on page 1, which shows which apps are dropped and which four reach the
 * dock. Badge updates are observed through menuData, which reports each app whose count changed. A
 * cached menu can rebuild the pages with no server involved.
 */
package com.dorromex.youchelai.home

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.MessageManager
import com.dorromex.youchelai.home.entity.HomeAppEntity
import com.dorromex.youchelai.home.entity.HomeBadge
import com.dorromex.youchelai.home.entity.HomeMenuPage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The home pages are built from the server's menu: the shop page, one page per menu page above 0,
 * the statistics page; the dock takes the first four real apps of page 0. Badges reach the app
 * pages only.
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    @Before
    fun setUp() {
        // The context and the cache must be set before any view model touches the cache.
        // loadLocalHome reads the cached menu from it.
        AppUtil.context = ApplicationProvider.getApplicationContext()
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
    }

    /**
     * Each app gets a generated name; only the ids matter to the asserts.
     */
    private fun apps(vararg ids: Int) = ArrayList(ids.map { HomeAppEntity(id = it, name = "应用$it") })

    private fun menu() = arrayListOf(
        HomeMenuPage(page = 0, list = apps(0, 3, 5, 7, 9, 11)),
        HomeMenuPage(page = 1, list = apps(3, -1, 12)),
        HomeMenuPage(page = 2, list = apps(20)),
    )

    @Test
    fun buildMenu_shopPageAppPagesThenStatistics_dockTakesFirstFourRealAppsOfPageZero() {
        val viewModel = HomeViewModel()
        viewModel.buildMenu(menu())
        ShadowLooper.idleMainLooper()

        val home = viewModel.homeData.value!!
        // Page 0 holds 0, 3, 5, 7, 9 and 11. Dropping id 0 and taking four leaves 3, 5, 7 and 9.
        assertEquals(listOf(3, 5, 7, 9), home.listMenu.map { it.id })
        // The types are 0 for the shop page, 1 for each of menu pages 1 and 2, and 2 for the
        // statistics page.
        assertEquals(listOf(0, 1, 1, 2), home.viewPagerMenu.map { it.type })
        assertEquals(listOf(1, 2), home.viewPagerMenu.filter { it.type == 1 }.map { it.page })
        // Placeholder apps (id 0 or less) are left off the pages.
        assertEquals(listOf(3, 12), home.viewPagerMenu[1].list.map { it.id })
    }

    @Test
    fun buildMenu_withoutMenu_stillHasShopPageOneEmptyAppPageAndStatistics() {
        val viewModel = HomeViewModel()
        viewModel.buildMenu(arrayListOf())
        ShadowLooper.idleMainLooper()

        val home = viewModel.homeData.value!!
        // Even with no menu, one app page is kept between the shop and statistics pages, and it is
        // empty.
        assertEquals(listOf(0, 1, 2), home.viewPagerMenu.map { it.type })
        assertEquals(0, home.viewPagerMenu[1].list.size)
        assertEquals(0, home.listMenu.size)
    }

    @Test
    fun updateBadges_setsTheCountOnAppPages_notOnTheDock_andReportsEachChangedApp() {
        val viewModel = HomeViewModel()
        viewModel.buildMenu(menu())
        ShadowLooper.idleMainLooper()
        val changed = ArrayList<HomeAppEntity>()
        viewModel.menuData.observeForever { changed.add(it) }

        // The badge for id 3 lands. Id 99 matches no app and changes nothing.
        viewModel.updateBadges(arrayListOf(HomeBadge(homeMenuType = 3, number = 4), HomeBadge(homeMenuType = 99, number = 1)))
        ShadowLooper.idleMainLooper()

        val home = viewModel.homeData.value!!
        assertEquals(4, home.viewPagerMenu[1].list.first { it.id == 3 }.num)
        // The dock's app 3 keeps 0, so dock entries are separate objects from the page entries.
        assertEquals(0, home.listMenu.first { it.id == 3 }.num)
        assertEquals(listOf(3 to 4), changed.map { it.id to it.num })
    }

    @Test
    fun loadLocalHome_rebuildsThePagesFromTheLastCachedMenu() {
        // Caching the menu first lets loadLocalHome rebuild the same four pages that buildMenu
        // produces.
        MessageManager.cache(menu())
        val viewModel = HomeViewModel()
        viewModel.loadLocalHome()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(0, 1, 1, 2), viewModel.homeData.value!!.viewPagerMenu.map { it.type })
    }
}
