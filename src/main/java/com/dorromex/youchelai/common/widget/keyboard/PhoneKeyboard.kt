/*
 * A keypad view that types into its editText. Every TextView directly inside the four flex groups
 * becomes a key, and a click inserts that key's label at the cursor. The dismiss icon hides the
 * keyboard, and the delete icon removes one character, or clears all text on a long press.
 */
package com.dorromex.youchelai.common.widget.keyboard

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.databinding.CommonKeyboardPhoneBinding

class PhoneKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseKeyboard<CommonKeyboardPhoneBinding>(context, attrs, defStyle), View.OnClickListener {


    /**
     * This field is lateinit with no initializer because initParams fills it during the base
     * constructor; an initializer would run afterwards and drop the collected keys.
     */
    lateinit var childList: ArrayList<TextView>

    override fun getLayoutId() = R.layout.common_keyboard_phone

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        childList = arrayListOf()
        collectKeys(findViewById(R.id.flexGroup1))
        collectKeys(findViewById(R.id.flexGroup2))
        collectKeys(findViewById(R.id.flexGroup3))
        collectKeys(findViewById(R.id.flexGroup4))
    }

    override fun initListeners() {
        super.initListeners()

        findViewById<ImageView>(R.id.ivDismiss).setOnClickListener {
            hide()
        }
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            deleteChar()
        }
        // Returning true consumes the long press, so the plain click does not also delete a
        // character.
        findViewById<ImageView>(R.id.ivDelete).setOnLongClickListener {
            clearText()
            true
        }
    }

    /**
     * Scans only direct children, so TextViews nested in further layouts are not registered as
     * keys.
     */
    fun collectKeys(group: ViewGroup) {
        for (index in 0..group.childCount - 1) {
            val child = group.getChildAt(index)
            if (child is TextView) {
                childList.add(child)

                child.setOnClickListener(this)
            }
        }
    }

    override fun onClick(v: View) {
        editText?.let {
            it.text.insert(it.selectionStart, (v as TextView).text)
        }
    }
}
