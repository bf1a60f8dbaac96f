/*
 * A promo-code widget that inflates widget_discount_coupon into itself and switches between two
 * rows: an entry row (applyPromoCodeLayouut) where the user types a code, and an info row
 * (promoCodeInfoLayout) that shows an applied coupon from a CalculateFeeDto. Typing enables or
 * disables the applyPromoCode button, and tapping it passes the current text to callBack.
 * showPromoCode and showInputPromoCode each set the visibility of both rows, so one row is VISIBLE
 * and the other GONE.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.ui.dialog.CommTextDialog

class DiscountCouponView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * initView runs during construction, so the layout and listeners exist before a caller can set
     * callBack or call the show methods. The click lambda reads callBack only when tapped, so
     * setting it later still works.
     */
    init {
        initView()
    }

    /**
     * This stays null until it is set through setDiscountCouponCallBack or directly. While it is
     * null, taps on applyPromoCode do nothing.
     */
    var callBack: DiscountCouponCallBack? = null

    lateinit var inflate: View

    private fun initView() {
        inflate =
            LayoutInflater.from(context).inflate(R.layout.widget_discount_coupon, this, true)

        // The code text is read at tap time and passed on unmodified.
        findViewById<AppCompatTextView>(R.id.applyPromoCode).setOnClickListener {
            callBack?.applyPromoCode(this, findViewById<AppCompatEditText>(R.id.applyPromoCodeEdit).text.toString())
        }

        // FrTextWatcher attaches itself to the given EditText
        object :
            FrTextWatcher(findViewById(R.id.applyPromoCodeEdit)) {
            /**
             * This enables applyPromoCode only while the edit box holds at least one character.
             * For example, typing "A" enables it, and deleting back to "" disables it.
             */
            override fun afterTextChanged(s: Editable) {
                if (findViewById<AppCompatEditText>(R.id.applyPromoCodeEdit).text != null) {
                    findViewById<AppCompatTextView>(R.id.applyPromoCode).isEnabled =
                        findViewById<AppCompatEditText>(R.id.applyPromoCodeEdit).text.toString().isNotEmpty()
                }
            }
        }


        // showPromoCode replaces this listener with one that opens the coupon description.
        findViewById<AppCompatTextView>(R.id.promoCodeTime).setOnClickListener {

        }

    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface DiscountCouponCallBack {
        fun applyPromoCode(view: DiscountCouponView, promoCode: String)
    }

    fun setDiscountCouponCallBack(callBack: DiscountCouponCallBack) {
        this.callBack = callBack
    }


    fun showPromoCode(response: CalculateFeeDto, currency: String?) {
        findViewById<RelativeLayout>(R.id.applyPromoCodeLayouut).visibility = GONE
        findViewById<RelativeLayout>(R.id.promoCodeInfoLayout).visibility = VISIBLE
        findViewById<AppCompatTextView>(R.id.promoCodeDesc).text =
            response.couponName
        findViewById<AppCompatTextView>(R.id.promoCodeTime).text =
            response.couponDate
        // A couponType of 3 shows couponDisCountRate as a percentage, so 15 becomes "15%". Any
        // other type, or null, shows the currency followed by couponSaveFee formatted by
        // RxTool.parseMoney.
        if (response.couponType != null && response.couponType == 3) {
            findViewById<AppCompatTextView>(R.id.promoCodePrice).text =
                "${response.couponDisCountRate}%"
        } else {
            findViewById<AppCompatTextView>(R.id.promoCodePrice).text =
                "${currency}${RxTool.parseMoney(response.couponSaveFee)}"
        }

        findViewById<AppCompatTextView>(R.id.promoCodeTime).setOnClickListener {
            // When couponDesc is empty or null, the tap does nothing.
            if (!TextUtils.isEmpty(response.couponDesc)) {
                // The dialog is shown first, and then its message and title are filled in.
                CommTextDialog(context).apply {
                    show()
                    setDialogMessage(response.couponDesc)
                    setDialogTitle(this@DiscountCouponView.context.resources.getString(R.string.usage_instruction))
                }
            }
        }
        postInvalidate()
    }

    /**
     * This restores the entry row and blanks the description, time and price fields so stale
     * coupon values do not remain.
     */
    fun showInputPromoCode() {

        findViewById<RelativeLayout>(R.id.applyPromoCodeLayouut).visibility = VISIBLE
        findViewById<RelativeLayout>(R.id.promoCodeInfoLayout).visibility = GONE
        findViewById<AppCompatTextView>(R.id.promoCodeDesc).text =
            ""
        findViewById<AppCompatTextView>(R.id.promoCodeTime).text =
            ""
        findViewById<AppCompatTextView>(R.id.promoCodePrice).text =
            ""
        // Clearing the text also fires afterTextChanged, which disables applyPromoCode again.
        findViewById<AppCompatEditText>(R.id.applyPromoCodeEdit).setText("")

    }
}
