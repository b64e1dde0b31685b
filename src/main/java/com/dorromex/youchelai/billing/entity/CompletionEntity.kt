/*
 * Wraps one completion-time string, filled from the JSON key completion_time and carried in a
 * Parcel as that single string.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CompletionEntity(@SerializedName("completion_time") var completionTime: String = ""):Parcelable{

    class CompletionEntityCreator : Parcelable.Creator<CompletionEntity> {
        /**
         * Reads back the one string writeToParcel wrote; a null read throws, which a non-null
         * completionTime cannot produce.
         */
        override fun createFromParcel(parcel: Parcel) = CompletionEntity(parcel.readString()!!)

        override fun newArray(size: Int): Array<CompletionEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(completionTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompletionEntity> = CompletionEntityCreator()
    }
}
