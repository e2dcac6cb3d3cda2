/*
 * Wraps the Google Play BillingClient as one shared instance that loads product details, starts
 * purchase flows and reports purchase and restore outcomes through LiveData fields. A new purchase
 * goes from launchBillingFlow, which records the chosen offer id for the SKU, to
 * onPurchasesUpdated and then processPurchasesAsync. That method consumes consumables before
 * posting a receipt to the backend through sendReceiptToServer, and the outcome lands in
 * purchaseResult. queryPurchases re-reads owned in-app and subscription purchases and passes them
 * to processPurchasesWithoutRetryAsync, which waits for every backend answer and folds them into
 * one restorePurchasesResult. startDataSourceConnections must run before any other call, because
 * every method uses the lateinit billing client.
 */
package app.format

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.annotation.UiThread
import androidx.lifecycle.MutableLiveData
import app.analytics.IapEventTracker
import app.resources3.PlanEvent
import app.resources3.PlanEventPurchased
import app.resources3.PlanEventRefreshRequired
import app.resources3.PlanEventRetryRequired
import app.resources3.PlanEventSuccess
import app.resources3.PlanEventCanceled
import app.resources3.LiveDataHelper
import app.network.NetworkConnectivity
import bradatra.sdk.AppLocale
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.iap.model.GoogleReceipt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The same instance is both the purchases listener passed to setListener and the connection
 * listener passed to startConnection, so every client callback returns here.
 */
