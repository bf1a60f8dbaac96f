/*
 * A bottom-anchored picker dialog that offers camera, album and cancel items. Building it inflates
 * the layout, wires the three click handlers and pins the window to the screen bottom. The camera
 * item prepares an empty target JPEG, records it in file and hands it to
 * RxPhotoTool.openCameraFile. The album item delegates to RxPhotoTool.openLocalImage. Every item
 * closes the dialog afterwards.
 */
package com.norvetra.rider.ui.dialog

import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norvetra.rider.sdk.ui.R
import com.norvetra.rider.sdk.utils.RxPhotoTool
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fragment must already have a context; a null context throws NullPointerException here,
 * before any view exists.
 */
class RxDialogChooseImage(fragment: Fragment) : RxDialog(
    fragment.context!!
) {

    /**
     * Always TITLE, so the when below always inflates the picture layout and never reaches the
     * throwing null branch.
     */
    private val layoutType: LayoutType = LayoutType.TITLE

    private var tvCamera: TextView? = null
    private var tvFile: TextView? = null
    private var tvCancel: TextView? = null

    /**
     * Stays null until the camera item is tapped, then holds the path handed to the camera; only
     * this class can assign it.
     */
    var file: File? = null
        private set

    init {
        initView(fragment)
    }

    /**
     * Only hides the album row; it does nothing if the row was not found in the layout.
     */
    fun setGoneFileItem() {
        if (tvFile != null) {
            tvFile!!.visibility = View.GONE
        }
    }

    enum class LayoutType {
        TITLE, NO_TITLE
    }

    private fun initView(fragment: Fragment) {

        val view = when (layoutType) {
            LayoutType.TITLE -> {
                LayoutInflater.from(context).inflate(R.layout.dialog_picker_pictrue, null)
            }
            else -> null
        } ?: throw NullPointerException()

        tvCamera = view.findViewById(R.id.camera_tv)
        tvFile = view.findViewById(R.id.album_tv)
        tvCancel = view.findViewById(R.id.tv_cancel)

        tvCancel!!.setOnClickListener { cancel() }

        tvCamera!!.setOnClickListener {
            try {
                // The name has one-second resolution, so two taps in the same second reuse one
                // path; the delete before createNewFile leaves an empty file either way.
                val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                val photoName = sdf.format(Date())
                val dirPictre = Environment.getExternalStorageDirectory()
                val file = File(dirPictre, "$photoName.jpg")
                this@RxDialogChooseImage.file = file
                if (file.exists()) file.delete()
                file.createNewFile() // 创建文件
                RxPhotoTool.openCameraFile(fragment.activity!!, file) // 去拍照
            } catch (e: IOException) {
                e.printStackTrace()
            }

            cancel()
        }

        tvFile!!.setOnClickListener {
            RxPhotoTool.openLocalImage(fragment) // 打开文件
            cancel()
        }

        setContentView(view)
        // Both setContentView and a non-null layoutParams are needed before setting gravity;
        // missing params throw.
        val layoutParams = layoutParams ?: throw NullPointerException()
        layoutParams.gravity = Gravity.BOTTOM
    }

}
