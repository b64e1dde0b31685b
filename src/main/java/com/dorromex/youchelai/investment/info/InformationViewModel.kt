/*
 * Holds the editable investment information form. loadInformation fetches the entity, and each
 * observable field mirrors one of its properties by writing every set() back into information, so
 * the entity is ready to send without a separate copy step. Submitting runs validateAndSubmit,
 * then uploadPhotosThenSave, which uploads photos still marked isisNeedUpload and rewrites the
 * advert addresses, then saveInformation, which posts the entity and leaves the page on success.
 * buildProjectEntity separately turns the flat service rows into a three-level category tree.
 */
package com.dorromex.youchelai.investment.info

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.InvestmentC1ServiceEntity
import com.dorromex.youchelai.investment.entity.InvestmentC2ServiceEntity
import com.dorromex.youchelai.investment.entity.InvestmentC3ServiceEntity
import com.dorromex.youchelai.investment.entity.InvestmentInformationEntity
import com.dorromex.youchelai.investment.entity.InvestmentProjectEntity
import com.dorromex.youchelai.investment.entity.ServiceProjectEntity

import com.dorromex.youchelai.common.tool.UploadImageTool

import com.dorromex.youchelai.investment.repository.InvestmentRepository

import com.dorromex.youchelai.investment.entity.MediaItemEntity

import com.dorromex.youchelai.investment.event.InvestmentEvent

import com.dorromex.youchelai.common.tool.UserManager

class InformationViewModel : BaseViewModel() {
    /**
     * Read only by saveInformation. It is copied into information.type, a value of 1 clears the
     * content, status and service list before saving, and a value of 0 is passed to the repository
     * as true.
     */
    var type = 0

    var information = InvestmentInformationEntity()
        private set

