/*
 * Lets the user set the sender or receiver address for an order and hands the result back over the
 * event bus. The form is prefilled from an address passed in the arguments, and the user's saved
 * addresses load page by page into a list that supports swipe-to-delete. Address picks arrive as
 * bus events and are applied to the shared currentAddress: Places predictions are resolved through
 * the Places client, while search results and candidate lists carry their own data. The confirm
 * button stays disabled until the address text is non-empty. Confirming, or tapping a saved
 * address, posts an OrderAddressEvent with the address and type, then closes the screen. The
 * fragment registers on the bus in create and unregisters in onDestroy, so the subscriber methods
 * only fire between those calls.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.bean.event.OrderAddressEvent
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto
import com.norvetra.ex.order.mvp.model.dto.CandidatesDto
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.ex.order.mvp.model.dto.KeySearchResultDto
import com.norvetra.ex.order.mvp.present.AddressInfoPresent
import com.norvetra.ex.order.mvp.present.interfaces.IAddressInfoContract
import com.norvetra.ex.order.mvp.view.adapter.HistoryAddressAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_address_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收、寄件人信息界面
 */
@Route(path = "/order/view/address_info")
class AddressInfoFragment : OrderLocalBaseFragment<IAddressInfoContract.View, AddressInfoPresent>(),
    IAddressInfoContract.View {
    override fun getFragmentTag(): String {
        return AddressInfoFragment::class.java.simpleName
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_address_info
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * 0 means sender and any other value means receiver; it picks the hints and the history kind,
     * and is sent with every OrderAddressEvent.
     */
    var type = 0

    /**
     * Id of the saved address being swiped. It is set when a swipe starts and read when the swipe
     * completes, to choose which entry to delete.
     */
    var id = -1L
    /**
     * Latest page response; load-more reads its nextPage to ask for the following page.
     */
    var basePageInfoDto: BasePageInfo<HistoryAddressDto>? = null
    var adapter: HistoryAddressAdapter? = null
    var addMobile = ""
    var placesClient: PlacesClient? = null
    /**
     * The address being edited. It starts blank, may be replaced by the argument DTO, and event
     * handlers fill in its address text and coordinates. The form fills in the rest at confirm,
     * and tapping a saved address replaces it entirely.
     */
    var currentAddress = HistoryAddressDto()
    /**
     * Compared with enUs in both setAddress methods to decide whether the place name comes before
     * or after the address.
     */
    val language = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_LOCAL_LANGUAGE, "en") //判断语言顺序

    /**
     * Locale.toString gives "en_US", so only a stored language equal to that exact string gets the
     * name-first order.
     */
    val enUs = Locale("en", "US").toString()

    var googleKey =
        GlobalPreference.get(GlobalPreference.KEY.GLOBAL_GOOGLE_KEY, "YOUR_GOOGLE_API_KEY")

    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder()
            .orderModelModule(OrderModelModule())
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    /**
     * Order matters here: the argument DTO is read before type, and type is read before the hints
     * are set and before the history request uses it.
     */
    override fun initData() {

        setSwipeEnable(false)

        // Every arguments read uses !!, so this screen must be opened with an arguments bundle or
        // it throws.
        val title = arguments!!.getString(KeyConstants.IntentKey.KEY_ADDRESS_TITLE, "")

        // Only when a DTO is passed does currentAddress stop being the blank default and prefill
        // the form.
        if (arguments!!.getSerializable(KeyConstants.IntentKey.KEY_ADDRESS_DTO) != null) {
            currentAddress = arguments!!.getSerializable(KeyConstants.IntentKey.KEY_ADDRESS_DTO) as HistoryAddressDto
            initAddressData(currentAddress)
        }

        type = arguments!!.getInt(KeyConstants.IntentKey.KEY_ADDRESS_TYPE, 0)

        titleBarView!!.setTitleContext(title!!)

        addressTypeLayout.setOnClickListener {
            RouteManager.showSearchAddress(context)
        }
        if (type == 0) {
            addressInfoTv.hint = getString(R.string.order_add_sender_address)
            addressName.hint = getString(R.string.order_sender_name)
            addressMobile.hint = getString(R.string.order_sender_mobile)
        } else {
            addressInfoTv.hint = getString(R.string.order_add_receive_address)
            addressName.hint = getString(R.string.order_receiver_name)
            addressMobile.hint = getString(R.string.order_receiver_mobile)
        }
        // This runs after any replacement of currentAddress so the user id lands on the object
        // that is finally posted; it defaults to 0 when nothing is stored.
        currentAddress.userId = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_COURIER_USER_ID, 0L)!!

        //获取历史地址
        requestHistoryAddress(1, 10)

        //姓名和手机号输入框
        presenter.listenerEditText(addressName)
        presenter.listenerMobileEditText(addressMobile)
        //google地图客户端
        initPlaceClient()
        //小区门牌信息

        object:FrTextWatcher(addressInfoDesc){
            // The clear button tracks whether the detail text has visible content, so text of only
            // spaces keeps it hidden.
            override fun afterTextChanged(s: Editable) {
                if(addressInfoDesc.text!!.isNotBlank()){
                    addressInfoClear.visibility = View.VISIBLE
                }else{
                    addressInfoClear.visibility = View.GONE
                }
            }

        }

        addressInfoClear.setOnClickListener {
            addressInfoDesc.setText("")
        }

    }

    /**
     * 请求历史地址列表
     * @param pageNumber Int
     */
    private fun requestHistoryAddress(pageNumber: Int, pageSize: Int) {

        Logger.e("pageNumber=$pageNumber" + "pageSize=$pageSize" + " ")

        // Sender screens ask the presenter for history kind 1 and receiver screens for kind 2.
        if (type == 0) {
            presenter.getHistoryAddress(pageNumber, pageSize, 1)
        } else {
            presenter.getHistoryAddress(pageNumber, pageSize, 2)
        }
    }

    /**
     *谷歌地图初始化
     */
    private fun initPlaceClient() {
        // Places must be initialized with the key before createClient; updateAddress relies on
        // placesClient being set here.
        Places.initialize(activity!!, googleKey!!)
        // Create a new Places client instance
        placesClient = Places.createClient(context)

    }

    /**
     * The address text is copied only when it differs from both hint strings, so a DTO carrying a
     * hint leaves the field empty. updateTitleRight then keeps confirm disabled until a real
     * address arrives.
     */
    private fun initAddressData(currentAddress: HistoryAddressDto) {
        addressName.setText(currentAddress.name)
        addressInfoDesc.setText(currentAddress.addressTail)
        addressMobile.setText(currentAddress.mobile)
        // address!! throws if the passed DTO has no address.
        if (currentAddress.address!! != getString(R.string.order_add_receive_address)
            && currentAddress.address!! != getString(R.string.order_add_sender_address)
        ) {
            addressInfoTv.text = currentAddress.address
        }
    }

    override fun setTitleBarRight(titleBarRight: TitleBarView) {

        // Confirm starts disabled; only updateTitleRight turns it on.
        titleBarView!!.setMainTitleRightText(getString(R.string.dialog_confirm))

        titleBarView!!.setEnableMainTitleRightText(false)

        titleBarView!!.setMainTitleRightListener(View.OnClickListener {
            // At confirm, name, mobile and detail come from the form; the address text and
            // coordinates are whatever the events last wrote.
            currentAddress.name = addressName.text.toString()
            // The prefixed number the presenter keeps from the phone field, whether it was typed
            // before or after the address.
            currentAddress.mobile = presenter.orderMobile
            currentAddress.addressTail = addressInfoDesc.text.toString()
            val event = OrderAddressEvent(currentAddress, type)
            FrEventBus.newInstance().post(event)
            finish()
        })
    }

    /**
     * Enabling depends only on the address text being non-empty, not on the mobile. A non-null
     * mobile is just kept in addMobile.
     */
    override fun updateTitleRight(mobile: String?) {
        Logger.e("AddressInfoFragment mobile=$mobile")
        if (addressInfoTv.text.isNotEmpty()) {
            if (mobile != null) {
                addMobile = mobile
            }
            titleBarView!!.setEnableMainTitleRightText(true)
        } else {
            titleBarView!!.setEnableMainTitleRightText(false)
        }
    }

    /**
     * The first response builds the adapter and all its listeners; later responses only append
     * their list to it.
     */
    override fun updateHistoryAddress(response: BasePageInfo<HistoryAddressDto>) {
        basePageInfoDto = response

        if (adapter != null) {
            val list = response.list
            if (list != null) {
                adapter!!.addData(list)
            }
        } else {
            // addressHistory is null when no view is attached, for example when a response arrives
            // after the view is gone, so no adapter is built then.
            if (addressHistory == null) return
            addressHistory.layoutManager = LinearLayoutManager(context)
            // The first page must carry a list, since !! throws otherwise.
            adapter = HistoryAddressAdapter(response.list!!)
            addressHistory.addItemDecoration(RecycleViewDivider(activity!!, 0, 2, resources.getColor(R.color.color_a7)))
            adapter!!.openLoadAnimation(ScaleInAnimation())
            addressHistory.adapter = adapter

            adapter!!.setCheckListener(object : HistoryAddressAdapter.OnCheckListener {
                override fun onCheckedChanged(item: HistoryAddressDto, isChecked: Boolean) {
                    presenter.collect(item, isChecked)
                }
            })
            adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A tapped saved address becomes the result directly and the screen closes,
                    // without going through confirm.
                    currentAddress = response.list!![position]
                    val event = OrderAddressEvent(currentAddress, type)
                    FrEventBus.newInstance().post(event)
                    finish()
                }
            })
            val paint = Paint()
            paint.isAntiAlias = true// 抗锯齿
            paint.textSize = 18f
            paint.color = Color.WHITE

            val itemSwipeListener = object : OnItemSwipeListener {
                override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // pos indexes the adapter's data; the id is kept because onItemSwiped deletes
                    // by id.
                    id = adapter!!.data[pos].id
                    Logger.e(getFragmentTag() + "onItemSwipeStart pos=$pos" + " ")
                }

                override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {

                    Logger.e(getFragmentTag() + " clearView pos=$pos" + " ")
                }

                override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    Logger.e(getFragmentTag() + "onItemSwiped  pos=$pos" + " ")
                    presenter.deleteHistoryAddress(id)
                }

                override fun onItemSwipeMoving(
                    canvas: Canvas,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    isCurrentlyActive: Boolean
                ) {
                    // Paints the whole canvas red behind the row while it is dragged sideways.
                    canvas.drawColor(
                        ContextCompat.getColor(
                            activity!!.applicationContext, R.color.common_cl_red
                        )
                    )
                }
            }

            adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // More is requested while the total is at least itemCount. For example, with
                    // total 25 and 10 rows shown, it asks for nextPage with page size 10.
                    if (response.total >= adapter!!.itemCount) {
                        requestHistoryAddress(
                            basePageInfoDto!!.nextPage,
                            10
                        )
                    } else {
                        adapter!!.loadMoreComplete()
                    }
                }

            }, addressHistory)
            adapter!!.onItemSwipeListener = itemSwipeListener
            // START or END lets a row be swiped either way; the helper is attached to the list
            // before drag and swipe are enabled on the adapter.
            val helper = ItemTouchHelper(ItemDragAndSwipeCallback(adapter!!).apply {
                setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
            })
            helper.attachToRecyclerView(addressHistory)
            adapter!!.enableDragItem(helper)
            adapter!!.enableSwipeItem()
            adapter!!.setLoadMoreView(SimpleLoadMoreView())
            // Load-more stays off when the first page does not fill the screen.
            adapter!!.disableLoadMoreIfNotFullPage()
        }

        // Runs for every page. Once itemCount has reached the total, loading ends and true hides
        // the end view; otherwise the current load is marked complete so another can start.
        if (response.total <= adapter!!.itemCount) {
            adapter!!.loadMoreEnd(true)
        } else {
            adapter!!.loadMoreComplete()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAddress(event: AutoCompleteDto.PredictionsBean) {
        // Only id, name, position and address are requested; setAddress reads the name and
        // address.
        val placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
        currentAddress.address = event.description
        showLoading()
        // Construct a request object, passing the place ID and fields array.
        val request = FetchPlaceRequest.builder(event.place_id, placeFields).build()

        placesClient!!.fetchPlace(request)
            .addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse> {
                override fun onSuccess(response: FetchPlaceResponse?) {
                    hideLoading()
                    val place = response!!.place
                    // The result arrives asynchronously, so the view may already be gone; then
                    // nothing is updated.
                    if (addressInfoTv != null) {
                        // Without a position, the coordinates and the on-screen text keep their
                        // earlier values, but the confirm state is still refreshed.
                        if (place.latLng != null) {
                            currentAddress.longitude = place.latLng!!.longitude.toString()
                            currentAddress.latitude = place.latLng!!.latitude.toString()
                            setAddress(place)
                        }
                        updateTitleRight(currentAddress.mobile)
                    }

                }
            })
        // A failed fetch only hides loading, and the description stored above stays as the
        // address.
        placesClient!!.fetchPlace(request).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                hideLoading()
            }
        })
    }

    /**
     * The address is used alone when the name is empty or already contained in it. Otherwise, with
     * name N and address A, en_US gives "N, A" and other languages give "A, N".
     */
    private fun setAddress(place: Place) {
        val  address = if (TextUtils.isEmpty(place.name)){
            place.address.toString()
        } else {
            if (place.address!!.contains(place.name!!)) {
                place.address.toString()
            } else {
                if (language == enUs) {
                    place.name + ", " + place.address
                } else {
                    place.address + ", " + place.name
                }
            }
        }

        currentAddress.address = address
        addressInfoTv.text = address
        Logger.e(address)
    }

    /**
     * Applies the same rule to the first candidate, which requires a non-empty list. The
     * non-English join here uses "," with no space, so the result is "A,N".
     */
    private fun setAddress(dto: CandidatesDto) {
        val result = dto.candidates!![0]
        val  address = if (TextUtils.isEmpty(result.name)){
            result.formatted_address.toString()
        } else {
            if (result.formatted_address!!.contains(result.name!!)) {
                result.formatted_address.toString()
            } else {
                if (language == enUs) {
                    result.name + ", " + result.formatted_address
                } else {
                    result.formatted_address + "," + result.name
                }
            }
        }

        currentAddress.address = address
        addressInfoTv.text = address
        Logger.e(address)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMyLocationItem(event: KeySearchResultDto.ResultsBean) {
        try {
            addressInfoTv.text = event.formatted_address
            currentAddress.address = event.formatted_address
            if (event.geometry!!.location != null){
                currentAddress.longitude = event.geometry!!.location!!.lng.toString()
                currentAddress.latitude = event.geometry!!.location!!.lat.toString()
            }
            updateTitleRight(currentAddress.mobile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun candidatesDto(event: CandidatesDto) {
        try {
            val candidates = event.candidates
            if (candidates != null) {
                setAddress(event)
                val geometry = candidates[0].geometry
                if (geometry != null) {
                    val location = geometry.location
                    if (location != null) {
                        currentAddress.longitude = location.lng.toString()
                        currentAddress.latitude = location.lat.toString()
                    }
                }
                updateTitleRight(currentAddress.mobile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // Registration here is what lets the three @Subscribe methods receive events; the matching
        // unregister is in onDestroy.
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrEventBus.newInstance().unregister(this)
    }
}
