/*
 * Thirteen vals copy the R.string ids of network failure messages, from disconnection and timeouts
 * to server and unknown errors; they hold ids, not text, so callers still resolve them, for
 * example with ResourceHelper.getString.
 */
package res

/**
 * String ids of the app's messages, under the text they hold.
 */
object Strings {
    val 网络已断开 = R.string.net_error_disconnected
    val URL解析异常 = R.string.net_error_url_parse
    val 网络连接异常 = R.string.net_error_connect
    val 请求超时 = R.string.net_error_timeout
    val 下载文件异常 = R.string.net_error_download
    val 转换异常 = R.string.net_error_convert
    val 参数异常 = R.string.net_error_params
    val 服务器异常 = R.string.net_error_server
    val 空指针异常 = R.string.net_error_null
    val 数据加载失败 = R.string.net_error_no_cache
    val 请求失败 = R.string.net_error_request
    val 网络错误 = R.string.net_error_network
    val 未知错误 = R.string.net_error_unknown
}
