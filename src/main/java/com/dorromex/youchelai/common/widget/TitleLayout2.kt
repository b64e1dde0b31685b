/*
 * A title bar that inflates a data-bound layout into itself and configures the title, back icon, a
 * rotatable triangle and an optional right icon from XML attributes. Construction inflates first,
 * then applies attributes, then wires the back button. The back button finishes the hosting
 * Activity unless a listener was given through setOnBackClickListener. Other methods let callers
 * change the text and icons or reach the underlying views.
 */
package com.dorromex.youchelai.common.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.databinding.CommonIncludeTitle2Binding

class TitleLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mBinding: CommonIncludeTitle2Binding

    private var backClickListener: ((View) -> Unit)? = null

    init {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.common_include_title2,
            this,
            true
        )
        // Must run after inflation, because every attribute is written into views held by
        // mBinding.
        initAttributes(attrs)
        initBackClickListener()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.TitleLayout2).apply {
            setTitleText(getString(R.styleable.TitleLayout2_tl_titleText) ?: "")
            
            // 设置标题颜色
            val titleColor = getColor(R.styleable.TitleLayout2_tl_titleColor, ResourcesUtil.getColor(R.color.common_white))
            mBinding.tvTitle.setTextColor(titleColor)
            
            // A default of -1 means no resource was given, so the layout's own back icon is kept.
            val backImage = getResourceId(R.styleable.TitleLayout2_tl_backImage, -1)
            if (backImage != -1) {
                setBackImage(backImage)
            }
            
            // The back button shows by default, while the triangle and the right icon are hidden
            // unless the attributes enable them.
            mBinding.ibBack.isVisible = getBoolean(R.styleable.TitleLayout2_tl_backVisible, true)
            
            // 设置三角形显示/隐藏
            mBinding.ibTriangle.isVisible = getBoolean(R.styleable.TitleLayout2_tl_showTriangle, false)
            
            // 设置右侧图标资源
            val rightImageResource = getResourceId(R.styleable.TitleLayout2_tl_rightImage, -1)
            if (rightImageResource != -1) {
                setRightIconResource(rightImageResource)
            }
            
            // 设置右侧图标可见性
            mBinding.ibRight.isVisible = getBoolean(R.styleable.TitleLayout2_tl_rightVisible, false)
            
            // Releases the TypedArray, so it must come after every attribute read.
            recycle()
        }
    }

    private fun initBackClickListener() {
        mBinding.ibBack.onClick {
            // The listener is checked at click time, so one set after construction still takes
            // effect. When none is set and the context is not an Activity, the tap does nothing.
            if (backClickListener == null) {
                (context as? Activity)?.finish()
            } else {
                backClickListener?.invoke(it)
            }
        }
    }

    fun setOnBackClickListener(listener: (View) -> Unit) {
        backClickListener = listener
    }

    fun setBackImage(resId: Int) {
        mBinding.ibBack.setImageResource(resId)
    }

    fun setTitleText(@StringRes title: Int) {
        mBinding.tvTitle.setText(title)
    }

    fun setTitleText(title: CharSequence) {
        mBinding.tvTitle.text = title
    }
    
    /**
     * 获取标题文本视图
     */
    fun getTitleTextView(): TextView = mBinding.tvTitle
    
    /**
     * 展开三角形
     */
    fun expandTriangle() {
        // Rotation only changes while the triangle is visible, so a hidden triangle keeps its last
        // rotation.
        if (mBinding.ibTriangle.isVisible) {
            mBinding.ibTriangle.rotation = 180f
        }
    }
    
    /**
     * 收起三角形
     */
    fun collapseTriangle() {
        if (mBinding.ibTriangle.isVisible) {
            mBinding.ibTriangle.rotation = 0f
        }
    }
    
    /**
     * 获取三角形按钮
     */
    fun getTriangleButton(): ImageButton = mBinding.ibTriangle
    
    /**
     * 设置右侧图标的点击事件
     */
    fun setOnRightIconClickListener(listener: (View) -> Unit) {
        mBinding.ibRight.onClick {
            listener(it)
        }
    }
    
    /**
     * 设置右侧图标资源
     */
    fun setRightIconResource(resId: Int) {
        // Setting an icon also makes the right button visible, so callers need not toggle
        // visibility separately.
        showViews(mBinding.ibRight)
        mBinding.ibRight.setImageResource(resId)
    }
    
    /**
     * 获取右侧图标按钮
     */
    fun getRightIconButton(): ImageButton = mBinding.ibRight
}
