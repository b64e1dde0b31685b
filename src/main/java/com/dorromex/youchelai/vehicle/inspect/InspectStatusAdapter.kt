/*
 * Renders one inspection group's check items as a mixed list and writes each edit straight back
 * into the bound C4List entries, so the caller reads results from the same objects it passed in.
 * convert picks a bind method by view type. Radio rows store the checked option's value, number
 * and text rows store typed text through TextWatchers kept in the view's tag, and multiple-choice
 * rows store a comma-joined list of option values. Image rows keep their saved URLs in item.value
 * as a JSON array, while images newly picked in any image row collect in imageUrls for the dialog
 * to upload. Because holders are recycled, binds detach the previous item's listeners before
 * loading the new item.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorromex.lib.businessweak.view.BaseView

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.entity.ChooseImageEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.C4List
import com.dorromex.youchelai.vehicle.entity.ScopeEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator

import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemCheckboxBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemEdittextBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemImagesBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemMultipleChoiceBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemRichTextBinding

import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.vehicle.widget.SignedDecimalInputFilter

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.JsonUtil

/**
 * Takes the hosting view so that image rows can open their picker through it.
 */
class InspectStatusAdapter(private val baseView: BaseView) : BaseDataBindingMultiItemAdapter<C4List>() {
    init {
        // View types 1 to 5 map to the radio, rich text, numeric, multiple-choice and image
        // layouts, and convert casts the holder to the binding for the same code, so a code and
        // its layout must change together.
        addItemType(1, R.layout.vehicle_inspect_item_checkbox)
        addItemType(3, R.layout.vehicle_inspect_item_edittext)
        addItemType(5, R.layout.vehicle_inspect_item_images)
        addItemType(4, R.layout.vehicle_inspect_item_multiple_choice)
        addItemType(2, R.layout.vehicle_recycle_item_rich_text)
    }

    /**
     * Paths reported by every image row's picker, across all items and all binds; tapping an image
     * removes its path from here first, and the dialog uploads whatever remains.
     */
    val imageUrls = ArrayList<String>()

