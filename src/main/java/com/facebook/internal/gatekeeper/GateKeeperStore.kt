/*
 * Stores gatekeepers in a concurrent map keyed by name, so adding overwrites same-named entries
 * and reads return a list snapshot.
 */
package com.facebook.internal.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val gateKeepers = ConcurrentHashMap<String, GateKeeper>()

    fun getGateKeepers(): List<GateKeeper> = gateKeepers.values.toList()

    fun addGateKeepers(gateKeeperList: List<GateKeeper>) {
        for (gk in gateKeeperList) {
            // A later duplicate name in one list wins.
            gateKeepers[gk.name] = gk
        }
    }
}
