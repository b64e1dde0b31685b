/*
 * Bottom-sheet flow that finds a vehicle by plate number and, when needed, completes its VIN,
 * model and contact. Three layouts act as states: input (province picker, custom plate keyboard,
 * history and recent-plate grids), searching (an animated view) and result (step-based VIN/model
 * and contact panels). Each show method reveals one layout and hides the other two. User actions
 * call into the view model, and the dialog reacts to its events through the observers registered
 * in observeViewModel, so most transitions run listener, view model, event, then a show method.
 * Scan results and model updates arrive as IVehicleService events, onward screens are opened
 * through ServiceLocator services, and the dialog dismisses itself when quick appointment or
 * billing return a result, or when it was opened with a preset plate.
 */
package com.dorromex.youchelai.search

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.billing.provider.IBillingService as BillingService
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.search.databinding.SearchVehicleDialogBinding as DialogSearchVehicleBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.search.tool.VinUtils
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.search.R
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.navigateForResult

class SearchVehicleDialog : BaseBottomSheetDialog<SearchVehicleViewModel, DialogSearchVehicleBinding>() {

    /**
     * Two separate instances of the same adapter, one for search history and one for recently
     * entered plates; in initListeners both route item clicks to viewModel.searchVehicle.
     */
    private val searchHistoryAdapter = PlateNoAdapter()

    private val recentShopAdapter = PlateNoAdapter()

    override fun getLayoutId(): Int = R.layout.search_dialog_search_vehicle

    override fun getVariableId(): Int = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The system soft keyboard is suppressed for the plate field, which is typed through the
        // custom plateNoKeyboard bound on the next line.
        KeyboardUtils.disableSoftInput(requireActivity(), binding.inputLayout.etPlateNumber)

        binding.inputLayout.plateNoKeyboard.editText = binding.inputLayout.etPlateNumber
        // Starts unfocusable so the first tap reaches the click listener; showPlateNumberInput
        // makes it focusable when the custom keyboard opens.
        binding.inputLayout.etPlateNumber.setFocusable(false)

        initRecyclerViews()
        // Pre-fills the province from the shop profile; only an empty string falls back to the
        // literal default.
        binding.inputLayout.tvProvince.text = UserManager.getUser()?.shopInfo?.province?.ifEmpty { "川" }
        // The VIN field gets its own setup; VinTextWatcher hides the keyboard again once 17
        // characters are in.
        KeyboardUtils.initInput(binding.resultLayout.vinLayout.etVin)
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        super.observeViewModel()
        // 监听扫描结果（VIN扫描）- 填充到vinLayout
        ServiceLocator.getService(IVehicleService::class.java)?.ocrPlateNoOrVinResultEvent()
            ?.observe(this) { (type, result) ->
                if (type != 2) return@observe
                // 填充VIN到vinLayout
                binding.resultLayout.vinLayout.etVin.apply {
                    // Setting the text fires VinTextWatcher, so a scanned 17-character VIN is
                    // validated and used to query models, exactly as if it had been typed.
                    setText(result)
                    setSelection(result.length)
                }
            }

        // 监听车款选择事件
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()
            ?.observe(this) { (plateNo, list) ->
                if (viewModel.plateNo != plateNo) {
                    // Ignores updates whose plate differs from the one currently held in the view
                    // model.
                    return@observe
                }

                // Takes the first model of the list, and first() throws on an empty list. Posting
                // fires the vehicleModel observer below, which shows the model name.
                viewModel.vehicleModel.post(list.first())
            }

        // History and recent lists are loaded only in initData, and only when no preset plate is
        // given.
        observe(viewModel.plateNoList) { list ->
            updateSearchHistory(list!!)
        }

        observe(viewModel.recentPlateNoList) { list ->
            updateRecentShops(list!!)
        }

        // addEvent is also posted by the result page's back button, so it returns from result to a
        // cleared input state.
        observe(viewModel.addEvent) {
            // 显示输入态
            showInputState()
        }

        // 监听搜索中状态
        observe(viewModel.stateEvent) {
            showSearchingState()
        }

