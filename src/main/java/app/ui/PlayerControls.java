/*
 * Declares the playback, source, seek, reset and release operations a player must offer.
 */
package app.ui;

public interface PlayerControls {

    void pause();

    void stop();

    void play();

    void setSource(MediaSource source);

    void release();

    void prepare(MediaSource source);

    void seekToStart();

    void reset();
}
