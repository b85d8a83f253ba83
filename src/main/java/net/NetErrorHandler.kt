/*
 * Turns any Throwable into a user-facing message: a when chain picks the exception's own text or a
 * localized string resource, then the error is logged, the message toasted, and business errors
 * also trigger the session's unauthorized handling.
 */
package net

import app.AppContextHolder
import com.blankj.utilcode.util.LogUtils
import com.drake.net.exception.ConvertException
import com.drake.net.exception.DownloadFileException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import errors.ServerException
import exception.BusinessException
import handler.ErrorHandler
import res.Strings
import session.SessionManager
import toast.ToastUtils
import java.net.UnknownHostException

class NetErrorHandler : ErrorHandler {
    override fun handle(e: Throwable) {
        val isBusinessError: Boolean = (e is BusinessException)
        // Branches are tested in order and the first match wins, so any type listed before
        // NetException takes its own branch even if it is also a NetException.
        val message = when{
            // Business, server and response exceptions show their own message, which can be null.
            isBusinessError -> e.message
            e is ServerException ->e.message
            e is UnknownHostException-> AppContextHolder.context.getString(Strings.网络已断开)
            e is URLParseException->AppContextHolder.context.getString(Strings.URL解析异常)
            e is NetConnectException->AppContextHolder.context.getString(Strings.网络连接异常)
            // The exception's message fills the format argument of the timeout string.
            e is NetSocketTimeoutException->AppContextHolder.context.getString(Strings.请求超时,e.message)
            e is DownloadFileException->AppContextHolder.context.getString(Strings.下载文件异常)
            e is ConvertException->AppContextHolder.context.getString(Strings.转换异常)
            e is RequestParamsException->AppContextHolder.context.getString(Strings.参数异常)
            e is ServerResponseException->AppContextHolder.context.getString(Strings.服务器异常)
            e is NullPointerException->AppContextHolder.context.getString(Strings.空指针异常)
            e is NoCacheException->AppContextHolder.context.getString(Strings.数据加载失败)
            e is ResponseException->e.message
            e is HttpFailureException->AppContextHolder.context.getString(Strings.请求失败)
            e is NetException ->AppContextHolder.context.getString(Strings.网络错误)
            else ->AppContextHolder.context.getString(Strings.未知错误)
        }
        // Every error is logged before the toast, whatever its type.
        LogUtils.e(e)
        ToastUtils.show(message)
        // Only BusinessException leads to onUnauthorized; every other type is just logged and
        // toasted.
        if(isBusinessError){
            SessionManager.onUnauthorized("tag_unauthorized")
        }
    }
}
