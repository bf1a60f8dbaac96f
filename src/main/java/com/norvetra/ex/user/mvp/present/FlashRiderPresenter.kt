/*
 * Shows a paged list of couriers marked as favored or blocklisted, and lets the user change that
 * mark through chained dialogs. Pages are loaded through the injected service. Each item gets a
 * command menu, and each menu choice opens a confirmation dialog that calls the service to cancel
 * the favor, lift the block or block the courier. After a successful change, the view's data is
 * cleared while the fragment is still visible, and page 1 with size 10 is reloaded for the item's
 * status. Avatars are read from GlobalPreference first and are downloaded and cached only on a
 * miss.
 */
package com.norvetra.ex.user.mvp.present

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.present.contract.IFlashRider
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BaseOnLineFragmentPresenter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum
import com.norvetra.rider.sdk.base.module.sdk.oss.IDownSuccess
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.dialog.CommandCancelDialog
import com.norvetra.rider.ui.dialog.RxCommandTextDialog
import javax.inject.Inject

class FlashRiderPresenter @Inject constructor():BaseOnLineFragmentPresenter<IFlashRider.View>(),IFlashRider.Presenter{

    @Inject
    lateinit var service: IUserModelService

    override fun getFlashRiderInfo(pageNo: Int, pageSize: Int, status: Int) {
        // The anonymous callback overrides nothing, so the page result is handled entirely by
        // OnLineResultCallBack's own behavior.
        service.getFavorCourierList(pageNo,pageSize,status,object : OnLineResultCallBack<BasePageInfo<FavorDto>>(){
        })
    }

    override fun cancelBlacklistDialog(item: FavorDto) {
        // A blocklisted item gets one menu entry (relieve) and any other item gets two (cancel
        // trust, blocklist). Position 1 therefore exists only for items that are not blocklisted.
        val list:MutableList<String> = ArrayList()
        if(item.status == FavorTypeEnum.BLACKLIST.value()){
            list.add(context!!.resources.getString(R.string.blocklist_relieve))
        }else{
            list.add(context!!.resources.getString(R.string.confim_cancel_trust))
            list.add(context!!.resources.getString(R.string.blocklist_flash_rider))
        }
        val dialog = CommandCancelDialog(context!!,list)
       dialog.setOnCommandItemClick(object : CommandCancelDialog.CommandItemClick{
           override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
               when(position){
                   0 ->{
                       cancelOrBlockList(item)
                   }
                   1 ->{
                       blocklistDialog(item)

                   }
               }
               // The menu closes after any tap, whichever position was handled.
               dialog.cancel()

           }

       })

