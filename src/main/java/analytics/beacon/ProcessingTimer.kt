/*
 * Folds buffered playback records into span lists: time and audio series continue while the item
 * id stays the same, and device-size, viewport and view records continue while width and height
 * stay the same. Each collect method keeps the backing-list items that fall inside a session time
 * and runs the filtered items through a small state walk. An ordinary item opens a span and later
 * items stretch it. A pause, forward or rewind marker, stored as a negative code in eventType or
 * flags, closes or splits the span. The last filtered item is saved in the matching current* field
 * so the next collect call can continue a span across calls; resetCurrentSeries clears those
 * fields and pruneExpired drops old input. The StateListener callbacks pass pause and seek events
 * to closePendingSeries.
 */
package analytics.beacon

/**
 * trackingMode is read only in the pause branches of the collectors, where the value 7 drops the
 * span reopened at a pause. logger may be null, so each use of it goes through a safe call.
 */
class ProcessingTimer internal constructor(
    val logger: Logger?,
    private val trackingMode: Int
) : StateListener {

    /**
     * Written into the last constructor argument of the boundary records built at pause and seek
     * points, where an open span would instead hold its elapsed time; it stays 0 until set from
     * outside.
     */
    var deviceId: Int = 0
    /**
     * Last filtered item from the previous collect call, one per kind. The next call reads it to
     * join a span across calls, and sets it back to null once a forward, rewind or ordinary item
     * has been joined to it.
     */
    var currentTimeSeries: TimeSeries? = null
    var currentAudioSeries: AudioSeries? = null
    var currentDeviceSizeSeries: ViewRecord? = null
    var currentViewPortSeries: ViewRecord? = null
    var currentViewSeries: ViewRecord? = null

    /**
     * Unset timestamp. Time and view collectors skip items whose start time equals it; the audio
     * collector skips items whose end time equals it.
     */
    private val unsetTime: Long = -1
    /**
     * Private markers for pause, forward and rewind, stored in an item's eventType or flags;
     * mapEventType turns them into StateMachine event constants, and any other value marks an
     * ordinary item.
     */
    private val pauseCode = -100
    private val forwardCode = -200
    private val rewindCode = -300

    /**
     * Evaluates to -1. Every ViewRecord built here gets it as its id, and allSeriesStarted treats
     * it as the id of a series that has not started.
     */
    var unsetValue: Int = "-1".toInt()

    /**
     * Copied into every TimeSeries and AudioSeries this class builds, including the sentinels.
     */
    var sessionName: String = ""
    /**
     * Backing input lists, not added to by this class. The collect methods read them without
     * removing anything; only pruneExpired shrinks them.
     */
    var timeSeries = ArrayList<TimeSeries>()
    var audioSeries = ArrayList<AudioSeries>()
    var deviceSizeSeries = ArrayList<ViewRecord>()
    var viewPortSeries = ArrayList<ViewRecord>()
    var viewSeries = ArrayList<ViewRecord>()


    /**
     * Passed to filterSeriesByType to tag which view list is being filtered.
     */
    private enum class SeriesType {
        AudioSeries,
        TimeSeries,
        DeviceSizeSeries,
        ViewPortSeries,
        ViewSeries,
    }

    /**
     * Flushes the logger and hands back a new list; each view collector walks whatever this
     * returns as its active series.
     */
    private fun filterSeriesByType(seriesList: ArrayList<ViewRecord>, seriesType: SeriesType): ArrayList<ViewRecord> {
        val result = ArrayList<ViewRecord>()
        logger?.flush()
        return result
    }

    /**
     * Joins neighbouring records of equal width and height into one, with id set to unsetValue and
     * flags summed. For example, (100x200, flags 3), (100x200, flags 4), (50x50, flags 2) becomes
     * (100x200, flags 7), (50x50, flags 2). The joined record keeps the first record's start and
     * end times. The input list is not changed, because new records are built.
     */
    private fun mergeSizeSeries(seriesList: List<ViewRecord>): ArrayList<ViewRecord> {
        var currentSeries: ViewRecord? = null
        val result = ArrayList<ViewRecord>()
        for (nextSeries in seriesList) {
            if (currentSeries == null) {
                currentSeries = ViewRecord(unsetValue, nextSeries.width, nextSeries.height, nextSeries.startTime, nextSeries.endTime, nextSeries.flags)
                continue
            }

            // Only flags are accumulated, so a merged record's time range stays that of the first
            // record in the run, while flags carries the combined length that appendSizeSentinel
            // later adds to startTime.
            if (currentSeries.width == nextSeries.width && currentSeries.height == nextSeries.height) {
                currentSeries.flags = currentSeries.flags + nextSeries.flags
            } else {
                result.add(currentSeries)
                currentSeries = ViewRecord(unsetValue, nextSeries.width, nextSeries.height, nextSeries.startTime, nextSeries.endTime, nextSeries.flags)
            }
        }
        // Emits the record still being built. An empty input never sets currentSeries, so the
        // result is empty.
        if (currentSeries != null)
            result.add(currentSeries)
        return result
    }


    /**
     * Drops input items at or before mark from every backing list. Time, view, viewport and
     * device-size items are dropped by end time; audio items are dropped by start time. The saved
     * current* items are left alone.
     */
    internal fun pruneExpired(mark: Long) {
        this.timeSeries.removeAll { item -> item.endTime <= mark }
        this.viewSeries.removeAll { item -> item.endTime <= mark }
        this.viewPortSeries.removeAll { item -> item.endTime <= mark }
        this.deviceSizeSeries.removeAll { item -> item.endTime <= mark }
        this.audioSeries.removeAll { item -> item.startTime <= mark }
    }

    /**
     * Flushes the logger for any code other than the pause code. A pause from handlePlaybackEvent
     * leaves the logger as it is, while forward and rewind from handleSeekEvent flush it.
     */
    private fun closePendingSeries(time: Long, timestamp: Long, eventType: Int) {
        if (eventType != this.pauseCode) {
            logger?.flush()
        }
    }

    /**
     * Only EVENT_PAUSE is acted on: it is logged at level 'D' and passed on with the pause code
     * and the reported position. Every other code is only logged.
     */
    override fun handlePlaybackEvent(eventCode: Int, time: Long, position: Long) {
        if (eventCode == StateMachine.EVENT_PAUSE) {
            this.logger?.log('D', "EVENT_PAUSE reported for ($time, $position)")
            this.closePendingSeries(time, position, this.pauseCode)

        } else {
            this.logger?.log('D', "Unhandled event - ($eventCode)")
        }
    }

    /**
     * Adds one closing record after the last audio record. It reuses that record's id, starts at
     * its endTime plus eventType, ends at the current SdkUtils time, and puts 5555 in the last
     * field. For example, endTime 2000 and eventType 300 give 2300. An empty list gets nothing.
     */
    private fun appendAudioSentinel(activeSeries : ArrayList<AudioSeries>) {
        var sentinel: AudioSeries? = null
        if (activeSeries.isNotEmpty()) {
            val last = activeSeries.last()
            sentinel = AudioSeries(this.sessionName, last.id, last.endTime + last.eventType, SdkUtils.currentTime(), 5555)
        }
        if (sentinel != null)
            activeSeries.add(sentinel)
    }

    /**
     * Forward and rewind are logged, stamped with the current time and passed on with their
     * private codes. Any other code returns right after logging, so closePendingSeries is not
     * reached and timestamp never has to be assigned.
     */
    override fun handleSeekEvent(eventCode: Int, time: Long) {
        val timestamp: Long
        val eventType: Int
        if (eventCode == StateMachine.EVENT_FORWARD) {
            this.logger?.log('D', "EVENT_FORWARD reported for ($time)")
            timestamp = SdkUtils.currentTime()
            eventType = this.forwardCode
        } else if (eventCode == StateMachine.EVENT_REWIND) {
            this.logger?.log('D', "EVENT_REWIND reported for ($time)")
            timestamp = SdkUtils.currentTime()
            eventType = this.rewindCode
        } else {
            this.logger?.log('D', "Unhandled event - ($eventCode)")
            return
        }
        this.closePendingSeries(time, timestamp, eventType)
    }

    /**
     * Translates the private marker codes back to StateMachine constants; any other value gives
     * -1.
     */
    private fun mapEventType(value: Int): Int {
        var mapped: Int = -1
        when (value) {
            this.pauseCode -> mapped = StateMachine.EVENT_PAUSE
            this.rewindCode -> mapped = StateMachine.EVENT_REWIND
            this.forwardCode -> mapped = StateMachine.EVENT_FORWARD
        }
        return mapped
    }

    /**
     * Builds audio spans by the same state walk as collectTimeSeries, but keeps items whose start
     * time is at or before sessionTime and whose end time is set. Spans are measured between
     * end-time values rather than start times. The records built here pass the item's endTime
     * first and its startTime second.
     */
    internal fun collectAudioSeries(sessionTime: Long): List<AudioSeries> {
        val result = ArrayList<AudioSeries>()

        // A sessionTime of zero or less skips the walk. Only the sentinel step then runs, and it
        // adds nothing to the empty result.
        if (sessionTime > 0) {
            val seriesSet = ArrayList<AudioSeries>()
            for (item in this.audioSeries)
                if (item.startTime <= sessionTime && item.endTime != unsetTime)
                    seriesSet.add(item)

            // The walk below runs over what filterAudioCandidates returns, not over seriesSet
            // directly.
            val activeSeries = this.filterAudioCandidates(seriesSet)


            var seriesItem: AudioSeries? = null
            var sample: AudioSeries? = null
            //True when the last item was a pause that opened a new series
            var continueItem = false
            // seriesItem is the open span, sample is the previously walked item, and continueItem
            // starts true on each step; every branch that does not end on a pause clears it.
            for (nextItem in activeSeries) {
                continueItem = true
                if (seriesItem == null) {
                    // Joins the item saved by the previous call. A pause emits a boundary record
                    // and keeps the saved item for the next step. A seek emits a bridging record
                    // only when the id changed. An ordinary item opens a span measured from the
                    // saved item's endTime.
                    if (this.currentAudioSeries != null) {
                        when (this.mapEventType(nextItem.eventType)) {
                            StateMachine.EVENT_PAUSE -> {
                                result.add(AudioSeries(sessionName, nextItem.id,  nextItem.endTime, nextItem.startTime, deviceId))
                            } StateMachine.EVENT_REWIND, StateMachine.EVENT_FORWARD -> {
                                if (this.currentAudioSeries == null || this.currentAudioSeries!!.id != nextItem.id) {
                                    result.add(AudioSeries(sessionName, nextItem.id, this.currentAudioSeries!!.endTime, nextItem.startTime, deviceId))
                                }
                                this.currentAudioSeries = null
                            }
                            else -> {
                                // For example, a saved endTime of 1000 and an item endTime of 1600
                                // give an open span whose last field is 600.
                                seriesItem = AudioSeries(sessionName, nextItem.id, this.currentAudioSeries!!.endTime, nextItem.startTime, (nextItem.endTime - this.currentAudioSeries!!.endTime).toInt())
                                this.currentAudioSeries = null
                            }
                        }
                        continueItem = false
                    }
                    else {
                        when (this.mapEventType(nextItem.eventType)) {
                            StateMachine.EVENT_PAUSE -> {
                                result.add(AudioSeries(this.sessionName, nextItem.id,  nextItem.endTime, nextItem.startTime, this.deviceId))
                                seriesItem = AudioSeries(this.sessionName, nextItem.id, nextItem.endTime, nextItem.startTime, this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            } StateMachine.EVENT_FORWARD -> {
                                continueItem = false
                            } else -> {
                                seriesItem = AudioSeries(this.sessionName, nextItem.id, nextItem.endTime, nextItem.startTime, nextItem.eventType)
                                continueItem = false
                            }
                        }
                    }
                }
                else {
                    // When the id changes, the open span is emitted unless the previous item was a
                    // pause, because a record with the same values already went out there. A new
                    // span then opens from the previous item. For a forward marker, a bridging
                    // record goes out and nothing stays open.
                    if (sample!!.id != nextItem.id) {
                        if (this.mapEventType(sample.eventType) != StateMachine.EVENT_PAUSE)
                            result.add(seriesItem)
                        if (this.mapEventType(nextItem.eventType) != StateMachine.EVENT_FORWARD) {
                            seriesItem = AudioSeries(this.sessionName, nextItem.id, sample.endTime, nextItem.startTime, (nextItem.endTime - sample.endTime).toInt())
                        } else {
                            result.add(AudioSeries(this.sessionName, nextItem.id,  sample.endTime, nextItem.startTime, deviceId))
                            seriesItem = null
                        }
                        continueItem = false
                    }
                    else {
                        when (this.mapEventType(nextItem.eventType)) {
                            StateMachine.EVENT_PAUSE -> {
                                //Close current series, start a new series from the pause event
                                result.add(seriesItem)
                                result.add(AudioSeries(this.sessionName, nextItem.id,  nextItem.endTime, nextItem.startTime, deviceId))
                                seriesItem = AudioSeries(this.sessionName, nextItem.id, nextItem.endTime, nextItem.startTime, deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            } StateMachine.EVENT_REWIND, StateMachine.EVENT_FORWARD -> {
                                if (this.mapEventType(sample.eventType) != StateMachine.EVENT_PAUSE)
                                    result.add(seriesItem)
                                seriesItem = null
                                continueItem = false
                            } else -> {
                                // This stretches the span. For example, an item endTime of 2500
                                // against a span endTime of 2000 sets eventType to 500, and each
                                // later ordinary item with the same id overwrites the value.
                                seriesItem.eventType = (nextItem.endTime - seriesItem.endTime).toInt()
                                continueItem = false
                            }
                        }
                    }
                }
                sample = nextItem
            }
            // continueItem is still true only when the last step was a pause whose record is
            // already in result, so its open copy is not added a second time.
            if (!continueItem && seriesItem != null)
                result.add(seriesItem)

            // The last item is saved so the next call can continue from here; an empty walk leaves
            // the previously saved item in place.
            if (activeSeries.isNotEmpty())
                this.currentAudioSeries = activeSeries.last()
        }
        // The sentinel is added even when the walk was skipped, and it adds nothing to an empty
        // list.
        this.appendAudioSentinel(result)
        return result
    }

    /**
     * Adds one closing record with the last record's size. It starts at that record's startTime
     * plus flags and ends at the current SdkUtils time, with 5555 as flags. For example, startTime
     * 1000 and flags 250 give a sentinel starting at 1250. An empty list gets nothing.
     */
    private fun appendSizeSentinel(activeSeries : ArrayList<ViewRecord>) {
        var sentinel: ViewRecord? = null
        if (activeSeries.isNotEmpty()) {
            val last = activeSeries.last()
            sentinel = ViewRecord(this.unsetValue, last.width, last.height, last.startTime + last.flags, SdkUtils.currentTime(), 5555)
        }
        if (sentinel != null)
            activeSeries.add(sentinel)
    }

    /**
     * Builds device-size spans from items that end at or before sessionTime and have a set start,
     * splitting where width or height changes or a marker appears. Unlike the time and audio
     * walks, continueItem resets to false on each step, and a pause on the first item opens a span
     * without emitting anything, so the trailing add picks it up. A non-empty result is merged by
     * size, gets a sentinel, and is passed to flushSeries.
     */
    fun collectDeviceSizeSeries(sessionTime: Long): List<ViewRecord> {
        var result = ArrayList<ViewRecord>()
        if (sessionTime > 0) {
            val seriesSet = ArrayList<ViewRecord>()
            for (item in this.deviceSizeSeries)
                // Items ending after sessionTime stay in deviceSizeSeries for a later call.
                if (item.endTime <= sessionTime && item.startTime != unsetTime)
                    seriesSet.add(item)

            val activeSeries = filterSeriesByType(seriesSet, SeriesType.DeviceSizeSeries)
            var seriesItem: ViewRecord? = null
            var sample: ViewRecord? = null
            //True when the last item was a pause that opened a new series
            var continueItem = false

            for (nextItem in activeSeries) {
                continueItem = false
                if (seriesItem == null) {
                    //Starting Point
                    if (this.currentDeviceSizeSeries != null) {
                        // A pause right after a saved item does nothing and leaves seriesItem
                        // null, so the next item is checked against the same saved item again.
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                            } StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                // A seek right after a saved item emits one record that runs from
                                // the saved start to this item's end, whatever the sizes are, and
                                // then drops the saved item.
                                result.add(ViewRecord(this.unsetValue, nextItem.width, nextItem.height, this.currentDeviceSizeSeries!!.startTime, nextItem.endTime, this.deviceId))
                                this.currentDeviceSizeSeries = null
                            } else -> {
                                // For example, a saved startTime of 1000 and an item startTime of
                                // 1400 give an open span starting at 1000 with flags 400.
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, this.currentDeviceSizeSeries!!.startTime, nextItem.endTime, (nextItem.startTime - this.currentDeviceSizeSeries!!.startTime).toInt())
                                this.currentDeviceSizeSeries = null
                            }
                        }
                    }
                    else {
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                                seriesItem = ViewRecord(
                                    this.unsetValue,
                                    nextItem.width, nextItem.height,
                                    nextItem.startTime, nextItem.endTime,
                                    this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            } StateMachine.EVENT_FORWARD -> {
                                seriesItem = null
                            } else -> {
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, nextItem.flags)
                            }
                        }
                    }
                }
                else {
                    // For the same width and height as the previous item: a pause emits the span
                    // and reopens it at the pause, a seek emits the span unless a pause already
                    // did, and an ordinary item stretches the span.
                    if (sample!!.width == nextItem.width && sample.height == nextItem.height) {
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                                result.add(seriesItem)
                                result.add(ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, this.deviceId))
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                                continueItem = true
                            } StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                if (this.mapEventType(sample.flags) != StateMachine.EVENT_PAUSE)
                                    result.add(seriesItem)
                                seriesItem = null
                            } else -> {
                                // For example, a span starting at 2000 and an item starting at
                                // 2750 give flags 750; the value is replaced, not added to.
                                seriesItem.flags = (nextItem.startTime - seriesItem.startTime).toInt()
                            }
                        }
                    }
                    else {
                        if (this.mapEventType(sample.flags) != StateMachine.EVENT_PAUSE)
                            result.add(seriesItem)
                        // When the size changes, the new span starts at the previous item's start
                        // time, so the time between the two items is counted in the new span. A
                        // forward marker leaves nothing open.
                        if (this.mapEventType(nextItem.flags) != StateMachine.EVENT_FORWARD)
                            seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, sample.startTime, nextItem.endTime, (nextItem.startTime - sample.startTime).toInt())
                        else
                            seriesItem = null
                    }
                }
                sample = nextItem
            }

            // The last item is saved so that a span still open can be joined on the next call.
            if (activeSeries.isNotEmpty())
                this.currentDeviceSizeSeries = activeSeries.last()
            // The open span is emitted unless the final step was a same-size pause, whose record
            // is already in result.
            if (!continueItem && (seriesItem != null))
                result.add(seriesItem)

            //Merge contiguous items of same size
            result = this.mergeSizeSeries(result)
        }

        // Only a non-empty result gets a sentinel and reaches flushSeries, and the returned list
        // includes that sentinel.
        if (result.size > 0) {
            this.appendSizeSentinel(result)
            this.flushSeries(result)
        }

        return result
    }

    /**
     * Adds one closing time record with the last record's id. It starts at that record's startTime
     * plus eventType and ends at the current SdkUtils time, with 5555 in the last field. For
     * example, startTime 1000 and eventType 600 give 1600. An empty list gets nothing.
     */
    private fun appendTimeSentinel(activeSeries : ArrayList<TimeSeries>) {
        var sentinel: TimeSeries? = null
        if (activeSeries.isNotEmpty()) {
            val last = activeSeries.last()
            sentinel = TimeSeries(this.sessionName, last.id, last.startTime + last.eventType, SdkUtils.currentTime(), 5555)
        }
        if (sentinel != null)
            activeSeries.add(sentinel)
    }

    /**
     * Flushes the logger and hands back a new list, which collectAudioSeries walks as its active
     * series.
     */
    private fun filterAudioCandidates(values: ArrayList<AudioSeries>) : ArrayList<AudioSeries> {
        val result = ArrayList<AudioSeries>()

        this.logger?.flush()

        return result
    }

    /**
     * Builds time spans from items that end at or before sessionTime. Consecutive items with the
     * same id form one span whose eventType holds the start-to-start time. A pause marker emits a
     * boundary record carrying deviceId and reopens from it, and a forward or rewind marker closes
     * the span. Nothing is merged or passed to flushSeries here.
     */
    internal fun collectTimeSeries(sessionTime: Long): List<TimeSeries> {
        val result = ArrayList<TimeSeries>()

        if (sessionTime > 0) {
            //Get valid time series
            val seriesSet = ArrayList<TimeSeries>()
            // Items with an unset start time are left out. Items ending after sessionTime stay in
            // timeSeries for a later call.
            for (item in this.timeSeries)
                if (item.endTime <= sessionTime && item.startTime != unsetTime)
                    seriesSet.add(item)
            // The walk below runs over what filterTimeCandidates returns.
            val activeSeries = filterTimeCandidates(seriesSet)

            var seriesItem: TimeSeries? = null
            var sample: TimeSeries? = null
            //True when the last item was a pause that opened a new series
            var continueItem = false
            // seriesItem is the open span and sample is the previously walked item. continueItem
            // starts true on each step and stays true only after a pause branch.
            for (nextItem in activeSeries) {
                continueItem = true
                if (seriesItem == null) {
                    // Joins the item saved by the previous call. A pause emits a boundary record
                    // and keeps the saved item. A seek emits a record from the saved start only
                    // when the id differs. An ordinary item opens a span timed from the saved
                    // start.
                    if (this.currentTimeSeries != null) {
                        when (this.mapEventType(nextItem.eventType)) {
                            StateMachine.EVENT_PAUSE -> result.add(TimeSeries(this.sessionName, nextItem.id, nextItem.startTime, nextItem.endTime, this.deviceId))
                            StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                if ((this.currentTimeSeries == null) || (this.currentTimeSeries!!.id != nextItem.id)) {
                                    result.add(TimeSeries(this.sessionName, nextItem.id, this.currentTimeSeries!!.startTime, nextItem.endTime, this.deviceId))
                                }
                                this.currentTimeSeries = null
                            }
                            else -> {
                                // For example, a saved startTime of 1000 and an item startTime of
                                // 1400 give a span starting at 1000 with eventType 400.
                                seriesItem = TimeSeries(this.sessionName, nextItem.id, this.currentTimeSeries!!.startTime, nextItem.endTime, (nextItem.startTime - this.currentTimeSeries!!.startTime).toInt())
                                this.currentTimeSeries = null
                            }
                        }
                        continueItem = false
                    }
                    else {
                        when (this.mapEventType(nextItem.eventType)) {
                            StateMachine.EVENT_PAUSE -> {
                                result.add(TimeSeries(this.sessionName, nextItem.id, nextItem.startTime, nextItem.endTime, this.deviceId))
                                seriesItem = TimeSeries(this.sessionName, nextItem.id, nextItem.startTime, nextItem.endTime, this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            }
                            StateMachine.EVENT_FORWARD -> continueItem = false
                            else -> {
                                seriesItem = TimeSeries(this.sessionName, nextItem.id, nextItem.startTime, nextItem.endTime, nextItem.eventType)
                                continueItem = false
                            }
                        }
                    }
                }
                else {
                    // When the id changes, the open span is emitted unless the previous item was a
                    // pause, because that pause already produced a matching record.
                    if (sample!!.id != nextItem.id) {
                        if (this.mapEventType(sample.eventType) != StateMachine.EVENT_PAUSE)
                            result.add(seriesItem)
                        // The new span starts at the previous item's start time. A forward marker
                        // instead emits a bridging record that carries deviceId and leaves nothing
                        // open.
                        if (this.mapEventType(nextItem.eventType) != StateMachine.EVENT_FORWARD) {
                            seriesItem = TimeSeries(this.sessionName, nextItem.id, sample.startTime, nextItem.endTime, (nextItem.startTime - sample.startTime).toInt())
                        } else {
                            result.add(TimeSeries(this.sessionName, nextItem.id, sample.startTime, nextItem.endTime, this.deviceId))
                            seriesItem = null
                        }
                        continueItem = false
                    }
                    else {
                        when (this.mapEventType(nextItem.eventType)) {
                            StateMachine.EVENT_PAUSE -> {
                                //Close current series, start a new series from the pause event
                                result.add(seriesItem)
                                result.add(TimeSeries(this.sessionName, nextItem.id, nextItem.startTime, nextItem.endTime, this.deviceId))
                                seriesItem = TimeSeries(this.sessionName, nextItem.id, nextItem.startTime, nextItem.endTime, this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            } StateMachine.EVENT_REWIND, StateMachine.EVENT_FORWARD -> {
                                if (this.mapEventType(sample.eventType) != StateMachine.EVENT_PAUSE)
                                    result.add(seriesItem)
                                seriesItem = null
                                continueItem = false
                            } else -> {
                                // For example, a span starting at 3000 and an item starting at
                                // 3900 set eventType to 900; later ordinary items with the same id
                                // overwrite it.
                                seriesItem.eventType = (nextItem.startTime - seriesItem.startTime).toInt()
                                continueItem = false
                            }
                        }
                    }
                }
                sample = nextItem
            }

            // This skips the open copy left by a final pause, since an equal record was added in
            // that branch.
            if (!continueItem && seriesItem != null) {
                result.add(seriesItem)
            }

            // The last item is saved even when the span was emitted, so the next call's first item
            // is joined against it.
            if (activeSeries.isNotEmpty())
                this.currentTimeSeries = activeSeries.last()
        }

        // The sentinel step runs even when sessionTime is zero or less; on the empty list it adds
        // nothing.
        this.appendTimeSentinel(result)
        return result
    }

    /**
     * Flushes the logger and hands back a new list, which collectTimeSeries walks as its active
     * series.
     */
    private fun filterTimeCandidates(values: ArrayList<TimeSeries>) : ArrayList<TimeSeries> {
        val result = ArrayList<TimeSeries>()

        this.logger?.flush()

        return result
    }

    /**
     * Runs the same walk as collectDeviceSizeSeries over viewSeries, carrying state in
     * currentViewSeries, and applies the same merge, sentinel and flushSeries steps to a non-empty
     * result.
     */
    internal fun collectViewSeries(sessionTime: Long): List<ViewRecord> {
        var result: ArrayList<ViewRecord> = ArrayList<ViewRecord>()
        if (sessionTime > 0) {
            val seriesSet = ArrayList<ViewRecord>()
            for (item in this.viewSeries)
                if (item.endTime <= sessionTime && item.startTime != unsetTime)
                    seriesSet.add(item)

            // The walk below runs over what filterSeriesByType returns for the view tag.
            var activeSeries = filterSeriesByType(seriesSet, SeriesType.ViewSeries)
            var seriesItem: ViewRecord? = null
            var sample: ViewRecord? = null
            //True when the last item was a pause that opened a new series
            var continueItem = false

            for (nextItem in activeSeries) {
                continueItem = false
                if (seriesItem == null) {
                    //Starting Point
                    if (this.currentViewSeries != null) {
                        // A pause after a saved item emits nothing; a seek emits a record from the
                        // saved start to this end; an ordinary item opens a span timed from the
                        // saved start.
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                            } StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                result.add(ViewRecord(this.unsetValue, nextItem.width, nextItem.height, this.currentViewSeries!!.startTime, nextItem.endTime, this.deviceId))
                                this.currentViewSeries = null
                            } else -> {
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, this.currentViewSeries!!.startTime, nextItem.endTime, (nextItem.startTime - this.currentViewSeries!!.startTime).toInt())
                                this.currentViewSeries = null
                            }
                        }
                    }
                    else {
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                                seriesItem = ViewRecord(this.unsetValue,
                                    nextItem.width, nextItem.height,
                                    nextItem.startTime, nextItem.endTime,
                                    this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            } StateMachine.EVENT_FORWARD -> {
                                seriesItem = null
                            } else -> {
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, nextItem.flags)
                            }
                        }
                    }
                }
                else {
                    // For the same size as the previous item, the span is split at a pause, closed
                    // at a seek, or has its flags reset to the time elapsed since its start.
                    if (sample!!.width == nextItem.width && sample.height == nextItem.height) {
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                                result.add(seriesItem)
                                result.add(ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, this.deviceId))
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                                continueItem = true
                            } StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                if (this.mapEventType(sample.flags) != StateMachine.EVENT_PAUSE)
                                    result.add(seriesItem)
                                seriesItem = null
                            } else -> {
                                seriesItem.flags = (nextItem.startTime - seriesItem.startTime).toInt()
                            }
                        }
                    }
                    else {
                        // When the size changes, the span is emitted unless the previous item was
                        // a pause, and a new span opens at the previous item's start; a forward
                        // marker leaves nothing open.
                        if (this.mapEventType(sample.flags) != StateMachine.EVENT_PAUSE)
                            result.add(seriesItem)
                        if (this.mapEventType(nextItem.flags) != StateMachine.EVENT_FORWARD)
                            seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, sample.startTime, nextItem.endTime, (nextItem.startTime - sample.startTime).toInt())
                        else
                            seriesItem = null
                    }
                }
                sample = nextItem
            }

            // Saved for the next call before the trailing add, so the open span and the saved item
            // can refer to the same point.
            if (activeSeries.isNotEmpty())
                this.currentViewSeries = activeSeries.last()
            if (!continueItem && (seriesItem != null))
                result.add(seriesItem)

            //Merge contiguous items of same size
            result = this.mergeSizeSeries(result)
        }
        if (result.size > 0) {
            this.appendSizeSentinel(result)
            this.flushSeries(result)
        }

        return result
    }

    /**
     * Runs the same walk as collectDeviceSizeSeries over viewPortSeries, carrying state in
     * currentViewPortSeries, with the same merge, sentinel and flushSeries steps on a non-empty
     * result.
     */
    internal fun collectViewPortSeries(sessionTime: Long): List<ViewRecord> {
        var result: ArrayList<ViewRecord> = ArrayList<ViewRecord>()
        if (sessionTime > 0) {
            val seriesSet = ArrayList<ViewRecord>()
            for (item in this.viewPortSeries)
                if (item.endTime <= sessionTime && item.startTime != unsetTime)
                    seriesSet.add(item)

            // The walk below runs over what filterSeriesByType returns for the viewport tag.
            val activeSeries = filterSeriesByType(seriesSet, SeriesType.ViewPortSeries)
            var seriesItem: ViewRecord? = null
            var sample: ViewRecord? = null
            //True when the last item was a pause that opened a new series
            var continueItem = false

            for (nextItem in activeSeries) {
                continueItem = false
                if (seriesItem == null) {
                    //Starting Point
                    if (this.currentViewPortSeries != null) {
                        // A pause after a saved item emits nothing; a seek emits a record from the
                        // saved start; an ordinary item opens a span timed from the saved start.
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                            } StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                result.add(ViewRecord(this.unsetValue, nextItem.width, nextItem.height, this.currentViewPortSeries!!.startTime, nextItem.endTime, this.deviceId))
                                this.currentViewPortSeries = null
                            } else -> {
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, this.currentViewPortSeries!!.startTime, nextItem.endTime, (nextItem.startTime - this.currentViewPortSeries!!.startTime).toInt())
                                this.currentViewPortSeries = null
                            }
                        }
                    }
                    else {
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                                seriesItem = ViewRecord(this.unsetValue,
                                    nextItem.width, nextItem.height,
                                    nextItem.startTime, nextItem.endTime,
                                    this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                            } StateMachine.EVENT_FORWARD -> {
                                seriesItem = null
                            } else -> {
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, nextItem.flags)
                            }
                        }
                    }
                }
                else {
                    // For the same size as the previous item, the span is split at a pause, closed
                    // at a seek, or stretched by resetting flags to the time since its start.
                    if (sample!!.width == nextItem.width && sample.height == nextItem.height) {
                        when (this.mapEventType(nextItem.flags)) {
                            StateMachine.EVENT_PAUSE -> {
                                result.add(seriesItem)
                                result.add(ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, this.deviceId))
                                seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, nextItem.startTime, nextItem.endTime, this.deviceId)
                                if (this.trackingMode == 7) //Tracking mode 7 keeps no open series
                                    seriesItem = null
                                continueItem = true
                            } StateMachine.EVENT_FORWARD, StateMachine.EVENT_REWIND -> {
                                if (this.mapEventType(sample.flags) != StateMachine.EVENT_PAUSE)
                                    result.add(seriesItem)
                                seriesItem = null
                            } else -> {
                                seriesItem.flags = (nextItem.startTime - seriesItem.startTime).toInt()
                            }
                        }
                    }
                    else {
                        // When the size changes, the span is emitted unless the previous item was
                        // a pause, and the next span starts at the previous item's start.
                        if (this.mapEventType(sample.flags) != StateMachine.EVENT_PAUSE)
                            result.add(seriesItem)
                        if (this.mapEventType(nextItem.flags) != StateMachine.EVENT_FORWARD)
                            seriesItem = ViewRecord(this.unsetValue, nextItem.width, nextItem.height, sample.startTime, nextItem.endTime, (nextItem.startTime - sample.startTime).toInt())
                        else
                            seriesItem = null
                    }
                }
                sample = nextItem
            }

            // The last item is saved so the next call can join an open span to it.
            if (activeSeries.isNotEmpty())
                this.currentViewPortSeries = activeSeries.last()
            if (!continueItem && (seriesItem != null))
                result.add(seriesItem)

            //Merge contiguous items of same size
            result = this.mergeSizeSeries(result)
        }

        // A non-empty result is the only case that gets a sentinel and is handed to flushSeries.
        if (result.size > 0) {
            this.appendSizeSentinel(result)
            this.flushSeries(result)
        }

        return result
    }

    /**
     * Hands a non-empty list to pm.r_2.O. Every caller appends the sentinel first, so the list
     * passed on includes it.
     */
    private fun flushSeries(values: ArrayList<ViewRecord>) {
        if (!values.isEmpty())
            pm.r_2.O(values)
    }

    /**
     * True once any time series item has an id other than unsetValue; an empty timeSeries gives
     * false, and the other lists are not checked.
     */
    internal fun allSeriesStarted(): Boolean {
        return this.timeSeries.any { item -> item.id != unsetValue }
    }

    /**
     * Clears every carry-over item so the next collect calls start without joining earlier spans;
     * the backing lists are left untouched.
     */
    internal fun resetCurrentSeries() {
        this.currentTimeSeries = null
        this.currentAudioSeries = null
        this.currentViewSeries = null
        this.currentDeviceSizeSeries = null
        this.currentViewPortSeries = null
    }

}
