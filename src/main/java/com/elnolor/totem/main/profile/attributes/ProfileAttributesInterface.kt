/*
 * Callback that receives the name of an attribute to remove.
 */
package com.elnolor.totem.main.profile.attributes

interface ProfileAttributesInterface {
    fun removeAttribute(attributeName: String)
}
