package logutil;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// Records logutil.handler in clojure.core/*loaded-libs*, so that a later require finds it
// loaded. It commutes a ref, so it runs inside the transaction that load starts.
public final class handler$fn__31 extends AFunction {
    public static final Var commuteVar = RT.var("clojure.core", "commute");

    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");

    public static final Var conjVar = RT.var("clojure.core", "conj");

    public static final AFn handlerNs = Symbol.intern((String) null, "logutil.handler");

    public Object invoke() {
        // get() yields the ref, not its set; conj onto a set makes a repeated load leave it
        // unchanged.
        return ((IFn) commuteVar.getRawRoot())
            .invoke(loadedLibsVar.get(), conjVar.getRawRoot(), handlerNs);
    }
}
