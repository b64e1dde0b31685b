package com.dorromex.youchelai.home

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.databinding.HomeActivityHomeBinding
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.home.tool.HomeTool2

/**
 * The home screen (desktop): the wallpaper, a pager of the shop page (0), the app pages and the
 * statistics page (last), and a dock of the first four apps. It opens on the page the
 * "default_tab_index" extra names, else on the first app page. Tapping an app opens it through
 * HomeTool2; badges are polled while the screen is in front.
 */
@Route(path = "/main/main")
class HomeActivity : BaseDataBindingActivity<HomeViewModel, HomeActivityHomeBinding>() {

    private val homeAdapter = HomeAdapter()

    private val dockAdapter = HomeMenuItemAdapter(false)

    override fun getLayoutId() = R.layout.home_activity_home

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        viewModel.selectedTab.set(
            ArgumentReader(this).getInt("default_tab_index", viewModel.selectedTab.get())
        )

        binding.viewPager.adapter = homeAdapter
        binding.rvMenu.layoutManager = GridLayoutManager(this, 4)
        binding.rvMenu.adapter = dockAdapter
    }

    override fun initListeners() {
        super.initListeners()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.selectedTab.set(position)
            }
        })
        homeAdapter.setOnAppClickListener { HomeTool2.toApp(this, it.id) }
        dockAdapter.setOnMenuClickListener { HomeTool2.toApp(this, it.id) }
    }

    override fun initData() {
        super.initData()

        viewModel.loadWallpaper()
        // The last menu this device loaded shows at once; the server's menu replaces it.
        viewModel.loadLocalHome()
        viewModel.loadHomeMenu()
        viewModel.loadSignInStatistics(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.wallpaper) {
            binding.ivWallpaper.loadImage(it)
        }
        observe(viewModel.homeData) {
            homeAdapter.setNewData(it.viewPagerMenu)
            dockAdapter.setNewData(it.listMenu)
            if (it.viewPagerMenu.isNotEmpty()) {
                binding.viewPager.setCurrentItem(
                    viewModel.selectedTab.get().coerceIn(0, it.viewPagerMenu.lastIndex), false
                )
            }
        }
        observe(viewModel.menuData) {
            homeAdapter.updateAppItem(it)
        }
        // Statistics that arrive after the pages were built refresh only the statistics page.
        observe(viewModel.signInStatistics) { statistics ->
            val index = homeAdapter.data.indexOfFirst { it.type == 2 }
            if (index != -1) {
                homeAdapter.data[index] = homeAdapter.data[index].copy(statistics = statistics)
                homeAdapter.notifyItemChanged(index, HomeAdapter.PAYLOAD_STATISTICS_CHANGED)
            }
        }
        observe(HomeEvent.openAppEvent) {
            HomeTool2.toApp(this, it)
        }
        observe(HomeEvent.installedNewAppEvent) {
            viewModel.loadHomeMenu()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }
}
