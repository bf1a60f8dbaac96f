/*
 * Holds three one-method callbacks: a cropped picture Uri, a picture path Uri, and a finished
 * deletion.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.img

import android.net.Uri

interface ITakePhoneCallBack {
    interface TakePicUpListener {
        fun success(cropImageUri: Uri)
    }

    interface CallBackPicPath {
        fun call(url: Uri)
    }

    interface DeletePicUpListener {
        fun success()
    }
}
