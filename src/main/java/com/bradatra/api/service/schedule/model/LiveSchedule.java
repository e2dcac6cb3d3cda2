/*
 * Holds the current, next and previous Broadcast for one entry of the map the schedule services
 * return; the fields have no setters, and toString prints all three.
 */
package com.bradatra.api.service.schedule.model;

public class LiveSchedule {

    Broadcast current;
    Broadcast next;
    Broadcast previous;

    public Broadcast getCurrent() {
        return current;
    }

    public Broadcast getNext() {
        return next;
    }

    public Broadcast getPrevious() {
        return previous;
    }

    @Override
    public String toString() {
        return "LiveSchedule(" +
               "current=" + getCurrent() +
               ", next=" + getNext() +
               ", previous=" + getPrevious() +
               ")";
    }
}
