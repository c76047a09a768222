package com.symetec.hbox.usb;

// usb返回数据
public class DataParser$ResData {

    public char[] rawBytes; // 原始数据
    public DataParser$DataType type; // 数据类型
    public DataParser$SysState state; // 采集仪状态

    public int temperature; // 温度
    public int data; // 检测数据
    /**
     * These defaults mark an unparsed frame; -1 renders as "-1" through formatTemp and formatData.
     */
    public DataParser$ResData() {
        rawBytes = new char[8];
        type = DataParser$DataType.TYPE_Unknown;
        state = DataParser$SysState.STATE_Unknown;

        temperature = -1;
        data = -1;
    }

    public String typeName() {
        return DataParser.typeName(type);
    }

    public String tempText() {
        return DataParser.formatTemp(temperature);
    }

    public String dataText() {
        return DataParser.formatData(data);
    }

    @Override
    public String toString() {
        String string = "|type:" + type.toString();
        string += "|state:" + state.toString();
        string += "|temp:" + temperature;
        string += "|data:" + data;
        // rawBytes always holds 8 chars, so the fixed count stays in range.
        string += "|charArray:" + String.copyValueOf(rawBytes, 0, 8);

        return string;
    }

}
