package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {

    private TimeZone savedZone;
    private Locale savedLocale;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        // A zone far from UTC, so a UTC/local mix-up shows.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    @Test
    public void utcFormatAndParseIgnoreTheDeviceZone() {
        // Expiry dates: expired_at seconds * 1000, shown as the UTC day.
        assertEquals("01/01/2030", DateUtils.formatMillisUtc(1893456000L * 1000L, "dd/MM/yyyy"));
        long paid = DateUtils.parseMillisUtc("2024-03-05T01:20:30.123Z", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        assertEquals(1709601630123L, paid);
        // The same instant is still the 4th in New York.
        assertEquals("2024-03-04 20:20", DateUtils.formatMillisLocalized(paid, "yyyy-MM-dd HH:mm"));
        assertEquals("not a date", DateUtils.convertDateFormat("not a date", "yyyy-MM-dd", "HH:mm"));
    }

    @Test
    public void sessionStampsGiveDurations() {
        String start = "2024-03-05 10:00:00.100";
        String end = "2024-03-05 10:00:02.445";
        assertEquals(2345L, DateUtils.getDurationMillis(start, end));
        assertEquals(2L, DateUtils.getSecondsBetween(start, end));
        assertEquals("2.345s", DateUtils.getDurationString(start, end));
        // History rows stamped now land in the "today" row of HistoryFragment2.
        long stamped = DateUtils.parseMillis(DateUtils.nowMillisStr(), "yyyy-MM-dd HH:mm:ss.SSS");
        assertTrue(Math.abs(System.currentTimeMillis() - stamped) < 5000);
        assertTrue(DateUtils.isSameDayAsNow(stamped));
        assertFalse(DateUtils.isSameDayAsNow(stamped - 86400000L));
    }

    @Test
    public void reminderAndMatchDayRules() {
        assertTrue(DateUtils.isBeforeCurrentTime("2020-01-01 00:00:00"));
        assertFalse(DateUtils.isBeforeCurrentTime("2099-01-01 00:00:00"));
        assertTrue(DateUtils.isToday(DateUtils.formatNow("yyyy-MM-dd")));
        assertFalse(DateUtils.isToday("2020-01-01"));
        assertEquals("Tue, Mar 05 06:30 PM",
                DateUtils.convertDateFormat("2024-03-05 18:30:00", "yyyy-MM-dd HH:mm:ss", "EEE, MMM dd hh:mm a"));
    }
}
