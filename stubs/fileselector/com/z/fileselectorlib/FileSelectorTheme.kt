// Stand-in for the FileSelector library (not served): the look of its screen, kept as set.
package com.z.fileselectorlib

/**
 * Keeps each look setting exactly as given, each starting at 0; every setter returns the same
 * theme so calls chain.
 */
class FileSelectorTheme {
    var barColor = 0; private set
    var backIcon = 0; private set
    var titleTextSize = 0; private set
    var titleColor = 0; private set
    var listRightIconTextSize = 0; private set
    var listRightIcon = 0; private set
    var positiveButtonTextColor = 0; private set
    var positiveButtonTextSize = 0; private set
    var navigationButtonColor = 0; private set
    var navigationButtonSize = 0; private set

    fun setBarColor(color: Int) = apply { barColor = color }
    fun setBackIcon(res: Int) = apply { backIcon = res }
    fun setTitleTextSize(size: Int) = apply { titleTextSize = size }
    fun setTitleColor(color: Int) = apply { titleColor = color }
    fun setListRightIconTextSize(size: Int) = apply { listRightIconTextSize = size }
    fun setListRightIcon(res: Int) = apply { listRightIcon = res }
    fun setPositiveButtonTextColor(color: Int) = apply { positiveButtonTextColor = color }
    fun setPositiveButtonTextSize(size: Int) = apply { positiveButtonTextSize = size }
    fun setNavigationButtonColor(color: Int) = apply { navigationButtonColor = color }
    fun setNavigationButtonSize(size: Int) = apply { navigationButtonSize = size }
}
