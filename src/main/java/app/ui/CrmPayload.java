package app.ui;

/**
 * Something the CRM sends to a provider: an event, attributes or a user id.
 */
public interface CrmPayload {
}