internal class BillingRepository private constructor(
    private val application: Application
) : PurchasesUpdatedListener, BillingClientStateListener {
    // Billing client, connection, cached data
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * querySkuDetails always sets this field and its State twin to the same list. They are cleared
     * by different reset methods (resetSubscriptionDetails versus resetPurchaseState), so each
     * copy can be emptied without touching the other.
     */
    val subscriptionSkuDetails = MutableLiveData<List<SkuDetails>>()
    val subscriptionSkuDetailsState = MutableLiveData<List<SkuDetails>>()
    val inAppSkuDetails = MutableLiveData<List<SkuDetails>>()
    val inAppSkuDetailsState = MutableLiveData<List<SkuDetails>>()
    /**
     * Stays null until a purchase event arrives and goes back to null in resetSubscriptionDetails
     * and resetPurchaseState; sendReceiptToServer's completion handler reads it to see whether
     * Success was already posted.
     */
    val purchaseResult = MutableLiveData<PlanEvent?>().apply { value = null }
    /**
     * Set to true on OK or ITEM_ALREADY_OWNED before any backend answer, to false on cancel or
     * other errors, and to null by the reset methods.
     */
    val entitlementState = MutableLiveData<Boolean?>().apply { value = null }
    /**
     * Becomes true only in a successful onBillingSetupFinished; endDataSourceConnections and
     * resetSubscriptionState set it back to false, but a service disconnect leaves it unchanged.
     */
    val billingSetupFinished = MutableLiveData<Boolean>().apply { value = false }
    /**
     * One queryPurchases call can write this field twice, once for in-app and once for
     * subscription purchases, because both restores run as separate coroutines.
     */
    val restorePurchasesResult = MutableLiveData<PlanEvent?>().apply { value = null }

    fun startDataSourceConnections() {
        Log.d(TAG, "startDataSourceConnections")
        // Each call builds a fresh client and replaces the previous one.
        initBillingClient()
    }

    fun endDataSourceConnections() {
        // Reading the lateinit client before startDataSourceConnections has run throws
        // UninitializedPropertyAccessException.
        playStoreBillingClient.endConnection()
        LiveDataHelper.set(billingSetupFinished, false)
        Log.d(TAG, "endDataSourceConnections")
    }

    @UiThread
    fun initBillingClient() {
        // enablePendingPurchases lets purchases in the PENDING state reach onPurchasesUpdated,
        // where processPurchasesAsync handles them separately.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Connection is asynchronous; readiness is reported later through onBillingSetupFinished.
        connectToPlayBillingService()
    }

    /**
     * Map each SKU to the offer id the user picked. launchBillingFlow clears both maps, so at most
     * one entry exists across them at a time. processPurchasesAsync reads them to tell consumables
     * from subscriptions.
     */
    private val consumableSkuOfferIds = HashMap<String, String?>()
    private val subscriptionSkuOfferIds = HashMap<String, String?>()
    fun launchBillingFlow(
        activity: Activity,
        offerId: String,
        skuDetails: SkuDetails,
        isConsumablePlan: Boolean
    ) {
        // Clearing first means only the latest launched SKU is remembered. Example: after
        // launching consumable "coins", the map holds {coins: offer}; an update for another SKU
        // "sub" finds no consumable entry and goes the subscription path with a null offer id,
        // which becomes "" in the receipt.
        consumableSkuOfferIds.clear()
        subscriptionSkuOfferIds.clear()
        if (isConsumablePlan) {
            consumableSkuOfferIds[skuDetails.sku] = offerId
            Log.d(
                TAG,
                "put consumableSkuOfferIdMap Purchase : key ${skuDetails.sku}, value: $offerId"
            )
        } else {
            subscriptionSkuOfferIds[skuDetails.sku] = offerId
            Log.d(
                TAG,
                "put subscriptionSkuOfferIdMap Purchase: key ${skuDetails.sku}, value: $offerId"
            )
        }

        // The params carry only the SkuDetails; the offer id stays in the local maps and is
        // attached to the receipt later.
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        // The returned BillingResult is ignored; the purchase outcome arrives through
        // onPurchasesUpdated.
        playStoreBillingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Consumes the purchase first and only posts the receipt once Play confirms the consume, so
     * the item can be bought again.
     */
    private fun consumePurchase(purchase: Purchase) {
        Log.d(TAG, "handleConsumablePurchasesAsync called")
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        playStoreBillingClient.consumeAsync(
            consumeParams
        ) { billingResult: BillingResult, purchaseToken: String ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The "" argument is not used in the non-subscription branch of
                // sendReceiptToServer, which reads the offer id from consumableSkuOfferIds
                // instead.
                sendReceiptToServer(purchase, "", false)
            } else {
                // A failed consume only logs; no receipt is sent and purchaseResult keeps its
                // previous value.
                Log.w(TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * Each call builds its own Main-thread scope and returns the launched Job; only the first SKU
     * of each purchase is used as the key.
     */
    fun processPurchasesAsync(purchaseList: List<Purchase>) =
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            Log.d(TAG, "processPurchases called, purchase result " + purchaseList.toString())
            for (purchase in purchaseList) {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // A non-null offer id recorded for this SKU by launchBillingFlow marks the
                        // purchase as consumable.
                        if (consumableSkuOfferIds[purchase.skus[0]] != null) {
                            //消耗品订单先发货
                            // Grant entitlement to the user.
                            consumePurchase(purchase)
                            continue

                        } else {
                            // The offer id may be null here when the SKU was not the last one
                            // launched; sendReceiptToServer then sends "".
                            sendReceiptToServer(
                                purchase,
                                subscriptionSkuOfferIds[purchase.skus[0]],
                                true
                            )
                        }
                    }
                    // Pending purchases are not sent to the backend; observers are told to refresh
                    // later.
                    Purchase.PurchaseState.PENDING -> {
                        Log.d(TAG, "Received a pending purchase of SKU: ${purchase.skus[0]}")
                        LiveDataHelper.set(
                            purchaseResult,
                            PlanEventRefreshRequired(purchase.skus[0])
                        )
                    }
                    else -> {
                        // Any other state, such as an unspecified one, asks observers to retry.
                        LiveDataHelper.set(
                            purchaseResult,
                            PlanEventRetryRequired(purchase.skus[0])
                        )
                    }
                }
            }
        }

    /**
     * Returns true only for OK. On SERVICE_DISCONNECTED it starts a reconnect but still returns
     * false, so the caller skips subscriptions this round.
     */
    private fun isSubscriptionSupported2(): Boolean {
        var ifSubscription: Boolean
        val featureResult =
            playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when (featureResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> ifSubscription = true
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                ifSubscription = false
                connectToPlayBillingService()
            }
            else -> {
                ifSubscription = false
                Log.w(TAG, "isSubscriptionSupported() error: " + featureResult.debugMessage)
            }
        }
        return ifSubscription
    }

    /**
     * Restore path: posts each purchased item to the backend one at a time, waits for every
     * answer, then publishes a single summary to restorePurchasesResult. isSubscription picks
     * which endpoint and which offer id are used.
     */
    private fun processPurchasesWithoutRetryAsync(
        inAppPurchaseList: List<Purchase>,
        isSubscription: Boolean
    ) =
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            Log.d(TAG, "processPurchasesWithoutRetry called")
            // An empty list or no internet access skips all backend calls and reports Success at
            // the end of this method.
            if (!inAppPurchaseList.isNullOrEmpty()
                && NetworkConnectivity.hasInternetAccess(application)
            ) {
                // Collects one event per backend answer plus one per non-purchased item; the
                // blocking queue tolerates additions from the IO threads.
                val statusList = LinkedBlockingQueue<PlanEvent>()
                // Only PURCHASED items are posted; pending and other states are counted in the
                // second loop below.
                val list = inAppPurchaseList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                // Runs on the IO dispatcher because toBlocking below halts the thread until each
                // answer arrives.
                withContext(Dispatchers.IO) { list.forEach { purchase ->
                    var script = if (isSubscription) {
                        // Subscriptions always go to the restore endpoint, with an empty offer id.
                        AppLocale.getRestServices().rxInaAppPurchaseService.restoreGooglePurchase(
                            GoogleReceipt(
                                "",
                                purchase.orderId.toString(),
                                purchase.packageName,
                                purchase.skus[0],
                                purchase.purchaseTime,
                                purchase.purchaseState,
                                "android mamo",
                                purchase.purchaseToken,
                                purchase.isAutoRenewing,
                                purchase.isAcknowledged,
                                isSubscription
                            )
                        )
                    } else {
                        // Unacknowledged in-app purchases are sent as new receipts and
                        // acknowledged ones as restores; both reuse the offer id that
                        // sendReceiptToServer saved under the purchase token.
                        if (!purchase.isAcknowledged) {
                            AppLocale.getRestServices().rxInaAppPurchaseService.sendGoogleReceipt(
                                GoogleReceipt(
                                    SharedPreferencesHelper.getOfferId(
                                        application,
                                        purchase.purchaseToken
                                    ),
                                    purchase.orderId.toString(),
                                    purchase.packageName,
                                    purchase.skus[0],
                                    purchase.purchaseTime,
                                    purchase.purchaseState,
                                    "android mamo",
                                    purchase.purchaseToken,
                                    purchase.isAutoRenewing,
                                    purchase.isAcknowledged,
                                    isSubscription
                                )
                            )
                        } else {
                            AppLocale.getRestServices().rxInaAppPurchaseService.restoreGooglePurchase(
                                GoogleReceipt(
                                    SharedPreferencesHelper.getOfferId(
                                        application,
                                        purchase.purchaseToken
                                    ),
                                    purchase.orderId.toString(),
                                    purchase.packageName,
                                    purchase.skus[0],
                                    purchase.purchaseTime,
                                    purchase.purchaseState,
                                    "android mamo",
                                    purchase.purchaseToken,
                                    purchase.isAutoRenewing,
                                    purchase.isAcknowledged,
                                    isSubscription
                                )
                            )
                        }
                    }
                    // Each answer is awaited here, off the main thread, so that the checks below
                    // read every purchase's result.
                    script.subscribeOn(Schedulers.io()).timeout(1, TimeUnit.MINUTES).toBlocking()
                        .subscribe(
                            {
                                // One Success event for each purchase the backend accepted.
                                statusList.add(PlanEventSuccess())
                            },
                            {
                                if (it is TimeoutException) {
                                    // A one-minute timeout adds PlanEventPurchased, which is
                                    // neither Retry nor Refresh, so on its own it still lets the
                                    // summary end in Success.
                                    statusList.add(PlanEventPurchased())
                                } else {
                                    when (ErrorMapper.map(it)) {
                                        is ErrorMapper.ErrorType.ServerError -> Log.d(
                                            TAG,
                                            "Restore fail: ServerError"
                                        )
                                        is ErrorMapper.ErrorType.ClientError -> Log.d(
                                            TAG,
                                            "Restore fail: ClientError"
                                        )
                                        else -> Log.d(TAG, "Restore fail: $it")
                                    }
                                    // Any non-timeout failure forces the summary to RetryRequired.
                                    statusList.add(PlanEventRetryRequired())
                                }
                            }
                        )
                } }
                // Second pass over the full, unfiltered list to record pending and unknown states.
                for (purchase in inAppPurchaseList) {
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                        }
                        Purchase.PurchaseState.PENDING -> {
                            Log.d(TAG, "Received a pending purchase of SKU: ${purchase.skus[0]}")
                            statusList.add(
                                PlanEventRefreshRequired()
                            )
                        }
                        else -> {
                            statusList.add(
                                PlanEventRetryRequired()
                            )
                        }
                    }
                }
                //先进行retry判断，有一个上传Google Receipt失败需要重新检查订单
                if (statusList.contains(PlanEventRetryRequired())) {
                    // Priority is Retry, then Refresh, then Success. Example: answers Success and
                    // timeout plus one pending item give {Success, Purchased, Refresh}; there is
                    // no Retry but there is a Refresh, so RefreshRequired is published. The
                    // contains checks compare against fresh instances, so they rely on the
                    // PlanEvent types' equals.
                    LiveDataHelper.set(
                        restorePurchasesResult,
                        PlanEventRetryRequired()
                    )
                } else if (statusList.contains(PlanEventRefreshRequired())) {
                    LiveDataHelper.set(
                        restorePurchasesResult,
                        PlanEventRefreshRequired()
                    )
                } else {
                    LiveDataHelper.set(
                        restorePurchasesResult,
                        PlanEventSuccess()
                    )
                }
            } else {
                // Nothing to check, or offline, is reported as Success.
                LiveDataHelper.set(
                    restorePurchasesResult,
                    PlanEventSuccess()
                )
            }
        }

    /**
     * Launches in GlobalScope so that the suspend queryPurchasesAsync extension can be called;
     * in-app purchases are read first, then subscriptions only if the feature is supported.
     */
    fun queryPurchases() {
        Log.d(TAG, "queryPurchasesAsync called")
        GlobalScope.launch(GlobalScope.coroutineContext) {
            val purchasesResult =
                playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)

            Log.d(TAG, "queryPurchasesAsync INAPP results: ${purchasesResult.purchasesList.size}")
            // This is not awaited, so the in-app and subscription restores run concurrently and
            // each writes restorePurchasesResult.
            processPurchasesWithoutRetryAsync(purchasesResult.purchasesList, false)

            if (!isSubscriptionSupported2()) {
                return@launch
            }

            val subscriptionResult =
                playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
            val purchaseSubscriptionList = subscriptionResult.purchasesList
            if (!purchaseSubscriptionList.isNullOrEmpty()) {
                // Only the first subscription's auto-renew flag is stored.
                val isAutoRenewing = purchaseSubscriptionList[0].isAutoRenewing
                SharedPreferencesHelper.setAutoRenewing(application, isAutoRenewing)
            }
            // Called even for an empty list, which ends in a Success restore result.
            processPurchasesWithoutRetryAsync(purchaseSubscriptionList, true)
        }
    }

    /**
     * Results are routed by the type of the first returned item, not by the skuType argument. An
     * empty or null list, or a non-OK code, leaves all four detail fields unchanged.
     */
    @UiThread
    fun querySkuDetails(skuType: String, skuList: List<String>) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()
        Log.d(TAG, "querySkuDetailsAsync for $skuList")
        playStoreBillingClient.querySkuDetailsAsync(
            skuDetailsParams
        ) { billingResult: BillingResult, skuDetailsList: List<SkuDetails>? ->
            Log.d(TAG, billingResult.responseCode.toString())
            val responseCode = billingResult.responseCode
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (skuDetailsList.isNullOrEmpty()) {
                        return@querySkuDetailsAsync
                    }
                    if (skuDetailsList[0].type == BillingClient.SkuType.SUBS) {
                        // Process the result.
                        for (it in skuDetailsList) {
                            Log.d(TAG, "get subscription $it")
                        }
                        LiveDataHelper.set(this.subscriptionSkuDetails, skuDetailsList)
                        LiveDataHelper.set(this.subscriptionSkuDetailsState, skuDetailsList)
                    } else {
                        Log.d(TAG, "sku type is not subscription")
                        Log.d(TAG, "get production" + skuDetailsList[0])
                        Log.d(TAG, "get production" + skuDetailsList.size)
                        LiveDataHelper.set(this.inAppSkuDetails, skuDetailsList)
                        LiveDataHelper.set(this.inAppSkuDetailsState, skuDetailsList)
                    }
                }
                else -> Log.d(TAG, billingResult.debugMessage)
            }

        }
    }

    /**
     * Posts one receipt to the backend and maps the result to purchaseResult, with retries for
     * server errors.
     */
    private fun sendReceiptToServer(
        purchase: Purchase,
        offerId: String?,
        isSubscription: Boolean
    ) {
        // Subscriptions use the offerId argument, with null becoming "".
        var script = if (isSubscription) {
            val googleReceipt = GoogleReceipt(
                offerId ?: "",
                purchase.orderId.toString(),
                purchase.packageName,
                purchase.skus[0],
                purchase.purchaseTime,
                purchase.purchaseState,
                "android mamo",
                purchase.purchaseToken,
                purchase.isAutoRenewing,
                purchase.isAcknowledged,
                isSubscription
            )
            Log.d(TAG, "send receipt svod:$googleReceipt")
            AppLocale.getRestServices().rxInaAppPurchaseService.sendGoogleReceipt(googleReceipt)
        } else {
            // Consumables ignore the offerId argument and read the map instead, then save the id
            // under the purchase token so that a later restore in
            // processPurchasesWithoutRetryAsync can send it again.
            val offerId = consumableSkuOfferIds[purchase.skus[0]] ?: ""
            SharedPreferencesHelper.saveOfferId(application, purchase.purchaseToken, offerId)
            Log.d(TAG, "consumableSkuOfferId is ${offerId}")
            val googleReceipt = GoogleReceipt(
                offerId,
                purchase.orderId.toString(),
                purchase.packageName,
                purchase.skus[0],
                purchase.purchaseTime,
                purchase.purchaseState,
                "android mamo",
                purchase.purchaseToken,
                purchase.isAutoRenewing,
                purchase.isAcknowledged,
                isSubscription
            )
            Log.d(TAG, "send receipt tvod:$googleReceipt")
            AppLocale.getRestServices().rxInaAppPurchaseService.sendGoogleReceipt(googleReceipt)
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // LiveData is updated.
        script.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors ->
                // Retry only server errors while the device is online
                errors.take(4).delay(3, TimeUnit.SECONDS).map { throwable ->
                    when (ErrorMapper.map(throwable)) {
                        is ErrorMapper.ErrorType.ServerError -> {
                            if (NetworkConnectivity.hasInternetAccess(application)) {
                                throwable
                            } else {
                                throw throwable
                            }
                        }
                        else -> throw throwable
                    }
                }
            }
            .subscribe(
                {
                    // Reports success with the purchased SKU.
                    LiveDataHelper.set(
                        purchaseResult,
                        PlanEventSuccess(purchase.skus[0])
                    )
                },
                {
                    // Reached when a retry is refused, for example after a client error or while
                    // offline; purchaseResult becomes RetryRequired.
                    val error = ErrorMapper.map(it)
                    when (error) {
                        is ErrorMapper.ErrorType.ServerError -> Log.d(TAG, "Entitlement fail: ServerError")
                        is ErrorMapper.ErrorType.ClientError -> Log.d(TAG, "Entitlement fail: ClientError")
                        else -> Log.d(TAG, "Entitlement fail: $it")
                    }
                    LiveDataHelper.set(
                        purchaseResult,
                        PlanEventRetryRequired(purchase.skus[0])
                    )
                    Log.d(TAG, "Entitlement fail: $error")
                },
                {
                    // Runs after a success and also when four server-error retries are used up,
                    // because then the error stream completes without any item. Example: five
                    // server errors while online give four retries three seconds apart, then
                    // completion, and this branch sets RetryRequired unless purchaseResult already
                    // holds a Success.
                    if (purchaseResult.value is PlanEventSuccess) {
                        // Success is handled by purchased event
                    } else {
                        Log.d(TAG, "onComplete, with retry fail")
                        LiveDataHelper.set(
                            purchaseResult,
                            PlanEventRetryRequired(purchase.skus[0])
                        )
                    }
                }
            )
    }

    /**
     * Returns true when a new connection was requested and false when the client was already
     * ready.
     */
    @UiThread
    fun connectToPlayBillingService(): Boolean {
        Log.d(TAG, "connectToPlayBillingService")
        if (!this.playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Play reports the result of a billing flow here, for the flow launched by launchBillingFlow.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            BillingClient.BillingResponseCode.OK -> {
                // Entitlement is marked true before the backend has confirmed the receipt.
                LiveDataHelper.set(entitlementState, true)
                purchases?.let {
                    processPurchasesAsync(it)
                    Log.d(TAG, "BillingClient.BillingResponseCode.Ok purchases")
                }
                Log.d(TAG, "BillingClient.BillingResponseCode.OK")
            }
            // A cancel clears entitlement, posts Canceled and is reported to the analytics
            // tracker.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.d(TAG, "BillingClient.BillingResponseCode.USER_CANCELED")
                LiveDataHelper.set(entitlementState, false)
                LiveDataHelper.set(
                    purchaseResult,
                    PlanEventCanceled()
                )
                IapEventTracker.trackPurchaseCanceled()
            }
            // An already owned item is treated as entitled, and owned purchases are re-read
            // through queryPurchases, which launches its own coroutine in turn.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(TAG, "BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED")
                LiveDataHelper.set(entitlementState, true)
                GlobalScope.launch(GlobalScope.coroutineContext) {
                    queryPurchases()
                }
            }
            else -> {
                // Every other response code clears entitlement and asks for a retry.
                LiveDataHelper.set(entitlementState, false)
                LiveDataHelper.set(
                    purchaseResult,
                    PlanEventRetryRequired()
                )
                // Handle any other error codes.
                Log.i(TAG, billingResult.debugMessage)
            }
        }
    }

    /** BillingClientStateListener  */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup only logs; billingSetupFinished stays false and no reconnect is attempted
        // here.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, billingResult.debugMessage)
        } else {
            Log.d(TAG, "onBillingSetupFinished successfully")
            LiveDataHelper.set(billingSetupFinished, true)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
        // Starts a new connection only if the client reports it is not ready.
        connectToPlayBillingService()
    }

    /**
     * Clears the listing fields and the purchase status, but leaves the State twins,
     * billingSetupFinished and restorePurchasesResult untouched.
     */
    fun resetSubscriptionDetails() {
        LiveDataHelper.set(subscriptionSkuDetails, emptyList())
        LiveDataHelper.set(inAppSkuDetails, emptyList())
        LiveDataHelper.set(purchaseResult, null)
        LiveDataHelper.set(entitlementState, null)
    }

    /**
     * Resets subscription listing, the setup flag and the restore result, for example before a new
     * connection and restore cycle.
     */
    fun resetSubscriptionState() {
        LiveDataHelper.set(subscriptionSkuDetails, emptyList())
        LiveDataHelper.set(billingSetupFinished, false)
        LiveDataHelper.set(restorePurchasesResult, null)
    }

    /**
     * Clears the purchase status and the State twins of both detail lists, leaving
     * subscriptionSkuDetails and inAppSkuDetails as they are.
     */
    fun resetPurchaseState() {
        LiveDataHelper.set(entitlementState, null)
        LiveDataHelper.set(purchaseResult, null)
        LiveDataHelper.set(subscriptionSkuDetailsState, emptyList())
        LiveDataHelper.set(inAppSkuDetailsState, emptyList())
    }

    companion object {
        private const val TAG = "BillingRepository"

        // For Singleton instantiation
        @Volatile
        private var instance: BillingRepository? = null
        /**
         * Double-checked locking on the volatile field creates one instance; the Application
         * passed on later calls is ignored.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
    }
}
