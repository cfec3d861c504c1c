/*
 * Base activity for drawer screens, built from a toolbar, an AvatarView header and a list of
 * DrawerItems taken from ProjectConfiguration. A tapped item either handles itself, which closes
 * the drawer, or goes through selectDrawerItem. That method finds the item by id, swaps in the
 * fragment tagged "fragment_current_drawer", and sets the title, the toolbar transparency and the
 * status bar. The selected id and both layout flags survive recreation through the saved state,
 * and a "current_item" intent extra selects an item in an instance that is already running. A
 * DrawerItemsEvent on the EventBus reloads the list; the activity is registered from onCreate to
 * onDestroy.
 */
package com.dradatro.android.common.ui.drawer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.view.ApplyTopInsetRelativeLayout;
import com.dradatro.android.common.ui.view.ScrimInsetsLinearLayout;

import java.util.ArrayList;

import app.ui.DrawerAdapter;
import app.ui.DrawerItem;
import app.ui.DrawerItemsEvent;
import app.ui.Logger;
import app.ui.R;
import app.ui.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MaterialDrawerActivity extends DradatroBaseFragmentActivity implements DrawerLayout.DrawerListener, AvatarView.OnAvatarClickListener {
    protected ActionBarDrawerToggle drawerToggle;
    private DrawerAdapter drawerAdapter;
    /**
     * isCurrentFragment can only be true while this is true.
     */
    private boolean useFragments = false;

    private int currentItemId = -1;
    /**
     * Compared together with currentItemId in selectDrawerItem to detect that the item's fragment
     * is already shown.
     */
    private Fragment currentFragment;

    /**
     * Static, so it is shared by every instance of every subclass; it holds the class of the most
     * recently created drawer activity and is the target of up-navigation when fragments are not
     * reusable.
     */
    private static Class<? extends Activity> parentActivityClass;

    protected ListView drawerList;
    protected DrawerLayout drawerLayout;
    protected AvatarView avatarView;

    private boolean fragmentReusable = false;
    /**
     * Holds an item id, not a list index; currentPosition holds the matching adapter index.
     */
    private int currentItem = 0;
    private int currentPosition = 0;
    private boolean isFirstLayout = true;
    private ApplyTopInsetRelativeLayout applyTopInsetLayout;
    private ScrimInsetsLinearLayout drawerContainer;
    /**
     * Used as the toolbar's top margin while content is drawn behind the status bar.
     */
    private int contentTopMargin;
    private float contentElevation = -1;
    private Toolbar toolbar;
    private boolean isToolbarTransparent = false;
    private boolean isContentBehindStatusBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_material_drawer_layout);
        applyTopInsetLayout = (ApplyTopInsetRelativeLayout) findViewById(R.id.activity_material_drawer_inset);
        toolbar = (Toolbar) findViewById(R.id.activity_material_drawer_toolbar);
        contentLayout = findViewById(R.id.activity_material_drawer_content);
        drawerContainer = (ScrimInsetsLinearLayout) findViewById(R.id.activity_material_drawer_panel);
        avatarView = (AvatarView) findViewById(R.id.activity_material_drawer_avatar);
        drawerList = (ListView) findViewById(R.id.activity_material_drawer_list);
        setSupportActionBar(toolbar);
        // The toggle follows drawer state through the listener added next; its icon is synced in
        // onPostCreate.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(this);
        avatarView.setOnAvatarClickListener(this);
        drawerAdapter = new DrawerAdapter(this, ProjectConfiguration.getInstance().getDrawerItems());
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener((parent, view, position, rowId) -> {
            DrawerItem item = drawerAdapter.getItem(position);
            // A true result means the item handled the tap itself, so only the drawer is closed.
            if (item.handleSelection(this)) {
                drawerLayout.closeDrawer(drawerContainer);
            } else {
                selectDrawerItem(item.getId(), false);
            }
        });
        // This activity shows the items' fragments itself and is the target of up-navigation.
        fragmentReusable = true;
        // getClass yields the concrete subclass, so up-navigation returns to that screen.
        parentActivityClass = getClass();
        // The first item that shows a fragment; an item that starts an activity is no page here.
        for (int i = 0; savedInstanceState == null && i < drawerAdapter.getCount(); i++) {
            if (drawerAdapter.getItem(i).getFragmentClassName() != null) {
                selectDrawerItem(drawerAdapter.getItem(i).getId(), false);
                break;
            }
        }

        // Registered after the adapter exists, because the event handler uses it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_item", currentItem);
        outState.putBoolean("isToolbarTransparent", isToolbarTransparent);
        outState.putBoolean("isContentBehindStatusBar", isContentBehindStatusBar);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("current_item")) {
            currentItem = savedInstanceState.getInt("current_item");

            // Only ids above zero are reselected. fromInstanceState=true forces the fragment to be
            // replaced. The title is read by currentPosition from the configuration list, which
            // assumes that list has the adapter's order.
            if (currentItem > 0) {
                selectDrawerItem(currentItem, true);
                updateActionBar(ProjectConfiguration.getInstance().getDrawerItems().get(currentPosition).getTitleResId());
            }
        }

        // Read after selectDrawerItem has set both flags from the item, so the saved values are
        // the ones applied.
        isToolbarTransparent = savedInstanceState.getBoolean("isToolbarTransparent", false);
        isContentBehindStatusBar = savedInstanceState.getBoolean("isContentBehindStatusBar", false);

        updateToolbarLayout();
        updateStatusBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a running instance switch items when it is brought back with an id, for example by
        // the up-navigation in selectDrawerItem.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("current_item")) {
            int id = intent.getExtras().getInt("current_item");

            DrawerItem drawerItem = null;

            for (int i = 0; i < drawerAdapter.getCount(); i++) {
                DrawerItem item = drawerAdapter.getItem(i);

                if (item.getId() == id) {
                    drawerItem = item;
                    break;
                }
            }

            if (drawerItem == null) {
                // An unknown id is logged and nothing changes.
                Logger.tag("MaterialDrawerActivity").log("selectDrawerItem: DrawerItem is null");
                return;
            }

            // Same dispatch as a tap in the list.
            if (!drawerItem.handleSelection(this)) {
                selectDrawerItem(drawerItem.getId(), false);
            }
        }
    }

    private void updateActionBar(int titleId) {
        ActionBar actionBar = getSupportActionBar();

        // A title id of 0 shows the logo instead of a title.
        if (titleId == 0) {
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(R.drawable.logo);
            actionBar.setSubtitle(null);
        } else {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(titleId);
            actionBar.setSubtitle(null);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerToggle != null) {
            // Runs after restore, so the toggle icon matches whether the drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Refreshes the header on every open and hides the soft keyboard, if any view has focus.
        avatarView.updateUserData();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // empty by default
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onAvatarClick() {
        // Logged out, the card leads to the login through the start screen; logged in it opens
        // nothing.
        if (!UserSession.getInstance().isUserLoggedIn()) {
            // These flags clear the task, so the start screen becomes the only activity in the new
            // task.
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrawerItemsEvent event) {
        ArrayList<DrawerItem> drawerItems = ProjectConfiguration.getInstance().getDrawerItems();
        // After the reload the current id is selected again; if that id is no longer in the list,
        // selectDrawerItem falls back to the first item.
        drawerAdapter.clear();
        drawerAdapter.addAll(drawerItems);
        drawerAdapter.notifyDataSetChanged();

        selectDrawerItem(currentItem, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void selectDrawerItem(int id, boolean fromInstanceState) {
        // Returns early on an empty adapter, so the getItem(0) fallback below always has an item.
        if (drawerAdapter == null || drawerAdapter.isEmpty()) {
            return;
        }

        int oldSelection = currentItem;
        currentItem = id;

        DrawerItem drawerItem = null;

        for (int i = 0; i < drawerAdapter.getCount(); i++) {
            DrawerItem item = drawerAdapter.getItem(i);

            if (item.getId() == id) {
                drawerItem = drawerAdapter.getItem(i);
                currentPosition = i;
                break;
            }
        }

        // Example: id 42 is not in the list, so the item at position 0 is used and currentItem
        // becomes that item's id.
        if (drawerItem == null) {
            drawerItem = drawerAdapter.getItem(0);
            currentItem = drawerItem.getId();
            currentPosition = 0;
        }

        Fragment currentDrawerFragment = getCurrentDrawerFragment();
        // True when the shown fragment has the item's class and the selected id did not change.
        boolean isCurrentActivity = currentDrawerFragment != null && currentDrawerFragment.getClass().getName().equals(drawerItem.getFragmentClassName()) && oldSelection == currentItem;
        boolean isCurrentFragment = useFragments && currentFragment != null && currentFragment.getClass().getName().equals(drawerItem.getFragmentClassName()) && currentItemId == drawerItem.getId();

        if (!isCurrentActivity && !isCurrentFragment) {
            isToolbarTransparent = drawerItem.isToolbarTransparent();
            isContentBehindStatusBar = drawerItem.isContentBehindStatusBar();

            // When false, the id is passed to parentActivityClass by up-navigation, and that
            // activity's onNewIntent selects it.
            if (!fragmentReusable) {
                Intent intent = new Intent(this, parentActivityClass);
                intent.putExtra("current_item", currentItem);
                NavUtils.navigateUpTo(this, intent);
            } else if (fromInstanceState || currentDrawerFragment == null || currentPosition != drawerAdapter.selectedPosition) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragmentToSet = drawerItem.createFragment(this);
                fragmentManager.beginTransaction().replace(R.id.activity_material_drawer_fragment, fragmentToSet, "fragment_current_drawer").commitAllowingStateLoss();

                // set action bar title
                updateActionBar(drawerItem.getTitleResId());
                updateStatusBar();
                updateToolbarLayout();
            }

            // Both branches mark the row, refresh the list and close the drawer.
            drawerAdapter.selectedPosition = currentPosition;
            drawerAdapter.notifyDataSetChanged();
            drawerList.setItemChecked(currentPosition, true);
            drawerLayout.closeDrawer(drawerContainer);
        } else {
            drawerAdapter.selectedPosition = currentPosition;
            drawerAdapter.notifyDataSetChanged();
            drawerList.setItemChecked(currentPosition, true);
            drawerLayout.closeDrawer(drawerContainer);
        }
    }

    private void updateToolbarLayout() {
        if (toolbar == null || contentLayout == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        if (isToolbarTransparent) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            // addRule with 0 removes a rule; here the content is pinned to the top of the parent,
            // under the transparent toolbar.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
            // An opaque toolbar has content placed below it, and the top alignment is removed.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.activity_material_drawer_toolbar);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }

        contentLayout.setLayoutParams(layoutParams);
    }

    private void updateStatusBar() {
        // Below Lollipop the status bar is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (isContentBehindStatusBar) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar; VISIBLE
            // clears every flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        if (drawerLayout != null && applyTopInsetLayout != null) {
            if (isContentBehindStatusBar) {
                // Content behind the bar uses a translucent status bar, the scrim color and no top
                // inset; the else branch restores the primary color and the inset.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.status_bar_scrim));
                applyTopInsetLayout.setApplyTopInset(false);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primary));
                applyTopInsetLayout.setApplyTopInset(true);
            }
        }

        if (toolbar != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            if (isContentBehindStatusBar) {
                // The toolbar is pushed down by contentTopMargin so it clears the status bar that
                // the content now covers.
                layoutParams.topMargin = contentTopMargin;
            } else {
                layoutParams.topMargin = 0;
            }
            toolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Fragment getCurrentDrawerFragment() {
        // The tag matches the one used by the replace call in selectDrawerItem.
        return getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
    }
}
