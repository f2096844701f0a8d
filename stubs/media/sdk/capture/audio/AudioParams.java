// Stand-in for the camera and microphone capture SDK (media.sdk.capture):
// microphone capture settings.
package media.sdk.capture.audio;

public class AudioParams {
    public int bitRate = 64000;
    public int sampleRate = 44100;
    public int channelCount = 1;
    public boolean isSaveAudioData;
}
