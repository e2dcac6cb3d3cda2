// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), a library that can't be had.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {

    private final CampaignMetadata campaignMetadata;

    public InAppMessage(CampaignMetadata campaignMetadata) {
        this.campaignMetadata = campaignMetadata;
    }

    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }
}
