/*
 * Shows a start screen that, once privacy consent exists or is given, stores the device id, counts
 * down five seconds and asks the presenter to activate. Activation is requested once, from the
 * OAID lookup's result or from the countdown reaching zero, whichever comes first, and the shared
 * activated flag keeps the other from repeating it. The presenter's success and failure callbacks
 * both open MainActivity and close this screen. The countdown subscription is kept so onDestroy
 * can dispose of it.
 */
package com.seltavan.app.home.activity

import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import app.mvp.base.BaseMvpActivity
import app.presenter2.ActivePresenter
import app.ui.binding.ActivityCoverBinding
import com.seltavan.app.home.fragment.PrivacyDialogFragment
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.util.SharedPreferencesUtils
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.view.SignView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import oaid.OaidCallback
import oaid.OaidHelper

/**
 * 引导页Activity
 * 显示启动倒计时，执行激活
 */
class CoverActivity : BaseMvpActivity<ActivePresenter>(), SignView {
    
    private lateinit var viewBinding: ActivityCoverBinding
    /**
     * Held only so onDestroy can stop the interval if the screen closes before the count ends.
     */
    private var countdownDisposable: Disposable? = null
    // Set by whichever asks for activation first, the OAID lookup or the countdown's end.
    private var activated = false
    
    override fun createContentView(): View {
        viewBinding = ActivityCoverBinding.inflate(LayoutInflater.from(this))
        return viewBinding.root
        
    }
    
    override fun initData() {
        super.initData()
        //请求隐私权限
        val isPrivate = SharedPreferencesUtils.getBoolean("setting", "private", false)
        // A stored true means consent was given in an earlier run, so the dialog is skipped.
        if (isPrivate) {
            startCountdown()
        } else {
            showPrivacyDialog()
        }
    }
    
    override fun createPresenter(): ActivePresenter {
        return ActivePresenter(this)
    }
    
    override fun onSignSuccess() {
        goToMain()
    }
    
    override fun onSignFailure() {
        goToMain()
    }
    
    // ==================== 业务方法 ====================
    
    /**
     * 开始倒计时并执行激活
     */
    private fun startCountdown() {
        // Saves the device's ANDROID_ID into the config store before the countdown and OAID lookup
        // start.
        SharedPreferencesUtils.putString(
            "config",
            "config_device",
            Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )
        // 倒计时（5秒）
        val countdownSeconds = 5
        
        // 开始倒计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((countdownSeconds + 1).toLong())
            .map { tick ->
                countdownSeconds - tick
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    countdownDisposable = d
                }

                // Values arrive on the main thread as 5, 4, 3, 2, 1, 0, because take lets six
                // ticks (0 to 5) through and map turns tick t into 5 - t.
                override fun onNext(secondsLeft: Long) {
                    onTick(secondsLeft)
                }

                override fun onError(e: Throwable) {
                
                }

                // Completion follows the zero tick, which onTick has already handled, so nothing
                // is left to do here.
                override fun onComplete() {

                }

            })
        // Activation runs whether the OAID lookup fails or succeeds; on success the OAID is stored
        // before activate is called. It runs once, from the lookup or the countdown's end.
        OaidHelper.fetchOaid(this, object : OaidCallback(){
            override fun onFailure(e: Exception?) {
                // A failed lookup still activates, only without a stored OAID.
                if (!activated) presenter.activate()
                activated = true
            }

            override fun onSuccess(oaid: String?) {
                SharedPreferencesUtils.putString(
                    "config",
                    "config_oaid",
                    oaid
                )
                if (!activated) presenter.activate()//获取到OAID之后再调用激活
                activated = true
            }
        })


    }
    
    /**
     * 显示隐私权限弹窗
     */
    private fun showPrivacyDialog() {
        val privacyFragment = PrivacyDialogFragment()
        privacyFragment.updateCancelable(false)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(privacyFragment, "privacy")
        // The dialog is committed with commitAllowingStateLoss, so adding it does not throw if
        // state was already saved.
        ft.commitAllowingStateLoss()
        // 设置回调
        privacyFragment.setListener(object : PrivacyDialogFragment.PrivacyListener {
            override fun onAgree() {
                // A tap that ClickThrottle reports as frequent is ignored. Otherwise consent is
                // saved so later launches skip the dialog, and then the countdown starts.
                if (!ClickThrottle.isFrequentClick()) {
                    SharedPreferencesUtils.putBoolean("setting", "private", true)
                    startCountdown()
                }

            }
        
            override fun onDisagree() {
                // Declining closes the screen without storing consent or activating.
                finish()
            }
        })
    }
    
    /**
     * 倒计时回调
     */
    private fun onTick(secondsLeft: Long) {
        // Only the tick whose value is 0 triggers activation, unless the OAID lookup already did.
        if (secondsLeft == 0L && !activated) {
            // 倒计时结束
            presenter.activate()
            // Marks activation as done so a late OAID callback does not call activate again.
            activated = true
        }
    }
    
    /**
     * 跳转到主页面
     */
    private fun goToMain() {
        // The intent is built from the application context, and finish removes the cover screen so
        // back does not return to it.
        val intent = Intent(AppContextHolder.getAppContext(), MainActivity::class.java)
        startActivity(intent)
        finish()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // 取消倒计时
        if (countdownDisposable != null) {
            // Disposing stops further ticks, so onTick cannot ask the presenter to activate after
            // the screen is gone.
            countdownDisposable!!.dispose()
        }
    }
}
