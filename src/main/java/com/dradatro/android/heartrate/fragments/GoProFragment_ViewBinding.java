/*
 * Binds GoProFragment to its layout: the constructor finds the required download view and attaches
 * a click listener that calls the fragment's onDownloadClicked. unbind removes that listener and
 * drops both references, and a second unbind call throws.
 */
package com.dradatro.android.heartrate.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.heartrate.lite.R;

public class GoProFragment_ViewBinding implements Unbinder {
  private GoProFragment target;

  private View downloadView;

  @UiThread
  public GoProFragment_ViewBinding(final GoProFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no download view; the description string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.download, "method 'onDownloadClicked'");
    downloadView = view;
    // Butter Knife's debouncing listener ignores clicks that follow another click too closely, so
    // a rapid double tap calls onDownloadClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownloadClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
