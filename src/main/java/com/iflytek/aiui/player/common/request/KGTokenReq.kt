/*
 * Request with method "getKGAuth" that carries a uid and a token as params. It parcels itself as
 * its JSON-RPC string, and createFromParcel rebuilds it through the JSON constructor, so the id
 * survives the round trip.
 */
package com.iflytek.aiui.player.common.request

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class KGTokenReq : Request, Parcelable {
    val currentUID: Int
    val currentToken: String

    companion object CREATOR : Parcelable.Creator<KGTokenReq> {
        fun createFor(uid: Int = 0, token: String = ""): KGTokenReq {
            return KGTokenReq(uid, token)
        }

        fun createFromJSON(serializeData: String): KGTokenReq {
            return KGTokenReq(JSONObject(serializeData))
        }

        override fun createFromParcel(parcel: Parcel): KGTokenReq {
            // The !! throws if the parcel holds no string.
            return createFromJSON(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KGTokenReq?> {
            return arrayOfNulls(size)
        }
    }

    constructor(uid: Int, token: String) : super("getKGAuth") {
        currentUID = uid
        currentToken = token
        addParam("uid", uid)
        addParam("token", token)
    }

    /**
     * Reads the fields back from params, so a missing uid becomes 0.
     */
    constructor(serializeData: JSONObject) : super(serializeData) {
        currentUID = getIntParam("uid")
        currentToken = getStringParam("token")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toJSONString())
    }

    override fun describeContents(): Int {
        return 0
    }
}
