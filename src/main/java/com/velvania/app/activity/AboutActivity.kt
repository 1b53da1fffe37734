/*
 * Shows an about screen whose only changing content is a version line made from the app name and
 * the version name from AppUtils.
 */
package com.velvania.app.activity

import android.os.Bundle
import c4.AboutBinding
import com.seltavan.book.R
import com.velvania.comm.util.AppContextHolder
import com.velvania.comm.util.AppUtils
import com.velvania.comm.util.StringUtils
import h4.BaseActivity

class AboutActivity : BaseActivity() {

    private lateinit var binding: AboutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Must run after the binding is inflated, because showVersion writes into
        // binding.tvVersion.
        showVersion()
    }

    private fun initViews() {
    }

    private fun showVersion() {
        // Joins the app name resource and the version name with one space between them.
        binding.tvVersion.text = StringUtils.getString(R.string.app_name) + " " + AppUtils.getVersionName(AppContextHolder.getContext())
    }
}
