package com.norvetra.ex.order.mvp.model.dto

/**
 * Item of the legacy h5/fee/weightStrategy answer; nothing reads its fields (see WeightStrategyNewDto).
 */
class WeightStrategyDto
