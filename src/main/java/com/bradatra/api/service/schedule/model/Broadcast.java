/*
 * Holds only the images list. toString prints it through getImages and shows null when the list
 * was never set.
 */
package com.bradatra.api.service.schedule.model;

import java.util.List;

/**
 * One broadcast of a live schedule, read from the schedule JSON.
 */
public class Broadcast {

    List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "Broadcast(" +
               "images=" + getImages() +
               ")";
    }
}
