package com.symetec.hbox;

/**
 * Both values share the high half 0x7f0e. med (0x7f0e0000) is numerically first despite being
 * listed second.
 */
public final class R$menu {
    public static final int userfeedback=0x7f0e0001;
    public static final int med=0x7f0e0000;
}
