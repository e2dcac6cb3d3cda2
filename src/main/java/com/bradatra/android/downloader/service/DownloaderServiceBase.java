/*
 * Declares an empty abstract class with no members.
 */
package com.bradatra.android.downloader.service;

public abstract class DownloaderServiceBase {
}
