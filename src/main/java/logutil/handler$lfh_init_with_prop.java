package logutil;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Reflector;
import clojure.lang.Var;

import java.util.logging.LogManager;

// lfh-init-with-prop of logutil.handler: configures a handler built with no arguments from the
// LogManager properties <class name>.path and <class name>.formatter, as java.util.logging
// names a handler's properties.
public final class handler$lfh_init_with_prop extends AFunction {
    public static final Var setPathVar = RT.var("logutil.handler", "lfh-setPath");

    public static final Var setFormatterVar = RT.var("logutil.handler", "lfh-setFormatter");

    public Object invoke(Object self) {
        LogManager manager = LogManager.getLogManager();
        // The runtime class name is used, so a subclass reads properties under its own name.
        String name = self.getClass().getName();
        String path = manager.getProperty(name + ".path");
        // A missing path property leaves the state without a path.
        if (path != null) {
            ((IFn) setPathVar.getRawRoot()).invoke(self, path);
        }
        // The formatter is named by its class and made with its no-argument constructor.
        String formatter = manager.getProperty(name + ".formatter");
        // Without a formatter property, the formatter the constructor gave stays.
        if (formatter != null) {
            ((IFn) setFormatterVar.getRawRoot()).invoke(
                self,
                Reflector.invokeConstructor(RT.classForName(formatter), RT.EMPTY_ARRAY)
            );
        }
        return null;
    }
}
