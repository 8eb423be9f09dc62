/*
 * Holds one MatchReminderBean reference in a public field, stored as given by the constructor.
 */
package app.events;

import com.syvenor.utils.bean.MatchReminderBean;

public class MatchReminderHolder {
    public MatchReminderBean reminder;

    public MatchReminderHolder(MatchReminderBean reminder){
        this.reminder = reminder;
    }
}
