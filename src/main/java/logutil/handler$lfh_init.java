package logutil;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

// lfh-init of logutil.handler: returns [super-args state] for a LogFileHandler constructor. The
// super-args are empty; the state is an atom over the file's path and whether it is open.
public final class handler$lfh_init extends AFunction {
    public static final Var atomVar = RT.var("clojure.core", "atom");

    public static final Keyword pathKeyword = RT.keyword((String) null, "path");

    public static final Keyword openKeyword = RT.keyword((String) null, "open");

    /**
     * The state has no :path, so until one is set a publish fails when it opens the file.
     */
    public Object invoke() {
        // No path yet; lfh-init-with-prop sets one from the LogManager properties.
        return RT.vector(
            RT.vector(),
            ((IFn) atomVar.getRawRoot()).invoke(RT.map(openKeyword, Boolean.FALSE))
        );
    }

    /**
     * The formatter is not stored here; lfh-post-init sets it once the handler exists.
     */
    public Object invoke(Object path, Object formatter) {
        return RT.vector(
            RT.vector(),
            ((IFn) atomVar.getRawRoot())
                .invoke(RT.map(pathKeyword, path, openKeyword, Boolean.FALSE))
        );
    }
}
