package com.norveto.pennavmap.models.campus;

import penguin.com.pennav.Model.VenueGateNode;

/**
 * A gate of the campus, drawn as a labelled marker at its {longitude, latitude} position.
 */
public class CampusGate {
    public VenueGateNode floorGateNode;
    private final String description;
    private final double[] position;

    public CampusGate(VenueGateNode floorGateNode, String description, double[] position) {
        this.floorGateNode = floorGateNode;
        this.description = description;
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public double[] getPosition() {
        return position;
    }
}
