/*
 * Edits a mini-program configuration that arrives as the route argument "applet_config". The
 * configuration is held in the view model's observable miniProgram field. Each handler changes
 * that object in place, then calls set so bound views refresh. Advertisements start from the
 * configuration's list and grow through image picks, drag reordering and start/end time edits.
 * Theme, icon-group and service-icon streams from the view model restyle and refill the navigation
 * grids, and a HomeEvent carries back the service navigator edited on another screen. Publishing
 * is left to the view model's submit.
 */
package com.dorromex.youchelai.home.config

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.shop.entity.AdvertiseEntity
import com.dorromex.youchelai.shop.entity.IconEntity
import com.dorromex.youchelai.home.databinding.HomeActivityAppletConfigBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.navigate
import java.util.Collections
import org.joda.time.DateTime

class AppletConfigActivity : BaseDataBindingActivity<AppletConfigViewModel, HomeActivityAppletConfigBinding>() {
    private val advertiseAdapter = AdvertiseAdapter(1)

    private val serviceNavAdapter = AppletServiceNavAdapter()

    private val iconNavAdapter = IconNavAdapter()

    override fun initParams(arguments: Bundle?) {
        super.initParams(arguments)
        // If the argument is absent, miniProgram stays null and every later `?.let` handler
        // becomes a no-op.
        viewModel.miniProgram.set(ArgumentReader(this).get("applet_config"))
        viewModel.logoUrl = viewModel.miniProgram.get()?.businessLogo.toString()
        // The advertisement list starts empty when the configuration has no advertisements of its
        // own.
        viewModel.advertiseList.addAll(viewModel.miniProgram.get()?.advertiseList ?: ArrayList())
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initRecyclerViews()
    }

