package com.symetec.hbox.usb;

// usb返回数据类型
public enum DataParser$DataType {
    /**
     * Default for new results and for type bytes outside the four known codes.
     */
    TYPE_Unknown,
    TYPE_Glucose,
    TYPE_Cholesterol,
    TYPE_Triglyceride,
    TYPE_UricAcid
}
