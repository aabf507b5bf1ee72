/*
 * Abstract dialog fragment base whose subclasses expose a view binding, which may be null.
 */
package com.elnolor.totem.base

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

abstract class TotemViewBindingDialogFragment<R : ViewBinding?>: AppCompatDialogFragment() {



    abstract val binding: R

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
