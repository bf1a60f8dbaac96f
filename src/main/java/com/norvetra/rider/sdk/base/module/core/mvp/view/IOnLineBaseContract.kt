/*
 * Extends the base contract with a view that supplies a separate View for each load state:
 * success, failure, loading, empty, no network and retry. replaceView switches between these
 * states using an OnLineViewEnum value.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view

import android.view.View

interface IOnLineBaseContract {
    /**
     * Narrows the presenter's view type to IView, so the presenter can reach the state views.
     */
    interface Presenter<V : IView> : IBaseContract.Presenter<V>
    interface IView : IBaseContract.View {
        /**
         * @return 正常数据展示View
         */
        fun onSuccessView(t: Any?): View

        /**
         * @return 加载错误View
         */
        fun onFailView(): View

        /**
         * @return 加载中View
         */
        fun onLoadView(): View

        /**
         * @return 数据为空View
         */
        fun onEmptyView(): View

        /**
         * @return 无网络View
         */
        fun onNetWorkFail(): View

        /**
         * @return 加载错误重试View
         */
        fun onLoadingFailView(): View
        /**
         * t is nullable, as in onSuccessView, so states that carry no data can pass null.
         */
        fun replaceView(onLineViewEnum: OnLineViewEnum, t: Any?)
    }
}
