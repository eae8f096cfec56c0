/*
 * Exposes a java.util.logging Formatter whose behavior lives in Clojure functions. Class
 * initialization first interns private vars in logutil.formatter and then loads that namespace, so
 * the static fields and the loaded code hold the very same Var objects. Every overridden method
 * reads its var at call time and passes the formatter itself as the first argument, followed by
 * the method's own argument if it has one. Rebinding a var therefore changes instances that
 * already exist.
 */
package logutil;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

// Each method calls the matching l4f- function of logutil.formatter when that
// var is bound, and otherwise falls back to the Formatter default.
public class Log4JLikeFormatter extends Formatter {

    /**
     * Fields keep the Var objects rather than their values, so a function bound after class load
     * is still found.
     */
    final private static Var formatVar;
    final private static Var getHeadVar;
    final private static Var getTailVar;
    final private static Var formatMessageVar;
    final private static Var equalsVar;
    final private static Var toStringVar;
    final private static Var hashCodeVar;
    final private static Var cloneVar;

    static {
        formatVar = Var.internPrivate("logutil.formatter", "l4f-format");
        getHeadVar = Var.internPrivate("logutil.formatter", "l4f-getHead");
        getTailVar = Var.internPrivate("logutil.formatter", "l4f-getTail");
        formatMessageVar = Var.internPrivate("logutil.formatter",
                                             "l4f-formatMessage");
        equalsVar = Var.internPrivate("logutil.formatter", "l4f-equals");
        toStringVar = Var.internPrivate("logutil.formatter", "l4f-toString");
        hashCodeVar = Var.internPrivate("logutil.formatter", "l4f-hashCode");
        cloneVar = Var.internPrivate("logutil.formatter", "l4f-clone");
        // Must come after the interning above so the fields name the same Vars the namespace
        // binds; holding the Var directly means its :private flag never blocks access from this
        // class.
        RT.var("clojure.core", "load").invoke("/logutil/formatter");
    }

    public Object clone() {
        try {
            // super.clone() declares the checked CloneNotSupportedException; the catch hands it,
            // and anything the function throws, to sneakyThrow so it propagates unchanged without
            // a throws clause.
            IFn fn = (IFn)(cloneVar.isBound() ? cloneVar.get() : null);
            if (fn != null) {
                return fn.invoke(this);
            } else {
                return super.clone();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int hashCode() {
        IFn fn = (IFn)(hashCodeVar.isBound() ? hashCodeVar.get() : null);
        if (fn != null) {
            // The function must return a Number and only its intValue is kept, so a Long
            // 4294967297 (2^32 + 1) yields 1.
            return ((Number)fn.invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    public String toString() {
        IFn fn = (IFn)(toStringVar.isBound() ? toStringVar.get() : null);
        if (fn != null) {
            return (String)fn.invoke(this);
        } else {
            return super.toString();
        }
    }

    public boolean equals(Object o) {
        IFn fn = (IFn)(equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null) {
            // The result is cast to Boolean and unboxed, so the function must return a Boolean.
            return (Boolean)fn.invoke(this, o);
        } else {
            return super.equals(o);
        }
    }

    public String formatMessage(LogRecord r) {
        IFn fn = (IFn)(formatMessageVar.isBound() ? formatMessageVar.get() : null);
        if (fn != null) {
            return (String)fn.invoke(this, r);
        } else {
            return super.formatMessage(r);
        }
    }

    public String getTail(Handler h) {
        IFn fn = (IFn)(getTailVar.isBound() ? getTailVar.get() : null);
        if (fn != null) {
            return (String)fn.invoke(this, h);
        } else {
            return super.getTail(h);
        }
    }

    public String getHead(Handler h) {
        IFn fn = (IFn)(getHeadVar.isBound() ? getHeadVar.get() : null);
        if (fn != null) {
            return (String)fn.invoke(this, h);
        } else {
            return super.getHead(h);
        }
    }

    public String format(LogRecord r) {
        IFn fn = (IFn)(formatVar.isBound() ? formatVar.get() : null);
        if (fn != null) {
            return (String)fn.invoke(this, r);
        } else {
            // Formatter.format is abstract, so there is no default to use
            throw new UnsupportedOperationException("format");
        }
    }

    /**
     * T is inferred as RuntimeException at each call and the erased cast rethrows the throwable as
     * it is; the return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