        // 监听搜索结果
        observe(viewModel.vehicleEvent) { vehicle ->
            showSearchResult(vehicle)
        }

        // Step values go to the result layout's setStep; step 3 is also set directly after
        // skipping or finishing the VIN step.
        observe(viewModel.stepEvent) {
            setStep(it)
        }

        // Opens add-vehicle with the current plate kept (isNotExist false), unlike the no-plate
        // button, which clears the plate first.
        observe(viewModel.billingEvent) {
            navigateToAddVehicle()
        }

        // Same navigation as the result page's vehicle-index button, but the dialog is never
        // dismissed here.
        observe(viewModel.defaultEvent) {
            queryCurrentPlate()
        }

        // Opens basic vehicle info with improveInfo set, for the plate carried by the event.
        observe(viewModel.receptionEvent) { plateNo ->
            openPlateNoAppointment(plateNo)
        }

        // 监听扫描结果（车牌扫描）
        ServiceLocator.getService(IVehicleService::class.java)?.ocrPlateNoOrVinResultEvent()
            ?.observe(this) { (type, result) ->
                if (type != 1) return@observe
                // 解析车牌
                val plateProvince = PlateNoUtils.splitPlateNo(result).first
                // splitPlateNo yields a province and number pair, the same split initData uses for
                // a preset plate.
                val plateNumber = PlateNoUtils.splitPlateNo(result).second
                // 填充省份
                binding.inputLayout.tvProvince.text = plateProvince
                // 填充车牌号
                binding.inputLayout.etPlateNumber.apply {
                    setText(plateNumber)
                    setSelection(plateNumber.length)
                }
                // 隐藏省份选择和车牌键盘
                binding.inputLayout.provincePicker.hide()
                // Both input panels are closed before searching, as the keyboard's confirm button
                // also does.
                binding.inputLayout.plateNoKeyboard.hide()
                viewModel.searchVehicle(plateProvince, plateNumber)
            }

        observe(viewModel.inspectEvent) { plateNo ->
            openPlateNoDetail(plateNo)
        }

        observe(viewModel.billingServiceEvent) {
            // The triple is passed as plate, shop equity type and service id, in that order.
            showTopVehicleEntry(it.first, it.second, it.third)
        }

        observe(viewModel.quickAppointmentEvent) {
            // Opens quick appointment with the plate from the event.
            searchByKeyword(it)
        }

        // 显示已选车款
        observe(viewModel.vehicleModel) {
            // The row becomes visible once any model is chosen; clearInputs hides it and empties
            // the name again.
            binding.resultLayout.vinLayout.llVehicleSeries.isVisible = true
            binding.resultLayout.vinLayout.tvVehicleSeries.text = it.modelName
        }

