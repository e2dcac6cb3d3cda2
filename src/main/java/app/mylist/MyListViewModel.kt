/*
 * Holds the user's channel list and handles requests to add channels to or remove them from that
 * list, reporting results through LiveData and single-shot events. Add and remove requests arrive
 * as EventStream events and are counted in pendingChanges, which is capped at MAX_CHANNEL_COUNT.
 * Each request calls QueryService. On success it runs applyInMyList, and on failure it runs a
 * rollback that reverses the count through applyChange. Both paths post a ChannelUpdatedEvent,
 * which the init listener copies into inMyListState.
 */
package app.mylist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.res.values.SingleLiveEvent
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.model.UserChannelsConnection
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.text.plusAssign
import bradatra.sdk.EventStream
import bradatra.sdk.addTo
import bradatra.sdk.postEvent
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MyListViewModel(
    private val dataManager: DataManager
) : ViewModel() {
    companion object {
        private const val MAX_CHANNEL_COUNT = 16
    }

    var subscription: Subscription? = null
    val limitReached = SingleLiveEvent<Boolean>()
    val refreshEvent = SingleLiveEvent<Boolean>()
    val channelUpdates = SingleLiveEvent<UpdateChannelData>()
    /**
     * Raised before each add request and lowered before each remove request, so it counts
     * requests, not confirmed results. It starts at -1.
     */
    var pendingChanges = -1
    val channels = MutableLiveData<List<ViewableInterface.Channel>>()
    val loading = MutableLiveData<Boolean>()
    var errors = MutableLiveData<Throwable>()
    val inMyListState = SingleLiveEvent<ViewableInterface.Channel>()
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * These subscriptions are registered with this ViewModel as owner, and onCleared unregisters
     * that owner from EventStream.
     */
    init {
        EventStream.events()
            .ofType(AddToMyListEvent::class.java)
            .subscribe { addChannel(it.channel) }
            .addTo(this)
        EventStream.events()
            .ofType(RemoveFromMyListEvent::class.java)
            .subscribe { removeChannel(it.channel) }
            .addTo(this)
        EventStream.events()
            .ofType(ChannelUpdatedEvent::class.java)
            .subscribe { inMyListState.value = it.channel }
            .addTo(this)
    }

    override fun onCleared() {
        subscriptions.unsubscribe()
        EventStream.unregister(this)
    }

    fun loadUserChannels() {
        loading.value = true
        subscription = dataManager.getMetaDataService()
            .getUserChannels(false)
            .subscribeOn(Schedulers.io())
            .map {
                it.toChannels()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                hideLoading()
            }
            .subscribe(
                {
                    channels.setValue(it)
                },
                {
                    postError(it)
                }
            )
    }

    /**
     * With add = false, applyChange adds 1, which undoes the decrement made in removeFromMyList.
     * For example, the count goes from 5 to 4 when the request is sent and back to 5 after the
     * failure.
     */
    private fun rollbackRemove(channel: ViewableInterface.Channel, e: Throwable) {
        applyChange(channel, add = false)
    }

    /**
     * With add = true, applyChange subtracts 1, which undoes the increment made in addToMyList.
     * For example, a count of 16 goes back to 15.
     */
    private fun rollbackAdd(channel: ViewableInterface.Channel, e: Throwable) {
        applyChange(channel, add = true)
    }

    private fun addChannel(channel: ViewableInterface.Channel) {
        channel.addToMyList()
    }

    private fun hideLoading() {
        loading.value = false
    }

    private fun postError(error: Throwable) {
        errors.value = error
    }

    private fun removeChannel(channel: ViewableInterface.Channel) {
        channel.removeFromMyList()
    }

    fun applyChange(channel: ViewableInterface.Channel, add: Boolean) {
        // Undoes the count change made before the failed request
        pendingChanges += if (add) -1 else 1
        // Reports the original direction with succeeded = false. It then republishes the channel,
        // whose inMyList this path leaves untouched.
        channelUpdates.value = UpdateChannelData(channel = channel, add = add, succeeded = false)
        channel.publishChannelUpdate()
        refreshEvent.value = true
    }

    private fun applyInMyList(channel: ViewableInterface.Channel, inMyList: Boolean) {
        // Only the success path changes inMyList.
        channel.inMyList = inMyList
        channel.publishChannelUpdate()
        channelUpdates.value = UpdateChannelData(channel = channel, add = inMyList, succeeded = true)
        refreshEvent.value = true
    }

    private fun ViewableInterface.Channel.publishChannelUpdate() {
        postEvent(ChannelUpdatedEvent(this))
    }

    private fun ViewableInterface.Channel.removeFromMyList() {
        // At zero or below, no request is sent. limitReached is cleared and the channel is
        // republished unchanged.
        if (pendingChanges <= 0) {
            limitReached.value = false
            publishChannelUpdate()
        } else {
            pendingChanges -= 1
            playable?.let {
                val subscription = QueryService.instance
                    .removeFromMyList(it.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            applyInMyList(channel = this, inMyList = false)
                        },
                        { e ->
                            rollbackRemove(channel = this, e = e)
                        }
                    )
                subscriptions += subscription
            } ?: run {
                channelUpdates.value = UpdateChannelData(channel = this, add = false, succeeded = false)
            }
        }
    }

    private fun ViewableInterface.Channel.addToMyList() {
        // With pendingChanges at 16, the add is refused, limitReached becomes true and the channel
        // is republished. At 15, the request is sent and the count becomes 16.
        if (pendingChanges >= MAX_CHANNEL_COUNT) {
            limitReached.value = true
            publishChannelUpdate()
        } else {
            pendingChanges += 1
            playable?.let {
                val subscription = QueryService.instance
                    .addToMyList(it.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            applyInMyList(channel = this, inMyList = true)
                        },
                        { error -> rollbackAdd(channel = this, e = error) }
                    )
                // Adding the request to the composite lets onCleared cancel it if it is still in
                // flight.
                subscriptions += subscription
            } ?: run {
                channelUpdates.value = UpdateChannelData(channel = this, add = true, succeeded = false)
            }
        }
    }

    /**
     * A null edges list or a null edge entry throws inside map, so the error reaches postError.
     * Edges with a null node are dropped.
     */
    private fun UserChannelsConnection.toChannels(): List<ViewableInterface.Channel> = edges!!
        .mapNotNull { it!!.node }
}
