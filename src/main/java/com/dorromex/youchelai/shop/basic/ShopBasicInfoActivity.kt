/*
 * Edits a shop's basic profile: logo, shop type, region, coordinates, opening hours, floor area
 * and two photo grids. initViews sets the area input filter and builds both grids from view-model
 * lists, and initData binds every click handler. initListeners starts viewModel.loadShopInfo(),
 * and the error layout's retry button calls initListeners again. Most edits write into
 * viewModel.shopInfo and then call notifyChange, while hours and coordinates go to separate
 * observable fields. In each grid, an entry with an empty url marks the add slot, and the drag and
 * add-image code handle it differently from real photos.
 */
package com.dorromex.youchelai.shop.basic

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.AddressPickerDialog
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.constant.ShopTypeEnum
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.shop.databinding.ShopActivityBasicInfoBinding as ShopBasicInfoBinding
import com.dorromex.youchelai.shop.entity.CaseImage
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.tool.LocationHelper
import com.dorromex.youchelai.common.widget.MediaPicker
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.FilePreviewer
import java.util.Collections

class ShopBasicInfoActivity : BaseDataBindingActivity<ShopBasicInfoViewModel, ShopBasicInfoBinding>() {
    
    /**
     * The 10 passed to each adapter matches the cap used later: the add handlers let the picker
     * return 10 minus the photos already present.
     */
    private val shopPhotoAdapter = ChoosePhotoAdapter(10)
    private val envPhotoAdapter = ChoosePhotoAdapter(10)
    
    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /** The page's status layout (loading, content, error) is its errorLayout. */
    override fun getStatusLayout(): StatusLayout = binding.errorLayout
    
