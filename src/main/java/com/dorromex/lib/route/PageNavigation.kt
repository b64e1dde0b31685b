/*
 * Collects extras in a holder Intent and copies them into a new explicit intent on each navigate.
 * One instance can therefore open the page several times with the same extras.
 */
package com.dorromex.lib.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Opening a page that has no route by its class (an explicit intent), with the same put and
 * navigate calls as [RouteNavigation].
 */
class PageNavigation(private val page: Class<out Activity>) {
    /**
     * Used only to carry extras; putExtras copies just its extras into the real intent.
     */
    private val extras = Intent()

    fun putInt(key: String, data: Int) = apply { extras.putExtra(key, data) }

    fun putLong(key: String, data: Long) = apply { extras.putExtra(key, data) }

    fun putString(key: String, value: String) = apply { extras.putExtra(key, value) }

    fun putBoolean(key: String, data: Boolean) = apply { extras.putExtra(key, data) }

    fun putParcelable(key: String, data: Parcelable?) = apply { extras.putExtra(key, data) }

    fun putSerializable(key: String, data: Serializable?) = apply { extras.putExtra(key, data) }

    fun navigate(context: Context) {
        val intent = Intent(context, page).putExtras(extras)
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    fun navigate(fragment: Fragment) = navigate(fragment.requireContext())

    fun call(fragment: Fragment) = navigate(fragment)

    fun call(context: Context) = navigate(context)
}
