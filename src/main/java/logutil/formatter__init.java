/*
 * Sets up the logutil.formatter namespace when the class initializes. initConstants first fills
 * the static fields with vars, keywords and metadata maps; load then runs inside pushed namespace
 * and loader bindings that a finally pops. load switches to the namespace and runs its loading and
 * setup steps. For each of three vars it then attaches metadata and binds a root: SEPARATOR to the
 * line.separator property, the other two to new function objects. Of the l4f- vars
 * Log4JLikeFormatter consults, only l4f-format gets a root here, so its other methods take the
 * superclass path unless those vars are bound elsewhere.
 */
package logutil;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

// Loader of the logutil.formatter namespace: defines SEPARATOR,
// with-throwable and l4f-format.
public class formatter__init {
    /**
     * Static fields are written once by initConstants and read by load, which therefore has to run
     * second.
     */
    public static Var inNsVar;

    public static AFn formatterNs;

    public static AFn coreNs;

    public static Var separatorVar;

    /**
     * Keyword.intern returns one shared instance per name, so the inline Keyword.intern calls in
     * the maps give keywords identical to these fields.
     */
    public static Keyword fileKeyword;

    public static Keyword columnKeyword;

    /**
     * Used as :column in all three metadata maps.
     */
    public static Object columnValue;

    public static Keyword lineKeyword;

    /**
     * Becomes the :line entry of SEPARATOR's metadata.
     */
    public static Object separatorLine;

    public static Keyword privateKeyword;

    public static AFn separatorMeta;

    public static Var withThrowableVar;

    public static Object withThrowableLine;

    public static Keyword arglistsKeyword;

    public static Object withThrowableArglists;

    public static AFn withThrowableMeta;

    public static Var l4fFormatVar;

    public static Object l4fFormatLine;

    public static Object l4fFormatArglists;

    public static AFn l4fFormatMeta;

