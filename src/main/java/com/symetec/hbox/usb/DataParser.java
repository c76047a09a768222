/*
 * Decodes 8-byte device records into ResData and formats the decoded fields for display. parse
 * reads a type byte, a state byte, then two three-digit ASCII numbers: the temperature and the
 * result value. formatTemp and formatData map the -1 defaults and a few fixed values to special
 * strings. formatValue scales a numeric result by a factor chosen per data type and rounds it to
 * two decimals.
 */
package com.symetec.hbox.usb;

import com.symetec.hbox.utils.L;

import java.text.DecimalFormat;

public class DataParser {

    // usb返回数据类型
    public enum DataType {
        TYPE_Unknown,
        TYPE_Glucose,
        TYPE_Cholesterol,
        TYPE_Triglyceride,
        TYPE_UricAcid
    }

    // 采集仪状态
    public enum SysState {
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

    // usb返回数据
    public static class ResData {

        /**
         * Holds the eight record bytes as chars, copied verbatim by parse and printed by toString.
         */
        public char[] rawBytes; // 原始数据
        public DataType type; // 数据类型
        public SysState state; // 采集仪状态

        /**
         * Both numbers stay -1 until parse fills them; formatTemp and formatData render -1 as
         * "-1".
         */
        public int temperature; // 温度
        public int data; // 检测数据
        public ResData() {
            rawBytes = new char[8];
            type = DataType.TYPE_Unknown;
            state = SysState.STATE_Unknown;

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
            string += "|charArray:" + String.copyValueOf(rawBytes, 0, 8);

            return string;
        }

    }


    private static int toDigit(byte ch) {
        // Gives the value of an ASCII digit byte, e.g. '7' gives 7; other bytes produce values
        // outside 0-9 without any check.
        return ch - (byte) '0';
    }

    /**
     * Returns null when arr is null or fewer than eight bytes remain from pos. pos then serves as
     * a local read cursor, and the caller's value is unchanged.
     */
    public static ResData parse(byte[] arr, int pos/*从原始数组pos开始*/) {
        L.log(String.valueOf(arr));
        if (arr == null || arr.length < pos + 8) {
            return null;
        }

        ResData data = new ResData();

        for (int ii = pos; ii < pos+8; ++ii) {
            data.rawBytes[ii - pos] = (char)arr[ii];
        }

        // Type codes are single bits (0x01, 0x02, 0x04, 0x08); any other byte, including a
        // combination of bits, yields TYPE_Unknown.
        switch (arr[pos]) {
            case 0x01:
                data.type = DataType.TYPE_Glucose;
                break;
            case 0x02:
                data.type = DataType.TYPE_Cholesterol;
                break;
            case 0x04:
                data.type = DataType.TYPE_Triglyceride;
                break;
            case 0x08:
                data.type = DataType.TYPE_UricAcid;
                break;
            default:
                data.type = DataType.TYPE_Unknown;
                break;
        }
        pos++;
        L.log("USB","---"+arr[pos]);
        // State bytes not listed here map to STATE_Unknown.
        switch (arr[pos]) {
            case 0x00:
                data.state = SysState.State_Idle;
                break;
            case 0x01:
                data.state = SysState.State_Start;
                break;
            case 0x09:
                data.state = SysState.State_CheckErr;
                break;
            case 0x11:
                data.state = SysState.State_PaperIn;
                break;
            case 0x19:
                data.state = SysState.State_PaperExpire;
                break;
            case 0x21:
                data.state = SysState.State_BloodIn;
                break;
            case 0x29:
                data.state = SysState.State_BloodErr;
                break;
            case 0x31:
                data.state = SysState.State_GotResult;
                break;
            default:
                data.state = SysState.STATE_Unknown;
                break;
        }

        pos++;
        // Bytes at offsets 2-4 form the temperature as decimal digits, e.g. '3','6','5' gives 365,
        // which formatTemp renders as "36.5"; offsets 5-7 form the result value the same way.
        data.temperature = toDigit(arr[pos]) * 100; pos++;
        data.temperature += toDigit(arr[pos]) * 10; pos++;
        data.temperature += toDigit(arr[pos]); pos++;

        data.data = toDigit(arr[pos]) * 100; pos++;
        data.data += toDigit(arr[pos]) * 10; pos++;
        data.data += toDigit(arr[pos]);

        return data;
    }

    public static String formatTemp(int temp) {
        // The value is in tenths, so 365 becomes "36.5" and 5 becomes "0.5". The exact values 80
        // and 50 return the markers "LO" and "HI" instead.
        if (temp == -1) {
            return "-1";
        } else if (temp == 80) {
            return "LO";
        } else if (temp == 50) {
            return "HI";
        } else {
            return ""+temp/10+"."+temp%10;
        }
    }

    public static String typeName(DataType type) {
        // Returns a Chinese display name per type; TYPE_Unknown and any other value give the
        // unknown label.
        String name = "";

        switch (type) {
            case TYPE_Glucose:
                name = "血糖";
                break;
            case TYPE_Cholesterol:
                name = "胆固醇";
                break;
            case TYPE_Triglyceride:
                name = "甘油三酯";
                break;
            case TYPE_UricAcid:
                name = "尿酸";
                break;
            case TYPE_Unknown:
            default:
                name = "未知";
                break;
        }

        return name;
    }

    /**
     * Parses text as a double, throwing NumberFormatException on non-numeric input, then applies
     * the factor for the type and rounds to two decimals. For example, glucose "90" gives 90/18 =
     * "5.00", and cholesterol "200" gives 200*0.02586 = 5.172, shown as "5.17". TYPE_Unknown
     * leaves the value unscaled.
     */
    public static String formatValue(DataType type, String text){

    double data = Double.parseDouble(text);

    if (type.equals(DataType.TYPE_Glucose)) {
        data = data/18;
    }
        if (type.equals(DataType.TYPE_Cholesterol)) {
            data = data*0.02586;
        }

        if (type.equals(DataType.TYPE_Triglyceride)) {
            data = data*0.01129;
        }

        if (type.equals(DataType.TYPE_UricAcid)) {
            data = data*59.48;
        }

    DecimalFormat df=new DecimalFormat("0.00");

    return df.format(data);

}
    /**
     * Passes most values through as decimal text but maps the fixed codes -1, 0, 10 and 800 to
     * "-1", "0", "-2" and "-3"; e.g. 123 gives "123" and 800 gives "-3".
     */
    public static String formatData(int data) {
        if (data == -1) {
            return "-1";
        } else if (data == 0) {
            return "0";
        } else if (data == 10) {
            return "-2";
        } else if (data == 800) {
            return "-3";
        } else {
            return ""+data;
        }
    }

}
