package com.norveto.pennavmap.models.navigation;

/**
 * A venue gate with its distance; named by VenueSheetClickListener.
 */
public class VenueGateDistance {
}
