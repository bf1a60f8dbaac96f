/*
 * Base fragment that ties an injected presenter to a fixed layout with a pull-to-refresh
 * container, and swaps the content area among loading, empty, failure, network-failure and result
 * views. The presenter is attached in create, has state saved and restored through it, and is
 * detached in destroyView and destroy. initData clears the collected rows, calls the subclass
 * refresh, then onlyOneRequest. Paged results (BasePageInfo) build the list view once and append
 * every later page to onlineDataList, which the adapter shares; load-more calls refreshLoading
 * until the total is reached. Every retry view clears the rows and calls refresh again.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.OnLineViewEnum
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import javax.inject.Inject

/**
 * 描述	      : 带接口初始化的 fragment
 */
abstract class OnLineBaseFragment<T, V : IOnLineBaseContract.IView, P : IOnLineBaseContract.Presenter<V>> : LocalBaseFragment(), IOnLineBaseContract.IView {

    /**
     * create expects initPresenter to fill this before attachView runs; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: P

    private var isVisibleToUser = false

    /**
     * Container whose children replaceView swaps; views inflated here use it only for layout
     * params, since attachToRoot is false.
     */
    protected var onLineContext: RelativeLayout? = null

    private var onLineHead: RelativeLayout? = null

    /**
     * Assigned only when builderBasePageInfo first builds successView; other code reaches it only
     * while successView is non-null, so it is never read before assignment.
     */
    lateinit var onLineRecycler: RecyclerView

    lateinit var onLineRefreshView: SmartRefreshLayout

    /**
     * Latest page received; the load-more listener compares its total with the collected rows and
     * passes it to refreshLoading.
     */
    lateinit var newData: BasePageInfo<T>

    /**
     * Kept across pages so later pages reuse the same recycler and adapter; null makes the next
     * paged result inflate a new list view.
     */
    private var successView: View? = null

    /**
     * Rows from all pages in arrival order; the same list is handed to builderRecycleViewBindData,
     * so appending here changes what the adapter shows.
     */
    private val onlineDataList = ArrayList<T>()


    final override fun getInflateView(): Int {
        return  R.layout.fragment_online_view
    }

    /**
     * Resetting both makes the next paged result start a fresh list view instead of appending to
     * the old one.
     */
    protected fun clearListData() {
        successView = null
        onlineDataList.clear()
    }

    /**
     * Order matters: the component must exist before injection, and injection must happen before
     * attachView; saved state is preferred over arguments, and nothing is restored when arguments
     * are null.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        val application: BaseApplication = BaseApplication.get()!!
        val appComponent = application.appComponent!!
        initPresenter(appComponent)
        if (presenter != null) {
            presenter.attachView(this as V)
            val arguments = arguments
            if (arguments != null) {
                presenter.onRestoreInstanceState(savedInstanceState ?: arguments)
            }
        }
    }

    override fun destroyView() {
        super.destroyView()
        if (presenter != null) {
            presenter.detachView()
        }
    }

    /**
     * Views are bound before super so the header and refresh layout exist before the base class
     * continues.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLineContext = view.findViewById(R.id.onLineContext)
        onLineRefreshView = view.findViewById(R.id.onLineRefreshView)
        onLineRefreshView.setPrimaryColorsId(R.color.common_cl_black_alpha_50)
        onLineHead = view.findViewById(R.id.onLineHead)
        onLineRefreshView.setOnRefreshListener(object : OnRefreshListener {
            // The rows are emptied and the adapter notified while successView is kept, so the
            // reloaded first page appends into the same list view.
            override fun onRefresh(it: RefreshLayout) {
                onLineRefreshView.finishRefresh()
                onlineDataList.clear()
                if (successView != null) onLineRecycler.adapter?.notifyDataSetChanged()
                refresh()
            }
        })
        buildChildHeadView(onLineHead!!)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun saveInstanceState(outState: Bundle) {
        if (presenter != null) {
            presenter.onSaveInstanceState(outState)
        }
    }

    /**
     * The presenter is told before super inflates the layout.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (presenter != null) {
            presenter.onViewInitialized()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun destroy() {
        if (presenter != null) {
            presenter.detachView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.i(tag + "setUserVisibleHint =" + isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 初始化 虚类相关的 head 菜单等
     */
    open fun buildChildHeadView(onLineHead: RelativeLayout) {

    }

    /**
     * 初始化数据
     */
    final override fun initData() {
        // Clearing first stops the first page of the new load from being appended after stale
        // rows.
        clearListData()
        refresh()
        onlyOneRequest()
    }

