package com.norveto.pennavmap.models.postmodels.lbmmodels;

/**
 * Body of the request for the campaigns of one floor.
 */
public class CampaignByFloorIdReq {
    private final String lang;
    private final String floorId;
    private final int userId;
    private final boolean isActive;

    public CampaignByFloorIdReq(String lang, String floorId, int userId, boolean isActive) {
        this.lang = lang;
        this.floorId = floorId;
        this.userId = userId;
        this.isActive = isActive;
    }
}
