/*
 * Tests how DataParser reads eight-byte device frames and formats their values. The frame helper
 * builds one from a type byte, a state byte and six ASCII digit characters. parse reads a frame at
 * a given offset into a ResData holding the type, the state and two three-digit numbers.
 */
package com.symetec.hbox.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.symetec.hbox.usb.DataParser.DataType;
import com.symetec.hbox.usb.DataParser.ResData;
import com.symetec.hbox.usb.DataParser.SysState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataParserTest {

    private static byte[] frame(int type, int state, String digits) {
        byte[] frame = new byte[8];
        frame[0] = (byte) type;
        frame[1] = (byte) state;
        for (int i = 0; i < 6; i++) {
            frame[2 + i] = (byte) digits.charAt(i);
        }
        return frame;
    }

    @Test
    public void parseReadsItemStateAndAsciiDigitsFromPos() {
        byte[] buf = new byte[10];
        // The frame is copied to offset 2 to show that parse reads from pos, not from the start of
        // the buffer.
        System.arraycopy(frame(0x02, 0x31, "365200"), 0, buf, 2, 8);
        ResData data = DataParser.parse(buf, 2);
        assertEquals(DataType.TYPE_Cholesterol, data.type);
        assertEquals(SysState.State_GotResult, data.state);
        // The digits 365200 split in two: 365 is the temperature, shown as 36.5 with one decimal,
        // and 200 is the data value.
        assertEquals(365, data.temperature);
        assertEquals(200, data.data);
        assertEquals("36.5", data.tempText());
    }

    @Test
    public void parseMapsCombinedOrUnknownCodesToUnknownAndShortBuffersToNull() {
        ResData data = DataParser.parse(frame(0x03, 0x05, "000000"), 0);
        assertEquals(DataType.TYPE_Unknown, data.type);
        assertEquals(SysState.STATE_Unknown, data.state);
        // Nine bytes read from pos 2 leave only seven, one short of a frame, so parse returns
        // null, as it does for a null buffer.
        assertNull(DataParser.parse(new byte[9], 2));
        assertNull(DataParser.parse(null, 0));
    }

    @Test
    public void devicesOutOfRangeCodesHaveTheirOwnTexts() {
        // Readings outside the device's range come back as marker texts instead of numbers, while
        // 0 prints as a plain 0.
        assertEquals("LO", DataParser.formatTemp(80));
        assertEquals("HI", DataParser.formatTemp(50));
        assertEquals("-2", DataParser.formatData(10));
        assertEquals("-3", DataParser.formatData(800));
        assertEquals("0", DataParser.formatData(0));
    }

    @Test
    public void formatValueConvertsMgPerDlToTheStoredUnits() {
        // Each mg/dL input and its expected two-decimal result pin the conversion for that test
        // item; glucose 90 gives 5.00.
        assertEquals("5.00", DataParser.formatValue(DataType.TYPE_Glucose, "90"));
        assertEquals("5.17", DataParser.formatValue(DataType.TYPE_Cholesterol, "200"));
        assertEquals("1.69", DataParser.formatValue(DataType.TYPE_Triglyceride, "150"));
        assertEquals("356.88", DataParser.formatValue(DataType.TYPE_UricAcid, "6"));
    }
}
