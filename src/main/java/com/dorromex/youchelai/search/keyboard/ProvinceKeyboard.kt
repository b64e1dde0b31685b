/*
 * Shows a keyboard of province keys. Tapping a key passes its text to the registered listener and
 * hides the keyboard, while the cancel area hides it without reporting anything. highlightProvince
 * repaints every key so that only the one matching the given text stands out, then shows the
 * keyboard.
 */
package com.dorromex.youchelai.search.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.forEach
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.keyboard.BaseKeyboard
import com.dorromex.youchelai.searchapi.R
import com.noober.background.drawable.DrawableCreator

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.searchapi.databinding.SearchKeyboardProvinceBinding
class ProvinceKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseKeyboard<SearchKeyboardProvinceBinding>(context, attrs, defStyleAttr) {
    /**
     * Stays null until set; a key tap then only hides the keyboard.
     */
    private var provinceSelectListener: ((String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.search_keyboard_province
    }

    override fun initListeners() {
        super.initListeners()
        // forEach visits only direct children of the panel, and only TextViews become selectable
        // keys.
        findViewById<ViewGroup>(R.id.clProvince).forEach { 
            if (it is TextView) {
                it.onClick{
                    provinceSelectListener?.invoke((it as TextView).text.toString())
                    hide()
                }
            }
        }
        findViewById<View>(R.id.flCancel).onClick{ hide() }
    }

    /**
     * Every key is repainted on each call, which clears any highlight left from an earlier call.
     * If no key's text equals province, no key is highlighted.
     */
    fun highlightProvince(province: String) {
        findViewById<ViewGroup>(R.id.clProvince).children.forEach { 
            if (it is TextView) {
                if (it.text == province) {
                    it.background = DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_5)
                } else {
                    // Unmatched keys get a drawable that uses the first colour while pressed and
                    // the second otherwise, with corners taken from the dialog config.
                    it.background = DrawableCreator.Builder()
                        .setPressedSolidColor(
                            ResourcesUtil.getColor(R.color.common_green_12), 
                            ResourcesUtil.getColor(R.color.common_black_2A))
                        .setCornersRadius(Dimens.DialogConfigHolder.cornerRadius())
                        .build()
                }
            }
        }
        // The keyboard is shown only after the backgrounds are set, so the highlight is already in
        // place when it appears.
        show()
    }

    fun setProvinceSelectListener(listener: (String) -> Unit) {
        this.provinceSelectListener = listener
    }
}
