package logutil;

import clojure.lang.AFunction;

import java.io.PrintWriter;
import java.io.StringWriter;

// with-throwable of logutil.formatter: the message followed by the stack trace of thrown, as
// Throwable.printStackTrace writes it, causes included.
public final class formatter$with_throwable extends AFunction {

    public Object invoke(Object msg, Object thrown) {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        // The message is written as it is; any line break before the trace is already part of it.
        writer.print((String) msg);
        ((Throwable) thrown).printStackTrace(writer);
        // Flushed before reading, so nothing the PrintWriter holds is left out.
        writer.flush();
        return out.toString();
    }
}
