/*
 * Checks Log4JLikeFormatter output against lines built by hand. record makes a LogRecord for
 * logger app.db with the given parameters, and time renders the record's millis in the yyyy-MM-dd
 * HH:mm:ss,SSS form the formatter writes. One test covers parameter filling; the other covers the
 * stack trace that follows the line.
 */
package logutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class Log4JLikeFormatterTest {

    static LogRecord record(Level level, String msg, Object... params) {
        LogRecord r = new LogRecord(level, msg);
        r.setLoggerName("app.db");
        r.setParameters(params);
        return r;
    }

    static String time(LogRecord r) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS").format(new Date(r.getMillis()));
    }

    @Test
    public void formatsOneLineWithParametersFilledIn() {
        LogRecord r = record(Level.WARNING, "pool {0} exhausted after {1} tries", "orders", 3);
        String line = new Log4JLikeFormatter().format(r);
        assertTrue(line, line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} (?s).*"));
        // WARNING is exactly 7 characters wide, so a single space follows it. The {0} and {1}
        // placeholders must already be filled with orders and 3.
        assertEquals(time(r) + " [" + r.getThreadID() + "] WARNING app.db - "
                     + "pool orders exhausted after 3 tries" + System.lineSeparator(), line);
    }

    @Test
    public void appendsTheStackTraceOfTheThrownWithItsCause() {
        LogRecord r = record(Level.SEVERE, "query failed");
        Exception thrown = new IllegalStateException("no connection", new IOException("refused"));
        r.setThrown(thrown);
        StringWriter trace = new StringWriter();
        // The PrintWriter flushes on each println, so trace holds the whole trace without an
        // explicit flush.
        thrown.printStackTrace(new PrintWriter(trace, true));
        assertTrue(trace.toString().contains("Caused by: java.io.IOException: refused"));

        // SEVERE is 6 characters, padded to 7, so two spaces come before app.db. The separator
        // comes before the trace.
        assertEquals(time(r) + " [" + r.getThreadID() + "] SEVERE  app.db - query failed"
                     + System.lineSeparator() + trace, new Log4JLikeFormatter().format(r));
    }
}
