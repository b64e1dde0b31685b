package com.dorromex.lib.businessweak.widget

/** The empty page's settings, as `statusLayout.emptyLayoutConfig` (the getter is a Kotlin function). */
val <E> AbsStatusLayout<E, *>.emptyLayoutConfig: E
    get() = getEmptyLayoutConfig()

/** The error page's settings, as `statusLayout.errorLayoutConfig`. */
val <T> AbsStatusLayout<*, T>.errorLayoutConfig: T
    get() = getErrorLayoutConfig()
