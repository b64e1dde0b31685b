/*
 * Lets the web page change an order's contact through a native contact-choosing dialog. The page
 * sends an emit event name, a plate number and the current contact's name and phone. With a plate
 * number, the owner's contacts are loaded first, with a loading indicator, and the dialog opens
 * once they arrive. Without one, the dialog opens right away on an empty list. Whichever contact
 * the user picks or edits goes back to the page as JSON with name and phone.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject
import java.util.ArrayList

class ChangeOrderContactNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName() = "changeOrderContact"

    /**
     * Kept from the latest onInvoke so the dialog listeners, which fire later, know which event to
     * emit; a second call while a dialog is open replaces it for both dialogs.
     */
    private var emitName = ""

    private fun showChooseContactDialog(plateNo: String, contactList: ArrayList<ContactEntity>, orderContact: ContactEntity) {
        // Collection is offered only when a plate number was given; an empty plateNo gives false.
        val canAllowCollect = plateNo.isNotEmpty()
        ServiceLocator.getService(IReceptionVehicleService::class.java)?.apply {
            showContactDialog(
                context.view,
                plateNo,
                contactList,
                orderContact,
                canAllowCollect,
                selectedListener = { contact ->
                    val data = JSONObject().put("name", contact.name).put("phone", contact.phone)
                    context.bridge?.emit(emitName, data.toString())
                },
                updatedListener = { id, name, phone ->
                    val data = JSONObject().put("name", name).put("phone", phone)
                    context.bridge?.emit(emitName, data.toString())
                }
            )
        }
    }

    override fun onInvoke(args: JSONObject) {
        emitName = args.getString("emit")
        val plateNo = args.getString("plateNo")
        val name = args.getString("name")
        val phone = args.getString("phone")
        val orderContact = ContactEntity(name = name, phone = phone)

        // An empty plate number skips the network request, so no loading indicator appears and the
        // dialog lists no contacts.
        if (plateNo.isEmpty()) {
            showChooseContactDialog(plateNo, arrayListOf(), orderContact)
        } else {
            ServiceLocator.getService(IReceptionVehicleService::class.java)?.getOwnerAndContact(plateNo)
                ?.bindLifecycle(context.view.getLifecycleOwner())
                ?.onStart { context.view.showLoading() }
                ?.onFinish { context.view.dismissLoading() }
                ?.onSuccess {
                    // A contact matches only when both name and phone are equal; with no match,
                    // orderContact keeps no id.
                    it.contactList.firstOrNull { e -> e.name == orderContact.name && e.phone == orderContact.phone }
                        ?.let { o ->
                            orderContact.id = o.id
                        }
                    // Runs only on success; on failure the message is toasted and no dialog
                    // appears.
                    showChooseContactDialog(plateNo, it.contactList, orderContact)
                }
                ?.onFailed { _, message ->
                    context.view.showToast(message)
                }
                ?.execute()
        }
    }
}
