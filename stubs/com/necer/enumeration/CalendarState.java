// Stand-in for NCalendar's com.necer.enumeration.CalendarState (not served by Maven Central): whether a
// folding calendar shows its month or its folded week.
package com.necer.enumeration;

public enum CalendarState {
    MONTH,
    WEEK
}
