package logutil;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

// l4f-format of logutil.formatter: one log4j-like line,
// "<time> [<thread id>] <level> <logger> - <message><SEPARATOR>", with the stack trace of the
// record's thrown after it when there is one.
public final class formatter$l4f_format extends AFunction {
    /**
     * Read with getRawRoot, so a thread binding of SEPARATOR has no effect here.
     */
    public static final Var separatorVar = RT.var("logutil.formatter", "SEPARATOR");

    public static final Var withThrowableVar = RT.var("logutil.formatter", "with-throwable");

    public Object invoke(Object self, Object record) {
        LogRecord r = (LogRecord) record;
        // The time is the record's millis in local time, in log4j's yyyy-MM-dd HH:mm:ss,SSS form;
        // the level is padded to 7 columns, the width of SEVERE, WARNING and FINEST.
        String line = String.format(
            "%1$tF %1$tT,%1$tL [%2$d] %3$-7s %4$s - %5$s%6$s",
            r.getMillis(),
            r.getThreadID(),
            r.getLevel().getName(),
            r.getLoggerName(),
            // Called on the formatter itself, so parameters are filled in and a bound
            // l4f-formatMessage is used.
            ((Formatter) self).formatMessage(r),
            separatorVar.getRawRoot()
        );
        // Without a thrown the line ends at SEPARATOR; with one, with-throwable puts the trace
        // after it.
        Throwable thrown = r.getThrown();
        if (thrown != null) {
            return ((IFn) withThrowableVar.getRawRoot()).invoke(line, thrown);
        }
        return line;
    }
}
