/*
 * Property delegates that create a view binding lazily and forget it when a chosen lifecycle is
 * destroyed. getValue returns the cached binding. Otherwise it makes one with viewBinder,
 * registers an observer that clears it on the owner's onDestroy, and caches it. The fragment
 * variant ties the binding to the view's lifecycle and the dialog variant to the fragment's own;
 * viewBindingFragment wires a bind function to the fragment's view.
 */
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
 * fragment's view is destroyed, so a recreated view gets a new binding. The binding type comes
 * from the property it is delegated to.
 */
open class FragmentViewBindingProperty(private val viewBinder: (Fragment) -> ViewBinding) {

    private var binding: ViewBinding? = null

    /**
     * viewLifecycleOwner throws IllegalStateException when the fragment has no view, so the first
     * read must come between onCreateView and onDestroyView.
     */
    protected open fun lifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef.viewLifecycleOwner

    @Suppress("UNCHECKED_CAST")
    operator fun <VB : ViewBinding> getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // The cast is unchecked; it holds as long as viewBinder makes the type that the property
        // declares.
        binding?.let { return it as VB }
        val made = viewBinder(thisRef)
        // An observer is added for each binding made, so every new view lifecycle clears its own
        // binding.
        lifecycleOwner(thisRef).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // For the view owner this comes when the fragment's view is destroyed; for the
                // dialog variant it comes when the fragment itself is.
                binding = null
            }
        })
        binding = made
        return made as VB
    }
}

/** The same for a dialog fragment, whose binding lives as long as the fragment. */
class DialogViewBindingProperty(viewBinder: (Fragment) -> ViewBinding) : FragmentViewBindingProperty(viewBinder) {

    override fun lifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef
}

/** Binds the fragment's view with [bind], e.g. `viewBindingFragment(XxxBinding::bind)`. */
fun <VB : ViewBinding> viewBindingFragment(bind: (View) -> VB): ReadOnlyProperty<Fragment, VB> {
    // requireView throws IllegalStateException if the fragment has no view at the first read.
    val property = FragmentViewBindingProperty { bind(it.requireView()) }
    // Each call makes its own FragmentViewBindingProperty, so each delegated property keeps a
    // separate cache.
    return ReadOnlyProperty { thisRef, p -> property.getValue(thisRef, p) }
}
