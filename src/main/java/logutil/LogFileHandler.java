package logutil;

import clojure.lang.IFn;
import clojure.lang.IPersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.OutputStream;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

// A StreamHandler that writes to a file it opens only on the first publish. Each method calls the
// matching lfh- function of logutil.handler when that var is bound, and otherwise falls back to
// the StreamHandler default.
public class LogFileHandler extends StreamHandler {

    final private static Var initVar;
    final private static Var postInitVar;
    final private static Var setPathVar;
    final private static Var setFormatterVar;
    final private static Var publishVar;

    static {
        // As in Log4JLikeFormatter: the vars exist, unbound, before the namespace is loaded, so
        // the namespace binds these same Var objects.
        initVar = Var.internPrivate("logutil.handler", "lfh-init");
        postInitVar = Var.internPrivate("logutil.handler", "lfh-post-init");
        setPathVar = Var.internPrivate("logutil.handler", "lfh-setPath");
        setFormatterVar = Var.internPrivate("logutil.handler", "lfh-setFormatter");
        publishVar = Var.internPrivate("logutil.handler", "lfh-publish");
        // Loading binds the vars interned above, once per class initialization, before any
        // constructor reads initVar.
        RT.var("clojure.core", "load").invoke("/logutil/handler");
    }

    /**
     * What lfh-init returned as the second element of its result; the lfh- functions keep the
     * handler's path and open flag in it.
     */
    public final Object state;

    public LogFileHandler() {
        // lfh-init runs before the super constructor, since its result is the argument;
        // lfh-post-init needs this, so it runs after.
        this((IPersistentVector) ((IFn) initVar.get()).invoke());
        ((IFn) postInitVar.get()).invoke(this);
    }

    /**
     * The path reaches the handler only through the state lfh-init builds; the formatter is
     * applied afterwards.
     */
    public LogFileHandler(String path, Formatter formatter) {
        this((IPersistentVector) ((IFn) initVar.get()).invoke(path, formatter));
        ((IFn) postInitVar.get()).invoke(this, path, formatter);
    }

    /**
     * lfh-init returns [super-args state]; its super-args are empty, so StreamHandler() is the
     * super constructor.
     */
    private LogFileHandler(IPersistentVector initResult) {
        super();
        // state is assigned only after super returns, so overrides that StreamHandler's
        // constructor calls must not read it.
        this.state = initResult.nth(1);
    }

    public void publish(LogRecord r) {
        IFn fn = (IFn)(publishVar.isBound() ? publishVar.get() : null);
        if (fn != null) {
            fn.invoke(this, r);
        } else {
            super.publish(r);
        }
    }

    public void setFormatter(Formatter formatter) {
        // StreamHandler's constructor calls this before state is set.
        IFn fn = (IFn)(setFormatterVar.isBound() ? setFormatterVar.get() : null);
        if (fn != null) {
            fn.invoke(this, formatter);
        } else {
            super.setFormatter(formatter);
        }
    }

    public void setPath(String path) {
        // With no lfh-setPath bound there is nothing to do, so this throws.
        IFn fn = (IFn)(setPathVar.isBound() ? setPathVar.get() : null);
        if (fn != null) {
            fn.invoke(this, path);
        } else {
            // StreamHandler has no path, so there is no default to use
            throw new UnsupportedOperationException("setPath");
        }
    }

    /**
     * Public so the lfh- functions can reach StreamHandler's publish; calling publish there would
     * loop back into lfh-publish.
     */
    public void publishSuper(LogRecord r) {
        super.publish(r);
    }

    /**
     * Same for setFormatter: lfh-setFormatter must call this, not setFormatter, or it would call
     * itself.
     */
    public void setFormatterSuper(Formatter formatter) {
        super.setFormatter(formatter);
    }

    /**
     * StreamHandler.setOutputStream is protected; this lets lfh-publish hand it the file.
     */
    public void setOutputStreamSuper(OutputStream out) {
        super.setOutputStream(out);
    }
}