    /**
     * Runs the base binding first, then routes to one bind method per view type; an unknown type
     * gets only the base binding.
     */
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: C4List) {
        super.convert(helper, item)
        with(helper) {
            when (itemViewType) {
                1 -> {
                    bindRadioItem(this as DataBindingViewHolder<VehicleInspectItemCheckboxBinding>, item)
                }

                2 -> {
                    bindRichTextItem(this as DataBindingViewHolder<VehicleRecycleItemRichTextBinding>, item)
                }

                3 -> {
                    bindEditTextItem(this as DataBindingViewHolder<VehicleInspectItemEdittextBinding>, item)
                }

                4 -> {
                    bindMultipleChoice(this as DataBindingViewHolder<VehicleInspectItemMultipleChoiceBinding>, item)
                }

                5 -> {
                    bindImageItem(this as DataBindingViewHolder<VehicleInspectItemImagesBinding>, item)
                }
            }
        }

    }

    /**
     * Rebuilds the group from scratch on every bind. Button i takes radioButtons[i] as its view id
     * and scopeList[i] as its label and state, so scopeList must hold at least as many entries as
     * radioButtons. In bindRadioItem both come from item.scope, so options with values 1 and 2
     * give buttons with ids 1 and 2.
     */
    fun bindRadioButtons(
        radioButtons: List<Int>,
        scopeList: List<ScopeEntity>,
        radioGroup: RadioGroup
    ) {
        radioGroup.removeAllViews()
        radioGroup.clearCheck()
        radioButtons.forEachIndexed { index, radioButtonId ->
            //  创建RadioButton
            val rbOne = RadioButton(mContext)
            rbOne.id = radioButtonId
            rbOne.background = DrawableCreator.Builder()
                .setCornersRadius(Dimens.commonSpacing().toFloat()).setCheckedSolidColor(
                    ResourcesUtil.getColor(R.color.common_green_E7),
                    ResourcesUtil.getColor(R.color.common_gray_F2)
                )
                .setCheckedStrokeColor(
                    ResourcesUtil.getColor(R.color.common_green_12_33),
                    ResourcesUtil.getColor(R.color.common_transparent)
                )
                .setStrokeWidth(Dimens.strokeWidth()).build()
            // Set before isChecked is assigned below, so assigning the initial state also runs it,
            // which colours the text and writes the same flag back to the scope entry.
            rbOne.setOnCheckedChangeListener { _, isChecked ->
                rbOne.setTextColorRes(if (isChecked) R.color.common_green_12 else R.color.common_black_1F)
                scopeList[index].isSelected = isChecked
            }
            rbOne.text = scopeList[index].name
            rbOne.textSize = Dimens.textSize()
            // Overrides the line above, because the earlier setter reads the value as sp, this one
            // reads it as raw pixels, and the last call wins.
            rbOne.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                Dimens.textSize()
            )
            // Drops the radio circle, so the checked state shows only through the background and
            // text colour.
            rbOne.buttonDrawable = null
            rbOne.gravity = Gravity.CENTER
            rbOne.setPadding(
                Dimens.horizontalPadding(),
                Dimens.verticalPadding(),
                Dimens.horizontalPadding(),
                Dimens.verticalPadding()
            )
            //  创建RadioGroup.LayoutParams
            val layoutParams =
                if (rbOne.text.length == 1)
                    // A one-character label gets the fixed width from Dimens.singleCharWidth(),
                    // and any longer label wraps its text.
                    RadioGroup.LayoutParams(Dimens.singleCharWidth(), RadioGroup.LayoutParams.WRAP_CONTENT)
                else
                    RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )

            //  除最后一个外设置结束边距
            if (index != radioButtons.lastIndex) {
                layoutParams.marginEnd = Dimens.horizontalPadding()
            }

            //   按LayoutParams添加RadioButton
            radioGroup.addView(rbOne, layoutParams)

            //  设置默认选中状态
            rbOne.isChecked = scopeList[index].isSelected
        }
    }

    /**
     * Fills a radio row. The checked button's id, which is the option's value, becomes item.value
     * as text: checking the option with value 2 stores "2".
     */
    fun bindRadioItem(holder: DataBindingViewHolder<VehicleInspectItemCheckboxBinding>, item: C4List) {
        with(holder.binding) {
            tvName.text = item.name
            val radioButtons = item.scope.map { it.value }
            // Dropped while the buttons are rebuilt, because clearCheck and the initial isChecked
            // assignments would otherwise fire it and overwrite item.value, or write into the item
            // this recycled row showed before.
            rgStatus.setOnCheckedChangeListener(null)
            bindRadioButtons(radioButtons, item.scope, rgStatus)
            // Attached only after the rebuild, so it reacts to user taps alone.
            rgStatus.setOnCheckedChangeListener { _, checkedId ->
                item.value = checkedId.toString()
            }
        }
    }

    /**
     * Fills a numeric row whose input limits are chosen by comparing item.name with localized
     * strings, so renaming one of those strings moves that item into the default branch with its
     * 99.99 ceiling.
     */
    fun bindEditTextItem(holder: DataBindingViewHolder<VehicleInspectItemEdittextBinding>, item: C4List) {
        with(holder.binding) {
            tvName.text = item.name
            tvUnit.text = item.unit
            // The previous item's watcher is kept in the tag; if it stayed attached, edits on this
            // recycled view would also write into that earlier item.
            if (etDeepness.tag is TextWatcher) {
                etDeepness.removeTextChangedListener(etDeepness.tag as TextWatcher)
            }
            // Only the freezing-point branch sets the signed flag, so it is cleared here first to
            // keep it from carrying over to another item on a recycled view; after a
            // freezing-point row, only SIGNED is removed from inputType.
            if ((etDeepness.inputType and InputType.TYPE_NUMBER_FLAG_SIGNED) != 0) {
                etDeepness.inputType = etDeepness.inputType and InputType.TYPE_NUMBER_FLAG_SIGNED.inv()
            }
            when (item.name) {
                ResourcesUtil.getString2(R.string.vehicle_freezing_point) -> {
                    // Replaces the whole input type with a signed decimal number, so a negative
                    // freezing point can be typed.
                    etDeepness.inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                    etDeepness.filters = arrayOf<InputFilter>(
                        SignedDecimalInputFilter(
                            99.99, 99.99
                        )
                    )
                }

                ResourcesUtil.getString2(R.string.vehicle_boiling_point) -> {
                    etDeepness.filters = arrayOf<InputFilter>(
                        DecimalInputFilter(maxValue = 999.99
                        )
                    )
                }

                ResourcesUtil.getString2(R.string.vehicle_carbon_deposition_coverage) -> {
                    etDeepness.filters = arrayOf<InputFilter>(
                        DecimalInputFilter(
                            100.0,
                            0
                        )
                    )
                }

                ResourcesUtil.getString2(R.string.vehicle_water_content) -> {
                    etDeepness.filters = arrayOf<InputFilter>(
                        DecimalInputFilter(
                            maxValue = 100.0
                        )
                    )
                }

                else -> {
                    etDeepness.filters = arrayOf<InputFilter>(
                        DecimalInputFilter(
                            maxValue = 99.99
                        )
                    )
                }
            }
            // The watcher is attached before setText, so loading the value runs it once and
            // rewrites item.value in stored form; a saved "5." becomes "5".
            val textWatcher = DecimalInputWatcher(item)
            etDeepness.addTextChangedListener(textWatcher)
            etDeepness.tag = textWatcher
            etDeepness.setText(item.value)
        }
    }

    /**
     * Fills an image row. The saved URLs from item.value go to the picker, and while there are
     * fewer than four, one extra entry with an empty path is added.
     */
    fun bindImageItem(holder: DataBindingViewHolder<VehicleInspectItemImagesBinding>, item: C4List) {
        with(holder.binding) {
            val imagesList = JsonUtil.parseArray(item.value, String::class.java)
            // Picker setup runs once per RecyclerView; later binds replace the data and the
            // listeners.
            if (recyclerView.layoutManager == null) {

                recyclerView.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter =
                    ChooseImageAdapter(baseView, MediaType.MEDIA_IMAGE)
                recyclerView.addItemOffsets(item = {
                    it.right = Dimens.imageSpacing()
                })
            }

            (recyclerView.adapter as ChooseImageAdapter).setOnPathsChangedListener { urlList ->
                imageUrls.addAll(urlList)
            }
            (recyclerView.adapter as ChooseImageAdapter).setOnImageClickListener { url ->
                if (!imageUrls.remove(url)) {
                    imagesList?.remove(url)
                    item.value = if (imagesList.isNullOrEmpty()) "" else JsonUtil.toJson(imagesList)
                }
            }
            // With no saved URLs, the picker is reset to an empty state for up to four images.
            if (imagesList.isNullOrEmpty()) {
                (recyclerView.adapter as ChooseImageAdapter).resetData(4, Dimens.imageSize(), false)

            } else {
                val mediaList = ArrayList<ChooseImageEntity>()
                for (url in imagesList) {
                    mediaList.add(
                        ChooseImageEntity().apply {
                            path = url
                            width = Dimens.imageSize()
                            height = Dimens.imageSize()
                            num = 4
                        })
                }
                // Fewer than four saved images get one extra entry with an empty path: two URLs
                // give three entries, and four URLs give no extra entry.
                if (mediaList.size < 4) {
                    mediaList.add(
                        ChooseImageEntity().apply {
                            path = ""
                            num = 4
                            width = Dimens.imageSize()
                            height = Dimens.imageSize()
                        })
                }
                (recyclerView.adapter as ChooseImageAdapter).setNewData(mediaList)
                // Writes the parsed list back, so item.value holds the serializer's form of the
                // same URLs.
                if (!imagesList.isNullOrEmpty()) {
                    item.value = JsonUtil.toJson(imagesList)
                }
            }
        }
    }

    /**
     * Fills a multiple-choice row with a fresh adapter on every bind. Options with an empty name
     * are dropped, and the rest are the same ScopeEntity objects held in item.scope, so selections
     * stay on the item across binds.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindMultipleChoice(holder: DataBindingViewHolder<VehicleInspectItemMultipleChoiceBinding>, item: C4List) {
        val multipleAdapter = MultipleCheckAdapter()
        holder.binding.tvName.text = item.name
        holder.binding.rvItemRlv.layoutManager = FlexboxLayoutManager(mContext)
        holder.binding.rvItemRlv.adapter = multipleAdapter
        val options = item.scope.filter {
            it.name.isNotEmpty()
        }
        multipleAdapter.setNewData(options)
        // position indexes the filtered options, so the last position is the last option with a
        // non-empty name.
        multipleAdapter.setOnItemClickBound { entity, position ->
            entity.isSelected = !entity.isSelected
            // Tapping the last option clears every option whose value is not 1, and tapping any
            // other option clears the last one, which keeps the last option exclusive of the
            // others when its value is 1.
            if (position == multipleAdapter.data.size - 1) {
                multipleAdapter.data.filter {
                    it.value != 1
                }.forEach { scopeEntity ->
                    scopeEntity.isSelected = false
                }
                multipleAdapter.notifyDataSetChanged()
            } else {
                multipleAdapter.data.last().isSelected = false
                multipleAdapter.notifyDataSetChanged()
            }

            multipleAdapter.notifyItemChanged(position)
            // item.value becomes the selected values joined by commas in list order: selecting
            // values 2 and 4 gives "2,4", and selecting nothing gives "".
            val selectedItems =
                options.filter { it.isSelected }.map { it.value }

            val str = TextUtils.join(",", selectedItems)
            item.value = str
        }
    }

    /**
     * Fills a free-text row. The appointment-mark item hides its title and takes a different hint,
     * while every other item shows its name.
     */
    fun bindRichTextItem(holder: DataBindingViewHolder<VehicleRecycleItemRichTextBinding>, item: C4List) {
        with(holder.binding) {
            when (item.name) {
                ResourcesUtil.getString2(R.string.vehicle_appointment_mark) -> {
                    tvName.visibility = View.GONE
                    etDesc.hint = ResourcesUtil.getString2(R.string.vehicle_max_input_hint)
                }

                else -> {
                    tvName.visibility = View.VISIBLE
                    tvName.text = item.name
                    etDesc.hint = ResourcesUtil.getString2(R.string.vehicle_max_input_hint_30)
                }
            }
            if (etDesc.tag is TextWatcher) {
                etDesc.removeTextChangedListener(etDesc.tag as TextWatcher)
            }
            // The text is loaded before the new watcher is added, so loading does not write back
            // into the item, unlike bindEditTextItem.
            etDesc.setText(item.value)
            val textWatcher = TextValueWatcher(item)
            etDesc.addTextChangedListener(textWatcher)
            etDesc.tag = textWatcher
        }
    }


    /**
     * Stores the typed number into item.value after every change, minus one trailing decimal
     * point, so "12." is stored as "12" while the field still shows "12.".
     */
    class DecimalInputWatcher(private val item: C4List) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            item.value = s?.let { if (it.isEmpty()) "" else it }.toString()
            if (s != null && s.endsWith(".")) {
                // Remove the trailing "." from the stored value
                item.value = s.subSequence(0, s.length - 1).toString()
            }
        }
    }


    /**
     * Stores the typed text into item.value unchanged after every change.
     */
    class TextValueWatcher(private val item: C4List) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            item.value = s?.let { if (it.isEmpty()) "" else it }.toString()
        }
    }

}