    /**
     * Every observable below follows this pattern. The override forwards each set(), including
     * those from two-way binding, into the matching property of whichever information instance is
     * current.
     */
    val id = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            information.id = value
        }
    }

    val topic = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            information.topic = value
        }
    }

    val advertiseSlogan = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            information.advertiseSlogan = value
        }
    }

    val name = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            information.name = value
        }
    }

    val phone = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            information.phone = value
        }
    }

    val companyName = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            information.companyName = value
        }
    }

    val companyAddress = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            information.companyAddress = value
        }
    }

    /**
     * The boolean switches are stored on the entity as Int through toInt and are read back in
     * loadInformation with isTrue.
     */
    val brandAuthorize = object  : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            information.brandAuthorize = value.toInt()
        }
    }

    val itemAuthorize = object  : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            information.itemAuthorize = value.toInt()
        }
    }

    val miniProgramAuthorize = object  : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            information.miniProgramAuthorize = value.toInt()
        }
    }

    val customPrice = object  : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            information.customPrice = value.toInt()
        }
    }

    val showSelfService = object  : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            information.showSelfService = value.toInt()
        }
    }

    val showShareService = object  : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            information.showShareService = value.toInt()
        }
    }

    val photos = ObservableArrayList<MediaItemEntity>()

    /**
     * Groups the flat information.service rows into c1, c2, c3 and item levels in four passes,
     * each keeping first-seen order. Pass one adds each distinct c1Id, pass two each distinct c2Id
     * under its c1, pass three each distinct c3Id under its c1 and c2, and pass four one
     * ServiceProjectEntity per row under its c3. Example: rows (1,10,100,item 7), (1,10,100,item
     * 8) and (2,20,200,item 9) give two c1 nodes, where c1 1 leads to c2 10, then c3 100 holding
     * items 7 and 8.
     */
    fun buildProjectEntity(): InvestmentProjectEntity {
        return InvestmentProjectEntity().also { project ->
            information.service.forEach { entity ->
                if (project.list.indexOfFirst { it.id == entity.c1Id } == -1) {
                    project.list.add(
                        InvestmentC1ServiceEntity(
                            entity.c1Id,
                            entity.c1Name
                        )
                    )
                }
            }
            // c2 nodes are deduplicated only within their own c1, so the same c2Id can appear
            // under two different c1 parents.
            information.service.forEach { entity ->
                project.list.forEach { c1Entity ->
                    if (entity.c1Id == c1Entity.id && !c1Entity.list.map { it.id }.contains(
                            entity.c2Id
                        )
                    ) {
                        c1Entity.list.add(
                            InvestmentC2ServiceEntity(
                                entity.c2Id,
                                entity.c2Name
                            )
                        )
                    }
                }
            }
            project.list.forEach { c1Entity ->
                c1Entity.list.forEach { c2Entity ->
                    information.service.forEach { entity ->
                        if (c1Entity.id == entity.c1Id && c2Entity.id == entity.c2Id && !c2Entity.list.map { it.id }.contains(
                                entity.c3Id
                            )
                        ) {
                            c2Entity.list.add(
                                InvestmentC3ServiceEntity(
                                    entity.c3Id,
                                    entity.c3Name
                                )
                            )
                        }
                    }
                }
            }
            // Items are not deduplicated, so two rows with identical ids and itemID add two
            // entries. Each matching row also reassigns c3Entity.c1 and c2 to new copies holding
            // only the parent's id and name.
            project.list.forEach { c1Entity ->
                c1Entity.list.forEach { c2Entity ->
                    c2Entity.list.forEach { c3Entity ->
                        information.service.forEach { entity ->
                            if (c1Entity.id == entity.c1Id && c2Entity.id == entity.c2Id && c3Entity.id == entity.c3Id) {
                                c3Entity.c1 = InvestmentC1ServiceEntity(c1Entity.id, c1Entity.name)
                                c3Entity.c2 = InvestmentC2ServiceEntity(c2Entity.id, c2Entity.name)
                                c3Entity.list.add(
                                    ServiceProjectEntity(
                                        entity.itemID,
                                        entity.itemName,
                                        entity.itemIcon,
                                        entity.itemDesc,
                                        parentId = c3Entity.id
                                    )
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    fun loadInformation() {
        InvestmentRepository.fetchInformation()
            .onStart { showLoadingLayout() }
            .onSuccess {
                // This must come before the set() calls below, because each override writes into
                // information. Setting first would write the loaded values into the old object.
                information = it
                navigate()

                // Each stored address becomes one photo that takes the advert's single type, with
                // false passed as the third argument.
                val list = mutableListOf<MediaItemEntity>()
                it.advertise.address.forEach { address ->
                    list.add(MediaItemEntity(it.advertise.type, address, false))
                }
                photos.clear()
                photos.addAll(list)

                id.set(it.id)
                topic.set(it.topic)
                advertiseSlogan.set(it.advertiseSlogan)
                name.set(it.name)
                phone.set(it.phone)
                companyName.set(it.companyName)
                companyAddress.set(it.companyAddress)
                brandAuthorize.set(it.brandAuthorize.isTrue())
                itemAuthorize.set(it.itemAuthorize.isTrue())
                miniProgramAuthorize.set(it.miniProgramAuthorize.isTrue())
                customPrice.set(it.customPrice.isTrue())
                showSelfService.set(it.showSelfService.isTrue())
                showShareService.set(it.showShareService.isTrue())
            }
            .onFailed { code, msg -> postResult(code, msg) }
            .execute()
            ?.let { autoDispose(it) }
    }

    fun saveInformation() {
        // Requires a logged-in user; the !! throws when getUser() or its cid is null.
        information.cid = UserManager.getUser()?.cid!!
        information.type = type
        if (type == 1) {
            information.investmentContent = ""
            information.investmentStatus = 0
            information.service = ArrayList()
        }
        // The first argument is true only for type 0.
        InvestmentRepository.save(type == 0, information)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                showToast(R.string.common_submit_success)
                // Other screens learn of the saved change through this event before back() leaves
                // the page.
                InvestmentEvent.refreshEvent.post(Unit)
                back()
            }
            .onFailed { _, msg -> showMessage(msg) }
            .execute()
            ?.let { autoDispose(it) }
    }

    fun uploadPhotosThenSave() {
        val urls = photos.filter { it.isisNeedUpload }.map { it.url }
        // With nothing to upload, the addresses are taken from photos as they stand and
        // advertise.type is left unchanged.
        if (urls.isEmpty()) {
            information.advertise.address.clear()
            information.advertise.address.addAll(photos.map { it.url })
            saveInformation()
            return
        }
        showLoading()
        // The returned URLs are matched by position: each goes to the first photo still flagged,
        // which then loses its flag. Example: photos [r1, a, b] with a and b flagged send [a, b],
        // and a result [u1, u2] turns the photos into [r1, u1, u2]. Loading stays up until
        // saveInformation finishes, or until the error callback dismisses it.
        UploadImageTool.upload(
            UploadFileType.VEHICLE_TEMP,
            urls,
            { list ->
                list.forEach { url ->
                    photos.firstOrNull { it.isisNeedUpload }?.run {
                        this.url = url
                        isisNeedUpload = false
                    }
                }
                // urls was non-empty, so photos holds at least one item and photos[0] exists here.
                information.advertise.type = photos[0].type
                information.advertise.address.clear()
                information.advertise.address.addAll(photos.map { it.url })
                saveInformation()
            },
            {
                showMessage(it)
                dismissLoading()
            }
        )
    }

    fun validateAndSubmit() {
        // Inside run, names such as name, phone and topic resolve to information's String
        // properties, not to the view model's observable fields of the same name. Each return
        // leaves validateAndSubmit itself.
        information.run {
            if (name.isEmpty()) {
                showMessage("联系人姓名不能为空")
                return
            }
            if (phone.isEmpty()) {
                showMessage("联系人电话不能为空")
                return
            }
            // Only the length is checked, which must be exactly 11 characters; the characters
            // themselves are not checked for digits.
            if (phone.length != 11) {
                showMessage("手机号格式有误")
                return
            }
            if (topic.isEmpty()) {
                showMessage("招商主题不能为空")
                return
            }
            if (advertiseSlogan.isEmpty()) {
                showMessage("招商广告语不能为空")
                return
            }
            // At least one of the three authorization switches must be on, compared as the Int
            // values that toInt stored.
            if (brandAuthorize == 0 && itemAuthorize == 0 && miniProgramAuthorize == 0) {
                showMessage("品牌授权最少打开一项")
                return
            }
            // An editor's empty paragraph markup counts as empty content.
            if (investmentContent == "<p><br></p>" || investmentContent.isEmpty()) {
                showMessage("品牌介绍不能为空")
                return
            }
            if (service.size == 0) {
                showMessage("加盟项目不能为空")
                return
            }
            // Reached only after every check passes; the first check that fails shows its message
            // and stops.
            uploadPhotosThenSave()
        }
    }

    /** [type] under the name the information page sets and reads it by. */
    var type2: Int
        get() = type
        set(value) {
            // This is the same backing field that saveInformation reads, so setting either name
            // before saving has the same effect.
            type = value
        }
}
