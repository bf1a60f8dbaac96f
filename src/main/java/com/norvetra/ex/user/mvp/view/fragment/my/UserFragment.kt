/*
 * Builds the user's profile screen: it wires each settings row to a presenter call or a route,
 * then asks the presenter for the user's profile and renders the replies through updateUserInfo
 * and updateDoingOrderList. The only shared state is userInfo, which the invite row and the
 * userElectronicEngineering row read before acting. Event-bus subscriptions live from create until
 * onDestroy; order-status, cancel and back events re-query the in-progress orders shown in
 * recycleViewBanner, and the back event also reloads the profile. The presenter is injected by
 * Dagger in initPresenter.
 */
package com.norvetra.ex.user.mvp.view.fragment.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.UserPresent
import com.norvetra.ex.user.mvp.present.contract.IUserContract
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.aspectj.SingleClick
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.HistoryStatusEnum
import com.norvetra.rider.sdk.base.module.sdk.order.adapter.HistoryOrderAdapter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.BackUserFragmentEvent
import com.norvetra.rider.sdk.common.eventbus.evnet.CancelOrderEvent
import com.norvetra.rider.sdk.common.eventbus.evnet.PushOrderStatusEvent
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.SettingItem
import kotlinx.android.synthetic.main.fragment_user.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 我的
 */
