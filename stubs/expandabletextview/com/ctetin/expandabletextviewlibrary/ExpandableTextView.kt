// Stand-in for MZCretin ExpandableTextView (not served): a TextView that shows its content cut to
// a few lines while its status is STATUS_EXPAND (the state that offers to expand) and whole while
// it is STATUS_CONTRACT (the state that offers to contract), and tells whether the content needs
// more lines than the collapsed limit; the calls the app makes only.
package com.ctetin.expandabletextviewlibrary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType

open class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var status = StatusType.STATUS_EXPAND
    private var lineCountListener: ((Int, Boolean) -> Unit)? = null
    private var statusListener: ((StatusType) -> Unit)? = null
    private var collapsedLines = 4

    fun setContent(content: String?) {
        text = content ?: ""
        val lines = (content ?: "").split('\n').size
        lineCountListener?.invoke(lines, lines > collapsedLines)
        apply()
    }

    fun setCurrStatus(type: StatusType) {
        status = type
        apply()
        statusListener?.invoke(type)
    }

    fun setOnGetLineCountListener(listener: (Int, Boolean) -> Unit) {
        lineCountListener = listener
    }

    fun setExpandOrContractClickListener(listener: (StatusType) -> Unit, needRealExpandOrContract: Boolean) {
        statusListener = listener
        setOnClickListener {
            val next = if (status == StatusType.STATUS_EXPAND) StatusType.STATUS_CONTRACT else StatusType.STATUS_EXPAND
            if (needRealExpandOrContract) setCurrStatus(next) else listener(next)
        }
    }

    private fun apply() {
        maxLines = if (status == StatusType.STATUS_CONTRACT) Int.MAX_VALUE else collapsedLines
    }
}
