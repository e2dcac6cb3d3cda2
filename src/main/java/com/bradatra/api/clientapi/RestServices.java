/*
 * Declares accessors for the REST service proxies that the client offers, most of them in pairs: a
 * plain variant and an Rx variant for query, config, sign-in, schedule, QR code, browse and time.
 * RetrofitClient implements this by creating a new proxy from its Retrofit instance on every call,
 * so a caller can keep the returned service instead of fetching it again. The two query accessors
 * are backed by a separate Retrofit aimed at the query URL, and RetrofitClient throws from both
 * when no such URL was configured.
 */
package com.bradatra.api.clientapi;

import com.bradatra.api.service.ads.AdsService;
import com.bradatra.api.service.browse.BrowseService;
import com.bradatra.api.service.browse.RxBrowseService;
import com.bradatra.api.service.config.ConfigService;
import com.bradatra.api.service.config.RxConfigService;
import com.bradatra.api.service.entitlement.EntitlementService;
import com.bradatra.api.service.entitlement.ParentalControlService;
import com.bradatra.api.service.iap.RxInAppPurchaseService;
import com.bradatra.api.service.ralnetix.RalneTixService;
import com.bradatra.api.service.preflight.PreFlightService;
import com.bradatra.api.service.qrcode.QRCodeService;
import com.bradatra.api.service.qrcode.RxQRCodeService;
import com.bradatra.api.service.query.QueryService;
import com.bradatra.api.service.query.RxQueryService;
import com.bradatra.api.service.schedule.RxScheduleService;
import com.bradatra.api.service.schedule.ScheduleService;
import com.bradatra.api.service.signin.RxSignInService;
import com.bradatra.api.service.signin.SignInService;
import com.bradatra.api.service.superscription.RxSuperscriptionService;
import com.bradatra.api.service.time.RxTimeService;
import com.bradatra.api.service.time.TimeService;
import com.bradatra.api.service.user.UserService;

public interface RestServices {
    /**
     * In RetrofitClient this throws IllegalStateException unless a query URL was passed to its
     * constructor.
     */
    @SuppressWarnings("unused")
    RxQueryService getRxQueryService();

    /**
     * Same precondition as the Rx variant: without a query URL the RetrofitClient implementation
     * throws IllegalStateException.
     */
    @SuppressWarnings("unused")
    QueryService getQueryService();

    ConfigService getConfigService();

    RxConfigService getRxConfigService();

    SignInService getSignInService();

    RxSignInService getRxSignInService();

    /**
     * Kept for existing callers; the implementation still returns a working proxy.
     */
    @Deprecated
    RxSuperscriptionService getRxSuperscriptionService();

    EntitlementService getEntitlementService();

    ParentalControlService getParentalControlService();

    ScheduleService getScheduleService();

    RxScheduleService getRxScheduleService();

    PreFlightService getPreFlightService();

    /**
     * Only an Rx variant exists for in-app purchases, and it is reached through this exact method
     * name.
     */
    RxInAppPurchaseService getRxInaAppPurchaseService();

    QRCodeService getQRCodeService();

    RxQRCodeService getRxQRCodeService();

    UserService getUserService();

    BrowseService getBrowseService();

    RxBrowseService getRxBrowseService();

    TimeService getTimeService();

    RxTimeService getRxTimeService();

    AdsService getAdsService();

    RalneTixService getRalneTixService();
}