    static {
        try {
            initConstants();
            // Thread bindings for the current namespace and loader let in-ns inside load set *ns*
            // for this thread only; the finally restores the caller's namespace even when load
            // fails.
            clojure.lang.Compiler.pushNSandLoader(
                Class.forName("logutil.formatter__init").getClassLoader()
            );
            try {
                load();
            } finally {
                Var.popThreadBindings();
            }
        } catch (Throwable thrown) {
            // Static initializers cannot throw checked exceptions, so sneakyThrow rethrows the
            // original; the JVM wraps anything that is not an Error in
            // ExceptionInInitializerError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Order matters: in-ns makes logutil.formatter current before the loading and setup steps run,
     * and only then are vars given metadata and roots, each setMeta just before its bindRoot.
     */
    public static void load() throws Exception {
        ((IFn)inNsVar.getRawRoot())
            .invoke(formatterNs);
        new formatter$loading__4919__auto__()
            .invoke();
        if (!formatterNs.equals(coreNs)) {
            LockingTransaction.runInTransaction(
                new formatter$fn__16()
            );
        }

        separatorVar.setMeta((IPersistentMap) separatorMeta);
        // Read once at load, so a later change to the line.separator property does not reach
        // SEPARATOR.
        separatorVar.bindRoot(System.getProperty("line.separator"));
        withThrowableVar.setMeta((IPersistentMap) withThrowableMeta);
        withThrowableVar.bindRoot(new formatter$with_throwable());
        l4fFormatVar.setMeta((IPersistentMap) l4fFormatMeta);
        // After bindRoot, Log4JLikeFormatter.format sees this function through the same Var and
        // calls it with the formatter and the LogRecord.
        l4fFormatVar.bindRoot(new formatter$l4f_format());
    }

    public static void initConstants() {
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        // Namespace names are unqualified symbols, the form in-ns takes.
        formatterNs = (AFn)Symbol.intern((String) null, "logutil.formatter");
        coreNs = (AFn)Symbol.intern((String) null, "clojure.core");
        separatorVar = (Var) RT.var("logutil.formatter", "SEPARATOR");
        fileKeyword = (Keyword) RT.keyword((String) null, "file");
        columnKeyword = (Keyword) RT.keyword((String) null, "column");
        columnValue = Integer.valueOf(1);
        lineKeyword = (Keyword) RT.keyword((String) null, "line");
        separatorLine = Integer.valueOf(7);
        privateKeyword = (Keyword) RT.keyword((String) null, "private");
        // Metadata takes its :column and :line values from the fields above.
        separatorMeta = (AFn)RT.map(
            Keyword.intern((String) null, "column"),
            columnValue,
            Keyword.intern((String) null, "private"),
            Boolean.TRUE,
            Keyword.intern((String) null, "line"),
            separatorLine,
            Keyword.intern((String) null, "file"),
            "logutil/formatter.clj"
        );
        withThrowableVar = (Var) RT.var("logutil.formatter", "with-throwable");
        withThrowableLine = Integer.valueOf(9);
        arglistsKeyword = (Keyword) RT.keyword((String) null, "arglists");
        // One arity, [msg thrown], with :tag metadata naming String and Throwable as parameter
        // type hints.
        withThrowableArglists = PersistentList.create(
            Arrays.asList(
                new Object[]{
                    RT.vector(
                        new Object[]{
                            ((IObj) Symbol.intern((String) null, "msg")).withMeta(
                                (IPersistentMap) RT.map(
                                    Keyword.intern((String) null, "tag"),
                                    Symbol.intern((String) null, "String"))
                            ),
                            ((IObj) Symbol.intern((String) null, "thrown")).withMeta(
                                (IPersistentMap) RT.map(
                                    Keyword.intern((String) null, "tag"),
                                    Symbol.intern((String) null, "Throwable"))
                            )
                        }
                    )
                }
            )
        );
        // Builds its own arglists rather than reusing withThrowableArglists, so a signature change
        // has to be made in both places.
        withThrowableMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{
                        RT.vector(
                            new Object[]{
                                ((IObj) Symbol.intern((String) null, "msg")).withMeta(
                                    (IPersistentMap) RT.map(
                                        Keyword.intern((String) null, "tag"),
                                        Symbol.intern((String) null, "String"))
                                ),
                                ((IObj) Symbol.intern((String) null, "thrown"))
                                    .withMeta(
                                        (IPersistentMap) RT.map(
                                            Keyword.intern((String) null, "tag"),
                                            Symbol.intern((String) null, "Throwable"))
                                    )
                            }
                        )
                    }
                )
            ),
            Keyword.intern((String) null, "column"),
            columnValue,
            Keyword.intern((String) null, "private"),
            Boolean.TRUE,
            Keyword.intern((String) null, "line"),
            withThrowableLine,
            Keyword.intern((String) null, "file"),
            "logutil/formatter.clj"
        );
        // RT.var interns by namespace and name, so this is the same Var that Log4JLikeFormatter
        // obtains for l4f-format.
        l4fFormatVar = (Var) RT.var("logutil.formatter", "l4f-format");
        l4fFormatLine = Integer.valueOf(22);
        // One arity, [this r] with r tagged LogRecord, matching the two arguments
        // Log4JLikeFormatter.format passes.
        l4fFormatArglists = PersistentList.create(
            Arrays.asList(
                new Object[]{
                    RT.vector(
                        new Object[]{
                            Symbol.intern((String) null, "this"),
                            ((IObj) Symbol.intern((String) null, "r")).withMeta(
                                (IPersistentMap) RT.map(
                                    Keyword.intern((String) null, "tag"),
                                    Symbol.intern((String) null, "LogRecord"))
                            )
                        }
                    )
                }
            )
        );
        // Five key and value pairs, :arglists, :column, :private, :line and :file, whereas
        // SEPARATOR's map has no :arglists.
        l4fFormatMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{
                        RT.vector(
                            new Object[]{
                                Symbol.intern((String) null, "this"),
                                ((IObj) Symbol.intern((String) null, "r")).withMeta(
                                    (IPersistentMap) RT.map(
                                        Keyword.intern((String) null, "tag"),
                                        Symbol.intern((String) null, "LogRecord"))
                                )
                            }
                        )
                    }
                )
            ),
            Keyword.intern((String) null, "column"),
            columnValue,
            Keyword.intern((String) null, "private"),
            Boolean.TRUE,
            Keyword.intern((String) null, "line"),
            l4fFormatLine,
            Keyword.intern((String) null, "file"),
            "logutil/formatter.clj"
        );
    }

    /**
     * Lets the static initializer pass on checked exceptions from load unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
