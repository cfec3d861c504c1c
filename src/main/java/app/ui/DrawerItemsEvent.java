package app.ui;

/**
 * Posted when the configured drawer items change; the drawer rebuilds its list.
 */
public class DrawerItemsEvent {
}
