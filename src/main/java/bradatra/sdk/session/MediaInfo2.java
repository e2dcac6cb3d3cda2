/*
 * Plain holder for an asset id, a program id and a live flag, with public fields and getters only.
 */
package bradatra.sdk.session;

public class MediaInfo2 {

    public String assetId;
    public String programId;
    public boolean live;

    public String getAssetId() {
        return assetId;
    }

    public String getProgramId() {
        return programId;
    }

    public boolean isLive() {
        return live;
    }

}
