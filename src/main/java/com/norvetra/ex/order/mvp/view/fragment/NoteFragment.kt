/*
 * Edits an order note on the screen routed at /order/view/note. It shows the note passed in the
 * fragment arguments and hands edits and saving to NoteFragmentPresent. The presenter watches the
 * text field, and the view contract lets it turn the title bar's save text on or off through
 * updateTitleRight. Leaving by the back button asks for confirmation only when the text differs
 * from the note first received.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.present.NoteFragmentPresent
import com.norvetra.ex.order.mvp.present.interfaces.INoteContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import kotlinx.android.synthetic.main.fragment_note_view.*

@Route(path = "/order/view/note")
class NoteFragment : OrderLocalBaseFragment<INoteContract.View,NoteFragmentPresent>(),INoteContract.View {

    // 原来的备注消息
    var noteMessage:String? = null


    override fun getFragmentTag(): String {
        return NoteFragment::class.java.simpleName
    }

    override fun getInflateView(): Int  = R.layout.fragment_note_view

    override fun initData() {
        // 原来备注消息
        noteMessage = arguments!!.getString(KeyConstants.IntentKey.KEY_NOTE_MESSAGE,"")
        if (!TextUtils.isEmpty(noteMessage)){
            orderNoteText.setText(noteMessage)
        }
        presenter.listenerEditText(orderNoteText)

        titleBarView!!.setLeftForBackListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This is a plain string comparison. For example, if the note was empty and the
                // field is still empty, the screen finishes at once. Any edit, even added
                // whitespace, brings up the dialog.
                if (noteMessage != orderNoteText.text.toString()){
                    showConfirmDialog(
                        getString(R.string.dialog_note_exit),
                        getString(R.string.command_dialog_tip),
                        getString(R.string.dialog_confirm),DialogInterface.OnClickListener { dialog, which ->
                            finish()
                        })
                }else{
                    finish()
                }

            }
        })
    }

    override fun updateTitleRight(enable: Boolean) {
        titleBarView!!.setEnableMainTitleRightText(enable)
    }

    override fun getTitle(): String  = getString(R.string.title_note_fragment)

    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        titleBarView!!.setMainTitleRightText(getString(R.string.title_right_save))

        titleBarView!!.setMainTitleRightListener(View.OnClickListener {
            // Passes the field's current text, possibly empty, to the presenter.
            presenter.saveNote(orderNoteText!!.text!!.toString())
        })
    }

    override fun initPresenter(appComponent: AppComponent) {
        // Injection fills the presenter field declared in OrderLocalBaseFragment. It has to run
        // before the base class attaches this view to that presenter.
        DaggerOrderFragmentComponent
            .builder()
            .appComponent(appComponent)
            .orderModelModule(OrderModelModule())
            .build()
            .inject(this)
    }
}
