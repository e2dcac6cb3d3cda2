/*
 * Reports playback events for tracking: three kinds of buffering, errors, pause and play. Each
 * event is tagged with the asset and playlist URL, plus either bitrates or error details.
 */
package com.bradatra.android.tracking.events;

public interface PlayerEvents {
  void playbackBufferingInitial(
    int duration,
    String assetId,
    String playlistUrl,
    int videoBitrate,
    int audioBitrate,
    long position
  );

  void playbackBufferingIntermediate(
    int duration,
    String assetId,
    String playlistUrl,
    int videoBitrate,
    int audioBitrate,
    long position
  );

  void playbackBufferingSeek(
    int duration,
    String assetId,
    String playlistUrl,
    int videoBitrate,
    int audioBitrate,
    long position
  );

  void playbackError(
    String assetId,
    String playlistUrl,
    int errorCode,
    String errorId,
    String errorName,
    String protocol
  );

  /**
   * Pause and play take the position first, while the buffering methods take it last, so callers
   * must watch the argument order.
   */
  void playbackPause(
    long position,
    String assetId,
    String playlistUrl,
    int videoBitrate,
    int audioBitrate
  );

  void playbackPlay(
    long position,
    String assetId,
    String playlistUrl,
    int videoBitrate,
    int audioBitrate
  );
}
