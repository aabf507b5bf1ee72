package com.elnolor.totem.utils.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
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

/**
 * Ties the binding to the fragment's view lifecycle, so it is dropped when the view is destroyed
 * and made again for a new view.
 */
class FragmentViewBindingPropertyDelegate<F : Fragment, T : ViewBinding>(
    viewBinder: (F) -> T
) : ViewBindingPropertyDelegate<F, T>(viewBinder) {

    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}
