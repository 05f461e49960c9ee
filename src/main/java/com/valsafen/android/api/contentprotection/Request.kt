package com.valsafen.android.api.contentprotection

/** A certificate or licence request that an integration may change before it is sent. */
class Request(var url: String) {
    var method: RequestMethod = RequestMethod.GET
    var headers: MutableMap<String, String> = HashMap()
    var body: ByteArray? = null

}
