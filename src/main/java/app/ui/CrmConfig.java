package app.ui;

/**
 * Configuration of the CRM; the app needs no settings beyond its providers.
 */
public final class CrmConfig {
}
