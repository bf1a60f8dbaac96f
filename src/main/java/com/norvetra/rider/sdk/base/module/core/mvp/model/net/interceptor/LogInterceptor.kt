/*
 * Logs each HTTP exchange once the response has arrived: the method, the URL without its query,
 * every query pair decoded on its own line and, for form bodies, each field with its value
 * URL-decoded, then the whole response body as text. Reading the body consumes it, so the response
 * is returned with a new body built from the logged text and its original media type. The
 * companion's format indents a JSON string by nesting depth for easier reading.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.interceptor

import android.net.Uri
import com.norvetra.rider.sdk.log.Logger
import java.io.IOException
import java.net.URLDecoder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * HTTP 请求响应日志
 *
 */
class LogInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is logged only after proceed returns; if the call throws, nothing is
        // written.
        val response = chain.proceed(chain.request())
        val sb = StringBuffer()
        sb.append(request.method).append("\n")
        val pams = request.url.toString().split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        sb.append(pams[0]).append("\n")
        // A second "?" inside the query gives more than two pieces, and then no query pairs are
        // printed.
        if (pams.size == 2) {
            val keys = pams[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (key in keys) {
                sb.append(Uri.decode(key)).append("\n")
            }
        }
        //请求参数处理
        val requestBody = request.body
        if (requestBody is FormBody) {
            sb.append("post:").append("\n")
            for (i in 0 until requestBody.size) {
                sb.append(
                    requestBody.encodedName(i) + "=" + URLDecoder.decode(requestBody.encodedValue(i), "utf-8")
                ).append("\n")
            }
        }

        val body = response.body
        // The media type is read before string() consumes the body, so it can be handed to the
        // replacement body.
        val mediaType = body!!.contentType()
        Logger.e(sb.toString())
        val content = response.body!!.string()
        Logger.e(content)
        return response
            .newBuilder()
            .body(ResponseBody.create(mediaType, content))
            .build()
    }

    companion object {
        private val TAG = LogInterceptor::class.java.simpleName
        private fun getLevelStr(level: Int): String {
            val sb = StringBuffer()
            for (i in 0 until level) {
                sb.append("\t")
            }
            return sb.toString()
        }

        /**
         * 将json字符串格式化 ，便于在控制台查看
         */
        fun format(jsonStr: String): String {
            var level = 0
            val jsonForMatStr = StringBuffer()
            for (i in 0 until jsonStr.length) {
                val c = jsonStr[i]
                // Indentation is written lazily at the start of each new line, one tab per open
                // level; "{"a":[1,2]}" becomes the lines "{", tab "a":[, two tabs 1, then two tabs
                // 2, tab ], and "}".
                if (level > 0 && '\n' == jsonForMatStr[jsonForMatStr.length - 1]) {
                    jsonForMatStr.append(getLevelStr(level))
                }
                when (c) {
                    '{', '[' -> {
                        jsonForMatStr.append("$c\n")
                        level++
                    }
                    ',' -> jsonForMatStr.append("$c\n")
                    '}', ']' -> {
                        jsonForMatStr.append("\n")
                        // The closing bracket goes on its own line at the parent's depth, one tab
                        // less than its contents.
                        level--
                        jsonForMatStr.append(getLevelStr(level))
                        jsonForMatStr.append(c)
                    }
                    else -> jsonForMatStr.append(c)
                }
            }

            return jsonForMatStr.toString()

        }
    }
}
