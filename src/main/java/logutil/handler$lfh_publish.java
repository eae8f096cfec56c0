package logutil;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.FileOutputStream;
import java.util.logging.LogRecord;

// lfh-publish of logutil.handler: opens the file on the first publish after construction or
// setPath, so no file exists until a record is published, then writes and flushes the record.
public final class handler$lfh_publish extends AFunction {
    public static final Var derefVar = RT.var("clojure.core", "deref");

    public static final Var swapVar = RT.var("clojure.core", "swap!");

    public static final Var assocVar = RT.var("clojure.core", "assoc");

    public static final Keyword pathKeyword = RT.keyword((String) null, "path");

    public static final Keyword openKeyword = RT.keyword((String) null, "open");

    public Object invoke(Object self, Object r) {
        LogFileHandler handler = (LogFileHandler) self;
        // Read once, so the path used is the one in the state at this moment.
        Object state = ((IFn) derefVar.getRawRoot()).invoke(handler.state);
        if (!RT.booleanCast(RT.get(state, openKeyword))) {
            try {
                // Append mode: lines already in the file stay.
                handler.setOutputStreamSuper(
                    new FileOutputStream((String) RT.get(state, pathKeyword), true)
                );
            } catch (Throwable thrown) {
                // The failure to open leaves unwrapped, to the caller of publish.
                throw sneakyThrow(thrown);
            }
            ((IFn) swapVar.getRawRoot())
                .invoke(handler.state, assocVar.getRawRoot(), openKeyword, Boolean.TRUE);
        }
        // Level and filter checks happen inside StreamHandler.publish, after the open, so a record
        // that isn't logged still creates the file.
        handler.publishSuper((LogRecord) r);
        // Flushed at once, so the line is in the file when publish returns.
        handler.flush();
        return null;
    }

    /**
     * Rethrows any Throwable unchanged; the returned type lets the call be written as a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so no throws clause is needed; the object
        // thrown keeps its type, such as FileNotFoundException.
        throw (T) thrown;
    }
}
