package logutil;

import clojure.lang.AFunction;

import java.util.logging.Formatter;
import java.util.logging.SimpleFormatter;

// lfh-setFormatter of logutil.handler: a null formatter stands for StreamHandler's own default,
// a SimpleFormatter.
public final class handler$lfh_setFormatter extends AFunction {

    /**
     * Reads no state, as it must, since StreamHandler's constructor calls it before state is
     * assigned.
     */
    public Object invoke(Object self, Object formatter) {
        ((LogFileHandler) self).setFormatterSuper(
            formatter != null ? (Formatter) formatter : new SimpleFormatter()
        );
        return null;
    }
}
