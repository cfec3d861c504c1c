/*
 * Stands in for EmailLoginContract.View. Each view method builds a ViewAction holding its
 * arguments and passes it to dispatch, which is inherited from ViewProxy. An action's execute
 * casts the object it receives to EmailLoginContract.View and repeats the call with the stored
 * arguments, throwing ClassCastException for any other type. Every action here reports action type
 * 0 and returns false from isPersistent. Most actions carry no data; only the two error actions
 * store string resource ids. getView returns the proxy itself.
 */
package com.dradatro.android.login.email;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class EmailLoginContract$ViewViewProxy
  extends ViewProxy
  implements EmailLoginContract.View
{
  /**
   * Stores nothing because finishLogin takes no arguments, so the replay needs no captured state.
   */
  static final class FinishLoginAction
    implements ViewProxy.ViewAction
  {
    /**
     * The byte argument is never read; this constructor forwards to the private no-argument one,
     * and every caller below passes (byte)0.
     */
    FinishLoginAction(byte tag)
    {
      this();
    }
    
    private FinishLoginAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).finishLogin();
    }
    
    @Override
    public final int getActionType()
    {
      return 0;
    }
    
    /**
     * Returns false, as every action in this proxy does.
     */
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
      ((EmailLoginContract.View)view).hideKeyboard();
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
  
  static final class HideLoadingAction
    implements ViewProxy.ViewAction
  {
    HideLoadingAction(byte tag)
    {
      this();
    }
    
    private HideLoadingAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).hideLoading();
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
  
  static final class ShowEmailErrorAction
    implements ViewProxy.ViewAction
  {
    ShowEmailErrorAction(byte tag)
    {
      this();
    }
    
    private ShowEmailErrorAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showEmailError();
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
   * Stores the resource ids as title then message, the same order in which showErrorDialog takes
   * them; swapping the constructor arguments would show the message text as the title.
   */
  static final class ShowErrorDialogAction
    implements ViewProxy.ViewAction
  {
    private final int messageResId;
    private final int titleResId;
    
    /**
     * Drops the byte tag and passes both ids unchanged to the private constructor; no check is
     * made that they name real resources.
     */
    ShowErrorDialogAction(int titleResId, int messageResId, byte tag)
    {
      this(titleResId, messageResId);
    }
    
    private ShowErrorDialogAction(int titleResId, int messageResId)
    {
      this.titleResId = titleResId;
      this.messageResId = messageResId;
    }
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showErrorDialog(this.titleResId, this.messageResId);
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
   * Keeps a single resource id for showErrorMessage, as opposed to the two ids of the dialog
   * action above.
   */
  static final class ShowErrorMessageAction
    implements ViewProxy.ViewAction
  {
    private final int messageResId;
    
    ShowErrorMessageAction(int messageResId, byte tag)
    {
      this(messageResId);
    }
    
    private ShowErrorMessageAction(int messageResId)
    {
      this.messageResId = messageResId;
    }
    
    /**
     * The stored id goes back to the view exactly as it was received, with no lookup done in the
     * proxy.
     */
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showErrorMessage(this.messageResId);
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
  
  static final class ShowLoadingAction
    implements ViewProxy.ViewAction
  {
    ShowLoadingAction(byte tag)
    {
      this();
    }
    
    private ShowLoadingAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showLoading();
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
  
  static final class ShowPasswordErrorAction
    implements ViewProxy.ViewAction
  {
    ShowPasswordErrorAction(byte tag)
    {
      this();
    }
    
    private ShowPasswordErrorAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showPasswordError();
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
  
  static final class ShowPasswordResetAction
    implements ViewProxy.ViewAction
  {
    ShowPasswordResetAction(byte tag)
    {
      this();
    }
    
    private ShowPasswordResetAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showPasswordReset();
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
  
  static final class ShowRegistrationAction
    implements ViewProxy.ViewAction
  {
    ShowRegistrationAction(byte tag)
    {
      this();
    }
    
    private ShowRegistrationAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showRegistration();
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
  
  static final class ShowSocialLoginAction
    implements ViewProxy.ViewAction
  {
    ShowSocialLoginAction(byte tag)
    {
      this();
    }
    
    private ShowSocialLoginAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showSocialLogin();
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
  
  static final class ShowSuccessAction
    implements ViewProxy.ViewAction
  {
    ShowSuccessAction(byte tag)
    {
      this();
    }
    
    private ShowSuccessAction() {}
    
    @Override
    public final void execute(Object view)
    {
      ((EmailLoginContract.View)view).showSuccess();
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
   * Each proxy method builds a new action on every call, so repeated calls produce distinct
   * actions rather than reusing one.
   */
  @Override
  public final void finishLogin()
  {
    dispatch(new FinishLoginAction((byte)0));
  }
  
  /**
   * Returns this proxy, not an underlying view, so callers using getView still go through
   * dispatch.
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
  
  @Override
  public final void hideLoading()
  {
    dispatch(new HideLoadingAction((byte)0));
  }
  
  @Override
  public final void showEmailError()
  {
    dispatch(new ShowEmailErrorAction((byte)0));
  }
  
  /**
   * Keeps the title-then-message order as the ids pass into ShowErrorDialogAction.
   */
  @Override
  public final void showErrorDialog(int titleResId, int messageResId)
  {
    dispatch(new ShowErrorDialogAction(titleResId, messageResId, (byte)0));
  }
  
  @Override
  public final void showErrorMessage(int messageResId)
  {
    dispatch(new ShowErrorMessageAction(messageResId, (byte)0));
  }
  
  @Override
  public final void showLoading()
  {
    dispatch(new ShowLoadingAction((byte)0));
  }
  
  @Override
  public final void showPasswordError()
  {
    dispatch(new ShowPasswordErrorAction((byte)0));
  }
  
  @Override
  public final void showPasswordReset()
  {
    dispatch(new ShowPasswordResetAction((byte)0));
  }
  
  @Override
  public final void showRegistration()
  {
    dispatch(new ShowRegistrationAction((byte)0));
  }
  
  @Override
  public final void showSocialLogin()
  {
    dispatch(new ShowSocialLoginAction((byte)0));
  }
  
  @Override
  public final void showSuccess()
  {
    dispatch(new ShowSuccessAction((byte)0));
  }
}
