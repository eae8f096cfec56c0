package logutil;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// lfh-post-init of logutil.handler: runs once the LogFileHandler exists. With no arguments the
// handler is configured from the LogManager properties; otherwise it takes the given formatter.
public final class handler$lfh_post_init extends AFunction {
    public static final Var initWithPropVar = RT.var("logutil.handler", "lfh-init-with-prop");

    public static final Var setFormatterVar = RT.var("logutil.handler", "lfh-setFormatter");

    /**
     * Runs after construction because lfh-setPath swaps the state atom, which exists only then.
     */
    public Object invoke(Object self) {
        return ((IFn) initWithPropVar.getRawRoot()).invoke(self);
    }

    /**
     * A null formatter passes through; lfh-setFormatter replaces it with a SimpleFormatter.
     */
    public Object invoke(Object self, Object path, Object formatter) {
        // The path is already in the state that lfh-init made.
        return ((IFn) setFormatterVar.getRawRoot()).invoke(self, formatter);
    }
}
