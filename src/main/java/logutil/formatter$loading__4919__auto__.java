package logutil;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The ns form of logutil.formatter: refers clojure.core into the namespace that load has just
// entered with in-ns.
public final class formatter$loading__4919__auto__ extends AFunction {
    public static final Var referVar = RT.var("clojure.core", "refer");

    public static final AFn coreNs = Symbol.intern((String) null, "clojure.core");

    /**
     * refer acts on the current namespace, so this must run after in-ns has made logutil.formatter
     * current.
     */
    public Object invoke() {
        // Classes named while referring resolve through this class's loader; the binding is
        // popped again even when refer throws.
        Var.pushThreadBindings(
            RT.mapUniqueKeys(clojure.lang.Compiler.LOADER, getClass().getClassLoader())
        );
        try {
            return ((IFn) referVar.getRawRoot()).invoke(coreNs);
        } finally {
            // Pops only the frame pushed above, so a LOADER binding the caller made is in force
            // again.
            Var.popThreadBindings();
        }
    }
}
