/*
 * Gives read-only access to a player's playback snapshot: the asset, the stream format, position
 * and buffering, and speed and volume. Getters with boxed return types allow null, while the four
 * primitive getters always yield a value.
 */
package player2;

public interface PlaybackInfo {
  String getAssetId();
  Integer getAudioSessionId();
  Long getBitrate();
  Integer getVideoWidth();
  int getVideoHeight();
  String getStreamUrl();

  Long getContentDuration();
  Long getContentPosition();
  Long getLiveEdgePosition();

  Long getDuration();
  long getCurrentPosition();
  Long getBufferedPosition();
  Long getTotalBufferedDuration();
  boolean isPlaying();
  int getCurrentWindowIndex();

  Float getPlaybackSpeed();
  Integer getVolumeLevel();
}
