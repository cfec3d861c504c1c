/*
 * Singleton entry point that fans CRM work out to providers. initialize must run first: it
 * installs the provider list, starts each provider, wires a CrmLoginHandler to the user-state
 * stream and pushes the current tracking uid to all providers. Each send wraps its payload in a
 * Function1 block (AttributesSender, EventSender or EventsBatchSender). It passes that block with
 * provider filters to dispatchToProviders, which runs it once per matching provider. Until
 * initialize runs, providers is null and each send is logged and dropped.
 */
package app.ui;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.ui.CrmProvider.ProviderFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public enum CrmManager {
    INSTANCE;

    /**
     * Null until initialize. dispatchToProviders and tagScreen treat null as the sign that the
     * manager is not initialized.
     */
    private List<? extends CrmProvider> providers;
    private Context context;
    private Set<String> screenWhitelist;

    /**
     * Calling this again replaces the provider list and subscribes a second login handler to the
     * same state stream, so each later state change is handled twice.
     */
    public final void initialize(Application app, CrmConfig crmConfig){
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(crmConfig, "crmConfig");
        context = app;
        // The provider list is fixed to a single ProviderImpl.
        List<? extends CrmProvider> list = Collections.singletonList(new ProviderImpl());
        Intrinsics.checkExpressionValueIsNotNull(list, "java.util.Collections.singletonList(element)");
        providers = list;
        List<? extends CrmProvider> initializedProviders = providers;
        if (initializedProviders == null) {
            Intrinsics.throwUninitializedPropertyAccessException("providers");
        }
        // Each provider is started with the application before any payload can be dispatched to
        // it.
        for (CrmProvider provider : initializedProviders) {
            provider.init(app);
            Logger.tag("CrmManager").d("Initialize " + provider);
        }
        Logger.tag("CrmManager").d("CrmManager initialized");
        // The handler is not stored on the manager; its only link is the user.state subscription
        // below.
        CrmLoginHandler crmLoginHandler = new CrmLoginHandler(app, this);
        Logger.tag("CrmLoginHandler").d("CrmManager automatic login handling is active.");
        UserSession user = UserSession.get();
        Intrinsics.checkExpressionValueIsNotNull(user, "User.get()");
        // Every state emission is routed through UserStateSubscriber, and the subscription is kept
        // in the handler's composite.
        crmLoginHandler.subscriptions.add(user.state.hide().subscribe(new UserStateSubscriber(crmLoginHandler)));
        CrmManager crmManager = crmLoginHandler.crmManager;
        String uidt = UserSession.get().uidt.get();
        // A null uidt makes this check throw, so initialize fails before any uid is dispatched.
        Intrinsics.checkExpressionValueIsNotNull(uidt, "User.get().uidt.get()");
        String userIdForTracking = uidt;
        Intrinsics.checkParameterIsNotNull(userIdForTracking, "userIdForTracking");
        // UidSetter waits for each provider's setUid, so initialize does not return before the
        // current uid is stored.
        crmManager.dispatchToProviders(new ProviderFilter[]{ProviderFilter.All}, new UidSetter(userIdForTracking));
    }

    /**
     * Sends to all providers. An attributes object with no values is dropped with a debug log
     * instead of being dispatched.
     */
    public final void sendAttributes(Attributes attributes) {
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        if (attributes.values.isEmpty()) {
            Logger.tag("CrmManager").d("Attributes are empty and will be ignored");
            return;
        }
        dispatchToProviders(new ProviderFilter[]{ProviderFilter.All}, new AttributesSender(attributes));
    }

    /**
     * Shortcut that targets only providers matched by the PUSHWOOSH filter.
     */
    public static void sendEvent(CrmManager manager, CrmEvent event) {
        manager.sendEventFiltered(event, ProviderFilter.PUSHWOOSH);
    }

    public final void sendEventFiltered(CrmEvent event, ProviderFilter... filters) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(filters, "filters");
        // The filters are copied and the event is wrapped in an EventSender. Any filter may be
        // given, including All.
        dispatchToProviders(Arrays.copyOf(filters, filters.length), new EventSender(event));
    }

    /**
     * Like sendEvent, this sends the batch to the PUSHWOOSH filter by default.
     */
    public static void sendEvents(CrmManager manager, CrmPayload[] events) {
        manager.sendEventsFiltered(events, ProviderFilter.PUSHWOOSH);
    }

    /**
     * Only one filter is accepted, so a batch for two provider groups takes two calls, as
     * handleLogout does.
     */
    public final void sendEventsFiltered(CrmPayload[] events, ProviderFilter filter) {
        Intrinsics.checkParameterIsNotNull(events, "events");
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        dispatchToProviders(new ProviderFilter[]{filter}, new EventsBatchSender(events));
    }

    /**
     * Tags a screen opening for PUSHWOOSH providers after three checks in this order: the manager
     * is initialized, the name is non-empty, and the name passes the whitelist. A failed check
     * logs and sends nothing.
     */
    public static void tagScreen(CrmManager manager, String screenName) {
        ProviderFilter[] filters = new ProviderFilter[]{ProviderFilter.PUSHWOOSH};
        Intrinsics.checkParameterIsNotNull(screenName, "screenName");
        Intrinsics.checkParameterIsNotNull(filters, "filter");
        if (manager.providers == null) {
            Logger.tag("CrmManager").e("CRM is not initialized! Screen with name " + screenName + " won't be tagged...");
            return;
        }
        boolean isWhitelisted = true;
        boolean isBlank = screenName == null || screenName.length() == 0;
        // An empty name such as "" stops here with a warning.
        if (isBlank) {
            Logger.tag("CrmManager").w("Empty screen name passed! Screen open event won't be sent...");
            return;
        }
        // Without a whitelist every screen is tagged.
        Set<String> whitelist = manager.screenWhitelist;
        // Example: with the whitelist {"home"}, "cart" sets isWhitelisted to false and is logged
        // as an error, while "home" is tagged.
        if (whitelist != null && !whitelist.contains(screenName)) {
            isWhitelisted = false;
        }
        if (isWhitelisted) {
            Logger.tag("CrmManager").d("Tagging screen: " + screenName);
            // Sent as a ScreenEvent through sendEventFiltered, so each matching provider gets its
            // own EventSender run.
            manager.sendEventFiltered(new ScreenEvent(screenName), Arrays.copyOf(filters, 1));
            return;
        }
        Logger.tag("CrmManager").e("Screen with name '" + screenName + "' is not on the whitelist. It won't be tagged...");
    }

    // Runs the block for every provider matched by one of the filters.
    final void dispatchToProviders(ProviderFilter[] filters, Function1<? super CrmProvider, Unit> block) {
        // Before initialize the block is skipped. Its class name, passed through the TextUtilsKt
        // helpers, only feeds the log line.
        if (providers == null) {
            String name = block.getClass().getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "block.javaClass.name");
            Intrinsics.checkParameterIsNotNull(name, "$receiver");
            String shortName = TextUtilsKt.extractName(name, name);
            Logger.tag("CrmManager").d("CRM is not enabled! " + TextUtilsKt.trimName(shortName, shortName) + " won't be executed...");
            return;
        }
        List<? extends CrmProvider> list = providers;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("providers");
        }
        // Matches are collected first and invoked afterwards, and the break stops at the first
        // matching filter, so each provider runs the block at most once.
        Collection<CrmProvider> matchingProviders = new ArrayList<>();
        for (CrmProvider provider : list) {
            boolean matches = false;
            for (ProviderFilter providerFilter : filters) {
                // All matches every provider. Any other filter matches only when its providerClass
                // equals the provider's exact runtime class, so a subclass does not match.
                if (providerFilter == ProviderFilter.All || Intrinsics.areEqual(providerFilter.providerClass, provider.getClass())) {
                    matches = true;
                    break;
                }
            }
            if (matches) {
                matchingProviders.add(provider);
            }
        }
        for (CrmProvider provider : matchingProviders) {
            // Blocks run one after another on the caller's thread, so a block that waits, such as
            // UidSetter, makes this call wait too.
            block.invoke(provider);
        }
    }
}
