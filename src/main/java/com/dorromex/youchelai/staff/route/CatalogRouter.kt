package com.dorromex.youchelai.staff.route

import com.dorromex.lib.route.RouteNavigation

/**
 * The staff module's pages, by the route each is registered under and the extras each reads.
 */
object CatalogRouter {
    /** Entering ([isAdd]) or replacing the face of the staff member [uid]. */
    fun editFace(uid: Int, isAdd: Boolean) =
        RouteNavigation("/staff/editFace").putInt("uid", uid).putBoolean("is_add", isAdd)

    /** The face of the staff member [uid] in the shop [sid]. */
    fun toFaceManagement(uid: Int, sid: Int) =
        RouteNavigation("/staff/faceManagement").putInt("uid", uid).putInt("sid", sid)
}
