/*
 * Checks DateUtils.formatDate both ways: a server date in year-month-day form becomes
 * day/month/year, and text already in day/month/year form gives null rather than an exception.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void formatDateTurnsTheServerDateIntoTheBrazilianOne() {
        assertEquals("05/03/2024", DateUtils.formatDate("2024-03-05"));
    }

    @Test
    public void formatDateGivesNullForTextThatIsNoServerDate() {
        assertNull(DateUtils.formatDate("05/03/2024"));
    }
}
