/*
 * Lets the user pick a province, a city and optionally a district from linked wheels, and hands
 * the chosen names back through a callback. Builder packs the preselected names and the level into
 * the fragment arguments. initParams reads them back, and initViews hides the wheels that the
 * level does not need. The address load starts from initListeners; its callback stores the three
 * nested lists and calls initWheelData, which fills the wheels and moves them to the stored
 * selection. The change listeners set in initData then keep each lower wheel in step with the
 * wheel above it by indexing the same nested lists.
 */
package com.dorromex.youchelai.common.dialog

import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.tool.AddressTool
import com.dorromex.youchelai.common.view.BaseViewModel
import com.cncoderx.wheelview.WheelView
import com.dorromex.youchelai.common.databinding.CommonDialogAddressPickerBinding
import com.dorromex.lib.util.Logger

/**
 * Bottom dialog with up to three linked wheels (province, city, district). Meant to be created
 * through Builder, which always fills the arguments that initParams reads.
 */
class AddressPickerDialog :
    DataBindingBottomDialog<BaseViewModel, CommonDialogAddressPickerBinding>() {

    companion object {
        private const val KEY_PROVINCE = "province"
        private const val KEY_CITY = "city"
        private const val KEY_DISTRICT = "district"
        private const val KEY_LEVEL = "level"
        private const val LEVEL_ONE = 1
        private const val LEVEL_TWO = 2
        private const val LEVEL_THREE = 3
    }

    /**
     * Runs after dismissal with the dialog and the province, city and district names; the district
     * is an empty string when the district wheel has no current item.
     */
    private var positiveAction: ((AddressPickerDialog, String, String, String) -> Unit)? = null

    private var negativeAction: ((AddressPickerDialog) -> Unit)? = null

    /**
     * Preselected names from the arguments; initWheelData matches them against the loaded lists by
     * exact string equality.
     */
    private var selectedProvince: String = ""

    private var selectedCity: String = ""

    private var selectedDistrict: String = ""

    /**
     * 1 hides the city and district wheels, 2 hides the district wheel, and any other value shows
     * all three.
     */
    private var level = LEVEL_THREE

    /**
     * The lists are indexed in parallel: mCityList[p] holds the cities of province p, and
     * mDistrictList[p][c] holds the districts of city c in province p. The wheel listeners depend
     * on this alignment.
     */
    private lateinit var mProvinceList: ArrayList<String>

    private lateinit var mCityList: ArrayList<ArrayList<String>>

    private lateinit var mDistrictList: ArrayList<ArrayList<ArrayList<String>>>

    override fun getFragmentTag() = "AddressPickerDialog"

    override fun getLayoutId() = R.layout.common_dialog_address_picker

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        requireArguments().let {
            // The !! calls expect all three strings to be present, which Builder ensures by always
            // writing them. getInt returns 0 if the level key is missing, and 0 falls to the
            // show-all branch in initViews.
            selectedProvince = it.getString(KEY_PROVINCE)!!
            selectedCity = it.getString(KEY_CITY)!!
            selectedDistrict = it.getString(KEY_DISTRICT)!!
            level = it.getInt(KEY_LEVEL)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.title.tvTitle.setText(R.string.common_address_picker_title)
        boldWheelText(binding.provinceWheelView, binding.cityWheelView, binding.districtWheelView)
        when (level) {
            LEVEL_ONE -> hideViews(binding.cityWheelView, binding.districtWheelView)
            LEVEL_TWO -> hideViews(binding.districtWheelView)
            else -> {}
        }
    }

    override fun initData() {
        super.initData()
        // When the province changes, the city wheel gets that province's cities. The district
        // wheel gets the districts for whatever index the city wheel reports after the swap;
        // getOrElse gives an empty list when that index lies outside the new province's lists,
        // e.g. city index 5 on a province with 3 cities.
        binding.provinceWheelView.setOnWheelChangedListener { _, _, newIndex ->
            binding.cityWheelView.setEntries(mCityList[newIndex])
            binding.districtWheelView.setEntries(
                mDistrictList[newIndex].getOrElse(binding.cityWheelView.currentIndex) { ArrayList() }
            )
        }
        // Districts are looked up by the province wheel's current index, so the province wheel
        // must already sit on the province whose cities are on the city wheel.
        binding.cityWheelView.setOnWheelChangedListener { _, _, newIndex ->
            binding.districtWheelView.setEntries(mDistrictList[binding.provinceWheelView.currentIndex][newIndex])
        }
        binding.title.btnNegative.onClick {
            dismissSafely()
            negativeAction?.invoke(this)
        }
        binding.title.btnPositive.onClick {
            dismissSafely()
            // Province and city items are converted with toString directly, while the district
            // item is null-checked because a city with no districts leaves that wheel empty.
            positiveAction?.invoke(
                this,
                binding.provinceWheelView.currentItem.toString(),
                binding.cityWheelView.currentItem.toString(),
                binding.districtWheelView.currentItem?.toString() ?: ""
            )
        }
    }

    fun initAddressList() {
        Logger.log("initAddressList start")
        // The three lists are stored before initWheelData runs, because it and the wheel listeners
        // read these lateinit fields, which stay unset until this callback runs.
        AddressTool.loadAddress { provinceList, cityList, districtList ->
            Logger.log("initAddressList end")
            mProvinceList = provinceList
            mCityList = cityList
            mDistrictList = districtList
            initWheelData()
        }
    }

    // 填充滚轮数据，并定位到已选的省市
    fun initWheelData() {
        // Until a stored selection narrows them, the wheels show the first province's cities and
        // the first city's districts.
        binding.provinceWheelView.setEntries(mProvinceList)
        binding.cityWheelView.setEntries(mCityList.firstOrNull() ?: ArrayList())
        binding.districtWheelView.setEntries(mDistrictList.firstOrNull()?.firstOrNull() ?: ArrayList())
        var hasProvinceData = false
        var pi = -1 // 需要加载的省级item
        // The scan has no break, so with duplicate names the last matching index wins; the city
        // scan below behaves the same way.
        mProvinceList.forEachIndexed { index, s ->
            if (selectedProvince == s) {
                hasProvinceData = true
                pi = index
            }
        }
        // With no matching province, the wheels keep the first province's lists and indexes.
        if (!hasProvinceData) {
            return
        }
        val cityDataList = mCityList[pi]
        var hasCityData = false
        var ci = -1 // 需要加载的次级item
        cityDataList.forEachIndexed { index, s ->
            if (selectedCity == s) {
                hasCityData = true
                ci = index
            }
        }
        if (!hasCityData) {
            return
        }
        // Example: a province match at index 2 and a city match at index 1 give
        // mDistrictList[2][1]. With level 3 and a non-empty list that lacks the stored district,
        // the method returns and the wheels stay on the first province.
        val districtDataList = mDistrictList[pi][ci]
        // Wheels are narrowed and positioned only if the district wheel is hidden, the city has
        // no districts or its districts contain the stored one.
        if (level != LEVEL_THREE || districtDataList.isEmpty() || districtDataList.contains(selectedDistrict)) {
            binding.cityWheelView.setEntries(mCityList[pi])
            binding.districtWheelView.setEntries(mDistrictList[pi][ci])
            binding.provinceWheelView.currentIndex = pi
            // The city index is set after the province index, so it applies to the selected
            // province's city list.
            binding.cityWheelView.currentIndex = ci
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The address load starts from this hook, and its callback writes straight into the
        // wheels, so the binding must exist by then.
        initAddressList()
    }

    /**
     * Builder only ever sets level 2 or 3. Its defaults are empty names and level 3.
     */
    class Builder(private val baseView: BaseView) {
        private var negativeAction: ((AddressPickerDialog) -> Unit)? = null
        private var positiveAction: ((AddressPickerDialog, String, String, String) -> Unit)? = null
        private var province = ""
        private var city = ""
        private var district = ""
        private var level = LEVEL_THREE

        /**
         * This switches to level 2 but keeps any district set earlier; the district is still
         * written to the arguments while its wheel stays hidden.
         */
        fun setProvinceCity(province: String, city: String): Builder {
            this.province = province
            this.city = city
            this.level = LEVEL_TWO
            return this
        }

        fun setProvinceCityDistrict(province: String, city: String, district: String): Builder {
            this.province = province
            this.city = city
            this.district = district
            this.level = LEVEL_THREE
            return this
        }

        fun setPositiveAction(
            action: (AddressPickerDialog, String, String, String) -> Unit
        ): Builder {
            positiveAction = action
            return this
        }

        fun build(): AddressPickerDialog {
            val dialog = AddressPickerDialog()
            // Selection and level reach the dialog through the arguments that initParams reads,
            // while the callbacks are assigned as plain fields.
            dialog.arguments = Bundle().apply {
                putString(KEY_PROVINCE, province)
                putString(KEY_CITY, city)
                putString(KEY_DISTRICT, district)
                putInt(KEY_LEVEL, level)
            }
            dialog.negativeAction = negativeAction
            dialog.positiveAction = positiveAction
            return dialog
        }

        fun show(): AddressPickerDialog {
            val dialog = build()
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }

    // 通过反射加粗滚轮文字
    private fun boldWheelText(vararg wheelViews: WheelView) {
        // Finds the TextPaint-typed fields declared on WheelView's superclass and makes them
        // accessible. It then sets each passed wheel's paint to fill-and-stroke with a 0.55 stroke
        // width to thicken the text.
        val fields = WheelView::class.java.superclass!!.declaredFields
        fields.forEach { field ->
            if (field.type == TextPaint::class.java) {
                field.isAccessible = true
                wheelViews.forEach {
                    val textPaint = field.get(it) as TextPaint
                    textPaint.style = Paint.Style.FILL_AND_STROKE
                    textPaint.strokeWidth = 0.55f
                }
            }
        }
    }
}
