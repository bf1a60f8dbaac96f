/*
 * Binds favourite-courier rows with name, service count, a blacklist or favour icon and a head
 * image loaded through the presenter. Tapping the more icon passes that row's item to the
 * presenter's cancelBlacklistDialog. The presenter is attached through setFlashRiderPresenter;
 * while it is null, taps do nothing and head images are not requested.
 */
package com.norvetra.ex.user.mvp.view.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.present.FlashRiderPresenter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum

/**
 * @Description: Flash Rider
 */

class FlashRiderAdapter(
    data: List<FavorDto>
) : BaseItemDraggableAdapter<FavorDto, BaseViewHolder>(R.layout.adapter_flash_rider, data) {

    /**
     * present
     */
    var present: FlashRiderPresenter ?= null

    override fun convert(helper: BaseViewHolder, item: FavorDto ) {

        val headIcon = helper.getView<AppCompatImageView>(R.id.adapter_head_icon)!!
        val imgBlack = helper.getView<AppCompatImageView>(R.id.blocklist_img)!!
        val more = helper.getView<AppCompatImageView>(R.id.adapter_more)!!
        // courierName!! throws when a row has no name.
        helper.setText(R.id.adapter_flash_name, item.courierName!!)
            .setText(R.id.adapter_flash_number, String.format(mContext.resources.getString(R.string.service_number), item.count))

        if (item.status == FavorTypeEnum.BLACKLIST.value()) {
            imgBlack.setImageResource(R.mipmap.blocklist_img) // 这个是已经拉黑的
        } else {
            imgBlack.setImageResource(R.mipmap.favor_img)
        }

        // Set on every bind so the captured item is the one now shown; a recycled row would
        // otherwise act on its previous item.
        more.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                present?.cancelBlacklistDialog(item)
            }
        })

       present?.requestHeadPic(headIcon, item.courierPhoto)
    }

    fun setFlashRiderPresenter(p: FlashRiderPresenter){
        present = p
    }
}
