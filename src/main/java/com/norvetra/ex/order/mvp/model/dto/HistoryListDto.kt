package com.norvetra.ex.order.mvp.model.dto

/**
 * Request holder of IHistoryOrderItem.Presenter.request; no caller sets fields on it.
 */
class HistoryListDto
