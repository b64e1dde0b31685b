package com.dorromex.youchelai.revisit.config

import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.revisit.entity.RevisitConfigEntity
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.route.navigate as routeNavigate

/* The request chain and the rule page's model under the names the revisit settings call them by. */

fun <T> RequestInfo<T>.onError(block: (code: Int, message: String) -> Unit) = onFailed(block)

fun <T> RequestInfo<T>.subscribe(): Disposable = execute()

/** The rule being edited: 1 after a completed service, otherwise the next visit. */
var RevisitRuleViewModel.step: Int
    get() = getStep()
    set(value) = setStep(value)

/** The revisit settings the rule page edits. */
var RevisitRuleViewModel.config: RevisitConfigEntity
    get() = getConfig()
    set(value) = setConfig(value)

/** lib's navigation from a fragment, which the settings page calls without importing it. */
fun com.dorromex.lib.route.RouteNavigation.navigate(fragment: androidx.fragment.app.Fragment) = routeNavigate(fragment)

/** A new rule row of the services picked, in the state [status] (the rule page's form). */
fun RevisitRuleServicesEntity(
    serviceName: String,
    c1Id: ArrayList<Int>,
    c2Id: ArrayList<Int>,
    c3Id: ArrayList<Int>,
    c4Id: ArrayList<com.dorromex.youchelai.revisit.entity.RevisitServiceItemEntity>,
    status: Int
): com.dorromex.youchelai.revisit.entity.RevisitRuleServicesEntity =
    com.dorromex.youchelai.revisit.entity.RevisitRuleServicesEntity(serviceName, c1Id, c2Id, c3Id, c4Id)
        .also { it.status = status }
