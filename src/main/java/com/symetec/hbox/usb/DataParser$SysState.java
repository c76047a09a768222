package com.symetec.hbox.usb;

// 采集仪状态
public enum DataParser$SysState {
    /**
     * Used for any state byte that parse does not list, and as the ResData default.
     */
    STATE_Unknown,
    State_Idle,
    State_Start,
    State_CheckErr,
    State_PaperIn,
    State_PaperExpire,
    State_BloodIn,
    State_BloodErr,
    State_GotResult
}