    override fun initListeners() {
        super.initListeners()
        // Themes are fetched here, so the error layout's retry button, which calls initListeners
        // again, also refetches them.
        viewModel.fetchThemes()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_applet_config
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            // Retrying re-runs initListeners, which asks the view model to fetch themes again.
            initListeners()
        }
        binding.btnExample.onClick{
            RouteNavigator.toAppletConfigExample().navigate(this)
        }
        binding.swState.setOnCheckedChangeListener { _, isChecked ->
            viewModel.miniProgram.get()?.let {
                it.state = isChecked.toInt()
            }
        }
        binding.swAdvertise.setOnCheckedChangeListener { _, isChecked ->
            viewModel.miniProgram.get()?.let {
                it.advertiseStatus = isChecked.toInt()
            }
        }
        binding.swDiscover.setOnCheckedChangeListener { _, isChecked ->
            viewModel.miniProgram.get()?.let {
                it.discover = isChecked.toInt()
            }
        }
        binding.ibTheme.onClick{
            // The theme dialog stays closed until themes have loaded.
            if (viewModel.themeList.isEmpty()) {
                return@onClick
            }

            RouteNavigator.showThemeDialog(this, viewModel.themeList, viewModel.selectedTheme.value ?: AppletThemeEntity()) {
                viewModel.applyTheme(it)
            }
        }
        onClick(binding.btnAddAds, binding.flUploadPic) {
            // The pick limit is four minus the current count, so the list tops out at four; with
            // one advertisement already present, up to three images can be chosen.
            MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 4 - viewModel.advertiseList.size) {
                val advertiseList = it.map {
                    AdvertiseEntity(image = it.availablePath, isNeedUploadImage = true)
                }
                // lastIndex is read before the append, so it is the item that was last before (-1
                // when the list was empty).
                val start = viewModel.advertiseList.lastIndex
                viewModel.advertiseList.addAll(advertiseList)
                advertiseAdapter.notifyItemChanged(start)

                // If the picker returned nothing, firstOrNull is null, indexOf gives -1 and no
                // scroll happens.
                val index = viewModel.advertiseList.indexOf(advertiseList.firstOrNull())
                if (index == -1) {
                    return@pickMedia
                }

                binding.rvAdvertise.smoothScrollToPosition(index)
            }
        }
        binding.ibLogo.onClick{
            MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 1) {
                viewModel.miniProgram.get()?.let { info ->
                    val path = it.firstOrNull()?.availablePath
                    info.businessLogo = path.toString()
                    viewModel.miniProgram.set(info)
                }
            }
        }
        binding.btnModifyServiceNav.onClick{
            // The edited list does not come back through a callback here; it arrives through
            // HomeEvent.mpHomeServiceNavEvent, handled in observeViewModel.
            RouteNavigator.toServiceNavigatorSetting(
                viewModel.selectedTheme.value?.uuid.toString(),
                viewModel.miniProgram.get()?.serviceNavigator ?: listOf(),
            )?.navigate(this)
        }
        binding.btnModifyIconNavLayout.onClick{
            viewModel.miniProgram.get()?.let { info ->
                RouteNavigator.showIconLayoutDialog(
                    this,
                    viewModel.layoutIcons,
                    info.iconNavigatorLayout
                ) {
                    // The layout list holds one count per entry; for example [2, 2] sums to 4, so
                    // the first 3 home icons replace every previous icon choice.
                    info.iconNavigatorLayout = ArrayList(it)
                    // One slot of the layout is not filled from the icon options
                    info.iconNavigator =
                        ArrayList(viewModel.homeIcons.take(info.iconNavigatorLayout.sum() - 1).map {
                            IconEntity(it.code, it.reName)
                        })
                    viewModel.miniProgram.set(info)
                }
            }
        }
        iconNavAdapter.setOnItemChildClick { view, group, _ ->
            viewModel.miniProgram.get()?.let { info ->
                val item = when (view.id) {
                    R.id.llCustomOne -> {
                        group.value.firstOrNull()
                    }

                    R.id.llCustomThree -> {
                        group.value.getOrNull(1)
                    }

                    R.id.llCustomTwo -> {
                        group.value.firstOrNull()
                    }

                    else -> {
                        null
                    }
                } ?: return@setOnItemChildClick
                // showIconSelector only calls back when a different icon is chosen, so picking the
                // current icon changes nothing.
                showIconSelector(item.code) {
                    val currentPosition =
                        info.iconNavigator.indexOfFirst { it.code == item.code }
                    if (currentPosition == -1) {
                        return@showIconSelector
                    }

                    // If the chosen icon is already in another slot, the two swap. For [A, B, C]
                    // with A replaced by C, the result is [C, B, A], so no code ever appears
                    // twice.
                    val newPosition = info.iconNavigator.indexOfFirst { icon ->
                        icon.code == it.code
                    }

                    if (newPosition != -1) {
                        info.iconNavigator[newPosition] = IconEntity(item.code, item.reName)
                    }
                    info.iconNavigator[currentPosition] = IconEntity(it.code, it.reName)
                    viewModel.miniProgram.set(info)
                }
            }
        }
        binding.btnPublish.onClick{
            viewModel.submit()
        }
        // A stored time of 0 is passed to the picker as null, so the picker opens on its own
        // default instead of that value.
        advertiseAdapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                R.id.tvStartTime -> showTimePicker(
                    "开始时间",
                    "发布立即显示",
                    if (item.startTime!! != 0L) item.startTime else null,
                ) {
                    item.startTime = it
                    advertiseAdapter.notifyItemChanged(position, 2)
                }

                R.id.tvEndTime -> showTimePicker(
                    "结束时间",
                    "长期",
                    if (item.endTime!! != 0L) item.endTime else null,
                ) {
                    item.endTime = it
                    advertiseAdapter.notifyItemChanged(position, 2)
                }
            }
        }
    }

    override fun getBackgroundColor(): Int {
        return getColor(R.color.home_page_background)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()
        // This receives the result from the service navigator settings screen and stores it in the
        // configuration.
        observe(HomeEvent.mpHomeServiceNavEvent) {
            viewModel.miniProgram.get()?.let { info ->
                info.serviceNavigator = it
                viewModel.miniProgram.set(info)
            }
        }
        observe(viewModel.selectedTheme) { theme ->
            binding.layoutTheme.setBackgroundColor(theme.getColor())
            iconNavAdapter.theme = theme
            serviceNavAdapter.theme = theme
        }
        observe(viewModel.iconGroups) {
            viewModel.miniProgram.get()?.let { info ->
                val columnCount =
                    if (info.iconNavigatorLayout.isEmpty()) 3 else info.iconNavigatorLayout.size
                // The layout manager is rebuilt on every emission, so the column count follows any
                // layout change made in the icon-layout dialog.
                binding.rvIconNav.layoutManager = GridLayoutManager(this, columnCount)
                iconNavAdapter.setNewData(it)
            }
        }
        observe(viewModel.serviceIcons) {
            serviceNavAdapter.setNewData(it)
        }
    }

    private fun initRecyclerViews() {
        binding.rvAdvertise.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        LinearSnapHelper().attachToRecyclerView(binding.rvAdvertise)
        // Advertisements can be reordered by dragging left or right; swiping is disabled because
        // the swipe flags are 0.
        ItemTouchHelper(object :
            ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                val swipeFlags = 0
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // onMove fires once for each item the drag passes, so swapping the two neighbours
                // step by step moves the dragged item to its drop point, and notifyItemMoved
                // animates each step.
                val srcPosition = viewHolder.layoutPosition
                val targetPosition = target.layoutPosition
                Collections.swap(
                    advertiseAdapter.data,
                    srcPosition,
                    targetPosition
                )
                advertiseAdapter.notifyItemMoved(srcPosition, targetPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }).run {
            this.attachToRecyclerView(binding.rvAdvertise)
        }
        advertiseAdapter.bindToRecyclerView(binding.rvAdvertise)
        binding.rvAdvertise.addItemOffsets(item = { it.left = Dimens.dp_8 })
        // The view model's advertisement list becomes the adapter's data, which the drag handler
        // swaps through advertiseAdapter.data.
        advertiseAdapter.setNewData(viewModel.advertiseList)

        // The service navigation grid always uses 5 columns.
        binding.rvServiceNav.layoutManager = GridLayoutManager(this, 5)
        serviceNavAdapter.bindToRecyclerView(binding.rvServiceNav)
        binding.rvServiceNav.addItemOffsets(notLastItems = { it.bottom = Dimens.dp_8 })

        // This column count is temporary; the iconGroups observer replaces the layout manager
        // based on the configured layout.
        binding.rvIconNav.layoutManager = GridLayoutManager(this, 3)
        binding.rvIconNav.adapter = iconNavAdapter
    }

    /**
     * The picker allows times from 30 minutes after now up to one year after that. The negative
     * button reports 0, which the advertisement handlers store as the unset value shown by
     * clearText.
     */
    fun showTimePicker(
        title: String,
        clearText: String,
        initialTime: Long?,
        onPicked: (Long) -> Unit
    ) {
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(title)
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
            .setMillisRange(DateTime.now().plusMinutes(30), DateTime.now().plusMinutes(30).plusYears(1))
            .setDefaultMillis(initialTime?.let { DateFormatter.toMillis(it) })
            .setNegativeColor(R.color.common_green_12)
            .setNegativeAction {
                onPicked.invoke(0)
            }
            .setNegativeText(clearText)
            .setPositiveAction { _, time ->
                onPicked.invoke(DateFormatter.toSeconds(time.withSecondOfMinute(0).millis))
            }
            .show()
    }

    /**
     * The dialog is shown with the current theme, or a default AppletThemeEntity when none is
     * selected yet, and lists the view model's home icons.
     */
    fun showIconSelector(
        code: Int,
        onResult: (AppletHomeIconEnum) -> Unit,
    ) {
        RouteNavigator.showIconSelectDialog(
            this,
            viewModel.selectedTheme.value ?: AppletThemeEntity(),
            code,
            viewModel.homeIcons
        ) {
            // Choosing the icon already in the slot closes without calling onResult.
            if (code == it.code) {
                return@showIconSelectDialog
            }

            onResult.invoke(it)
        }
    }

    companion object
}