@Route(path = "/user/view/UserFragment")
class UserFragment : UserLocalBaseFragment<IUserContract.View, UserPresent>(),
    IUserContract.View {

    /**
     * Holds the latest profile passed to updateUserInfo; it is null until the first reply, so
     * handlers that read it check for null first.
     */
    private var userInfo: UserInfo? = null
    /**
     * Counts avatar taps. It stays between 0 and 3 and is reset only by the tap that
     * sends the log file.
     */
    private var headClickCount = 0
    override fun getInflateView() = R.layout.fragment_user

    override fun getTitle() = getString(R.string.title_user_center)

    /**
     * Attaches every row listener first and requests the profile only on the last line, so the
     * rows are wired before any reply fills userInfo.
     */
    override fun initData() {
        // The double-bang throws a NullPointerException if the base class has no title bar at this
        // point.
        titleBarView!!.setMainTitleRightDrawable(R.mipmap.exit)
        titleBarView!!.setMainTitleRightListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.exitLogin()
            }
        })

        // Opens the history screen with index 0; the queryAllOrder link in updateDoingOrderList
        // opens the same screen with index 1.
        requireView().userOrderHistory.setOnSettingItemClick(object :
            SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                val bundle = Bundle()
                bundle.putInt(KeyConstants.IntentKey.KEY_HISTORY_INDEX, 0)
                RouteManager.showHistoryFragment(context, bundle)
            }
        })

        requireView().userElectronicEngineering.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                // Until a profile has arrived the tap is ignored; after that the bind status and
                // e-mail come from the most recent profile.
                if (userInfo != null) {
                    presenter.queryElectronicEngineering(
                        userInfo!!.bindEmailStatus,
                        userInfo!!.email
                    )
                }
            }
        })
        requireView().userLanguage.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.chooseLanguage()
            }
        })

        requireView().userAbout.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.about()
            }
        })
        requireView().userCallUs.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.contactUs()
            }
        })
        requireView().userProtocol.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.userProtocol()
            }
        })
        requireView().userCoupons.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.userConposFragment()
            }
        })
        requireView().userPrivacyProtocol.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.privacyProtocol()
            }
        })
        requireView().userUpdateApp.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            @SingleClick
            override fun click(view: SettingItem, isChecked: Boolean) {
                presenter.getAppUpdateInfo()
            }
        })

        // Every fourth tap on the avatar sends the log file by e-mail
        requireView().userHeadImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Trace: the first three taps move the count from 0 to 1, 2 and 3, and the fourth
                // tap sees 3, resets it to 0 and sends the log.
                if (headClickCount >= 3) {
                    headClickCount = 0
                    sendEmailForLogFile()
                } else {
                    headClickCount++
                }
            }
        })
        // Unlike the rows above, this handler and the three after it carry no @SingleClick
        // annotation.
        requireView().userInvite.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            override fun click(view: SettingItem, isChecked: Boolean) {
                if (userInfo != null) {
                    // The bind dialog opens only when no invite code is stored; once a code is
                    // bound, tapping this row does nothing.
                    if (TextUtils.isEmpty(userInfo!!.inviteCourierCode)) {
                        presenter.showBindInviteDialog()
                    }
                }
            }
        })
        requireView().userWallet.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            override fun click(view: SettingItem, isChecked: Boolean) {
                RouteManager.showWalletFragment(context, Bundle())
            }
        })
        requireView().userFlashRiderPreference.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
           override fun click(view: SettingItem, isChecked: Boolean) {
            RouteManager.showFlashRidePreference(context, Bundle())
           }
        })
        requireView().cardAgreement.setOnSettingItemClick(object : SettingItem.OnLSettingItemClick {
            override fun click(view: SettingItem, isChecked: Boolean) {
                RouteManager.showCardAgreementFragment(context, Bundle())
            }
        })
        presenter.getUserInfo()
    }

    /**
     * Runs on the main thread, so the view calls below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pushUpdateOrderType(event: PushOrderStatusEvent) {
        // Subscriptions outlive the view, so this guard keeps requireView from being called on a
        // finished fragment, where it would throw.
        if (isNotFinishFragment) {
            // The synthetic lookup yields null when the current layout has no recycleViewBanner,
            // so the query is skipped in that case.
            if (requireView().recycleViewBanner != null) {
                presenter.getDoingOrderInfo(
                    1, 3,
                    HistoryStatusEnum.DOING.type
                )
            }
        }
    }

    /**
     * Reloads both the profile and the in-progress orders, using the same 1, 3 and DOING arguments
     * as the other two handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backUserFragmentEvent(event: BackUserFragmentEvent) {
        if (isNotFinishFragment) {
            presenter.getUserInfo()
            if (requireView().recycleViewBanner != null) {
                presenter.getDoingOrderInfo(
                    1, 3,
                    HistoryStatusEnum.DOING.type
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelOrderEvent(event: CancelOrderEvent) {
        if (isNotFinishFragment) {
            if (requireView().recycleViewBanner != null) {
                presenter.getDoingOrderInfo(
                    1, 3,
                    HistoryStatusEnum.DOING.type
                )
            }
        }
    }

    /**
     * Registration here is paired with the unregister call in onDestroy, so the three handlers
     * above receive events only between those two calls.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrEventBus.newInstance().unregister(this)
    }

    /**
     * Returns "UserFragment", the plain class name.
     */
    override fun getFragmentTag(): String {
        return UserFragment::class.java.simpleName
    }

    /**
     * Stores the profile for the click handlers, resets the avatar to the default image each time
     * and shows the nickname in the mobile text view.
     */
    override fun updateUserInfo(dto: UserInfo) {
        userInfo = dto
        requireView().userHeadImg.setImageResource(R.mipmap.user_head)
        requireView().userMobileTv.text = dto.nickName
        // Example: with firstOrder false and an empty courierMobile the invite row is hidden; if
        // either one is set, the row is shown.
        if (dto.firstOrder || !TextUtils.isEmpty(dto.courierMobile)) {
            requireView().userInvite.visibility = View.VISIBLE
            // With a bound code the right text reads the flash_rider string, a space and
            // courierMobile, and the left text switches to bind_invite_code.
            if (!TextUtils.isEmpty(dto.inviteCourierCode)) {
                requireView().userInvite.setRightText(
                    getString(R.string.flash_rider) + " " + dto.courierMobile)
                requireView().userInvite.setLeftText(getString(R.string.bind_invite_code))
            } else {
                requireView().userInvite.setLeftText(getString(R.string.user_invite))
            }
        } else {
            requireView().userInvite.visibility = View.GONE
        }
        // Saves firstOrder under a global preference key, so code outside this fragment can read
        // the flag.
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_FIRST_ORDER, dto.firstOrder)
    }

    /**
     * The code argument is not used; reloading the profile makes updateUserInfo redraw the invite
     * row with the newly bound code.
     */
    override fun bindInviteCodeSuccess(code: String) {
        presenter.getUserInfo()
    }

    override fun updateDoingOrderList(response: BasePageInfo<HistoryOrderDto>) {
        // With a total of zero or less the section is hidden and the method returns before the
        // list is read or a new adapter is built.
        if (response.total <= 0) {
            requireView().doingOrderLayout.visibility = View.GONE
            return
        } else {
            requireView().doingOrderLayout.visibility = View.VISIBLE
        }
        // Example: a total of 5 gives the user_doing_order string followed by " (5)".
        requireView().doingOrderTv.text =
            getString(R.string.user_doing_order) + " (" + response.total + ")"

        // Each update replaces this listener with a new one, so only one remains attached.
        requireView().queryAllOrder.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                bundle.putInt(KeyConstants.IntentKey.KEY_HISTORY_INDEX, 1)
                RouteManager.showHistoryFragment(context, bundle)
            }
        })

        // A new adapter is built on every update; the double-bang throws if total is positive but
        // list is null.
        val adapter = HistoryOrderAdapter(response.list!!, true)
        val callback = ItemDragAndSwipeCallback(adapter)
        adapter.openLoadAnimation(ScaleInAnimation())
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        // Sets the new adapter on the banner, turns the indicator on, sets the move speed to 2 and
        // keeps auto-play off, so the user moves between orders by hand.
        requireView().recycleViewBanner.setAdapter(adapter)
        requireView().recycleViewBanner.setShowIndicator(true)
        requireView().recycleViewBanner.setMoveSpeed(2f)
        requireView().recycleViewBanner.setAutoPlaying(false)

        // The click handler closes over this update's response, so position indexes the same list
        // that the adapter shows.
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bundle = Bundle()
                bundle.putString(
                    KeyConstants.IntentKey.KEY_ORDER_NUMBER,
                    response.list!![position].orderNumber
                )
                RouteManager.showOrderDetailsFragment(context, bundle)
            }
        }
    }

    /**
     * Builds the Dagger component from the app component and a new UserModelModule, then injects
     * this fragment's fields, including the presenter.
     */
    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder().appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build().inject(this)
    }
}
