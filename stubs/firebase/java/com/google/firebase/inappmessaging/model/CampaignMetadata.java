// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), a library that can't be had.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {

    private final String campaignName;

    public CampaignMetadata(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getCampaignName() {
        return campaignName;
    }
}