        dialog.show()
    }

    /**
     * An item whose status is neither BLACKLIST nor FAVOR gets no dialog here, although the menu
     * has already closed.
     */
    private fun cancelOrBlockList(item:FavorDto){
        if(item.status == FavorTypeEnum.BLACKLIST.value()){
            cancelBlockListDialog(item)
        }else if(item.status == FavorTypeEnum.FAVOR.value()){
            cancelFavorDialog(item)
        }
    }

    private fun cancelFavorDialog(item:FavorDto){
        // The courier name is wrapped in a colored font tag and substituted into the tips template
        // to form the dialog title.
        val title = String.format(context!!.resources.getString(R.string.blocklist_trust_tips1),"<font color = '#4AA3FF'>"+item.courierName+"</font>")
        // The dialog is declared as a nullable var before the listener so the listener can capture
        // it. It is assigned only after the listener exists, and ok() acts only once it is set: it
        // closes the dialog and then sends the request.
        var dialog: RxCommandTextDialog? = null
        val listener = object : RxCommandTextDialog.DialogListener {
            override fun dismiss() {
                dialog?.cancel()

            }

            override fun ok() {
                dialog?.run {
                    dialog?.cancel()
                    cancelFavor(item)
                }

            }
        }
        dialog = RxCommandTextDialog(context!!,context!!.resources.getString(R.string.confim_cancel_trust),context!!.resources.getString(R.string.again_trust),title,listener)
        dialog.show()
    }

    private fun cancelFavor(item:FavorDto){
        service.cancelFavorOrBlockList(item.id,object :OnLineResultCallBack<String>(){
            override fun onSuccess(response: String) {
                // The data is cleared only while the view is attached and the fragment is visible,
                // but the reload below runs either way. For example, a FAVOR item reloads page 1,
                // 10 rows, with FAVOR status.
                if(view!=null && view!!.isViabilityFragment) {
                    view!!.clearData()
                }
                getFlashRiderInfo(1,10,item.status)
            }

        })
    }

    private fun blockListFlashRider(item:FavorDto){

        // The courier is sent with the BLACKLIST value. The reload after success uses item.status
        // from before the change, so the list the item came from is the one refreshed.
        service.favorForBlockList(item.id,FavorTypeEnum.BLACKLIST.value()!!,object :OnLineResultCallBack<String>(){
            override fun onSuccess(response: String) {
                if(view!=null && view!!.isViabilityFragment) {
                    view!!.clearData()
                }
                getFlashRiderInfo(1,10,item.status)
            }

        })
    }

    private fun cancelBlockListFlashRider(item: FavorDto){
        service.cancelFavorOrBlockList(item.id,object :OnLineResultCallBack<String>(){
            override fun onSuccess(response: String) {
                if(view!=null && view!!.isViabilityFragment) {
                    view!!.clearData()
                }
                getFlashRiderInfo(1,10,item.status)
            }

        })
    }


    override fun requestHeadPic(img: AppCompatImageView,courierPhoto:String) {
        // A missing key defaults to "", so both an absent entry and an empty cached string lead to
        // a download.
        val headPics :String?= GlobalPreference[courierPhoto, ""]
        // Download the avatar and cache it when no cached copy exists yet
        if(TextUtils.isEmpty(headPics)){
            service.downCourierImg(context!!,courierPhoto,courierPhoto,object : IDownSuccess {
                override fun downSuccess(bitmap: String) {
                    // The downloaded string is cached under the photo key before display, so later
                    // calls for the same photo skip the download. ico_flashrider_avatar is passed
                    // as the fallback drawable.
                    GlobalPreference[courierPhoto] = bitmap
                    ImageLoadManager.newInstance().showImageViewToCircle(bitmap,img,context!!.resources.getDrawable(R.mipmap.ico_flashrider_avatar))
                }

            })
        }else{
            ImageLoadManager.newInstance().showImageViewToCircle(headPics!!,img,context!!.resources.getDrawable(R.mipmap.ico_flashrider_avatar))
        }
    }

    private fun cancelBlockListDialog(item:FavorDto){
        val title = String.format(context!!.resources.getString(R.string.blocklist_tips1),"<font color = '#4AA3FF'>"+item.courierName+"</font>")
        var dialog: RxCommandTextDialog? = null
        val listener = object : RxCommandTextDialog.DialogListener {
            override fun dismiss() {
                dialog?.cancel()

            }

            override fun ok() {
                dialog?.run {
                    dialog?.cancel()
                    cancelBlockListFlashRider(item)
                }

            }
        }
        // The buttons read confirm-relieve and cancel, and only ok() lifts the block.
        dialog = RxCommandTextDialog(context!!,context!!.resources.getString(R.string.confim_relieve),context!!.resources.getString(R.string.dialog_cancel),title,listener)
        dialog.show()
    }


    private fun blocklistDialog(item:FavorDto){
        val title = String.format(context!!.resources.getString(R.string.blocklist_tips),"<font color = '#4AA3FF'>"+item.courierName+"</font>")
        var dialog: RxCommandTextDialog? = null

        val ls = object : RxCommandTextDialog.DialogListener {
            override fun dismiss() {
                dialog?.cancel()

            }
            override fun ok() {
                dialog?.run {
                    dialog?.cancel()
                    blockListFlashRider(item)
                }

            }

        }
        // Confirming blocks the courier through blockListFlashRider, and dismissing only closes
        // the dialog.
        dialog = RxCommandTextDialog(context!!,context!!.resources.getString(R.string.confim_blocklist),context!!.resources.getString(R.string.again_blocklist),title,ls)
        dialog.show()

    }

}
