package cn.belrovio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * LoginActivity enables "get code" only for numbers RegExUtils.isPhone accepts.
 */
public class PhoneRuleTest {

    @Test
    public void acceptsMainlandMobileNumbers() {
        assertTrue(RegExUtils.isPhone("13812345678"));
        assertTrue(RegExUtils.isPhone("19912345678"));
    }

    @Test
    public void rejectsWrongLengthPrefixOrCharacters() {
        assertFalse(RegExUtils.isPhone("1381234567"));
        assertFalse(RegExUtils.isPhone("138123456789"));
        assertFalse(RegExUtils.isPhone("12812345678"));
        assertFalse(RegExUtils.isPhone("23812345678"));
        assertFalse(RegExUtils.isPhone("138 1234 5678"));
        assertFalse(RegExUtils.isPhone(""));
    }
}
