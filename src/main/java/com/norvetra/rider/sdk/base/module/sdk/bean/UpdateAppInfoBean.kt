/*
 * Update notice built on RootBean: isForce defaults to false and message may be null.
 */
package com.norvetra.rider.sdk.base.module.sdk.bean

import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.RootBean

class UpdateAppInfoBean:RootBean() {

    var isForce: Boolean =false//是否强制更新

    //更新提示语
    var message: String? =null

}
