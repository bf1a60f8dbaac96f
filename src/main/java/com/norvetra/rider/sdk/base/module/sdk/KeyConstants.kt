/*
 * Groups string key constants in the nested IntentKey object, beside an empty ParmKey class;
 * whatever stores a value and whatever reads it back must use the same key.
 */
package com.norvetra.rider.sdk.base.module.sdk

class KeyConstants {
    class ParmKey

    object IntentKey {

        /**
         * These are val, not const val, so each key is read through a generated getter rather than
         * inlined where used.
         */
        val KEY_MOBILE = "user_mobile"
        val KEY_EMAIL_STATUS = "email_status"
        val KEY_EMAIL = "email"
        val KEY_ADDRESS_TITLE = "address_title"
        val KEY_ADDRESS_TYPE = "address_type"
        val KEY_ADDRESS_DTO = "address_dto"
        val KEY_NOTE_MESSAGE = "note_message"
        val KEY_SUBMIT_DTO = "submit_dto"
        val KEY_SUBMIT_ORDER_INFO = "submit_order_info"
        val KEY_ORDER_CALCULATEFEE = "order_calculatefee"
        val KEY_ORDER_NUMBER = "order_number"
        val KEY_IS_NAVAGATION_PAYMENT_ONLINE = "navagation_payment_online"
        val KEY_ORDER_INFO = "order_info"
        val KEY_HISTORY_INDEX = "history_index"//历史记录索引
        val KEY_ORDER_PIC_LIST = "order_pic_list"//订单图片列表
        val KEY_ORDER_PIC_LIST_INDEX = "order_pic_list_index"//订单图片列表索引

        val KEY_APP_UPDATE_BEAN: String = "app_update_bean"
    }
}
