package com.norveto.pennavmap.models;

import java.util.Objects;

/**
 * A location-based message (campaign) from the server. Two models are the same campaign when
 * their ids are equal, whichever response they came from.
 */
public class CampaignModel {
    private int id;
    private int edgeId;

    public int getId() {
        return id;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CampaignModel && ((CampaignModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