        // 监听车款列表加载完成事件
        observe(viewModel.vehicleModelListEvent) { list ->
            // 显示车款选择器
            showVehicleModelChooser(list)
        }
    }

    override fun initData() {
        super.initData()
        // A preset plate from initWithParams skips the input state: it is split, shown in the
        // input fields and searched at once.
        if (viewModel.initPlateNo.isNotEmpty()) {
            val plateProvince = PlateNoUtils.splitPlateNo(viewModel.initPlateNo).first
            val plateNumber = PlateNoUtils.splitPlateNo(viewModel.initPlateNo).second
            binding.inputLayout.tvProvince.text = plateProvince
            binding.inputLayout.etPlateNumber.setText(plateNumber)

            viewModel.searchVehicle(plateProvince, plateNumber)
            // Returning here leaves the history and recent grids unloaded; the back button then
            // dismisses instead of going back to input.
            return
        }
        viewModel.loadPlateNoHistory()
        viewModel.loadRecentPlates()
    }

    override fun initListeners() {
        super.initListeners()
        with(binding.inputLayout) {
            // 点击输入区域，隐藏省份选择和车牌键盘
            clInput.onClick{
                provincePicker.hide()
                plateNoKeyboard.hide()
            }

            // 省份点击事件
            tvProvince.setOnClickListener {
                // Shows the picker with the current province highlighted and closes the plate
                // keyboard.
                setProvinceDisplay(tvProvince.textOf())
            }

            // 省份选择
            provincePicker.setProvinceSelectListener { province ->
                tvProvince.text = province
                // After a province is chosen, input moves straight on to the plate number.
                showPlateNumberInput()
            }

            // 车牌输入点击事件
            etPlateNumber.setOnClickListener {
                // Click and focus both call showPlateNumberInput, which shows the keyboard only
                // when it is not already shown, so a double call still shows it once.
                showPlateNumberInput()
            }

            // 车牌输入框，获取焦点，展示车牌软键盘
            etPlateNumber.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showPlateNumberInput()
                }
            }

            // 搜索车牌
            plateNoKeyboard.setOnSureClickListener {
                provincePicker.hide()
                plateNoKeyboard.hide()

                // Searches with the province label and plate field text as they stand; nothing is
                // validated here.
                viewModel.searchVehicle(tvProvince.textOf(), etPlateNumber.textOf())
            }

            // 无车牌
            btnNoPlateNo.onClick{
                searchWithoutPlateNo()
            }

            // 车牌号输入变化监听，当车牌号不为空时，显示清除按钮
            etPlateNumber.addTextChangedListener(PlateNumberWatcher(this))

            // 清除车牌号
            ibDeletePlateNumber.onClick{
                // Emptying the field fires PlateNumberWatcher, which hides this button.
                etPlateNumber.setText("")
            }

            // 扫描车牌号
            ibScanPlateNumber.onClick{
                // Starts the scan with type 1; the plate observer in observeViewModel accepts only
                // results of type 1.
                val scanResultService = ServiceLocator.getService(IVehicleService::class.java)
                    ?.toScanPlateNoVin(1)
                scanResultService?.navigate(this@SearchVehicleDialog)
            }

            // 搜索记录和最近进场的车点击事件
            searchHistoryAdapter.setOnItemClickBound { data, _ ->
                provincePicker.hide()
                plateNoKeyboard.hide()

                // Closes both panels, then searches with the entry's sf and hphm fields.
                viewModel.searchVehicle(data.sf, data.hphm)
            }

            recentShopAdapter.setOnItemClickBound { data, _ ->
                provincePicker.hide()
                plateNoKeyboard.hide()

                // Same handling as the history grid.
                viewModel.searchVehicle(data.sf, data.hphm)
            }
        }

        // 搜索结果页面视图事件
        with(binding.resultLayout) {
            // 返回按钮
            ibBack.onClick{
                // With a preset plate there is no input state to go back to, so the dialog closes;
                // otherwise addEvent resets to input through its observer.
                if (viewModel.initPlateNo.isNotEmpty()) {
                    dismissSafely()
                } else {
                    viewModel.addEvent.post(Unit)
                }
            }

            // 加车按钮
            with(resultButtons) {
                btnResultAddVehicle.onClick{
                    viewModel.queryVehicle()
                }

                // 回到车辆首页
                btnResultToVehicleIndex.onClick{
                    // Opens the vehicle page for viewModel.plateNo; the dialog stays open unless
                    // it was started with a preset plate.
                    queryCurrentPlate()
                    if (viewModel.initPlateNo.isNotEmpty()) {
                        dismissSafely()
                    }
                }
            }

            // VIN录入 - 跳过
            with(vinLayout) {
                tvSkip.onClick{
                    // Skipping goes straight to step 3 without saving a VIN or a model.
                    setStep(3)
                }

                // VIN输入变化监听
                etVin.addTextChangedListener(VinTextWatcher(this, this@SearchVehicleDialog))

                // 清除VIN
                ibClearVin.onClick{
                    // Clearing fires VinTextWatcher, which hides this button.
                    etVin.text?.clear()
                }

                // 扫描VIN
                ibScanVin.onClick{
                    // Type 2 matches the VIN observer in observeViewModel.
                    val scanResultService = ServiceLocator.getService(IVehicleService::class.java)
                        ?.toScanPlateNoVin(2)
                    scanResultService?.navigate(this@SearchVehicleDialog)
                }

                // 车款点击
                llVehicleSeries.onClick{
                    // Opens manual model selection for the current plate.
                    loadVehicleModels()
                }

                // 下一步
                btnNext.onClick{
                    searchByVin(etVin.textOf())
                }
            }

            // ==================== 联系人录入 ====================
            with(contactLayout) {
                btnAdd.onClick{
                    viewModel.addContact(tvContactName.textOf(), tvContactPhone.textOf())
                }
            }
        }
    }

    private fun initRecyclerViews() {
        // 初始化搜索记录和最近进场的RecyclerView
        with(binding.inputLayout) {
            // Four columns; each cell gets right and bottom spacing, so the last column has a
            // right gap as well.
            rvSearchHistory.layoutManager = GridLayoutManager(requireContext(), 4)
            rvSearchHistory.adapter = searchHistoryAdapter
            rvSearchHistory.addItemOffsets(item = {
                it.right = Dimens.horizontalSpacing()
                it.bottom = Dimens.verticalSpacing()
            })

            rvRecentEnterShop.layoutManager = GridLayoutManager(requireContext(), 4)
            rvRecentEnterShop.adapter = recentShopAdapter
            rvRecentEnterShop.addItemOffsets(item = {
                it.right = Dimens.horizontalSpacing()
                it.bottom = Dimens.verticalSpacing()
            })
        }
    }

    /**
     * 显示车款选择器
     */
    private fun showVehicleModelChooser(list: ArrayList<VehicleModelEntity>) {
        // Options are model names in list order, so the confirmed position indexes straight back
        // into list; the negative button opens manual model selection instead.
        BottomChooseDialog.Builder(this)
            .setTitle("选择车款")
            .setNegativeText("找不到车款")
            .setBackgroundColor(R.color.common_white)
            .setOptions(list.map { it.modelName })
            .setNegativeAction { loadVehicleModels() }
            .setConfirmAction { _, position, _ ->
                viewModel.vehicleModel.post(list[position])
            }
            .build()
    }

    /**
     * Copies the arguments into the view model through setViewModelCallback, then shows the dialog
     * on the caller's fragment manager. initPlateNo decides whether initData searches at once and
     * how the back and vehicle-index buttons behave; purpose decides what the no-plate button
     * opens.
     */
    fun initWithParams(
        baseView: BaseView,
        purpose: SearchVehiclePurpose,
        plateNo: String,
        isSearching: Boolean,
        serviceType: Int,
        serviceIndex: Int
    ) {
        setViewModelCallback {
            this.purpose = purpose
            initPlateNo = plateNo
            this.isSearching = isSearching
            this.serviceType = serviceType
            this.serviceIndex = serviceIndex
        }
        showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * Resets to the input state: stops the searching animation and clears the result-side inputs.
     */
    fun showInputState() {
        // 显示输入态，隐藏其他状态
        showViews(binding.inputLayout.clInput)
        hideViews(binding.searchingLayout.llSearching, binding.resultLayout.llResult)

        // 停止搜索动画
        binding.searchingLayout.searchingView.stop()

        // 清空选择
        clearInputs()
    }

    /**
     * Clears the shown model and the contact fields. Because searchByVin checks the model text, a
     * model must be picked again before the next VIN submit.
     */
    fun clearInputs() {
        // 清空车款
        binding.resultLayout.vinLayout.tvVehicleSeries.text = ""
        binding.resultLayout.vinLayout.llVehicleSeries.isVisible = false

        // 清空联系人输入
        with(binding.resultLayout.contactLayout) {
            tvContactName.text?.clear()
            tvContactPhone.text?.clear()
        }
    }

    fun setStep(step: Int) {
        binding.resultLayout.setStep(step)
    }

    /**
     * Keeps the province picker and plate keyboard exclusive: the picker is shown with the given
     * province highlighted, and the keyboard is hidden.
     */
    fun setProvinceDisplay(province: String) {
        with(binding.inputLayout) {
            if (!provincePicker.isKeyboardShown()) {
                provincePicker.apply { highlightProvince(province); show() }
            }
            if (plateNoKeyboard.isKeyboardShown()) {
                plateNoKeyboard.hide()
            }
        }
    }

    /**
     * Mirror of setProvinceDisplay: hides the picker and, before showing the plate keyboard, makes
     * the field focusable, since initViews starts it unfocusable.
     */
    private fun showPlateNumberInput() {
        with(binding.inputLayout) {
            if (provincePicker.isKeyboardShown()) {
                provincePicker.hide()
            }
            if (!plateNoKeyboard.isKeyboardShown()) {
                binding.inputLayout.etPlateNumber.setFocusable(true)
                plateNoKeyboard.show()
            }
        }
    }

    /**
     * 根据VIN搜索
     */
    fun searchByVin(vin: String) {
        // 判断输入内容是否完整
        if (vin.isEmpty() || binding.resultLayout.vinLayout.tvVehicleSeries.isTextEmpty()) {
            // A VIN and a chosen model are both required, and the model is judged by the series
            // text. Only the vehicleModel observer fills that text, which is what lets
            // vehicleModel.value be unwrapped below.
            showToast(R.string.search_please_improve_vehicle_info)
            return
        }
        // Only the first element of checkVin's pair is used as the verdict.
        if (!VinUtils.checkVin(vin).first) {
            showToast("请输入正确的17位车辆识别代码")
            return
        }
        // 下一步
        ServiceLocator.getService(IVehicleService::class.java)
            ?.updateVehicleModel(this, viewModel.plateNo, viewModel.vehicleModel.value!!) {
                // Runs only when updateVehicleModel calls back; the result then moves to step 3.
                setStep(3)
            }
    }

    /**
     * 无车牌查询
     */
    fun searchWithoutPlateNo() {
        // Quick-appointment purpose opens quick appointment with an empty plate; any other purpose
        // opens add-vehicle with the plate cleared.
        if (viewModel.purpose == SearchVehiclePurpose.QUICK_APPOINTMENT
        ) {
            searchByKeyword("")
        } else {
            navigateToAddVehicle(true)
        }
    }

    /**
     * 显示搜索结果
     */
    fun showSearchResult(vehicleInfo: VehicleEntity) {
        // 显示结果态，隐藏其他状态
        showViews(binding.resultLayout.llResult)
        hideViews(binding.inputLayout.clInput, binding.searchingLayout.llSearching)

        // 设置流程步骤
        binding.resultLayout.setStep(viewModel.completeState)

        // The plate type decides motorcycle handling; the two codes compared here are the only
        // ones treated as motorcycle.
        val plateNoType = PlateNoUtils.getPlateNoType(vehicleInfo.plateNo)
        val isMotorcycle = plateNoType == "07" || plateNoType == "24"

        // Motorcycles get their own fallback icon, passed as both fallback arguments to loadImage.
        val defaultIconRes = if (isMotorcycle) {
            R.drawable.common_motorcycle_default
        } else {
            R.drawable.common_vehicle_brand_default
        }

        with(binding.resultLayout) {
            // 更新车辆信息
            ivBrandIcon.loadImage(
                vehicleInfo.brandImg,
                defaultIconRes,
                defaultIconRes
            )
            // Only completeState 1 adopts the plate returned in vehicleInfo; other states keep the
            // plate already held in the view model, and that plate is formatted next.
            if (viewModel.completeState == 1) {
                viewModel.plateNo = vehicleInfo.plateNo
            }
            tvPlateNo.text = PlateNoUtils.formatPlateNo(viewModel.plateNo)
            tvSeriesName.text = vehicleInfo.seriesName
        }

        binding.resultLayout.resultButtons.let {
            // 结果提示文案
            it.tvResultTip.setText(
                if (viewModel.completeState == 0) {
                    // State 0 shows the not-found tip; any other state shows the not-added tip.
                    R.string.search_not_find_tip
                } else {
                    R.string.search_not_added_tip
                }
            )

            // For motorcycles the tip is hidden entirely.
            it.tvResultTip.isVisible = !isMotorcycle

            // The vehicle-index button and its spacer appear only for a non-motorcycle whose
            // completeState is not 0.
            if (viewModel.completeState == 0 || isMotorcycle) {
                // 未找到车辆或为摩托车时，隐藏去车辆首页按钮
                hideViews(it.btnResultToVehicleIndex, it.viewNull)
            } else {
                // 否则显示去车辆首页按钮
                showViews(it.btnResultToVehicleIndex, it.viewNull)
            }
        }
    }

    /**
     * 显示搜索中状态
     */
    fun showSearchingState() {
        showViews(binding.searchingLayout.llSearching)
        hideViews(binding.inputLayout.clInput, binding.resultLayout.llResult)

        // 开始搜索动画
        binding.searchingLayout.searchingView.start()
    }

    /**
     * 跳转加车
     */
    fun navigateToAddVehicle(isNotExist: Boolean = false) {
        // 清空车牌号
        if (isNotExist) {
            // This clears plateNo in the view model itself, so later readers such as
            // queryCurrentPlate and loadVehicleModels see the empty plate too.
            viewModel.plateNo = ""
        }
        // Plain navigate, so the dialog stays open, unlike showTopVehicleEntry.
        ServiceLocator.getService(BillingService::class.java)
            ?.topVehicleInfo(
                info = TopVehicleInfoEntity(
                    plateNo = viewModel.plateNo
                )
            )
            ?.navigate(this)
    }

    /**
     * 获取车款列表
     */
    fun loadVehicleModels() {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toManualVehicleModel(
                plateNo = viewModel.plateNo
            )?.navigate(this)
    }

    fun openPlateNoAppointment(it: String) {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toVehicleBasisInfo(it, improveInfo = true)
            ?.navigate(this)
    }

    /**
     * 回到当前车牌的车辆首页
     */
    fun queryCurrentPlate() {
        // Reads plateNo at call time, so any plate adopted in showSearchResult is reflected.
        val currentPlate = viewModel.plateNo
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toVehicleDetail(currentPlate)
            ?.navigate(this)
    }

    fun openPlateNoDetail(it: String) {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toVehicleBeautyInspection(it)
            ?.navigate(this)
    }

    /**
     * 快捷预约
     */
    fun searchByKeyword(plateNo: String) {
        // Opened for result; the dialog dismisses itself when the result callback runs.
        ServiceLocator.getService(IOrderService::class.java)
            ?.quickAppointment(plateNo)
            ?.navigateForResult(this) {
                // 关闭当前弹窗
                dismissSafely()
            }
    }

    /**
     * On an empty list the label shows and the grid turns INVISIBLE, which keeps its space; the
     * adapter then still holds its previous data.
     */
    private fun updateRecentShops(list: ArrayList<PlateNoEntity>) {
        with(binding.inputLayout) {
            if (list.isEmpty()) {
                tvRecentEnterShopEmpty.isVisible = true
                rvRecentEnterShop.isInvisible = true
            } else {
                tvRecentEnterShopEmpty.isInvisible = true
                rvRecentEnterShop.isVisible = true
                recentShopAdapter.setNewData(list)
            }
        }
    }

    /**
     * Same empty or non-empty switch as updateRecentShops, applied to search history.
     */
    private fun updateSearchHistory(list: ArrayList<PlateNoEntity>) {
        with(binding.inputLayout) {
            if (list.isEmpty()) {
                tvSearchHistoryEmpty.isVisible = true
                rvSearchHistory.isInvisible = true
            } else {
                tvSearchHistoryEmpty.isInvisible = true
                rvSearchHistory.isVisible = true
                searchHistoryAdapter.setNewData(list)
            }
        }
    }

    fun showTopVehicleEntry(plateNo: String, shopEquityType: Int, serviceId: Int) {
        // Like navigateToAddVehicle, but it passes the equity type and service id from
        // billingServiceEvent and is opened for result, so the dialog dismisses when the result
        // callback runs.
        ServiceLocator.getService(BillingService::class.java)
            ?.topVehicleInfo(
                info = TopVehicleInfoEntity(
                    plateNo = plateNo
                ),
                shopEquityType = shopEquityType,
                serviceId = serviceId
            )?.navigateForResult(this) {
                // 关闭当前弹窗
                dismissSafely()
            }
    }

}
