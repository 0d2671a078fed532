/*
 * Adapter callback that asks to navigate to the chosen venue gate node.
 */
package com.norveto.pennavmap.interfaces;

import penguin.com.pennav.Model.VenueGateNode;

public interface VenueGateAdapterCallback {
    void navigate(VenueGateNode gateNode);
}
