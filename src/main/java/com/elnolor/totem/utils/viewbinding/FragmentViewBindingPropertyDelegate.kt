package com.elnolor.totem.utils.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Creates a [ViewBindingPropertyDelegate] to access [Fragment] Views in a property.
 */
fun <F : Fragment, T : ViewBinding> viewBinding(viewBinder: (F) -> T): ViewBindingPropertyDelegate<F, T> =
    FragmentViewBindingPropertyDelegate(viewBinder)

/**
 * By default it binds from requireView(), so the property must only be read while the fragment's
 * view exists.
 */
fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    viewBindingFactory: (View) -> T,
    viewProvider: (F) -> View = { it.requireView() },
): ViewBindingPropertyDelegate<F, T> = viewBinding { fragment: F ->
    viewBindingFactory(viewProvider(fragment))
}
