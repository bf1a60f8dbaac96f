/*
 * Wraps one OSS client for the bucket named in BUCKETNAME. init builds that client with
 * credentials fetched from the app server's STS path, and the upload and download methods all go
 * through the shared client field. init must run first on an instance, because every other method
 * dereferences the client with !! and throws NullPointerException otherwise. Uploads block the
 * caller until the put ends. downloadObjectToFile waits for its get and reports a Base64 MD5 of
 * the written file, while downOssImg returns at once and reports the file path from its completion
 * callback.
 */
package com.norvetra.rider.sdk.base.module.sdk.oss

import android.content.Context
import android.os.Environment

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.log.Logger

import java.io.File
import java.io.FileOutputStream

class OssServiceManager {
    /**
     * Null until init runs, and replaced by each later init call.
     */
    private var oss: OSS? = null
    /**
     * Evaluated once, when the instance is built, as the external storage root plus an oss/
     * subfolder.
     */
    val FILE_DIR: String =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "oss/"


    /**
     * Shared by all instances; BUCKETNAME fixes the bucket of every get request built in this
     * class.
     */
    companion object {
        val BUCKETNAME = "hk-house"
        /**
         * Read when init runs, so a new value reaches only clients built by later init calls.
         */
        var ENDPOINT = "https://oss-cn-hongkong.aliyuncs.com"   // OSS访问域名 (a setting, like BaseUrlConfig's hosts)
        private val STSSERVER = "/v3/oss/find_sts_tocken" // STS服务路径，拼接在服务器地址之后
    }

    fun init(context: Context) {
        // The provider gets the server base plus STSSERVER, and the client asks it for temporary
        // credentials instead of holding fixed keys.
        val credentialProvider: OSSCredentialProvider =
            OSSAuthCredentialsProvider(BaseUrlConfig.OSS_URL_FARMAT_SERVER + STSSERVER)

        Logger.e("OSS_URL_FARMAT_SERVER" + BaseUrlConfig.OSS_URL_FARMAT_SERVER+ STSSERVER)
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds: 30 * 1000 gives 30000, which is 30 seconds.
        conf.connectionTimeout = 30 * 1000 // 连接超时
        conf.socketTimeout = 30 * 1000 // Socket超时
        conf.maxConcurrentRequest = 10 // 最大并发请求数
        // With one retry, a failing request is tried at most twice in all.
        conf.maxErrorRetry = 1 // 失败后最大重试次数
        oss = OSSClient(context, ENDPOINT, credentialProvider, conf)
        OSSLog.enableLog()
    }


    /**
     * 上传
     */
    fun upLoadImg(put: PutObjectRequest) {
        // The put request already names bucket, key and data, and the callback only logs. The
        // returned task is kept so that the call below can wait on it.
        var task = oss!!.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    Logger.e("PutObject =UploadSuccess")
                }

                // This only logs; the same failure also comes out of getResult below.
                override fun onFailure(
                    request: PutObjectRequest,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) { // 请求异常
                    if (null != clientExcepion) { // 本地异常如网络异常等
                        clientExcepion.printStackTrace()
                    }
                    if (null != serviceException) { // 服务异常
                        Logger.e("ErrorCode" + serviceException.errorCode)
                        Logger.e("RequestId" + serviceException.requestId)
                        Logger.e("HostId" + serviceException.hostId)
                        Logger.e("RawMessage" + serviceException.rawMessage)
                    }
                }
            })
        // Blocks the calling thread until the put has finished or failed, so this method returns
        // only after the upload is over; a failed put throws its ClientException or ServiceException.
        task.getResult()
    }


    /**
     * 以下载文件为例：
     */
    @Throws(Exception::class)
    fun downloadObjectToFile(objKey: String, fileName: File, downSuccess: IDownSuccess) {
        try {
            // 构造下载文件请求
            val callback = OSSTestConfig.TestGetCallback()
            // Unlike upLoadImg, the bucket here comes from BUCKETNAME, so the caller chooses only
            // objKey.
            val get: GetObjectRequest = GetObjectRequest(BUCKETNAME, objKey)
            val task: OSSAsyncTask<GetObjectResult> = oss!!.asyncGetObject(get, callback)
            // Blocks until the get completes, so the callback's result can be read right after.
            // That result is asserted non-null, and a null ends in the outer catch.
            task.waitUntilFinished()
            val result: GetObjectResult = callback.result!!

            // The whole object is held in memory in one array of its content length. read may
            // return fewer bytes than asked, so the loop moves the offset on: with length 5000 and
            // a first read of 4096, the second read starts at offset 4096 and asks for 904 bytes.
            val length = result.getContentLength().toInt()
            var totalRead = 0
            val buffer = ByteArray(length)
            while (totalRead < length) {
                val read: Int = result.getObjectContent().read(buffer, totalRead, length - totalRead)
                totalRead += read
            }
            // A failed file write is only logged; the checksum is then taken of the file as it
            // stands, and a missing file ends in the outer catch.
            try {
                val fout = FileOutputStream(fileName)
                fout.write(buffer)
                fout.close()
            } catch (e: Exception) {
                OSSLog.logInfo(e.toString())
            }
            // The MD5 is taken over the file on disk, and the 16-byte digest is passed on
            // Base64-encoded.
            val byte = BinaryUtil.calculateMd5(fileName.path)
            val base64 = BinaryUtil.toBase64String(byte)
            downSuccess.downSuccess(base64)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 下载图片
     */

    fun downOssImg(objKey: String, fileName: File, downSuccess: IDownSuccess) {

        val get = GetObjectRequest(BUCKETNAME, objKey)
        // Unlike downloadObjectToFile, this call does not wait. It returns at once, and
        // downSuccess runs later, only after a successful get and a full file write.
        oss!!.asyncGetObject(get,
            object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
                    // 请求成功
                    try {
                        val fout = FileOutputStream(fileName)
                        val contentLength = result.contentLength
                        val lengh = contentLength.toInt()
                        var totalRead = 0
                        val buffer = ByteArray(lengh)
                        while (totalRead < contentLength) {
                            val read: Int = result.getObjectContent().read(buffer, totalRead, lengh - totalRead)
                            totalRead += read
                        }
                        fout.write(buffer)
                        fout.close()
                        // Callers get the local path here, not a checksum as in
                        // downloadObjectToFile.
                        downSuccess.downSuccess(fileName.path)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On failure downSuccess is never called, so a caller waiting on it gets no
                // signal.
                override fun onFailure(
                    request: GetObjectRequest,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) { // 请求异常
                    if (clientExcepion != null) { // 本地异常如网络异常等
                        clientExcepion.printStackTrace()
                    }
                    if (serviceException != null) { // 服务异常
                        Logger.e("ErrorCode" + serviceException.errorCode)
                        Logger.e("RequestId" + serviceException.requestId)
                        Logger.e("HostId" + serviceException.hostId)
                        Logger.e("RawMessage" + serviceException.rawMessage)
                    }
                }
            })
    }


}
