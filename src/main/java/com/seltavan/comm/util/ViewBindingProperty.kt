package com.seltavan.comm.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made on first read once the view exists and dropped when the
 * fragment's view is destroyed, so a recreated view gets a new binding.
 */
open class FragmentViewBindingProperty<VB : ViewBinding>(private val viewBinder: (Fragment) -> VB) :
    ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null

    protected open fun lifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef.viewLifecycleOwner

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        binding?.let { return it }
        val made = viewBinder(thisRef)
        lifecycleOwner(thisRef).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = made
        return made
    }
}

/** The same for a dialog fragment, whose binding lives as long as the fragment. */
class DialogViewBindingProperty<VB : ViewBinding>(viewBinder: (Fragment) -> VB) :
    FragmentViewBindingProperty<VB>(viewBinder) {

    override fun lifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef
}

/** Binds the fragment's view with [bind], e.g. `viewBindingFragment(XxxBinding::bind)`. */
fun <VB : ViewBinding> viewBindingFragment(bind: (View) -> VB): FragmentViewBindingProperty<VB> =
    FragmentViewBindingProperty { bind(it.requireView()) }
