/*
 * Drives a list of favoured couriers that can be removed in a batch. A delete is first confirmed
 * in a command dialog, then sent to the user model service, and the result goes back to the view.
 * Paging and delete requests both use ResultCallBack objects whose onSuccess forwards to the view,
 * so the view hears only about successes from this class. Courier avatars are cached in
 * GlobalPreference, keyed by the photo string, so a download happens only while no cached value
 * exists for that key.
 */
package com.norvetra.ex.user.mvp.present

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.present.contract.IBatchDelete
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.oss.IDownSuccess
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.dialog.RxCommandTextDialog
import javax.inject.Inject

class BatchDeletePresenter @Inject constructor() :
    BasePresenter<IBatchDelete.View>(), IBatchDelete.Presenter {
    @Inject
    lateinit var service: IUserModelService
    override fun batchDeleteBlockList(message: String, ids: MutableList<Long>) {
        // Declared nullable before the listener so that the listener's callbacks can reach the
        // dialog, which is created only after the listener.
        var dialog: RxCommandTextDialog? = null
        val okstr = context.resources.getString(R.string.confim_blocklist)
        val cancel = context!!.resources.getString(R.string.again_blocklist)
        val listener = object : RxCommandTextDialog.DialogListener {
            override fun dismiss() {
                dialog?.cancel()
            }

            override fun ok() {
                // Guards against ok() arriving while dialog is still unassigned; in that case
                // nothing is deleted.
                if (dialog == null) {
                    return
                }
                dialog!!.cancel()
                // The dialog is closed first, and then confirmation starts the same request the
                // view can call directly.
                batchDeleteCourier(ids)
            }
        }
        dialog = RxCommandTextDialog(context, okstr, cancel, message, listener)
        dialog?.show()
    }

    override fun batchDeleteCourier(ids: MutableList<Long>) {
        // No failure override is given, so batchDeleteCourierSuccess reaches the view only on
        // success.
        service.batchDeleteCourier(ids, object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                view.batchDeleteCourierSuccess()
            }
        })
    }

    override fun getFlashRiderInfo(pageNo: Int, pageSize: Int, status: Int) {
        // pageNo, pageSize and status are passed through unchanged, and the whole BasePageInfo
        // page goes to the view.
        service.getFavorCourierList(pageNo,pageSize,status,object :ResultCallBack<BasePageInfo<FavorDto>>(){
            override fun onSuccess(response: BasePageInfo<FavorDto>) {
                view.favorCourierListSuccess(response)
            }
        })
    }

    override fun requestHeadPic(img: AppCompatImageView, courierPhoto: String) {
        // The photo string doubles as the preference key, and the empty default stands for no
        // cached image.
        var headPics = GlobalPreference.get(courierPhoto, "")
        if (TextUtils.isEmpty(headPics)) {
            service.downCourierImg(
                context!!,
                courierPhoto,
                courierPhoto,
                object : IDownSuccess {
                    override fun downSuccess(bitmap: String) {
                        // The result is stored before it is shown, so later calls for the same
                        // photo skip the download.
                        GlobalPreference.set(courierPhoto, bitmap)
                        ImageLoadManager.newInstance().showImageViewToCircle(
                            bitmap,
                            img,
                            context!!.resources.getDrawable(R.mipmap.ico_flashrider_avatar)
                        )
                    }
                })
        } else {
            // Cache hit: the stored string is displayed without contacting the service.
            ImageLoadManager.newInstance().showImageViewToCircle(
                headPics!!,
                img,
                context!!.resources.getDrawable(R.mipmap.ico_flashrider_avatar)
            )
        }
    }


}
