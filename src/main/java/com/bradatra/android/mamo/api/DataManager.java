/*
 * Gives one getter per backend service client: metadata, playback, QR code, in-app purchase, ads,
 * superscription, sign-in, pioneer, config, schedule, parental control, user and entitlement. The
 * interface does not fix whether an implementation returns a new instance or a shared one on each
 * call, so callers should not assume either.
 */
package com.bradatra.android.mamo.api;

import com.bradatra.android.mamo.api.data.MetadataService;
import com.bradatra.android.mamo.api.data.PioneerService;
import com.bradatra.android.mamo.api.data.PlaybackService;
import com.bradatra.api.service.ads.AdsService;
import com.bradatra.api.service.config.RxConfigService;
import com.bradatra.api.service.entitlement.EntitlementService;
import com.bradatra.api.service.entitlement.ParentalControlService;
import com.bradatra.api.service.iap.RxInAppPurchaseService;
import com.bradatra.api.service.qrcode.RxQRCodeService;
import com.bradatra.api.service.schedule.RxScheduleService;
import com.bradatra.api.service.signin.RxSignInService;
import com.bradatra.api.service.superscription.RxSuperscriptionService;
import com.bradatra.api.service.user.UserService;

public interface DataManager {

    MetadataService getMetaDataService();

    PlaybackService getPlaybackService();

    RxQRCodeService getQrCodeService();

    RxInAppPurchaseService getInaAppPurchaseService();

    AdsService getAdsService();

    RxSuperscriptionService getSuperscriptionService();

    RxSignInService getSignInService();

    /**
     * PioneerService is declared in this module's data package and also supplies the partner
     * configuration.
     */
    PioneerService getPioneerService();

    RxConfigService getConfigService();

    RxScheduleService getScheduleService();

    ParentalControlService getParentalControlService();

    UserService getUserService();

    EntitlementService getEntitlementService();
}
