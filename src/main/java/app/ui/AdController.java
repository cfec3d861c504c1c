package app.ui;

/**
 * An ad shown in a screen, driven by the screen's lifecycle.
 */
public interface AdController {
    void load();

    void show();

    void resume();

    void pause();

    void destroy();
}
