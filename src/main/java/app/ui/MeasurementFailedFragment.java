package app.ui;

/**
 * The "measurement failed" page: a single page, so its got-it button shows and closes it.
 */
public class MeasurementFailedFragment extends WhatsNewFragment {
    public MeasurementFailedFragment() {
        isLastPage = true;
    }
}
