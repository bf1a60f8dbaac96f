/*
 * Drives a pick-or-shoot-then-crop flow for pictures. openCamera shows a choice dialog and sets
 * cropImageUri to a file in external storage named after the current time. The activity then
 * forwards its results to onActivityResult. That method sends gallery and camera pictures to the
 * system crop activity and, when the crop returns, hands cropImageUri to the listeners. openCamera
 * must run first, because the camera branch reads the dialog's file and the crop branch needs
 * cropImageUri.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.img

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.norvetra.rider.sdk.utils.RxConstants
import com.norvetra.rider.sdk.utils.RxFileTool
import com.norvetra.rider.sdk.utils.RxPhotoTool
import com.norvetra.rider.sdk.utils.RxTimeTool
import com.norvetra.rider.ui.dialog.RxDialogChooseImage

import java.io.File

class TakePhotoManager : ITakePicUp {
    private var dialog: RxDialogChooseImage? = null

    private val filePath = File(Environment.getExternalStorageDirectory().path)
    var cropImageUri: Uri? = null
        private set

    override fun openCamera(fragment: Fragment): RxDialogChooseImage {
        try {
            // Replaced on each call, so the crop writes to the name chosen by the latest
            // openCamera.
            cropImageUri = Uri.fromFile(File(filePath, RxTimeTool.getCurrentDateTime(RxConstants.DATE_FORMAT_LINK)))
            dialog = RxDialogChooseImage(fragment)
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dialog!!
    }

    override fun deletePic(context: Context, listener: ITakePhoneCallBack.DeletePicUpListener, uri: Uri) {
        // Without a prior openCamera, success is reported without deleting anything. Otherwise the
        // file is resolved from uri, not from cropImageUri, and success is reported only when the
        // deletion returns true; if it returns false, the listener gets no call.
        if (cropImageUri != null) {
            val path = RxPhotoTool.getImageAbsolutePath(context, uri)
            val success = RxFileTool.delAllFile(path!!)
            if (success) {
                listener.success()
            }
        } else {
            listener.success()
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent,
                                  imageView: ImageView, listener: ITakePhoneCallBack.TakePicUpListener) {
        // Same handling, without a path callback.
        onActivityResult(activity, requestCode, resultCode, data, imageView, listener, null)
    }


    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent,
                         imageView: ImageView, listener: ITakePhoneCallBack.TakePicUpListener,
                         callBackPicPath: ITakePhoneCallBack.CallBackPicPath?) {
        try {
            when (requestCode) {
                // A gallery pick or a camera shot that returns RESULT_OK starts the system crop,
                // writing into cropImageUri, with request code CROP_IMAGE; the cropped picture's Uri
                // goes to the listeners.
                RxPhotoTool.GET_IMAGE_FROM_PHONE -> {
                    // 1.从系统图库选图返回,调用系统裁剪
                    if (resultCode == Activity.RESULT_OK) {
                        cropImageUri(activity, data.data,
                                cropImageUri,
                                RxPhotoTool.CROP_IMAGE)
                    }
                }
                RxPhotoTool.GET_IMAGE_BY_CAMERA -> {
                    // 2.调用相机拍摄完成
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera writes to the dialog's file, and that file becomes the crop
                        // source.
                        cropImageUri(activity, picUri, cropImageUri, RxPhotoTool.CROP_IMAGE)
                    }
                }
                RxPhotoTool.CROP_IMAGE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Both listeners receive the same Uri, the file the crop wrote to.
                        listener.success(cropImageUri!!)
                        callBackPicPath?.call(cropImageUri!!)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is only printed, and neither listener is called.
            e.printStackTrace()
        }

    }

    private val picUri: Uri
        get() {
            val picUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                picUri = Uri.fromFile(dialog!!.file)
            } else {
                picUri = Uri.fromFile(dialog!!.file)
            }
            return picUri
        }

    companion object {

        fun cropImageUri(activity: Activity, orgUri: Uri?, desUri: Uri?, requestCode: Int) {
            val intent = Intent("com.android.camera.action.CROP")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.setDataAndType(orgUri, "image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The cropped image is written to desUri, and the result returns to the activity under
            // requestCode; with CROP_IMAGE it lands in the crop branch of onActivityResult.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
