/*
 * Combines a dialing-code label and a phone-number field in one RelativeLayout, inflated by every
 * constructor. The label starts from the stored area code. Tapping the chooser row hides the
 * keyboard and opens a popup list of countries, loaded on first use from saved data or supplied
 * earlier through updateDate. Picking a row updates the label, writes that country's details into
 * GlobalPreference and clears the number. mobile joins the label and the field, while a hint view
 * is added on focus and removed on blur.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.adapter.CityCodeAdapter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.ui.toast.Toasty
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.RxKeyboardTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import com.norvetra.rider.ui.RxPopWindowWidget
import com.google.android.material.textfield.TextInputLayout

class RxFrMobileWidget : RelativeLayout {

    var userMobileLayout: TextInputLayout? = null
        private set
    var userLoginMobile: AppCompatEditText? = null
        private set
    private var cityCodeTv: AppCompatTextView? = null
    private var text: AppCompatTextView? = null
    private var mUserLayoutChose: LinearLayout? = null
    private var cityCodeAdapter: CityCodeAdapter? = null
    private var adpater: RecyclerView.Adapter<*>? = null
    /**
     * Stays null until showDialog reads the saved list or updateDate supplies one.
     */
    private var countryCityList: List<CountryListDto>? = null
    /**
     * Created only inside setAdapterData, so showDialog depends on that call having run first.
     */
    private var rxPopWindowWidget: RxPopWindowWidget? = null


    /**
     * Label and field are joined, then "+" and spaces are stripped, so "+852" and "9123 4567" give
     * "85291234567"; with no "+" spaces are kept, and a missing field gives "".
     */
    val mobile: String
        get() {
            val builder = StringBuilder()
            if (userLoginMobile != null) {
                builder.append(cityCodeTv!!.text.toString())
                builder.append(this.userLoginMobile!!.text.toString())
                if (builder.toString().contains("+")) {
                    return builder.toString().replace("+", "").replace(" ", "")
                }
            }
            return builder.toString()
        }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(getContext()).inflate(R.layout.user_widget_mobile_view, this, true)
        userMobileLayout = findViewById(R.id.user_mobile_layout)
        userLoginMobile = findViewById(R.id.user_login_mobile)
        cityCodeTv = findViewById(R.id.city_code_tv)
        mUserLayoutChose = findViewById(R.id.user_layout_chose)
        // When no code is stored, "852" is used, and the label always shows it with a leading "+".
        val code = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_AREA_CODE, "852")
        cityCodeTv!!.text = "+" + code!!
        mUserLayoutChose!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The cast needs the widget's context to be an Activity.
                RxKeyboardTool.hideSoftInput(context as Activity)
                showDialog()
            }
        })

        RxKeyboardTool.setFocusableEdit(getContext(),userLoginMobile!!)
        initHintView()
        userLoginMobile!!.onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if(hasFocus){
                    addView(text)
                }else{
                    removeView(text)
                }
            }

        }
    }

    fun setEditorActionListener(listener: TextView.OnEditorActionListener){
        userLoginMobile?.setOnEditorActionListener(listener)
    }

    private fun initHintView(){
        text = AppCompatTextView(context)
        text!!.setPadding(RxImageTool.dp2px(10),0,0,0)
        text!!.text = resources.getString(R.string.prompt_Phone)
        text!!.textSize = 14f
        text!!.setTextColor(resources.getColor(R.color.colorAccent))
        addView(text)
    }


    fun showDialog() {
        // Only the first call loads the saved list; if none exists it shows an error toast and
        // returns without opening the popup.
        if (countryCityList == null) {
            countryCityList = RxObjectSaveUtil.readCountryCity(context)
            if (countryCityList == null) {
                Toasty.error(context, resources.getString(R.string.command_net_data_fail))
                return
            }
            setAdapterData(countryCityList!!)
        }
        rxPopWindowWidget!!.show()
    }

    private fun setAdapterData(dataList: List<CountryListDto>) {
        // Looks up the stored abbreviation, defaulting to "HK", and re-saves the first matching
        // entry so the preferences follow the current list's data.
        val abbr = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_ABBR, "HK")
        if (!TextUtils.isEmpty(abbr)) {
            for (countryCityBean in dataList) {
                if (countryCityBean.abbr == abbr) {
                    saveSharedPrefrence(countryCityBean)
                    break
                }
            }
        }
        // The popup and adapter are built once. Later calls hand the adapter the current list.
        if (cityCodeAdapter == null || rxPopWindowWidget == null) {
            rxPopWindowWidget = RxPopWindowWidget(context)
            cityCodeAdapter = CityCodeAdapter(countryCityList!!)
            // Reads countryCityList at click time, so the position maps into whatever list the
            // field holds then.
            cityCodeAdapter!!.setOnItemClickListener { adapter, view, position ->
                val dataBean = countryCityList!![position]
                val areaCode = dataBean.areaCode
                // MAX_TASK_NUMBER is taken from the chosen country's first city only.
                if(dataBean.cityList !=null && dataBean.cityList!![0]!= null){
                    val cityListBean= dataBean.cityList!![0]
                    GlobalPreference.set(GlobalPreference.KEY.MAX_TASK_NUMBER,cityListBean?.max!!)
                }
                cityCodeTv!!.text = "+" + areaCode!!
                saveSharedPrefrence(dataBean)
                rxPopWindowWidget!!.cancel()
                // Clears the number because it was typed for the previous code.
                userLoginMobile!!.setText("")
            }
            rxPopWindowWidget!!.setAdapter(cityCodeAdapter)
            rxPopWindowWidget!!.setLeftAndRightTitleVisibal(View.VISIBLE, View.GONE)
        } else
            cityCodeAdapter!!.setNewData(dataList)
    }


    /**
     * Replaces the list; the first call also builds the popup from it, so showDialog later skips
     * the saved-data load.
     */
    fun updateDate(dataList: List<CountryListDto>) {
        countryCityList = dataList
        setAdapterData(countryCityList!!)
    }

    /**
     * Returns the label text with its "+", such as "+852"; the bare "852" appears only when the
     * label view is missing.
     */
    val mobileCode: String
        get() = if (cityCodeTv == null) "852" else cityCodeTv!!.text.toString()


    /***
     * 存储SharedPrefrence数据
     *
     * @param countryCityBean
     */
    private fun saveSharedPrefrence(countryCityBean: CountryListDto) {
        // Only the first city is used for the city id and currency; with no city list both keys
        // keep their old values.
        val cityBeans: List<CountryListDto.CityListBean?>? = countryCityBean.cityList
        if (cityBeans != null) {
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_CITY_ID, cityBeans[0]!!.id)
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, cityBeans[0]!!.currency)
        }
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_CITY_ABBR, countryCityBean.abbr!!)
        // The area code is parsed as an integer for the country id, so "852" gives 852, and a code
        // with non-digits throws NumberFormatException before the area code itself is saved.
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_COUNTRY_ID, Integer.parseInt(countryCityBean.areaCode!!))
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_CITY_AREA_CODE, countryCityBean.areaCode!!)
    }
}
