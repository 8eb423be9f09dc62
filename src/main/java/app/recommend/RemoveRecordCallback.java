/*
 * Holds the listener, record and position captured when the removal dialog opened, and on confirm
 * passes them to HistoryItemListener.removeRecord.
 */
package app.recommend;

import com.syvenor.utils.bean.MainRecordBean;

import callback.Action;

public final class RemoveRecordCallback implements Action {
    public final HistoryItemListener listener;
    public final MainRecordBean record;
    public final int position;

    public RemoveRecordCallback(HistoryItemListener listener, MainRecordBean record, int position) {
        this.listener = listener;
        this.record = record;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        listener.removeRecord(record, position);
    }
}
