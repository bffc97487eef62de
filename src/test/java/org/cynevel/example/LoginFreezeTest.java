/*
 * Checks PassportEvent.isNeedFreeze for a freeze limit paired with a count of failed logins,
 * without starting the application.
 */
package org.cynevel.example;

import org.cynevel.web.shiro.common.delegate.PassportEvent;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PassportEvent.isNeedFreeze after failed logins. */
public class LoginFreezeTest {

    private static boolean freeze(int limit, Integer failures) {
        PassportEvent event = new PassportEvent();
        event.setAuthenticationFailureFreezeLimit(limit);
        event.setAuthenticationFailureTimes(failures);
        return event.isNeedFreeze();
    }

    @Test
    public void freezesAtOrAboveLimit() {
        // The limit is inclusive: 3 failures at limit 3 freeze.
        assertFalse(freeze(3, 2));
        assertTrue(freeze(3, 3));
        assertTrue(freeze(3, 4));
    }

    @Test
    public void neverFreezesWithoutLimitOrFailures() {
        // A negative limit turns freezing off, and a null or zero failure count never freezes.
        assertFalse(freeze(-1, 100));
        assertFalse(freeze(3, null));
        assertFalse(freeze(3, 0));
    }
}
