/*
 * Holds one named boolean flag, with data-class equality and copying.
 */
package com.facebook.internal.gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
