package com.symetec.hbox;

/**
 * All values share the high half 0x7f09. They are compile-time constants, copied into every class
 * that reads them.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur=0x7f090001;
    /**
     * abc_config_activityShortDur holds 0x7f090000, lower than the entry above it. Listing order
     * does not follow numeric order.
     */
    public static final int abc_config_activityShortDur=0x7f090000;
    public static final int abc_max_action_buttons=0x7f090002;
}
