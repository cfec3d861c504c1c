/*
 * Receives incoming deep links and turns each recognised one into a launch of the main screen at a
 * chosen section, or of the debug screen. onCreate passes the activity and a callback to
 * DeepLinkHandler. The callback saves any query string before a link proceeds and closes the
 * activity when nothing matches. Each annotated public method names the host, scheme and, except
 * for the debug link, the path of one link, with custom-scheme and HTTPS variants of the same four
 * main-screen targets. Each target method starts its activity in a fresh task and then finishes
 * this one.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.DeepLinkCallback;
import app.DeepLinkHandler;
import app.DeepLinkHost;
import app.DeepLinkPath;
import app.DeepLinkQueryStore;
import app.DeepLinkResult;
import app.DeepLinkSchemeMatch;
import app.ui.Logger;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;
import com.dradatro.android.heartrate.activities.base.HeartRateBaseActivity;

public class HrDeepLinkingActivity extends HeartRateBaseActivity
{

    public static final String LOG_TAG = "HRDeepLinkAct";

    /**
     * This is the intent extra key under which MainActivity gets the DeepLinkSection, which
     * travels as a Serializable extra.
     */
    public static final String EXTRA_DEEP_LINK_SECTION = "extra_deep_link_section";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        DeepLinkHandler.handle(this, new DeepLinkCallback(this){

            @Override
            public final void onNoDeepLinkFound()
            {
                Logger.getLogger(LOG_TAG).debug("onNoDeepLinkFound");
                // This avoids calling finish again when the activity is already closing.
                if(!isFinishing())
                {
                    finish();
                }
            }

            @Override
            public final boolean onBeforeDeepLink(Uri deepLinkUri, DeepLinkResult deepLinkResult)
            {
                Logger.getLogger(LOG_TAG).debug("onBeforeDeepLink");
                // Only links with a query part are saved. A link ending in ?src=mail stores
                // "src=mail", while a link with no '?' stores nothing.
                if ( deepLinkUri != null && deepLinkUri.getQuery() != null )
                {
                    // The shared instance is created on first use, before the static store call
                    // below.
                    if (DeepLinkQueryStore.instance == null)
                    {
                        DeepLinkQueryStore.instance = new DeepLinkQueryStore();
                    }
                    DeepLinkQueryStore.store(deepLinkUri.getQuery(), true);
                }
                // Returning the base class result leaves the decision on whether the link proceeds
                // to DeepLinkCallback.
                return super.onBeforeDeepLink(deepLinkUri, deepLinkResult);
            }
        });
    }

    private void launchMainWithSection(DeepLinkSection section)
    {
        Intent main = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task stack, so MainActivity
        // becomes its only activity. NO_ANIMATION hides the brief pass through this activity.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        main.putExtra(EXTRA_DEEP_LINK_SECTION, section);
        startActivity(main);
        finish();
    }

    @DeepLinkHost("apps")
    @DeepLinkSchemeMatch(DeepLinkScheme.PACKAGE)
    @DeepLinkPath(value = "heartrate/open")
    public void deepLinkOpen()
    {
        launchMainWithSection(DeepLinkSection.OPEN);
    }

    @DeepLinkHost(value = "go-pro")
    @DeepLinkSchemeMatch(DeepLinkScheme.PACKAGE)
    @DeepLinkPath(value = "heart-rate")
    public void deepLinkGoPro()
    {
        boolean isPro = ProjectConfiguration.getInstance().isPro();
        // A pro user gets DEFAULT instead of the purchase section, and everyone else gets GO_PRO.
        DeepLinkSection section = isPro ? DeepLinkSection.DEFAULT : DeepLinkSection.GO_PRO;
        launchMainWithSection(section);
    }

    @DeepLinkHost(value = "history")
    @DeepLinkSchemeMatch(DeepLinkScheme.PACKAGE)
    @DeepLinkPath(value = "heart-rate")
    public void deepLinkHistory()
    {
        launchMainWithSection(DeepLinkSection.HISTORY);
    }

    @DeepLinkHost(value = "measure")
    @DeepLinkSchemeMatch(DeepLinkScheme.PACKAGE)
    @DeepLinkPath(value = "heart-rate")
    public void deepLinkMeasure()
    {
        launchMainWithSection(DeepLinkSection.MEASURE);
    }

    /**
     * Unlike the other targets this declares no path and opens the debug screen instead of
     * MainActivity.
     */
    @DeepLinkHost(value = "debug-user-journey")
    @DeepLinkSchemeMatch(DeepLinkScheme.PACKAGE)
    public void deepLinkDebugUserJourney()
    {
        Logger.getLogger(LOG_TAG).debug("onDebugUserJourneyDeepLink");
        Intent debugUserJourneyActivity = new Intent(this, DebugUserJourneyActivity.class);
        // The same flags as launchMainWithSection leave the debug screen alone in a new task.
        debugUserJourneyActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(debugUserJourneyActivity);
        finish();
    }


    // -------------------------------------------
    // ----------- https:// deeplinks ------------
    // -------------------------------------------

    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkSchemeMatch(DeepLinkScheme.HTTPS)
    @DeepLinkPath("apps/heartrate/open")
    public void deepLinkHttpsOpen()
    {
        launchMainWithSection(DeepLinkSection.OPEN);
    }

    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkSchemeMatch(DeepLinkScheme.HTTPS)
    @DeepLinkPath("go-pro/heart-rate")
    public void deepLinkHttpsGoPro()
    {
        // This uses the same pro check as the custom-scheme go-pro link, so both routes open the
        // same section.
        boolean isPro = ProjectConfiguration.getInstance().isPro();
        DeepLinkSection section = isPro ? DeepLinkSection.DEFAULT : DeepLinkSection.GO_PRO;
        launchMainWithSection(section);
    }

    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkSchemeMatch(DeepLinkScheme.HTTPS)
    @DeepLinkPath("history/heart-rate")
    public void deepLinkHttpsHistory()
    {
        launchMainWithSection(DeepLinkSection.HISTORY);
    }

    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkSchemeMatch(DeepLinkScheme.HTTPS)
    @DeepLinkPath("measure/heart-rate")
    public void deepLinkHttpsMeasure()
    {
        launchMainWithSection(DeepLinkSection.MEASURE);
    }


    /**
     * These are the sections MainActivity can be told to open. DEFAULT is chosen only by the two
     * go-pro links when the user is pro.
     */
    public enum DeepLinkSection
    {
        DEFAULT,
        OPEN,
        HISTORY,
        GO_PRO,
        MEASURE;
    }
}
