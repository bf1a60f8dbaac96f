/*
 * Binds favourite-courier rows for the batch delete list: name, service count, a blacklist or
 * favour icon, a checkbox and a head image. The checkbox is disabled and only reflects
 * item.isChecked, so selection has to be changed on the data and rebound. Head images are
 * requested through the presenter set by setFlashRiderPresenter; until it is set, the head view is
 * left untouched.
 */
package com.norvetra.ex.user.mvp.view.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.present.BatchDeletePresenter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum
import com.norvetra.rider.sdk.log.Logger

/**
 * @Description: 批量删除(拒绝)
 *
 */

class BatchDeleteAdapter(
    data: List<FavorDto>
) : BaseItemDraggableAdapter<FavorDto, BaseViewHolder>(R.layout.adapter_batch_delete, data) {

    /**
     * present
     */
    var present: BatchDeletePresenter? = null

    override fun convert(helper: BaseViewHolder, item: FavorDto) {

        val appCompatBox = helper.getView<AppCompatCheckBox>(R.id.adapter_check_box)!!
        val headIcon = helper.getView<AppCompatImageView>(R.id.adapter_head_icon)!!
        val imgBlack = helper.getView<AppCompatImageView>(R.id.blocklist_img)!!

        // courierName!! throws when a row has no name.
        helper.setText(R.id.adapter_flash_name, item.courierName!!)
            .setText(R.id.adapter_flash_number, String.format(mContext.resources.getString(R.string.service_number), item.count))
        // Only the BLACKLIST status shows the blocklist icon; every other status gets the favour
        // icon.
        if (item.status == FavorTypeEnum.BLACKLIST.value()) {
            imgBlack.setImageResource(R.mipmap.blocklist_img) // 这个是已经拉黑的
        } else {
            imgBlack.setImageResource(R.mipmap.favor_img)
        }
        Logger.e("item.checked=" + item.isChecked)
        // Disabled so the box only mirrors item.isChecked. It is set on every bind because recycled
        // rows would otherwise keep the previous item's state.
        appCompatBox.setEnabled(false)
        appCompatBox.setChecked(item.isChecked)
        // With no presenter the icon keeps whatever image the recycled view last held.
        present?.requestHeadPic(headIcon, item.courierPhoto)
    }

    fun setFlashRiderPresenter(p: BatchDeletePresenter) {
        present = p
    }

}