    override fun getLayoutId() = R.layout.shop_activity_basic_info

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.etAcreage.addInputFilter(DecimalInputFilter(decimalDigits = 2, minValue = 0.01, maxValue = 999999.99))
        setupShopPhotoList()
        setupEnvPhotoList()
    }

    override fun initData() {
        super.initData()
        // Retrying from the error state calls initListeners, so the shop info is loaded the same
        // way as on the first attempt.
        binding.errorLayout.setOnErrorLayoutButtonClick { initListeners() }
        
        binding.llAddLogo.onClick(block = onAddLogoClick())
        binding.ivLogo.onClick(block = onLogoPreviewClick())
        binding.ibDeleteLogo.onClick(block = onDeleteLogoClick())
        binding.clShopType.onClick(block = onShopTypeClick())
        binding.btnGetCurrentLocation.onClick(block = onLocationClick())
        shopPhotoAdapter.setOnItemChildClick(onShopPhotoChildClick())
        envPhotoAdapter.setOnItemChildClick(onEnvPhotoChildClick())
        binding.tvStartTime.onClick(block = onStartTimeClick())
        binding.tvEndTime.onClick(block = onEndTimeClick())
        binding.llArea.onClick(block = onAreaClick())
        binding.btnSave.onClick(block = onSaveClick())
    }

    override fun initListeners() {
        super.initListeners()

        // This is the only place the shop info load is started; the error-layout retry also
        // reaches it.
        viewModel.loadShopInfo()
    }
    
    /**
     * Shows shop photos in a four-column grid. The drag helper is attached before the adapter is
     * bound, and the initial rows come from viewModel.getShopImages().
     */
    fun setupShopPhotoList() {
        binding.rvShopPhoto.layoutManager = GridLayoutManager(this, 4)
        shopPhotoAdapter.setupDragHelper(binding.rvShopPhoto)
        shopPhotoAdapter.bindToRecyclerView(binding.rvShopPhoto)
        shopPhotoAdapter.setNewData(viewModel.getShopImages())
    }
    
    /**
     * Same setup as the shop grid, but the rows come from getQualificationImages(). Images added
     * here are tagged isEnvironment = true by onEnvPhotoChildClick.
     */
    fun setupEnvPhotoList() {
        binding.rvEnvPhoto.layoutManager = GridLayoutManager(this, 4)
        envPhotoAdapter.setupDragHelper(binding.rvEnvPhoto)
        envPhotoAdapter.bindToRecyclerView(binding.rvEnvPhoto)
        envPhotoAdapter.setNewData(viewModel.getQualificationImages())
    }
    
    /**
     * 通用拖动逻辑
     */
    fun ChoosePhotoAdapter.setupDragHelper(recyclerView: RecyclerView) {
        // One callback per adapter: getMovementFlags decides which rows may start a drag, and
        // onMove performs each step of the drag on the adapter's own data list.
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                
                // 禁止移动到添加按钮的位置
                if (data[toPosition].url.isEmpty()) {
                    // Returning false leaves both the data and the rows unchanged, so a photo can
                    // never swap places with the add slot.
                    return false
                }
                
                // The backing list is moved first so the data matches the rows that
                // notifyItemMoved shifts. The move goes through a subList, whose writes the
                // observed list does not report, so notifyItemMoved is the adapter's only notice.
                Collections.rotate(data.subList(minOf(fromPosition, toPosition), maxOf(fromPosition, toPosition) + 1), if (fromPosition < toPosition) -1 else 1)
                // Example: moving index 1 to index 3 in [a,b,c,d] rotates indices 1..3 left by
                // one, giving [a,c,d,b].
                notifyItemMoved(fromPosition, toPosition)
                return true
            }

            // Left empty because getMovementFlags always returns zero swipe flags, so no swipe is
            // ever started.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
            
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val position = viewHolder.layoutPosition
                // 添加按钮不能拖动
                val isAddButton = data[position].url.isEmpty()
                // The add slot gets no drag flags and cannot be picked up. Photos may move in all
                // four directions, which a grid needs for moves across rows and columns.
                val dragFlags = if (isAddButton) 0 else ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }
        })
        touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Picks one image. If the picker returns nothing, firstOrNull gives null and the logo is set
     * to the empty string, just as the delete button does.
     */
    private fun onAddLogoClick(): (View) -> Unit = {
        pickImages(false, 1) {
            viewModel.setLogo(it.firstOrNull()?.url.orEmpty())
        }
    }
    
    /**
     * The picker starts from the current province, city and area. toString() on a null value
     * passes the text "null".
     */
    private fun onAreaClick(): (View) -> Unit = {
        val shopInfo = viewModel.shopInfo.get()
        AddressPickerDialog.Builder(this)
            .setProvinceCityDistrict(
                shopInfo?.province.toString(),
                shopInfo?.city.toString(), 
                shopInfo?.area.toString()
            )
            .setPositiveAction { _, provinceName, cityName, districtName ->
                viewModel.shopInfo.get()?.let {
                    // shopInfo is read again when the user confirms, so the values go into
                    // whatever object is held at that moment.
                    it.province = provinceName
                    it.city = cityName
                    it.area = districtName
                    // The fields were changed inside the held object without calling set, so
                    // notifyChange is what tells observers of shopInfo to refresh.
                    viewModel.shopInfo.notifyChange()
                }
            }
            .show()
    }
    
    /**
     * Saving only runs the view model's validateForm; anything that happens after validation is
     * handled there.
     */
    private fun onSaveClick(): (View) -> Unit = {
        viewModel.validateForm()
    }
    
    private fun onLogoPreviewClick(): (View) -> Unit = {
        FilePreviewer.previewImage(this, it, viewModel.shopInfo.get()?.logo.toString())
    }
    
    private fun onDeleteLogoClick(): (View) -> Unit = {
        viewModel.setLogo("")
    }
    
    private fun onShopTypeClick(): (View) -> Unit = {
        showShopTypePicker()
    }
    
    /**
     * The current type is matched by its type code, and the options are the enum names in entries
     * order. The confirmed index is mapped back through the same entries list, so option position
     * and enum order must stay aligned. If no type matches, the preselected text is "null".
     */
    fun showShopTypePicker() {
        val currentShopInfo = viewModel.shopInfo.get()
        val currentShopType = ShopTypeEnum.entries.firstOrNull { 
            currentShopInfo?.type == it.type 
        }
        
        val shopTypeNames = ShopTypeEnum.entries.map { it.typeName }
        
        BottomChooseDialog.Builder(this)
            .setOptions(ArrayList(shopTypeNames))
            .setTitleRes(R.string.shop_type)
            .setSelectedItem(currentShopType?.typeName.toString())
            .setConfirmAction { _, index, _ ->
                ShopTypeEnum.entries.getOrNull(index)?.let { shopType ->
                    viewModel.shopInfo.get()?.type = shopType.type
                    viewModel.shopInfo.notifyChange()
                }
            }
            .build()
    }
    
    /**
     * Asks for fine and coarse location together. Coordinates are fetched only when neither
     * permission is denied.
     */
    private fun onLocationClick(): (View) -> Unit = {
        val permissions: List<IPermission> = listOf(
            PermissionLists.getAccessFineLocationPermission(),
            PermissionLists.getAccessCoarseLocationPermission()
        )
        
        XXPermissions.with(this)
            .permissions(permissions)
            .request { _, denied ->
                if (denied.isNotEmpty()) {
                    // If any permission is denied, the handler returns without starting location,
                    // and the stored coordinates stay as they were.
                    return@request
                }
                
                // The fix's longitude and latitude are stored as decimal strings in the view
                // model's observable fields.
                LocationHelper(this).startLocation({
                    viewModel.getLongitude().set(it.longitude.toString())
                    viewModel.getLatitude().set(it.latitude.toString())
                })
            }
    }
    
    private fun onShopPhotoChildClick(): (View, CaseImage, Int) -> Unit = { view, _, _ ->
        when (view.id) {
            R.id.llAdd -> {
                // Entries with an empty url are not counted, so the add slot is left out. For
                // example, 3 photos plus the add slot let the picker return up to 7.
                val availableCount = shopPhotoAdapter.data.count { !it.url.isNullOrEmpty() }
                pickImages(false, 10 - availableCount) { images ->
                    shopPhotoAdapter.run {
                        // The last entry is removed before appending, on the basis that it is the
                        // add slot. addAddButtonIfNeeded then runs once the new images are in
                        // place.
                        remove(shopPhotoAdapter.data.lastIndex)
                        addData(images)
                        addAddButtonIfNeeded()
                    }
                }
            }
        }
    }
    
    private fun onEnvPhotoChildClick(): (View, CaseImage, Int) -> Unit = { view, _, _ ->
        when (view.id) {
            R.id.llAdd -> {
                val availableCount = envPhotoAdapter.data.count { !it.url.isNullOrEmpty() }
                // Same flow as the shop grid, except that isEnvironment = true marks the picked
                // images as environment photos.
                pickImages(true, 10 - availableCount) { images ->
                    envPhotoAdapter.run {
                        remove(envPhotoAdapter.data.lastIndex)
                        addData(images)
                        addAddButtonIfNeeded()
                    }
                }
            }
        }
    }
    
    private fun onStartTimeClick(): (View) -> Unit = {
        val currentStartTime = viewModel.getStartTime().get()
        val initialTime = if (!currentStartTime.isNullOrEmpty()) {
            // "09:30" parses to hour 9 and minute 30 on today's date. Without a colon, both parts
            // fall back to "0". toInt requires digits on each side of the colon.
            val hourStr = currentStartTime.substringBefore(":", "0")
            val minuteStr = currentStartTime.substringAfter(":", "0")
            DateTime.now()
                .withHourOfDay(hourStr.toInt())
                .withMinuteOfHour(minuteStr.toInt())
        } else {
            null
        }
        pickTime("选择开始时间", initialTime) {
            viewModel.getStartTime().set(it)
        }
    }
    
    /**
     * Mirrors onStartTimeClick for the closing time: it parses the stored "HH:mm" value into
     * today's date and writes the picked value back to getEndTime().
     */
    private fun onEndTimeClick(): (View) -> Unit = {
        val currentEndTime = viewModel.getEndTime().get()
        val initialTime = if (!currentEndTime.isNullOrEmpty()) {
            val hourStr = currentEndTime.substringBefore(":", "0")
            val minuteStr = currentEndTime.substringAfter(":", "0")
            DateTime.now()
                .withHourOfDay(hourStr.toInt())
                .withMinuteOfHour(minuteStr.toInt())
        } else {
            null
        }
        pickTime("选择结束时间", initialTime) {
            viewModel.getEndTime().set(it)
        }
    }
    
    /**
     * Each picked item becomes a CaseImage that uses its availablePath as the url and has
     * isNeedUpload = true. The caller's flag decides which grid the image belongs to.
     */
    fun pickImages(isEnvironment: Boolean, count: Int, callback: (ArrayList<CaseImage>) -> Unit) {
        MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, count) { imageList ->
            callback(imageList.map { CaseImage(url = it.availablePath, isNeedUpload = true, isEnvironment = isEnvironment) }.toCollection(arrayListOf()))
        }
    }
    
    /**
     * Shows hour and minute only and returns the choice formatted as "HH:mm", the same shape the
     * start and end handlers parse back into a DateTime.
     */
    fun pickTime(title: String, initialTime: DateTime?, callback: (time: String) -> Unit) {
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(title)
            .setDisplayType(DateDisplayType.HOUR_MINUTE, false)
            .setDefaultDateTime(initialTime)
            .setPositiveAction { _, time ->
                callback(DateFormatter.format(time.millis, "HH:mm"))
            }
            .show()
    }

}
