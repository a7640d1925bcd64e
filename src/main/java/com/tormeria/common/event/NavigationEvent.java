package com.tormeria.common.event;

import android.content.Intent;

/**
 * NavigationEvent class
 * This class encapsulates navigation events and provides a standardized way to communicate
 * about different types of navigation actions. It supports creating navigation events,
 * tab selection events, and jump events.
 */
public class NavigationEvent {

    // Event type constants for categorization
    public static final int EVENT_TYPE_OTHER = 0;        // Other

    public static final int EVENT_TYPE_SELECT_TAB = 1;  // Tab selection

    public static final int EVENT_TYPE_JUMP_PAGE = 2;   // Jump

    /**
     * Every factory sets the type, so this default is only a starting value and is always
     * overwritten.
     */
    private int eventType = EVENT_TYPE_OTHER;            // default
    private NavigationType classify;
    /**
     * Non-jump events keep this empty Intent, so getIntent() never returns null for them.
     */
    private Intent intent = new Intent();

    /**
     * Only createSelectTab sets this; other events report page 0, which is also a valid tab index.
     */
    private int page = 0;

    // Private constructor to enforce factory pattern
    private NavigationEvent(int type) {
        eventType = type;
    }

    public int getEventType() {
        return eventType;
    }

    public NavigationType getClassify() {
        return classify;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getPage() {
        return page;
    }

    /**
     * Create generic navigation event
     *
     * @param classify Navigation type classification
     * @return NavigationEvent instance
     */
    public static NavigationEvent createEvent(NavigationType classify) {
        NavigationEvent event = new NavigationEvent(EVENT_TYPE_OTHER);
        event.classify = classify;
        return event;
    }

    /**
     * Create jump navigation event
     *
     * @param intent Navigation intent
     * @return NavigationEvent instance
     */
    public static NavigationEvent createJump(Intent intent) {
        NavigationEvent event = new NavigationEvent(EVENT_TYPE_JUMP_PAGE);
        // The empty default is replaced by the caller's Intent, so a null argument gives a null
        // intent.
        event.intent = intent;
        return event;
    }

    /**
     * Create tab selection event
     *
     * @param page Page index to select
     * @return NavigationEvent instance
     */
    public static NavigationEvent createSelectTab(int page) {
        NavigationEvent event = new NavigationEvent(EVENT_TYPE_SELECT_TAB);
        // The page index is not range-checked here.
        event.page = page;
        return event;
    }

}
