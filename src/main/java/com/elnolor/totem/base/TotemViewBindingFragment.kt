/*
 * Fragment base that inflates the given layout and has subclasses expose its binding.
 */
package com.elnolor.totem.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class TotemViewBindingFragment<R: ViewBinding>(@LayoutRes contentLayoutId: Int): Fragment(contentLayoutId) {

    abstract val binding: R
}
