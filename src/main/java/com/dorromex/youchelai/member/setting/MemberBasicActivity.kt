/*
 * Screen for editing a logo and a list of applicable shops, with MemberBasicViewModel holding all
 * state. Loading starts in initListeners, and the error layout's retry button runs it again. Both
 * the title back button and the system back go through handleBack, which either leaves or raises
 * backEvent2 to show a discard prompt. Save runs checkBeforeSave, which raises saveEvent;
 * confirming that prompt calls submit. The canSave LiveData decides whether the shop rows show
 * delete buttons.
 */
package com.dorromex.youchelai.member.setting

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.member.R
import com.luck.picture.lib.entity.LocalMedia

import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.member.databinding.MemberActivityBasicSettingBinding
import com.dorromex.youchelai.member.route.MemberRouter

import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post
class MemberBasicActivity :
    BaseDataBindingActivity<MemberBasicViewModel, MemberActivityBasicSettingBinding>() {
    /**
     * Rows come from viewModel.shopList, and showDelete is changed by the canSave observer.
     */
    val shopAdapter = ApplicableShopAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        with(binding.rvShop) {
            layoutManager = LinearLayoutManager(this@MemberBasicActivity)
            adapter = shopAdapter
        }

        // The adapter is handed the view model's shopList, which loadInfo fills later and the
        // delete and add actions change.
        shopAdapter.setNewData(viewModel.shopList)
    }

    override fun initListeners() {
        super.initListeners()

        // Loading is placed here so the error layout's retry in initData can start it again by
        // calling initListeners. That retry also runs super.initListeners() again.
        viewModel.loadInfo()
    }

    override fun getLayoutId(): Int = R.layout.member_activity_basic_setting

    override fun initData() {
        super.initData()

        binding.elPrompt.setOnErrorLayoutButtonClick { initListeners() }
        binding.cvTitle.setOnBackClickListener {
            viewModel.handleBack()
        }
        binding.btnCancel.setOnClickListener {
            // Posting false makes the canSave observer set showDelete to true, so cancel brings
            // back the delete buttons.
            viewModel.canSave.post(false)
        }

        shopAdapter.setOnItemChildClick { view, _, position ->
            when (view.id) {
                R.id.ibDelete -> {
                    // The adapter position is used directly as the index into shopList.
                    viewModel.removeShop(position)
                }
            }
        }

        binding.ibChooseLogo.onClick{
            // The picker is limited to one item, and only the first returned item becomes the new
            // logo.
            MediaPicker.pickMedia(
                MediaType.MEDIA_IMAGE, this, 1
            ) { data ->
                val media: LocalMedia? = data.firstOrNull()
                viewModel.setLogo(media?.availablePath.toString())
            }
        }

        binding.ibAddShop.onClick{
            // The current list is passed to the chooser, and the list it returns replaces shopList
            // completely.
            MemberRouter.chooseShop(this, viewModel.shopList) {
                viewModel.replaceShopList(it)
            }
        }

        binding.btnSave.onClick{
            // Only validation happens here: missing data shows a toast, and otherwise saveEvent
            // leads to showSavePrompt.
            viewModel.checkBeforeSave()
        }
    }

    private fun showBackPrompt() {
        PromptDialog.Builder(this).setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.member_basic_before_back_hint)
            .setPositiveButtonRes(R.string.common_confirm) {
                // Confirming closes the screen without saving the changed logo or shops.
                finish()
            }.setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    fun showSavePrompt() {
        PromptDialog.Builder(this).setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.member_basic_before_save_hint)
            .setPositiveButtonRes(R.string.common_confirm) {
                // submit uploads the logo first if it differs from the loaded one, then saves.
                viewModel.submit()
            }.setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }


    /**
     * super is not called, so back never closes the screen directly; handleBack either leaves or
     * asks first.
     */
    override fun onBackPressed() {
        viewModel.handleBack()
    }

    /**
     * The canSave value is used as "hide delete". Every change rebinds all rows because showDelete
     * is read only at bind time.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.canSave) { needHide ->
            shopAdapter.showDelete = !needHide
            shopAdapter.notifyDataSetChanged()
        }

        // This event is posted only when the shops or the logo differ from the last loaded or
        // saved values.
        observe(viewModel.backEvent2) {
            showBackPrompt()
        }

        observe(viewModel.saveEvent) {
            showSavePrompt()
        }
    }
}
