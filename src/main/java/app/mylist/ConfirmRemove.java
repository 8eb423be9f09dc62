package app.mylist;

import dialog.Action;
import dialog.ActionDispatcher;

/**
 * Confirming removes the item at position through the listener. Cancelling hands this action to
 * ActionDispatcher.
 */
public final class ConfirmRemove implements Action {
    public final Listener2 listener;
    public final int position;

    public ConfirmRemove(Listener2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void confirm() {
        Listener2.removeFrom(this.listener, this.position);
    }

    @Override
    public final void cancel() {
        ActionDispatcher.dispatch(this);
    }
}
