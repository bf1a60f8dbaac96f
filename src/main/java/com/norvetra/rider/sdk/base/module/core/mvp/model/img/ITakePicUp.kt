/*
 * Contract for a picture helper that opens an image-choice dialog from a fragment, deletes a
 * picture by Uri, and turns activity results into a Uri given to a TakePicUpListener.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.img

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.norvetra.rider.ui.dialog.RxDialogChooseImage

interface ITakePicUp {
    fun openCamera(fragment: Fragment): RxDialogChooseImage
    fun deletePic(context: Context, listener: ITakePhoneCallBack.DeletePicUpListener, uri: Uri)
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent,
                         imageView: ImageView, listener: ITakePhoneCallBack.TakePicUpListener)
}
