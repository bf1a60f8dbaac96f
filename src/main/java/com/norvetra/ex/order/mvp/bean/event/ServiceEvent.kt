/*
 * Event holding a java.util.ArrayList of ServiceDto in a reassignable property, so receivers can
 * change the list or swap it.
 */
package com.norvetra.ex.order.mvp.bean.event

import com.norvetra.ex.order.mvp.bean.ServiceDto
import java.util.ArrayList

class ServiceEvent(var list: ArrayList<ServiceDto>)
