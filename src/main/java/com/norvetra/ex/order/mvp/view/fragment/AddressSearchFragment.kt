/*
 * A type-to-search address picker. As the View side of IAddressSearchContract, it receives input
 * state through updateSearchUi, autocomplete results through updateSearchPoiData and the empty
 * case through updateEmplyRecycleView. initData must run first: it wires the buttons, loads the
 * saved last location and attaches the presenter to the search field. Every result set rebuilds
 * the list. Tapping a prediction either starts a place search by description or posts it on
 * FrEventBus and closes. A header row, added when a last location exists, posts that location
 * instead.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto
import com.norvetra.ex.order.mvp.model.dto.KeySearchResultDto
import com.norvetra.ex.order.mvp.present.SearchAddressPresent
import com.norvetra.ex.order.mvp.present.interfaces.IAddressSearchContract
import com.norvetra.ex.order.mvp.view.adapter.SearchPoiAdapter
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.location.core.FrLocation
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxKeyboardTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import kotlinx.android.synthetic.main.fragment_address_poi.*

@Route(path = "/order/view/fragment_search_history")
class AddressSearchFragment : OrderLocalBaseFragment<IAddressSearchContract.View, SearchAddressPresent>(), IAddressSearchContract.View {

    override fun updateSearchUi(str: String) {
        // Does nothing unless isViabilityFragment is true, so the clear button keeps its last
        // visibility.
        if (isViabilityFragment) {
            if (str.isNotEmpty()) {
                addressClear.visibility = View.VISIBLE
            } else {
                addressClear.visibility = View.GONE
            }
        }
    }


    // Null until the first autocomplete response and replaced by a new instance on every response.
    var adapter: SearchPoiAdapter? = null

    // Read once when the fragment is created, with 83 as the fallback; the item click handler
    // branches on it.
    var cityId: Int? = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)

    @SuppressLint("SetTextI18n")
    override fun updateSearchPoiData(response: AutoCompleteDto) {
        searchRecycleView.layoutManager = LinearLayoutManager(context)
        // Every response comes through here, and the list keeps its one divider.
        if (searchRecycleView.itemDecorationCount == 0) searchRecycleView.addItemDecoration(RecycleViewDivider(activity!!, LinearLayoutManager.HORIZONTAL, 2, resources.getColor(R.color.color_a7)))//添加分割线
        // Throws if the response has no predictions list; the adapter shows that exact list, so
        // click positions index into it.
        adapter = SearchPoiAdapter(response.predictions!!)
        val emptyViewForApplyAdapter = LayoutInflater.from(context).inflate(R.layout.recycle_history_emply, null)
        // The adapter shows this view while the predictions list is empty.
        adapter!!.emptyView = emptyViewForApplyAdapter

        val callback = ItemDragAndSwipeCallback(adapter!!)
        adapter!!.openLoadAnimation(ScaleInAnimation())
        //设置滑动方向
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        searchRecycleView.adapter = adapter
        adapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val bean = response.predictions!![position]
            // When cityId is 86, the screen stays open and the description is sent to
            // presenter.searchPoi. Any other value posts the prediction and closes. For example,
            // with the fallback 83 a tap closes the screen.
            when (cityId!!) {
                86                            ->                 //按描述搜索地点
                    presenter.searchPoi(bean.description!!)
                else                          ->                 //发送选中地点并关闭页面
                    FrEventBus.newInstance().post(bean)
                        .apply {
                        finish()
                    }
            }
        }

        // The adapter is new on each response, so each one gets exactly one header.
        readLastLocation?.let {
            /**
             * 添加历史点
             */
            val recycleHeadView = LayoutInflater.from(context).inflate(R.layout.adapter_address_head, null)
            adapter!!.addHeaderView(recycleHeadView)
            recycleHeadView.findViewById<AppCompatTextView>(R.id.adapterHeadAddress).text = it.addressName
            recycleHeadView.findViewById<AppCompatTextView>(R.id.addressHeadDesc).text = it.addr
            // Reads readLastLocation again at tap time. It wraps the location in a
            // KeySearchResultDto.ResultsBean, with addressName as both name and formatted_address,
            // then posts it and closes.
            recycleHeadView.setOnClickListener {
                val resultsBean = KeySearchResultDto.ResultsBean()
                val geometryBean = KeySearchResultDto.ResultsBean.GeometryBean()
                val locationBean = KeySearchResultDto.ResultsBean.GeometryBean.LocationBean()
                locationBean.lat = readLastLocation!!.mLatitude
                locationBean.lng = readLastLocation!!.mLongitude
                geometryBean.location = locationBean
                resultsBean.geometry = geometryBean
                resultsBean.formatted_address = readLastLocation!!.addressName
                resultsBean.name = readLastLocation!!.addressName
                FrEventBus.newInstance().post(resultsBean)
                finish()
            }
        }

        adapter!!.setLoadMoreView(SimpleLoadMoreView())
    }

    override fun updateEmplyRecycleView() {
        // Calls that come before any response are ignored, because no adapter exists yet.
        if (adapter != null) {
            adapter!!.isUseEmpty(true)
            val emptyVieww = LayoutInflater.from(context).inflate(R.layout.recycle_history_emply, null)
            adapter!!.emptyView = emptyVieww
            // Sets the empty view to fill the list area.
            emptyVieww.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }
    }

    override fun updateTitleRight() {

    }

    override fun getFragmentTag(): String = AddressSearchFragment::class.java.simpleName


    override fun isShowTitleBarView(): Boolean = false

    override fun getInflateView(): Int = R.layout.fragment_address_poi

    override fun getTitle(): String = ""


    // The presenter listener is attached last, after readLastLocation is loaded, so responses to
    // typing can add the saved-location header.
    override fun initData() {
        setMainTitleBarHeight(titleLayout)
        addressClear.setOnClickListener {
            poiSearchEt.text!!.clear()
        }

        addressBack.setOnClickListener {
            finish()
        }
        // If nothing is saved, readLastLocation stays null and no header is shown.
        if (RxObjectSaveUtil.readLastLocation(context) != null) {
            readLastLocation = RxObjectSaveUtil.readLastLocation(context)
        }
        RxKeyboardTool.setFocusableEdit(context, poiSearchEt)
        presenter.addEditTextListener(poiSearchEt)
    }

    // Set only by initData; a null value suppresses the saved-location header.
    var readLastLocation: FrLocation? = null

    // Dagger injection supplies the presenter used by initData and the click handlers.
    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder().orderModelModule(OrderModelModule()).appComponent(appComponent).build().inject(this)
    }
}
