package com.norvetra.rider.map.base.map

/**
 * @Name     : AnimationCallBack.
 * @Function : 动画回调
 */
interface AnimationCallBack {
    /**
     * 动画完成
     */
    fun animationFinish()

    /**
     * 回调取消
     */
    fun onCancel()
}
