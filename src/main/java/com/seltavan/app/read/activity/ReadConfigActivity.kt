/*
 * Shows three reader switches, each stored as an SPUtils boolean under read_keep, read_single or
 * read_status. onCreate inflates the binding and then calls initSwitches, which needs that
 * binding. initSwitches copies each stored value into its image's selected state and wires the
 * click handlers.
 */
package com.seltavan.app.read.activity

import android.os.Bundle
import android.view.View
import app.mvp.base.BaseActivity
import com.blankj.utilcode.util.SPUtils
import app.ui.binding.ReadConfigActivityBinding

/**
 * 阅读配置
 */
class ReadConfigActivity : BaseActivity() {

    private lateinit var viewBinding: ReadConfigActivityBinding

    /**
     * Each handler reads the stored value with the same default that initSwitches uses, inverts
     * it, saves it and mirrors it on the icon. With nothing stored, the first click on the screen
     * switch saves false.
     */
    private fun onKeepClicked(view: View) {
        // 常亮
        val keep = !SPUtils.getInstance().getBoolean("read_keep", true)
        SPUtils.getInstance().put("read_keep", keep)
        viewBinding.ivScreen.isSelected = keep
    }

    private fun onSingleClicked(view: View) {
        val single = !SPUtils.getInstance().getBoolean("read_single", false)
        SPUtils.getInstance().put("read_single", single)
        viewBinding.ivSingle.isSelected = single
    }

    // 状态栏
    private fun onStatusClicked(view: View) {
        val status = !SPUtils.getInstance().getBoolean("read_status", true)
        SPUtils.getInstance().put("read_status", status)
        viewBinding.ivStatus.isSelected = status
    }

    // 初始化开关的状态
    fun initSwitches() {
        // The defaults here must match the handlers' defaults, or the shown state and the first
        // toggle would disagree. read_keep and read_status start on, and read_single starts off.
        viewBinding.ivScreen.isSelected = SPUtils.getInstance().getBoolean("read_keep", true)
        viewBinding.ivSingle.isSelected = SPUtils.getInstance().getBoolean("read_single", false)
        viewBinding.ivStatus.isSelected = SPUtils.getInstance().getBoolean("read_status", true)
        viewBinding.ivScreen.setOnClickListener(View.OnClickListener { onKeepClicked(it) })
        viewBinding.ivSingle.setOnClickListener(View.OnClickListener { onSingleClicked(it) })
        viewBinding.ivStatus.setOnClickListener(View.OnClickListener { onStatusClicked(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ReadConfigActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initSwitches()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