    /**
     * 成功返回值
     * @param t 成功返回類型
     * @return 僅僅是購建試圖的View
     */
    override fun onSuccessView(t: Any?): View {
        // A BasePageInfo takes the paged path and a List goes to builderListView; anything else,
        // null included, stops both animations after 100 ms, disables load-more and uses
        // builderSuccessView. Any exception, such as a failed cast, yields the fail view.
        try {
            if (t is BasePageInfo<*>) {
                return builderBasePageInfo(t as BasePageInfo<T>)
            }
            if (t is List<*>) {
                return builderListView(t as List<T>, onLineContext!!)
            }
            if (onLineRefreshView != null) {
                onLineRefreshView.finishLoadMore(100)
                onLineRefreshView.finishRefresh(100)
                onLineRefreshView.setEnableLoadMore(false)
                return builderSuccessView(onLineContext, t as T)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return onFailView()
    }

    /**
     * 分页数据构建，非分页数据由 builderSuccessView 构建
     *
     * @param data
     * @return 僅僅是購建試圖的View
     */
    private fun builderBasePageInfo(data: BasePageInfo<T>): View {
        // Example: total 25 with 10 rows per page; after page one, 10 < 25 so load-more stays
        // open; after page three, 25 >= 25 so both finish with no more data.
        try {
            newData = data
            val newList = data.list
            if (newList != null) onlineDataList.addAll(newList)
            if (successView != null) {
                // The adapter holds onlineDataList itself, so it is told that the rows changed.
                onLineRecycler.adapter?.notifyDataSetChanged()
                // replaceContextView with null data and no rows returns onEmptyView.
                if (onlineDataList.size == 0) return replaceContextView(OnLineViewEnum.REQUEST_EMPTY.type, null)
                if (data.total <= onlineDataList.size) {
                    onLineRefreshView.finishLoadMoreWithNoMoreData()
                    onLineRefreshView.finishRefreshWithNoMoreData()
                } else {
                    // Clears an earlier no-more-data flag, for example after a pull-to-refresh
                    // restarted a list that had been exhausted.
                    onLineRefreshView.setNoMoreData(false)
                    onLineRefreshView.finishLoadMore()
                    onLineRefreshView.finishRefresh()
                }
                return successView!!
            }
            // An empty first page returns the empty view without inflating, so successView stays
            // null and the next result tries again.
            if (onlineDataList.size == 0) return replaceContextView(OnLineViewEnum.REQUEST_EMPTY.type, null)
            successView = layoutInflater.inflate(R.layout.online_list_view, onLineContext, false)
            onLineRecycler = successView!!.findViewById(R.id.onlineListView)
            // Installed each time the list view is built; a page returned by refreshLoading is
            // expected to come back through onSuccessView and be appended.
            onLineRefreshView.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    if (onlineDataList.size >= newData.total) {
                        onLineRefreshView.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLoading(newData)
                    }
                }
            })
            onLineRefreshView.setEnableLoadMore(true) //默认开启加载
            builderRecycleViewBindData(onLineRecycler, onlineDataList)
            setRecycleView(onLineRecycler)

            if (data.total <= onlineDataList.size) {
                onLineRefreshView.finishLoadMoreWithNoMoreData()
                onLineRefreshView.finishRefreshWithNoMoreData()
            } else {
                onLineRefreshView.finishLoadMore()
                onLineRefreshView.finishRefresh()
            }
            return successView!!
        } catch (e: Exception) {
            e.printStackTrace()
            return successView!!
        }

    }

    /**
     * 构建列表视图
     * @param data   数据
     * @param layout 上下文
     * @return 列表视图
     */

    open fun builderListView(data: List<T>, layout: RelativeLayout): View {
        // Subclasses that deliver plain lists instead of pages replace this; the default shows a
        // toast and the fail view.
        showErrorToast("child class not override builderListView")
        return onFailView()
    }

    /**
     * 构建 recycle
     * @param onLineRecycler recycle
     * @param listData 数据
     */
    abstract fun builderRecycleViewBindData(onLineRecycler: RecyclerView, listData: List<T>)

    /**
     * 设置一些列表的样式，推荐不需要复写
     * @param recycler recycle
     */
    open fun setRecycleView(recycler: RecyclerView) {
        // Each call adds another divider, so this runs once per newly inflated recycler;
        // activity!! throws if the fragment is detached.
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.addItemDecoration(RecycleViewDivider(activity!!, LinearLayoutManager.VERTICAL, 2, resources.getColor(R.color.fragment_bg)))
    }

    /**
     * 构建单个view
     * @param smart 上下文
     * @param data 数据
     * @return 单个视图
     */
    open fun builderSuccessView(smart: RelativeLayout?, data: T): View {
        // Default for non-list results, so a subclass that does not override it shows the fail
        // view.
        return onFailView()
    }

    /**
     * 翻转 view
     * @param onLineViewEnum 类型
     * @param t 数据
     */
    override fun replaceView(onLineViewEnum: OnLineViewEnum, t: Any?) {
        // Does nothing before onViewCreated has set the container; if building the requested view
        // throws, the failed view is shown in its place.
        if (onLineContext != null) {
            onLineContext!!.removeAllViews()
            try {
                onLineContext!!.addView(
                        replaceContextView(onLineViewEnum.type, t))
            } catch (e: Exception) {
                e.printStackTrace()
                onLineContext!!.addView(
                        replaceContextView(OnLineViewEnum.REQUEST_FAILED.type, null))
            }

        }
    }

    /**
     * 失败  视图
     */
    override fun onFailView(): View {
        // Reload clears the rows so the retried first page starts a fresh list.
        val failView = layoutInflater.inflate(R.layout.base_online_fail_view, onLineContext, false)
        failView.findViewById<View>(R.id.comm_reload).setOnClickListener { view ->
            clearListData()
            refresh()
        }
        return failView
    }

    /**
     * 加载中  视图
     */
    override fun onLoadView(): View {
        return layoutInflater.inflate(R.layout.base_online_load_view, onLineContext, false)
    }

    /**
     * 空数据
     */
    override fun onEmptyView(): View {
        // The whole empty view acts as the retry button, not a child control.
        val failView = layoutInflater.inflate(R.layout.base_online_view_empty, onLineContext, false)
        failView.setOnClickListener { view ->
            clearListData()
            refresh()
        }
        return failView
    }

    /**
     * 加载失败
     */
    override fun onLoadingFailView(): View {
        val failView = layoutInflater.inflate(R.layout.base_online_fail_view, onLineContext, false)
        failView.findViewById<View>(R.id.comm_reload).setOnClickListener { view ->
            clearListData()
            refresh()
        }
        return failView
    }

    /**
     * 网络异常 视图
     *
     * @return
     */
    override fun onNetWorkFail(): View {

        val networkFailView = layoutInflater.inflate(R.layout.base_online_network_fail_view, onLineContext, false)
        networkFailView.findViewById<View>(R.id.comm_refresh).setOnClickListener { view ->
            clearListData()
            refresh()
        }
        return networkFailView
    }

    /**
     * 设置是否可加载更多
     */
    fun setEnableLoadMore(able: Boolean) {
        if (onLineRefreshView != null) {
            onLineRefreshView.setEnableLoadMore(able)
        }
    }

    /**
     * 频道切换请求一次
     */
    open fun onlyOneRequest() {

    }


    /**
     * 本界面刷新
     */
    protected abstract fun refresh()


    /**
     * 根据显示类型 进行 view 的替换
     *
     * @param type
     * @param data
     * @return
     */
    private fun replaceContextView(type: Int, data: Any?): View {
        // Unknown types, REQUEST_SUCCESS with null data and a null result from a builder all end
        // in onLoadingFailView. REQUEST_EMPTY shows the empty view only when there is neither data
        // nor collected rows; otherwise it goes through onSuccessView(null), which takes the
        // non-list path.
        var view: View? = null
        if (OnLineViewEnum.REQUEST_FAILED.type == type) {
            if (onFailView() != null) {
                view = onFailView()
            }
        } else if (OnLineViewEnum.REQUEST_LOADING.type == type) {
            if (onLoadView() != null) {
                view = onLoadView()
            }
        } else if (OnLineViewEnum.REQUEST_SUCCESS.type == type) {
            if (data != null) {
                view = onSuccessView(data)
            }
        } else if (OnLineViewEnum.REQUEST_EMPTY.type == type) {
            if (data == null && onlineDataList.size == 0) { //正常请求结果为空
                view = onEmptyView()
            } else {
                view = onSuccessView(null)
            }
        } else if (OnLineViewEnum.REQUEST_LOADING_FAIL.type == type) {
            if (onLoadingFailView() != null) {
                view = onLoadingFailView()
            }
        }
        if (view == null) {
            view = onLoadingFailView()
        }

        return view
    }

    /**
     * 滑动加载更多，在分页数据初始化完成之后由子类实现
     */

    fun refreshLoading(onLineRefreshView: SmartRefreshLayout, t: BasePageInfo<T>) {

    }
    /**
     * Called by the load-more listener with the latest page while rows remain; subclasses request
     * the next page from its contents.
     */
    open fun refreshLoading(t: BasePageInfo<T>) {

    }
}
