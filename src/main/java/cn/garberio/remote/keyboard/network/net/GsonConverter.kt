/*
 * Converts a Net response body into the requested type. String requests get the raw body. JSON
 * objects that carry the code field have that code checked and are then unwrapped to their data.
 * Any other JSON is parsed whole through GsonUtils.
 */
package cn.garberio.remote.keyboard.network.net

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ResponseException
import com.google.gson.JsonParser
import okhttp3.Response
import java.lang.reflect.Type

/**
 * 把接口返回的 JSON 转成请求的类型。响应包在 {code, msg, data} 里时，code 不是 [success] 就报错，
 * 否则只转换 data；没有包装的 JSON 整体转换。
 */
class GsonConverter(
    private val success: String = "200",
    private val code: String = "code",
) : NetConverter {
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val body = response.body?.string() ?: return null
        if (succeed == String::class.java) {
            @Suppress("UNCHECKED_CAST")
            return body as R
        }
        val json = JsonParser.parseString(body)
        if (json.isJsonObject && json.asJsonObject.has(code)) {
            val obj = json.asJsonObject
            // The code is compared as text, so a numeric 200 and "200" both pass. A mismatch
            // throws with the server's msg, or with null if there is no msg field.
            if (obj.get(code).asString != success) {
                throw ResponseException(response, obj.get("msg")?.asString)
            }
            // If the data field is missing, the JSON text null is parsed instead.
            return GsonUtils.fromJson(obj.get("data")?.toString() ?: "null", succeed)
        }
        return GsonUtils.fromJson(body, succeed)
    }
}
