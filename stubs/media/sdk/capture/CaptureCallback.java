// Stand-in for the camera and microphone capture SDK (media.sdk.capture):
// what capture reports to its user: the stream heads, encoded frames, errors and the
// permission it needs.
package media.sdk.capture;

public interface CaptureCallback {
    void requestPermission(String permission);

    void onVideoHead(int avType, int width, int height, byte[] sps, byte[] pps);

    void onAudioHead(int channelCount, int sampleRate, int sampleSizeInBits);

    void onAvData(int type, int frameType, byte[] data);

    void onError(String error);
}
