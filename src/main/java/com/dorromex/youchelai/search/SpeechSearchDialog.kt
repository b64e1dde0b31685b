/*
 * Bottom dialog that records speech, shows the recognized text, passes it to a listener after
 * RxTimerUtil.delay(2L) and then closes. On open it initializes PinyinHelper and starts
 * SpeechRecognizer if audio recording is already granted; otherwise it shows a prompt before
 * requesting permission. The recognizer feeds volume levels to the lambda from getVolume, which
 * swaps the voice icon, and text to the lambda from getResult. For results 7 or 8 characters long,
 * that lambda corrects the province character, digits and letters into plate form before
 * delivering the text.
 */
package com.dorromex.youchelai.search

import android.os.Bundle
import android.view.View
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.search.constant.EnglishLetterPinyinEnum
import com.dorromex.youchelai.search.constant.ProvincePinyinEnum
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.dorromex.youchelai.search.tool.PinyinHelper
import com.dorromex.youchelai.search.databinding.SpeechSearchDialogBinding as SearchDialogSpeechSearchBinding
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.youchelai.search.tool.SpeechRecognizer
import com.dorromex.lib.route.ArgumentReader
class SpeechSearchDialog : DataBindingBottomDialog<BaseViewModel, SearchDialogSpeechSearchBinding>() {
    /**
     * Must be set before a result arrives; otherwise the text is shown but not delivered.
     */
    private var resultListener: ((String) -> Unit)? = null

    /**
     * Read from the "only_plate_no" argument and used only to pick the hint text.
     */
    private var onlyPlateNo = false

    /**
     * Maps Chinese numeral characters to ASCII digits, applied to plate-length results from index
     * 2 on.
     */
    private val digitPairs = arrayListOf(
        Pair('一', '1'),
        Pair('二', '2'),
        Pair('三', '3'),
        Pair('四', '4'),
        Pair('五', '5'),
        Pair('六', '6'),
        Pair('七', '7'),
        Pair('八', '8'),
        Pair('九', '9'),
        Pair('零', '0'),
    )

    override fun getLayoutId(): Int = R.layout.search_dialog_speech_search

    override fun isBlurEnabled(): Boolean = true

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        onlyPlateNo = ArgumentReader(this).getBoolean("only_plate_no")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Plate-only mode shows a blank hint; otherwise it shows a prompt listing what can be
        // spoken.
        val hint = if (onlyPlateNo) {
            ""
        } else {
            "你可以说姓名、手机号、车牌号"
        }
        binding.tvResult.text = hint
        // Must run before listening starts, because the result handler calls
        // PinyinHelper.toPinyin.
        PinyinHelper.init(PinyinHelper.createConfig())
        if (XXPermissions.isGrantedPermissions(
                requireContext(),
                listOf(PermissionLists.getRecordAudioPermission())
            )
        ) {
            startListening()
        } else {
            showPermissionPrompt {
                requestPermission()
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.ivClose.setOnClickListener(this::onCloseClick)
        // The no-op listener makes the content area clickable, so its taps are consumed without
        // any action.
        binding.clContent.setOnClickListener(this::onEmptyClick)
    }

    private fun onCloseClick(view: View) {
        dismissSafely()
    }

    private fun onEmptyClick(view: View) {}

    fun setResultListener(listener: (String) -> Unit) {
        resultListener = listener
    }

    /**
     * Listening starts only if nothing was denied; on denial the dialog stays open showing the
     * hint.
     */
    private fun requestPermission() {
        XXPermissions.with(requireContext())
            .permission(PermissionLists.getRecordAudioPermission())
            .request { _, noPermissions ->
                if (noPermissions.isEmpty()) {
                    startListening()
                }
            }
    }

    /**
     * A volume above 0 loads the animated icon and 0 or less loads the static one; Glide reloads
     * it on every callback.
     */
    private fun getVolume(): (Int) -> Unit {
        return {
            val icon = if (it > 0) {
                R.drawable.search_voice_animated
            } else {
                R.drawable.search_voice_normal
            }
            Glide.with(AppUtil.context)
                .load(icon)
                .into(binding.ivVoice)
        }
    }

    private fun getResult(): (String) -> Unit {
        return { result ->
            Logger.i("result = $result ----${PinyinHelper.toPinyin(result, ",")}", false)
            // A result of plate number length gets its province, digits and letters corrected
            if (result.length in 7..8) {
                // The uppercased text is edited one character at a time, while the pinyin comes
                // from the original text, split into one syllable per character.
                val word = result.uppercase()
                val array = word.toMutableList()
                val pinyin = PinyinHelper.toPinyin(result, ",").split(',')
                val selectedProvince = ArrayList<ProvincePinyinEnum>()
                ProvincePinyinEnum.entries.forEach { e ->
                    if (e.pinyin.equals(pinyin.first())) {
                        selectedProvince.add(e)
                    }
                }
                // With one province match, the first character is replaced by it. With several
                // matches, a match is used only if it equals the current first character.
                if (selectedProvince.size == 1) {
                    array[0] = selectedProvince[0].word
                } else if (selectedProvince.size > 1) {
                    val find = selectedProvince.firstOrNull {
                        it.word == array.first()
                    }
                    if (find != null) {
                        array[0] = find.word
                    }
                }
                // Index 0 is the province and index 1 is left to the letter pass, so numerals
                // become digits only from index 2; for example a third character 一 becomes 1.
                array.forEachIndexed { index, c ->
                    if (index > 1) {
                        val find = digitPairs.firstOrNull {
                            it.first == c
                        }
                        if (find != null) {
                            array[index] = find.second
                        }
                    }
                }
                // From index 1 on, a character found inside any letter's pinyin becomes that
                // letter, and the first matching entry wins.
                array.forEachIndexed { index, c ->
                    if (index > 0) {
                        val find = EnglishLetterPinyinEnum.entries.firstOrNull { e ->
                            e.pinyin.contains(c.toString())
                        }
                        if (find != null) {
                            array[index] = find.letter
                        }
                    }
                }
                val value = buildString {
                    array.forEach { append(it) }
                }
                binding.tvResult.text = value.ifEmpty {
                    "您好像没有说话"
                }
                // After the delay, the listener gets the corrected text and the dialog closes; the
                // timer is bound to the dialog's lifecycle.
                RxTimerUtil.delay(2L) {
                    if (result.isNotEmpty()) {
                        resultListener?.invoke(value)
                    }
                    dismissSafely()
                }.bindLifecycle(this)
            } else {
                // Other lengths are shown unchanged. An empty result shows a no-speech message and
                // closes the dialog without calling the listener.
                binding.tvResult.text = result.ifEmpty {
                    "您好像没有说话"
                }
                RxTimerUtil.delay(2L) {
                    if (result.isNotEmpty()) {
                        resultListener?.invoke(result)
                    }
                    dismissSafely()
                }.bindLifecycle(this)
            }
        }
    }

    private fun startListening() {
        SpeechRecognizer.start(this, getVolume(), getResult())
    }

    /**
     * The prompt cannot be dismissed by back or outside touch; confirm runs onConfirm, and cancel
     * closes the speech dialog as well.
     */
    private fun showPermissionPrompt(onConfirm: () -> Unit) {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setMessage("${AppUtils.getAppName()}将获取您的录音权限\n用于语音转文字服务")
            .setPositiveButtonRes(R.string.common_positive) {
                onConfirm.invoke()
            }
            .setNegativeButtonRes(R.string.common_cancel) {
                dismissSafely()
            }
            .show()
    }

    companion object
}
