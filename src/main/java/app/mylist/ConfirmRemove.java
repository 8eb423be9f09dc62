package app.mylist;

import callback.Action;

/**
 * Confirming removes the item at position through the listener. Cancelling hands this action to
 * Action's default.
 */
public final class ConfirmRemove implements Action {
    public final MyListKeyListener listener;
    public final int position;

    public ConfirmRemove(MyListKeyListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        MyListKeyListener.removeFrom(this.listener, this.position);
    }

    @Override
    public final void onCancel() {
        Action.super.onCancel();
    }
}
