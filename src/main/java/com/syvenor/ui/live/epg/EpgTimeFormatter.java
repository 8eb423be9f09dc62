/*
 * Turns guide time text into epoch milliseconds and builds the guide's display strings, its
 * half-hour time line, gap-free programme rows and the seven day tabs. Every method is static and
 * keeps no state. Each one that reads a time goes through toMillis, which returns 0 for text it
 * cannot read, so the callers check for 0 instead of catching errors. PATTERN both parses and
 * formats, so the labels and group starts produced here can be read back by toMillis.
 */
package com.syvenor.ui.live.epg;

import android.content.Context;

import com.syvenor.utils.DateUtils;
import com.syvenor.utils.bean.EpgGroupBean;
import com.syvenor.utils.bean.LiveEpgBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import xyz.rogue.R;

/**
 * Time helpers of the programme guide. Programme times are local "yyyy-MM-dd'T'HH:mm:ss" text;
 * a space instead of the 'T', and anything after the seconds (fractions, an offset), are accepted.
 */
public final class EpgTimeFormatter {
    static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final long HALF_HOUR_MS = 30 * 60 * 1000L;
    /** Days of the guide before and after today. */
    private static final int DAYS_AROUND_TODAY = 3;

    private EpgTimeFormatter() {
    }

    /** Epoch ms of a programme time, or 0 when it does not parse. */
    static long toMillis(String time) {
        // Text shorter than 19 chars cannot hold a full date with seconds. Longer text is cut to
        // its first 19 chars, so a 25-char value that ends in an offset has the offset dropped and
        // is read as local time.
        if (time == null || time.length() < 19) {
            return 0;
        }
        // Swapping the space for 'T' lets "date time" text match PATTERN as well.
        return DateUtils.parseMillis(time.substring(0, 19).replace(' ', 'T'), PATTERN);
    }

    /** Whether now lies in [start, end). */
    public static boolean isNowBetween(String start, String end) {
        long now = System.currentTimeMillis();
        long from = toMillis(start);
        // The from > 0 check means an unreadable start never counts as current. An unreadable end
        // gives 0, so now < 0 fails and the programme does not count either.
        return from > 0 && from <= now && now < toMillis(end);
    }

    /**
     * This method and the four below it return exactly what isNowBetween returns, so they can be
     * swapped freely.
     */
    public static boolean isPlayingNow(String start, String end) {
        return isNowBetween(start, end);
    }

    public static boolean isAiring(String start, String end) {
        return isNowBetween(start, end);
    }

    public static boolean isLive(String start, String end) {
        return isNowBetween(start, end);
    }

    public static boolean isCurrentProgram(String start, String end) {
        return isNowBetween(start, end);
    }

    public static boolean isNowPlaying(String start, String end) {
        return isNowBetween(start, end);
    }

    /** "HH:mm". */
    public static String formatTime(String time) {
        long millis = toMillis(time);
        // An unreadable time gives an empty string rather than a formatted epoch.
        return millis == 0 ? "" : DateUtils.formatMillisLocalized(millis, "HH:mm");
    }

    /** "HH:mm" for today, "MM-dd HH:mm" for other days. */
    public static String formatListTime(String time) {
        long millis = toMillis(time);
        if (millis == 0) {
            return "";
        }
        return DateUtils.formatMillisLocalized(millis, DateUtils.isSameDayAsNow(millis) ? "HH:mm" : "MM-dd HH:mm");
    }

