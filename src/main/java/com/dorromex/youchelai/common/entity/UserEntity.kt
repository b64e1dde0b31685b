/*
 * Holds a user's profile with JSON keys mapped through Gson's @SerializedName, and lets it travel
 * between Android components as a Parcelable. UserEntity and its nested PermissionEntity,
 * TemporaryPermissions and CompanyEntity each write their fields to a Parcel in a fixed order and
 * read them back in that same order through a Parcel constructor. Lists are written as a size
 * followed by each element. Nested objects are written inline into the parent's parcel with no
 * type marker, so each reader must consume exactly what its matching writer produced.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * User profile whose constructor properties all round-trip through a parcel. authTrueName is
 * declared in the body, so it is neither a constructor argument nor parcelled, and an unparcelled
 * copy has it at 0. isManager is true only when isAdmin is exactly 1, so a value of 2 gives false.
 */
@Keep
data class UserEntity(
    var token: String = "",
    var uid: Int = 0,
    var cid: Int = 0,
    var phone: String = "",
    var name: String = "",
    var avatar: String = "",
    @SerializedName("post_name")
    var postName: ArrayList<String> = arrayListOf(),
    /** 是否是管理员 */
    @SerializedName("is_admin")
    var isAdmin: Int = 0,
    var permissions: ArrayList<PermissionEntity> = arrayListOf(),
    @SerializedName("temporary_permissions")
    var temporaryPermissions: TemporaryPermissions = TemporaryPermissions(),
    @SerializedName("shop_info")
    var shopInfo: ShopInfoEntity = ShopInfoEntity(),
    @SerializedName("wallpaper_url")
    var wallpaperUrl: String = "",
    var face: String = "",
    var company: CompanyEntity = CompanyEntity(),
    /** 结算类型 */
    @SerializedName("settlement_type")
    var settlementType: Int = 0,
    /** 岗位标签（UserDutyEnum 的 type） */
    @SerializedName("duty_tag")
    var dutyTag: ArrayList<Int> = arrayListOf(),
    /** 技师星级（UserStarLevelEnum 的 level） */
    @SerializedName("star_level")
    var starLevel: Int = 0,
) : Parcelable {
    /** 是否是管理员（is_admin 为 1） */
    val isManager: Boolean
        get() = isAdmin == 1

    /** 实名认证状态（1 已认证）; kept with the user in the cache, not in a parcel */
    @SerializedName("auth_true_name")
    var authTrueName: Int = 0

    /**
     * One permission group: an app id, its permission code points and a name, parcelled as appId,
     * code count, each code, then name.
     */
    @Keep
    data class PermissionEntity(
        /** 应用支持ID */
        @SerializedName("app_id")
        var appId: Int = 0,
        /** 权限编码点数组 */
        var code: ArrayList<Int> = arrayListOf(),
        /** 权限名称 */
        var name: String = ""
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them. The count read first tells repeat
         * how many ints to take before the name, and a null name becomes "".
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            arrayListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
            parcel.readString() ?: ""
        )

        /**
         * For appId 5, code [3, 7] and name "开单" this writes 5, 2, 3, 7, "开单".
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(appId)
            // Without this size prefix the reader could not tell where the codes end and the name
            // begins.
            parcel.writeInt(code.size)
            code.forEach {
                parcel.writeInt(it)
            }
            parcel.writeString(name)
        }

        /**
         * Zero means the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
         * reading looks up.
         */
        companion object CREATOR : Parcelable.Creator<PermissionEntity> {
            override fun createFromParcel(parcel: Parcel): PermissionEntity {
                return PermissionEntity(parcel)
            }

            override fun newArray(size: Int): Array<PermissionEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class TemporaryPermissions(
        @SerializedName("sid_list")
        var sidList: ArrayList<Int> = arrayListOf(),
        var permissions: ArrayList<PermissionEntity> = arrayListOf()
    ) : Parcelable {
        /**
         * Reads the size-prefixed sidList, then a permission count and that many PermissionEntity
         * records, each consuming exactly the fields its writeToParcel wrote.
         */
        constructor(parcel: Parcel) : this(
            arrayListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
            arrayListOf<PermissionEntity>().apply {
                repeat(parcel.readInt()) {
                    add(PermissionEntity.createFromParcel(parcel))
                }
            }
        )

        /**
         * For sidList [4, 9] and one permission this writes 2, 4, 9, 1, then that permission's own
         * fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(sidList.size)
            sidList.forEach {
                parcel.writeInt(it)
            }
            parcel.writeInt(permissions.size)
            permissions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TemporaryPermissions> {
            override fun createFromParcel(parcel: Parcel): TemporaryPermissions {
                return TemporaryPermissions(parcel)
            }

            override fun newArray(size: Int): Array<TemporaryPermissions?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class CompanyEntity(
        var name: String = "",
        var address: String = "",
        var contact: String = "",
        @SerializedName("contact_phone")
        var phone: String = ""
    ) : Parcelable {
        /**
         * readString()!! throws if a null string is read. The writer below takes these from
         * non-null String properties, so a parcel written by this class holds no null here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Writes name, address, contact and phone in the order the constructor above reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(address)
            parcel.writeString(contact)
            parcel.writeString(phone)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CompanyEntity> {
            override fun createFromParcel(parcel: Parcel): CompanyEntity {
                return CompanyEntity(parcel)
            }

            override fun newArray(size: Int): Array<CompanyEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads each field in the exact order writeToParcel writes it. Reordering either side shifts
     * every later read, so ints and strings would be taken from the wrong positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        arrayListOf<PermissionEntity>().apply { repeat(parcel.readInt()) { add(PermissionEntity.createFromParcel(parcel)) } },
        TemporaryPermissions.createFromParcel(parcel),
        ShopInfoEntity.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        CompanyEntity.createFromParcel(parcel),
        parcel.readInt(),
        arrayListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeInt(uid)
        parcel.writeInt(cid)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(avatar)
        // Paired with createStringArrayList in the constructor, which reads back this list format.
        parcel.writeStringList(postName)
        parcel.writeInt(isAdmin)
        // Permissions are written as a count plus inline records, mirroring the repeat-based read
        // in the constructor.
        parcel.writeInt(permissions.size)
        permissions.forEach {
            it.writeToParcel(parcel, flags)
        }
        temporaryPermissions.writeToParcel(parcel, flags)
        // Written inline, so ShopInfoEntity.CREATOR in the constructor must read back exactly the
        // fields this call writes.
        shopInfo.writeToParcel(parcel, flags)
        parcel.writeString(wallpaperUrl)
        parcel.writeString(face)
        company.writeToParcel(parcel, flags)
        parcel.writeInt(settlementType)
        // For dutyTag [2, 5] this writes 2, 2, 5, and starLevel follows immediately.
        parcel.writeInt(dutyTag.size)
        dutyTag.forEach { parcel.writeInt(it) }
        parcel.writeInt(starLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Entry point the platform uses to rebuild a UserEntity, and arrays of them, from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
