package logutil;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

// lfh-setPath of logutil.handler: the next publish opens the new path. The old stream stays
// until then; StreamHandler.setOutputStream closes it.
public final class handler$lfh_setPath extends AFunction {
    public static final Var swapVar = RT.var("clojure.core", "swap!");

    public static final Var assocVar = RT.var("clojure.core", "assoc");

    public static final Keyword pathKeyword = RT.keyword((String) null, "path");

    public static final Keyword openKeyword = RT.keyword((String) null, "open");

    public Object invoke(Object self, Object path) {
        // Setting the same path again also makes the next publish reopen it in append mode; a null
        // path is stored and that publish then fails to open.
        return ((IFn) swapVar.getRawRoot()).invoke(
            ((LogFileHandler) self).state,
            assocVar.getRawRoot(),
            pathKeyword,
            path,
            openKeyword,
            Boolean.FALSE
        );
    }
}
