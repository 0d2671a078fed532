package com.norveto.pennavmap.models.postmodels.lbmmodels;

/**
 * Body of the request for the campaigns of one edge.
 */
public class CampaignByEdgeIdReq {
    private final String lang;
    private final String edgeId;
    private final int userId;

    public CampaignByEdgeIdReq(String lang, String edgeId, int userId) {
        this.lang = lang;
        this.edgeId = edgeId;
        this.userId = userId;
    }
}
