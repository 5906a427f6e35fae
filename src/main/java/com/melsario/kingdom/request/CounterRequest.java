/*
 * Request body carrying an action name plus identifiers and placement attributes, all as strings,
 * filled at once by a single ten-argument constructor.
 */
package com.melsario.kingdom.request;

public class CounterRequest {
    public String idSlug;
    public String name;
    public String action;
    public String os;
    public String playlistId;
    public String melnevexNumericId;
    public String placementId;
    public String placementSource;
    public String placementCampaign;
    public String placementMedium;

    /**
     * Every argument is a String, so swapping two of them still compiles; call sites must pass
     * them in exactly this order.
     */
    public CounterRequest(String idSlug, String name, String action, String os, String playlistId, String melnevexNumericId, String placementId, String placementSource, String placementCampaign, String placementMedium) {
        this.idSlug = idSlug;
        this.name = name;
        this.action = action;
        this.os = os;
        this.playlistId = playlistId;
        this.melnevexNumericId = melnevexNumericId;
        this.placementId = placementId;
        this.placementSource = placementSource;
        this.placementCampaign = placementCampaign;
        this.placementMedium = placementMedium;
    }
}
