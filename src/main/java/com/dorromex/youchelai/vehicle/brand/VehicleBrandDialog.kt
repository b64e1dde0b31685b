/*
 * Shows a drawer-style dialog, opened from the end edge, where the user picks vehicle brands from
 * a list grouped under letter headers. The chosen brands appear in a flex-wrapped strip inside a
 * header view above the list. The view model loads and groups the brands; the dialog passes the
 * list to the main adapter and the letters to the navigation bar. On each tap it keeps each
 * entity's isSelect flag and the selected adapter in step. Touching a letter scrolls the list, and
 * scrolling updates the highlighted letter. Confirming hands the selected list to the view model,
 * whose event closes the drawer, and a fully closed drawer dismisses the dialog.
 */
package com.dorromex.youchelai.vehicle.brand

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.view.BaseView

import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.widget.LetterNavigationBar
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleBrandBinding
import com.dorromex.youchelai.common.constant.Dimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.lib.lifecycle.observe

import com.dorromex.lib.extension.addItemOffsets
class VehicleBrandDialog : BaseDataBindingDialog<VehicleBrandViewModel, VehicleDialogVehicleBrandBinding>() {

    /**
     * Holds the grouped list, with letter header entries between brand rows, plus one adapter
     * header view for the selected strip.
     */
    private val vehicleBrandAdapter: VehicleBrandAdapter = VehicleBrandAdapter()
    /**
     * Holds the same entity instances as the main list, so toggling isSelect on one shows in both.
     */
    private val selectedVehicleBrandAdapter: SelectedVehicleBrandAdapter =
        SelectedVehicleBrandAdapter()
    /**
     * The adapter header containing the selected strip; it is shown when at least one brand is
     * selected and gone when none are.
     */
    private lateinit var mSelectedVehicleBrandView: View
    private lateinit var mVehicleBrandLayoutManager: androidx.recyclerview.widget.LinearLayoutManager

    override fun getLayoutId(): Int = R.layout.vehicle_dialog_vehicle_brand

    override fun getDimAmount(): Float = 0.0F

    override fun getDialogHeight(): Int = ConstraintLayout.LayoutParams.MATCH_PARENT

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initViews()

        // Opening is deferred to the view's message queue, so the drawer slides in after the view
        // has been set up rather than during initViews.
        requireView().post {
            binding.drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadBrands()
    }

