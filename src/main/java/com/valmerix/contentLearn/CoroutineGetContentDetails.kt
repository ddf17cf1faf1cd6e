/*
 * Packs the viewed content's conId, guid, user token and a true forceOpen flag into a CommonParams
 * map and hands it to the view model's getContentOtherDetail. Being suspend, it can only run
 * inside a coroutine.
 */
package com.valmerix.contentLearn

import android.util.Log
import com.valmerix.retrofit2.CommonParams

suspend fun DocViewerActivity.CoroutineGetContentDetails(){
    val builder = CommonParams.Builder()
    builder.a("YOUR_API_KEY", "apiKey")
    builder.a(mContVModel.conId, "conId")
    builder.a(mContVModel.guid, "guidWithType")
    builder.a(true, "forceOpen")
    builder.a(mContVModel.userCacheManager?.getToken(), "token")
    val params = CommonParams(builder)

    // token and API key stay out of the log
    Log.e(TAG, "api_getContenExtatDetails_"+params.a().filterKeys { it != "token" && it != "apiKey" })

    mContVModel.getContentOtherDetail(params.a())
}
