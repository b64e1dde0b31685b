/*
 * Binds the generic DefaultH5Dialog to the plain BaseViewModel for direct use.
 */
package com.dorromex.youchelai.h5.view

import com.dorromex.youchelai.common.view.BaseViewModel

class H5Dialog : DefaultH5Dialog<BaseViewModel>()