    override fun initData() {
        super.initData()

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // The drawer has fully closed, so the dialog goes with it
                if (slideOffset == 0F) {
                    dismissSafely()
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (vehicleBrandAdapter.data.isNotEmpty()) {
                    // Adapter positions count the header view, so headerLayoutCount is subtracted
                    // to get a data index; with one header, first visible position 5 is data index
                    // 4. While the header itself is first visible the result is negative and the
                    // highlighted letter is left alone.
                    val position =
                        mVehicleBrandLayoutManager.findFirstVisibleItemPosition() - vehicleBrandAdapter.headerLayoutCount
                    if (position >= 0) {
                        val item = vehicleBrandAdapter.data[position]
                        val vehicleBrandEntity = (item as VehicleBrandEntity)
                        // Letter headers and brand rows both carry brandNamePrefix, so the
                        // prefix's index in brandPrefixes is the letter bar entry to highlight.
                        binding.letterNavigationBar.setCurrentLetterPosition(
                            viewModel.brandPrefixes.indexOf(
                                vehicleBrandEntity.brandNamePrefix
                            )
                        )
                    }
                }
            }
        })

        selectedVehicleBrandAdapter.setOnItemClickBound { item, _ ->
            deselectBrand(item)
        }

        binding.errorLayout.setOnErrorLayoutButtonClick {
            viewModel.loadBrands()
        }

        binding.letterNavigationBar.setOnLetterTouchListener(object :
            LetterNavigationBar.LetterTouchListener {
            override fun onLetterSelected(
                currentLetter: String,
                x: Int,
                y: Float
            ) {
                // prefixIndexMap gives the data index of the letter's header entry; adding
                // headerLayoutCount turns it into an adapter position, and offset 0 puts that
                // header at the top.
                mVehicleBrandLayoutManager.scrollToPositionWithOffset(
                    viewModel.prefixIndexMap[currentLetter]!! + vehicleBrandAdapter.headerLayoutCount,
                    0
                )
                showLetterSelectedImage(currentLetter, y)
            }

            override fun onTouchStateChanged(isTouching: Boolean) {
            }
        })

        vehicleBrandAdapter.setOnItemClickBound { item, _ ->
            // Only brand rows can be selected, not the letter headers
            if (item.itemType == 1) {
                if (!item.isSelect) {
                    selectBrand(item)
                } else {
                    deselectBrand(item)
                }
            }
        }
        binding.btnSure.onClick{
            // An empty selection only produces a toast in the view model and leaves the dialog
            // open.
            viewModel.confirmSelection(selectedVehicleBrandAdapter.data as ArrayList<VehicleBrandEntity>)
        }
        binding.btnCancel.onClick{
            // Closing the drawer triggers the slide listener above, which dismisses the dialog
            // once the offset reaches 0.
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    override fun observeData() {
        super.observeData()

        observe(viewModel.brandListLiveData) {
            vehicleBrandAdapter.setNewData(it)
            binding.letterNavigationBar.setLetters(viewModel.brandPrefixes)
        }
        observe(viewModel.selectedBrandsLiveData) {
            // Posted only for preselected brands, and only when there are some, so the strip is
            // made visible with its first entries.
            mSelectedVehicleBrandView.visibility = View.VISIBLE
            selectedVehicleBrandAdapter.setNewData(it)
        }
        observe(viewModel.eventChannel) {
            // Fires after a non-empty confirmation, so the dialog closes by the same drawer path
            // as cancel.
            binding.drawerLayout.closeDrawer(Gravity.END)
        }

    }

    /**
     * Places the letter bubble beside the touched letter: y is the touch offset within the letter
     * bar, added to the bar's top and raised by Dimens.letterOffset(). x is reset to the view's
     * layout left. The bubble hides 300 ms later in a coroutine on lifecycleScope, so it ends with
     * the dialog's lifecycle.
     */
    private fun showLetterSelectedImage(letter: String, y: Float) {
        binding.tvVehicleBrandInitialSelected.text = letter
        binding.tvVehicleBrandInitialSelected.x = binding.tvVehicleBrandInitialSelected.left.toFloat()
        binding.tvVehicleBrandInitialSelected.y = binding.letterNavigationBar.top + y - Dimens.letterOffset()
        showViews(binding.tvVehicleBrandInitialSelected)
        lifecycleScope.launch {
            delay(300)
            hideViews(binding.tvVehicleBrandInitialSelected)
        }
    }

    /**
     * The header is inflated without a parent, hence the lint suppression. As an adapter header it
     * scrolls with the brand list, and its inner RecyclerView uses a flexbox layout so selected
     * brands wrap onto new lines.
     */
    @SuppressLint("InflateParams")
    private fun initViews() {
        mVehicleBrandLayoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = mVehicleBrandLayoutManager
        binding.recyclerView.adapter = vehicleBrandAdapter

        mSelectedVehicleBrandView = layoutInflater
            .inflate(R.layout.vehicle_recycle_header_vehicle_brand, null, false)
        vehicleBrandAdapter.addHeaderView(mSelectedVehicleBrandView)

        mSelectedVehicleBrandView.findViewById<RecyclerView>(R.id.rvBrandHeader).apply {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = selectedVehicleBrandAdapter
            addItemOffsets(
                R.dimen.dp_15,
                R.dimen.dp_15
            )
        }

    }

    /**
     * Shows the strip when the first brand is added. It then marks the entity and redraws its row
     * at the header-adjusted position, so the row shows as selected, and appends it to the strip.
     */
    fun selectBrand(item: VehicleBrandEntity) {
        if (selectedVehicleBrandAdapter.data.isEmpty()) {
            mSelectedVehicleBrandView.visibility = View.VISIBLE
        }
        item.isSelect = true
        vehicleBrandAdapter.notifyItemChanged(
            vehicleBrandAdapter.headerLayoutCount + vehicleBrandAdapter.data.indexOf(
                item
            )
        )
        selectedVehicleBrandAdapter.addData(item)
    }

    /**
     * Reached from both a list tap and a strip tap, since both adapters hold the same entity. It
     * clears the flag, redraws the list row, removes the entity from the strip by its index there,
     * and hides the strip once it is empty.
     */
    fun deselectBrand(item: VehicleBrandEntity) {
        item.isSelect = false
        vehicleBrandAdapter.notifyItemChanged(
            vehicleBrandAdapter.headerLayoutCount + vehicleBrandAdapter.data.indexOf(
                item
            )
        )
        selectedVehicleBrandAdapter.remove(selectedVehicleBrandAdapter.data.indexOf(item))
        if (selectedVehicleBrandAdapter.data.isEmpty()) {
            mSelectedVehicleBrandView.visibility = View.GONE
        }
    }

    /**
     * Must be called before the dialog loads brands. The block sets
     * defaultSelectedVehicleBrandIdList and onSelectedListener, which the view model reads as
     * lateinit fields in buildBrandList and confirmSelection.
     */
    fun bindViewModel(
        baseView: BaseView,
        list: List<String>,
        listener: (ArrayList<VehicleBrandEntity>) -> Unit
    ) {
        setViewModelCallback {
            defaultSelectedVehicleBrandIdList = list
            onSelectedListener = listener
        }
        showDialog(baseView.getBaseFragmentManager())
    }
}
