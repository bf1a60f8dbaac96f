/*
 * Lets the user tick couriers on the favored or blocked list and remove them in one request, with
 * status (read from the "Status" argument) choosing the button label and the prompt. initData
 * wires the select-all box and the remove button, then asks the presenter for the list. The
 * presenter answers through favorCourierListSuccess, which builds the adapter and the row tap
 * handling, and after a removal through batchDeleteCourierSuccess, which broadcasts
 * UpdateCourierInfo and reloads. The isChecked flags on the favorList items and the ids list are
 * shared state: row taps keep both in step, and the remove button rebuilds ids from the flags
 * before sending.
 */
package com.norvetra.ex.user.mvp.view.fragment.preference

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.present.BatchDeletePresenter
import com.norvetra.ex.user.mvp.present.contract.IBatchDelete
import com.norvetra.ex.user.mvp.view.adapter.BatchDeleteAdapter
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.UpdateCourierInfo
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxImageTool

/**
 * Describe:常跑快递员批量操作页面
 */
@Route(path = "/user/view/batch_delete_fragment")
class BatchDeleteCourierFragment : UserLocalBaseFragment<IBatchDelete.View, BatchDeletePresenter>(),
    IBatchDelete.View {
    /**
     * A new adapter is created on every reply that has rows, and this stays null until the first
     * such reply.
     */
    var adapter: BatchDeleteAdapter? = null
    /**
     * Holds the ids of the ticked couriers that are sent to the presenter; a contains check before
     * each add keeps the entries unique.
     */
    var ids = ArrayList<Long>()
    /**
     * Defaults to the FAVOR value, so without arguments the page acts on the trusted list;
     * onCreate may replace it.
     */
    var status = FavorTypeEnum.FAVOR.value()!!

    /**
     * Holds the last list from the presenter and is the list the select-all and remove handlers
     * walk; it is null until the first reply.
     */
    var favorList: List<FavorDto>? = null

    override fun getInflateView(): Int {
        return R.layout.fragment_delete_batch
    }

    override fun initData() {
        requireView().findViewById<AppCompatCheckBox>(R.id.allSelectTrust)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Before each flag is overwritten, ids is matched to the item's current
                    // isChecked, and then the flag takes the select-all box's new state. For
                    // example, with the box just ticked, an unticked item's id is left out of ids
                    // and the item becomes checked. The remove button rebuilds ids from the flags
                    // anyway, so the request matches what is shown.
                    favorList?.let {
                        if (it.isNotEmpty()) {
                            //如果是全选,也要勾选上
                            for (item in it) {
                                if (item.isChecked) {
                                    if (!ids.contains(item.id)) {
                                        ids.add(item.id)
                                    }

                                } else {
                                    if (ids.contains(item.id)) {
                                        ids.remove(item.id)
                                    }
                                }
                                item.isChecked = requireView().findViewById<AppCompatCheckBox>(R.id.allSelectTrust).isChecked
                            }
                        }
                        // setNewData redraws the rows from the updated flags, and this also runs
                        // when the list is empty.
                        adapter?.setNewData(it)
                    }

                }
            })

        requireView().findViewById<AppCompatButton>(R.id.cancelTrustBtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Rebuilds ids from each item's isChecked so the request holds exactly the
                    // ticked rows, including the ones set by select-all.
                    favorList?.let {
                        if (it.isNotEmpty()) {
                            for (item in it) {
                                if (item.isChecked) {
                                    if (!ids.contains(item.id)) {
                                        ids.add(item.id)
                                    }
                                } else {
                                    if (ids.contains(item.id)) {
                                        ids.remove(item.id)
                                    }
                                }
                            }
                        }
                    }
                    // With nothing ticked, no request is sent. Both branches call the same
                    // presenter method, and status only picks the prompt text.
                    if (ids.isNotEmpty()) {
                        //取消信赖还是取消黑名单
                        if (status == FavorTypeEnum.FAVOR.value()) {
                            presenter.batchDeleteBlockList(
                                resources.getString(R.string.cancel_trust_tips2), ids
                            )
                        } else {
                            presenter.batchDeleteBlockList(
                                resources.getString(R.string.cancel_block_list_tips), ids
                            )

                        }
                    }
                }
            })
        // The label follows status: cancel trust for the FAVOR list, and relieve block for
        // anything else.
        if (status == FavorTypeEnum.FAVOR.value()) {
            requireView().findViewById<AppCompatButton>(R.id.cancelTrustBtn).text =
                context!!.resources.getString(R.string.cancel_trust)
        } else {
            requireView().findViewById<AppCompatButton>(R.id.cancelTrustBtn).text =
                context!!.resources.getString(R.string.blocklist_relieve)
        }
        // First load, sent with the arguments 1 and 20; the reply arrives in
        // favorCourierListSuccess.
        presenter.getFlashRiderInfo(1, 20, status)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt yields 0 when the key is absent. The key matches the one
            // FlashRiderManagerFragment.newInstance writes, and onCreate runs before the view
            // exists, so initData sees the final status.
            status = it.getInt("Status")
        }
    }

    override fun setContextColorBg(): Int {
        return R.color.white
    }

    /**
     * 设置右边数据
     */
    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        super.setTitleBarRight(titleBarRight)
        // The left control is hidden, and the right icon closes the page through finish().
        titleBarRight.setMainLeftVisible(false)
        titleBarRight.setMainTitleRightDrawable(R.mipmap.batch_right_delete)
        titleBarRight.setMainTitleRightListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * FragmentTag
     */
    override fun getFragmentTag(): String {
        return BatchDeleteCourierFragment::class.java.simpleName
    }

    /**
     * 标题
     */
    override fun getTitle(): String {
        return getString(R.string.batch_operation)
    }

    override fun initPresenter(appComponent: AppComponent) {
        // Dagger injection supplies the presenter that every handler here calls.
        DaggerUserFragmentComponent.builder().appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build().inject(this)
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // Paired with the unregister call in onDestroy.
        FrEventBus.newInstance().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        FrEventBus.newInstance().unregister(this)
    }

    override fun favorCourierListSuccess(listData: BasePageInfo<FavorDto>) {
        // The list must be non-null. An empty list shows the empty layout over the previous
        // adapter, and leaves nothing to select.
        if (listData.list!!.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.deleteEmptyLayout).visibility =
                View.GONE
            favorList = listData.list
            // Each reply with rows replaces the adapter and hands it the presenter.
            adapter = BatchDeleteAdapter(favorList!!)
            adapter?.setFlashRiderPresenter(presenter)
            requireView().findViewById<RecyclerView>(R.id.batchDeleteList).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.batchDeleteList)
                .setBackgroundColor(activity!!.resources.getColor(R.color.white))
            // Each reload comes here again; one divider is enough.
            if (requireView().findViewById<RecyclerView>(R.id.batchDeleteList).itemDecorationCount == 0) {
                requireView().findViewById<RecyclerView>(R.id.batchDeleteList).addItemDecoration(
                    RecycleViewDivider(
                        activity!!, LinearLayoutManager.HORIZONTAL,
                        RxImageTool.dip2px(1), resources.getColor(R.color.color_f6)
                    )
                )
            }
            requireView().findViewById<RecyclerView>(R.id.batchDeleteList).adapter = adapter
            // For example, tapping an unticked row sets the item's flag to true, ticks its box and
            // adds its id. Tapping it again sets the flag to false, unticks the box and removes
            // the id. notifyDataSetChanged then rebinds every row from the flags.
            adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val adapterCheckBox = view.findViewById<AppCompatCheckBox>(R.id.adapter_check_box)
                    //先按取反后的状态写入数据，再切换复选框本身的选中状态，使两者一致
                    favorList!![position].isChecked = !adapterCheckBox.isChecked
                    Logger.e("checked=" + adapterCheckBox.isChecked)
                    //这里是赋值本身的点击事件选中状态
                    adapterCheckBox.isChecked = !adapterCheckBox.isChecked
                    //根据选中状态维护ids
                    if (adapterCheckBox.isChecked) {
                        if (!ids.contains(favorList!![position].id)) {
                            ids.add(favorList!![position].id)
                        }
                    } else {
                        if (ids.contains(favorList!![position].id)) {
                            ids.remove(favorList!![position].id)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            })
        } else {
            // With no rows, the empty layout is shown, and the adapter and ids are left as they
            // were.
            requireView().findViewById<ConstraintLayout>(R.id.deleteEmptyLayout).visibility =
                View.VISIBLE
            favorList = listData.list
        }
    }

    override fun batchDeleteCourierSuccess() {
        // Lets subscribers such as FlashRiderManagerFragment, which listens for UpdateCourierInfo,
        // reload their lists.
        FrEventBus.newInstance().post(UpdateCourierInfo())
        // The deleted ids are gone; the next request takes only what is checked after the reload.
        ids.clear()
        // Reloads with 100 as the second argument instead of the 20 used on the first load.
        presenter.getFlashRiderInfo(1, 100, status)
        // favorCourierListSuccess hides this layout again whenever a reply brings rows.
        requireView().findViewById<ConstraintLayout>(R.id.deleteEmptyLayout).visibility = View.VISIBLE
    }

}
