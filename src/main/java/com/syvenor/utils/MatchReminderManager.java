/*
 * Keeps a time-sorted list of match reminders, saved in preferences under
 * "sp_match_reminder_list", and fires each one through the EventBus shortly before its match.
 * restoreReminders must run first: it creates the list and timer, drops past reminders and starts
 * the check. A timer task runs every minute and looks only at the earliest reminder. Once that
 * reminder is due, the task removes it, saves the list and posts a MatchReminderHolder. When the
 * list empties the timer is cancelled, and addReminder restarts it when the first new reminder
 * arrives.
 */
package com.syvenor.utils;

import app.events.MatchReminderHolder;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.utils.bean.MatchReminderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;

public class MatchReminderManager {

    public static volatile MatchReminderManager instance;

    public static MatchReminderManager getInstance() {
        if (instance == null) {
            synchronized (MatchReminderManager.class) {
                if (instance == null) {
                    instance = new MatchReminderManager();
                }
            }
        }
        return instance;
    }

    public List reminders;
    public Timer timer;
    public TimerTask reminderTask;

    public void restoreReminders() {
        timer = new Timer();
        reminders = PreferenceStore.getInstance().getList("sp_match_reminder_list", MatchReminderBean.class);
        if (reminders == null) {
            reminders = new ArrayList();
        } else if (!reminders.isEmpty()) {
            // Walks backwards so that removing index i does not shift entries still to be checked.
            for (int i = reminders.size() - 1; i >= 0; i--) {
                if (DateUtils.isBeforeCurrentTime(((MatchReminderBean) reminders.get(i)).getTime())) {
                    reminders.remove(i);
                }
            }
        }
        if (!reminders.isEmpty()) {
            Collections.sort(reminders, MatchReminderManager::compareReminderStart);
            PreferenceStore.getInstance().putList("sp_match_reminder_list", reminders);
            scheduleReminderTask();
        }
    }


    /**
     * Cancels any running task before creating a new one, so only one check runs per timer. The
     * first run is immediate, then one follows every 60 seconds.
     */
    public final synchronized void scheduleReminderTask(){
        if (reminderTask != null) {
            reminderTask.cancel();
            reminderTask = null;
        }
        if (timer == null) {
            timer = new Timer();
        }
        reminderTask = createReminderTask();
        timer.schedule(reminderTask,0,60000);
    }

    public void addReminder(MatchBean matchBean, int liveChannelId) {
        // Nothing is added before restoreReminders has created the list.
        if (reminders == null) {
            return;
        }
        // Drops any reminder with the same match id or the same start time, so the new entry
        // replaces it.
        reminders.removeIf((Predicate<MatchReminderBean>) reminder -> isSameMatch(matchBean, reminder));
        LiveChannelBean liveChannel = LiveManager.getInstance().findChannelById(liveChannelId);
        if (liveChannel == null) {
            return;
        }
        reminders.add(new MatchReminderBean(matchBean.getId(), matchBean.getTime(), liveChannelId, liveChannel.getCategoryId()));
        Collections.sort(reminders, (MatchReminderBean o1, MatchReminderBean o2) -> compareReminderTime(o1, o2));
        PreferenceStore.getInstance().putList("sp_match_reminder_list", reminders);
        // A size of one means the list was empty, and the task may have been cancelled when it
        // emptied, so it is restarted. With more entries, the running task already covers the new
        // one.
        if (reminders.size() == 1) {
            if (timer == null) {
                timer = new Timer();
            }
            scheduleReminderTask();
        }
    }

    public final TimerTask createReminderTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (reminders == null || reminders.isEmpty()) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Only the head is checked because the list is sorted earliest first, so at most
                // one reminder fires per tick.
                MatchReminderBean removed = (MatchReminderBean) reminders.get(0);
                long l = DateUtils.parseMillis(removed.getTime(), "yyyy-MM-dd HH:mm:ss");
                LogUtils.log("check remend match time: " + removed.getTime() + ", currentTimeMillis: "
                        + DateUtils.formatMillisUtc(currentTimeMillis, "yyyy-MM-dd HH:mm:ss"));
                // only remind from three minutes before the match time
                if (l==-1 || currentTimeMillis < l - 3 * 60 * 1000) {
                    // A time that fails to parse (-1) keeps the reminder waiting instead of firing
                    // it.
                    removed = null;
                }
                if (removed != null) {
                    reminders.remove(removed);
                    PreferenceStore.getInstance().putList("sp_match_reminder_list", reminders);
                    EventBus.getDefault().post(new MatchReminderHolder(removed));
                    // 无任务
                    if (reminders.isEmpty()) {
                        cancelTasks();
                    }
                }
            }
        };
    }

    public final synchronized void cancelTasks() {
        if (reminderTask != null) {
            reminderTask.cancel();
            reminderTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public static boolean isSameMatch(MatchBean matchBean, MatchReminderBean reminder) {
        return reminder.getMatchId() == matchBean.getId().intValue() || reminder.getTime().equals(matchBean.getTime());
    }

    /**
     * Sorts ascending by parsed start time; an entry whose time parses to -1 sorts first.
     */
    public static int compareReminderTime(MatchReminderBean o1, MatchReminderBean o2) {
        return Long.compare(DateUtils.parseMillis(o1.getTime(), "yyyy-MM-dd HH:mm:ss"), DateUtils.parseMillis(o2.getTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 比赛提醒列表排序：时间越接近排越前
     */
    public static int compareReminderStart(MatchReminderBean o1, MatchReminderBean o2) {
        return Long.compare(DateUtils.parseMillis(o1.getTime(), "yyyy-MM-dd HH:mm:ss"), DateUtils.parseMillis(o2.getTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
