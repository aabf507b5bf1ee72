/*
 * Callbacks for taps on an attribute cell or the view-all cell.
 */
package com.elnolor.totem.main.profile.attributes

interface ProfileAttributesContainerInterface {
    fun attributeTapped(attribute: String, type: String)
    fun viewAllTapped(type: String)
}
