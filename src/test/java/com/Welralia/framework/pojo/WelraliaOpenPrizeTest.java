/*
 * Parses opencode strings with WelraliaOpenPrize and checks how the numbers are split into styled
 * codes and how many count as extras. The helper codes renders welraliaOpenPrizeCodes as
 * space-separated style:number pairs, so each case fits in one expected string.
 */
package com.Welralia.framework.pojo;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelraliaOpenPrizeTest {

    /** Each number as style:number, in order. */
    private static String codes(String opencode) throws Exception {
        WelraliaOpenPrize prize = new WelraliaOpenPrize();
        prize.parse(new JSONObject().put("code", "dlt").put("expect", "2026001").put("opencode", opencode));
        StringBuilder shown = new StringBuilder();
        for (WelraliaOpenCode code : prize.welraliaOpenPrizeCodes) {
            shown.append(shown.length() == 0 ? "" : " ").append(code.welraliaPrizeStyle).append(':').append(code.welraliaPrizeCode);
        }
        return shown.toString();
    }

    @Test
    public void numbersAfterPlusAreExtraAndMoreThanSevenAreAllRectangles() throws Exception {
        // Numbers before the + get style 1 and those after it get style 2, keeping their leading
        // zeros and their order; without a + every number is style 1, unsorted, as 7,6,8 shows.
        assertEquals("1:21 1:22 1:23 1:30 1:32 2:02 2:12", codes("21,22,23,30,32+02,12"));
        assertEquals("1:7 1:6 1:8", codes("7,6,8"));
        assertEquals("1:01 1:02 1:03 1:04 1:05 1:06 1:07 2:08", codes("01,02,03,04,05,06,07+08"));
        // Football pools: more than seven numbers, shown as plain rectangles, extras dropped.
        assertEquals("3:1 3:3 3:3 3:0 3:1 3:0 3:3 3:3", codes("1,3,3,0,1,0,3,3+9"));

        // A prize given only an opencode still counts its extras, and parsing again resets the
        // count: 2 after +02,12, then 0 for 7,6,8.
        WelraliaOpenPrize prize = new WelraliaOpenPrize();
        prize.parse(new JSONObject().put("opencode", "21,22,23,30,32+02,12"));
        assertEquals(2, prize.extraCodeCount);
        prize.parse(new JSONObject().put("opencode", "7,6,8"));
        assertEquals(0, prize.extraCodeCount);
    }
}
