/*
 * Having a single abstract method, the sink can be given as a lambda.
 */
package playback;

/** Told on its handler's thread once its audio track is released. */
public interface AudioSink {
    void onReleased();
}
