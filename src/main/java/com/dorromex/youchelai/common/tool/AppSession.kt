package com.dorromex.youchelai.common.tool

/**
 * State of this run of the app: the uid of the logged-in user (the per-user cache is named after
 * it) and whether screens run as separate tasks (exiting then sends the task to the back).
 */
object AppSession {
    var uid: Int? = null

    var isMultiTask: Boolean = false
}