    /** The time left until end, e.g. "1 hour 5 minutes"; the caller appends "left". */
    public static String format(Context context, String end) {
        // Adding 59,999 before dividing rounds up to a whole minute, so 61 s left gives (61,000 +
        // 59,999) / 60,000 = 2. A past or unreadable end makes the difference negative, and max
        // clamps it to 0.
        long minutes = Math.max(0, (toMillis(end) - System.currentTimeMillis() + 59_999) / 60_000);
        long hours = minutes / 60;
        minutes %= 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(' ').append(context.getString(hours == 1 ? R.string.hour : R.string.hours));
        }
        // Minutes are shown when they are nonzero or when there are no hours. So 0 left gives "0
        // minutes", 120 gives "2 hours" and 125 gives "2 hours 5 minutes".
        if (minutes > 0 || hours == 0) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(minutes).append(' ').append(context.getString(minutes == 1 ? R.string.minute : R.string.minutes));
        }
        return text.toString();
    }

    /** The guide's time line: every half hour from the current one to the end of today. */
    public static List<String> getDateLabels() {
        List<String> labels = new ArrayList<>();
        long now = System.currentTimeMillis();
        Calendar endOfDay = DateUtils.startOfToday();
        // The end is the start of tomorrow and is exclusive, so the last label is 23:30.
        endOfDay.add(Calendar.DAY_OF_MONTH, 1);
        Calendar slot = Calendar.getInstance();
        slot.setTimeInMillis(now);
        // The current time is rounded down to its half hour. At 14:47 the slots run 14:30, 15:00
        // and so on up to 23:30, which makes 19 labels.
        slot.set(Calendar.MINUTE, slot.get(Calendar.MINUTE) < 30 ? 0 : 30);
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        for (long t = slot.getTimeInMillis(); t < endOfDay.getTimeInMillis(); t += HALF_HOUR_MS) {
            labels.add(DateUtils.formatMillisLocalized(t, PATTERN));
        }
        return labels;
    }

    /**
     * The programmes in start order, with an entry of id -1 and no title filling each gap between
     * the end of one and the start of the next, so a guide row has no holes.
     */
    public static List<LiveEpgBean> fillGaps(List<LiveEpgBean> epgs) {
        // The list is copied so the caller's list is not reordered. Starts that cannot be read
        // parse as 0, so they sort first.
        List<LiveEpgBean> sorted = new ArrayList<>(epgs);
        Collections.sort(sorted, (a, b) -> Long.compare(toMillis(a.getStartTime()), toMillis(b.getStartTime())));
        List<LiveEpgBean> filled = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            LiveEpgBean epg = sorted.get(i);
            if (i > 0) {
                String gapStart = sorted.get(i - 1).getEndTime();
                // A filler is added only when the previous end can be read and lies strictly
                // before the next start. For example, an end of 10:00 and a next start of 10:30
                // get a 10:00–10:30 filler, while touching or overlapping programmes get none.
                if (toMillis(gapStart) > 0 && toMillis(gapStart) < toMillis(epg.getStartTime())) {
                    filled.add(new LiveEpgBean(-1, "", "", gapStart, epg.getStartTime()));
                }
            }
            filled.add(epg);
        }
        return filled;
    }

    /**
     * One group per day, from DAYS_AROUND_TODAY days before currentTime's day to as many after.
     * Today's group is named "Today" and holds epgList; the others are named by weekday and date,
     * and their programmes are loaded when picked.
     */
    public static List<EpgGroupBean> buildGroups(Context context, Date currentTime, List<LiveEpgBean> epgList) {
        List<EpgGroupBean> groups = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(currentTime);
        // The day is moved to local midnight, so each group start is the first instant of its day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Calendar.add handles month and year boundaries, so going back 3 days and stepping
        // forward 7 times always covers 7 consecutive days, with i == 0 being currentTime's day.
        day.add(Calendar.DAY_OF_MONTH, -DAYS_AROUND_TODAY);
        for (int i = -DAYS_AROUND_TODAY; i <= DAYS_AROUND_TODAY; i++) {
            String start = DateUtils.formatMillisLocalized(day.getTimeInMillis(), PATTERN);
            if (i == 0) {
                groups.add(new EpgGroupBean(start, context.getString(R.string.today), epgList));
            } else {
                // Only today's group gets programmes here; every other day starts with a new empty
                // list.
                groups.add(new EpgGroupBean(start, DateUtils.formatMillisLocalized(day.getTimeInMillis(), "EEE dd/MM"), new ArrayList<>()));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return groups;
    }
}
