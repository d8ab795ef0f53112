/*
 * Request with method "updateKGAuth" that carries an updated uid and token. It crosses process
 * boundaries as its JSON string. It is also the only method that Request.decodeRequest turns back
 * into an object.
 */
package com.iflytek.aiui.player.common.request

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class KGTokenUpdate : Request, Parcelable {
    val updatedUID: Int
    val updatedToken: String

    companion object CREATOR : Parcelable.Creator<KGTokenUpdate> {
        fun createFor(uid: Int, token: String): KGTokenUpdate {
            return KGTokenUpdate(uid, token)
        }

        fun createFromJSON(serializeData: String): KGTokenUpdate {
            return KGTokenUpdate(JSONObject(serializeData))
        }

        override fun createFromParcel(parcel: Parcel): KGTokenUpdate {
            // The !! throws if the parcel holds no string at this position.
            return createFromJSON(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KGTokenUpdate?> {
            return arrayOfNulls(size)
        }
    }

    constructor(uid: Int, token: String) : super("updateKGAuth") {
        updatedUID = uid
        updatedToken = token
        addParam("uid", uid)
        addParam("token", token)
    }

    /**
     * Used by decodeRequest and parceling. The fields mirror the params, so a missing uid reads as
     * 0.
     */
    constructor(serializeData: JSONObject) : super(serializeData) {
        updatedUID = getIntParam("uid")
        updatedToken = getStringParam("token")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toJSONString())
    }

    override fun describeContents(): Int {
        return 0
    }
}
