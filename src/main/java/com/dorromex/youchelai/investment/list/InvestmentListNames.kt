package com.dorromex.youchelai.investment.list

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.investment.entity.InvestmentProjectEntity

/*
 * Members the list pages read as properties, under the names they read them by.
 */

/**
 * The projects held by the projects page's shared [ServiceViewModel]: the page sets it and each tab
 * reads it (the view model keeps it behind getProject/setProject).
 */
var ServiceViewModel.project: InvestmentProjectEntity
    get() = getProject()
    set(value) = setProject(value)

/** [BaseView.getLifecycleOwner] as the market rows read it (their banners follow it). */
val BaseView.lifecycleOwner: LifecycleOwner
    get() = getLifecycleOwner()
