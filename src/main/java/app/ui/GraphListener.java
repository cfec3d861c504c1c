package app.ui;

/**
 * Gets the pulse curve of a measurement.
 */
public interface GraphListener {
    /** A measurement starts: the curve is empty. */
    void onGraphStart();

    /** The latest samples: times in seconds and pulse values. The arrays are not reused. */
    void onGraphData(float[] xData, float[] yData);

    void updateGraphVisibility();

    /** New data is there to draw. */
    void onGraphUpdate();
}
