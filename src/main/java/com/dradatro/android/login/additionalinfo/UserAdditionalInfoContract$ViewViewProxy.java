/*
 * Stands in for UserAdditionalInfoContract.View, so a presenter can call the view's methods on
 * this object. Each interface method packs its arguments into a small ViewAction and passes it to
 * dispatch, which is inherited from ViewProxy. When an action's execute is later called with a
 * view object, it casts that object to UserAdditionalInfoContract.View and repeats the same call
 * with the stored arguments. Every action reports action type 0. Only the animate-progress and
 * show-progress actions return true from isPersistent; all the others return false.
 */
package com.dradatro.android.login.additionalinfo;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class UserAdditionalInfoContract$ViewViewProxy
  extends ViewProxy
  implements UserAdditionalInfoContract.View
{
  /**
   * Holds the arguments of animateProgress, and is one of only two actions in this proxy whose
   * isPersistent returns true.
   */
  static final class AnimateProgressAction
    implements ViewProxy.ViewAction
  {
    private final boolean animated;
    private final float progress;
    
    /**
     * The byte argument is never read; the constructor only forwards to the private one, which
     * stores both values, and every dispatching method below passes (byte)0.
     */
    AnimateProgressAction(float progress, boolean animated, byte tag)
    {
      this(progress, animated);
    }
    
    private AnimateProgressAction(float progress, boolean animated)
    {
      this.progress = progress;
      this.animated = animated;
    }
    
    /**
     * Throws ClassCastException if the object passed in does not implement
     * UserAdditionalInfoContract.View; every action's execute in this class uses the same cast.
     */
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).animateProgress(this.progress, this.animated);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    /**
     * Returns true, like ShowProgressAction; every other action here returns false.
     */
    @Override
    public final boolean isPersistent()
    {
      return true;
    }
  }
  
  /**
   * Stores nothing because finish takes no arguments, so repeating the call needs no captured
   * state.
   */
  static final class FinishAction
    implements ViewProxy.ViewAction
  {
    FinishAction(byte tag)
    {
      this();
    }
    
    private FinishAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).finish();
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  static final class HideKeyboardAction
    implements ViewProxy.ViewAction
  {
    HideKeyboardAction(byte tag)
    {
      this();
    }
    
    private HideKeyboardAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).hideKeyboard();
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  /**
   * Stores the single visibility flag that is handed back to setProgressVisible on replay.
   */
  static final class ProgressVisibleAction
    implements ViewProxy.ViewAction
  {
    private final boolean visible;
    
    ProgressVisibleAction(boolean visible, byte tag)
    {
      this(visible);
    }
    
    private ProgressVisibleAction(boolean visible)
    {
      this.visible = visible;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).setProgressVisible(this.visible);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  /**
   * This action and SetValueAction below have the same fields (a float and an animated flag) but
   * call different view methods, setSliderValue versus setValue. Each must stay paired with its
   * own proxy method, or the value would reach the wrong view call.
   */
  static final class SetSliderValueAction
    implements ViewProxy.ViewAction
  {
    private final boolean animated;
    private final float value;
    
    SetSliderValueAction(float value, boolean animated, byte tag)
    {
      this(value, animated);
    }
    
    private SetSliderValueAction(float value, boolean animated)
    {
      this.value = value;
      this.animated = animated;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).setSliderValue(this.value, this.animated);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  static final class SetValueAction
    implements ViewProxy.ViewAction
  {
    private final boolean animated;
    private final float value;
    
    SetValueAction(float value, boolean animated, byte tag)
    {
      this(value, animated);
    }
    
    private SetValueAction(float value, boolean animated)
    {
      this.value = value;
      this.animated = animated;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).setValue(this.value, this.animated);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  static final class ShowContentAction
    implements ViewProxy.ViewAction
  {
    ShowContentAction(byte tag)
    {
      this();
    }
    
    private ShowContentAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).showContent();
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  /**
   * The constructor assigns the message as given, null included, and execute hands that same
   * reference to showError.
   */
  static final class ShowErrorAction
    implements ViewProxy.ViewAction
  {
    private final String message;
    
    ShowErrorAction(String message, byte tag)
    {
      this(message);
    }
    
    private ShowErrorAction(String message)
    {
      this.message = message;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).showError(this.message);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
  
  /**
   * Has the same fields as AnimateProgressAction but repeats showProgress instead, and is also
   * flagged persistent.
   */
  static final class ShowProgressAction
    implements ViewProxy.ViewAction
  {
    private final boolean animated;
    private final float progress;
    
    ShowProgressAction(float progress, boolean animated, byte tag)
    {
      this(progress, animated);
    }
    
    private ShowProgressAction(float progress, boolean animated)
    {
      this.progress = progress;
      this.animated = animated;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).showProgress(this.progress, this.animated);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      // The persistent flag is only reported here; how it is acted on is up to ViewProxy.
      return true;
    }
  }
  
  /**
   * Each proxy method builds a fresh action on every call, so two calls give two separate actions,
   * each with its own captured arguments.
   */
  @Override
  public final void animateProgress(float progress, boolean animated)
  {
    dispatch(new AnimateProgressAction(progress, animated, (byte)0));
  }
  
  @Override
  public final void finish()
  {
    dispatch(new FinishAction((byte)0));
  }
  
  /**
   * Returns the proxy itself, so a caller asking for the view gets this dispatching object rather
   * than an underlying view.
   */
  @Override
  public final Object getView()
  {
    return this;
  }
  
  @Override
  public final void hideKeyboard()
  {
    dispatch(new HideKeyboardAction((byte)0));
  }
  
  /**
   * Uses ButtonEnabledAction, which is declared at the end of the class; the order of nested
   * classes makes no difference here.
   */
  @Override
  public final void setButtonEnabled(boolean enabled)
  {
    dispatch(new ButtonEnabledAction(enabled, (byte)0));
  }
  
  @Override
  public final void setProgressVisible(boolean visible)
  {
    dispatch(new ProgressVisibleAction(visible, (byte)0));
  }
  
  @Override
  public final void setSliderValue(float value, boolean animated)
  {
    dispatch(new SetSliderValueAction(value, animated, (byte)0));
  }
  
  @Override
  public final void setValue(float value, boolean animated)
  {
    dispatch(new SetValueAction(value, animated, (byte)0));
  }
  
  @Override
  public final void showContent()
  {
    dispatch(new ShowContentAction((byte)0));
  }
  
  @Override
  public final void showError(String message)
  {
    dispatch(new ShowErrorAction(message, (byte)0));
  }
  
  @Override
  public final void showProgress(float progress, boolean animated)
  {
    dispatch(new ShowProgressAction(progress, animated, (byte)0));
  }
  
  /**
   * Wraps the enabled flag for setButtonEnabled and, like every action except the two progress
   * ones, returns false from isPersistent.
   */
  static final class ButtonEnabledAction
    implements ViewProxy.ViewAction
  {
    private final boolean enabled;
    
    ButtonEnabledAction(boolean enabled, byte tag)
    {
      this(enabled);
    }
    
    private ButtonEnabledAction(boolean enabled)
    {
      this.enabled = enabled;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((UserAdditionalInfoContract.View)view).setButtonEnabled(this.enabled);
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    @Override
    public final boolean isPersistent()
    {
      return false;
    }
  }
}
