package app.core.decode;

/**
 * Outcome of feeding one frame: decoded, dropped while paused, or to be fed again.
 */
public enum DecodeResult {
    OK,
    PAUSE,
    RETRY
}
