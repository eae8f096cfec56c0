/*
 * Sets up the logutil.handler namespace when the class initializes. initConstants fills the static
 * fields with the namespace's vars, keywords and metadata maps. load then runs between pushed
 * namespace and loader bindings and a finally that pops them. load switches to logutil.handler,
 * runs the namespace's loading and setup steps, and for each of the six lfh- vars attaches a
 * metadata map and binds the root to a new function object. Every one of those maps marks its var
 * private and records :file, :line, :column and :arglists. The arglists show lfh-init taking no
 * arguments or a path and a formatter, while each other lfh- function takes the handler object
 * first.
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

// Loader of the logutil.handler namespace: defines the lfh- functions.
public class handler__init {
    /**
     * load calls its raw root directly, so a thread binding of in-ns would not be used.
     */
    public static Var inNsVar;

    /**
     * Unqualified symbol for the namespace, passed to in-ns and compared with coreNs in load.
     */
    public static AFn handlerNs;

    public static AFn coreNs;

    /**
     * RT.var interns by namespace and name, so any code naming logutil.handler/lfh-init gets this
     * same Var and sees the root that load binds.
     */
    public static Var lfhInitVar;

    /**
     * The four keyword fields and the inline Keyword.intern calls in the maps refer to identical
     * keywords, since Keyword.intern keeps one instance per name.
     */
    public static Keyword fileKeyword;

    public static Keyword columnKeyword;

    /**
     * Used as :column in all six metadata maps.
     */
    public static Object columnValue;

    public static Keyword lineKeyword;

    /**
     * Each *Line field supplies the :line entry of its var's metadata; this one goes into
     * lfhInitMeta.
     */
    public static Object lfhInitLine;

    public static Keyword arglistsKeyword;

    /**
     * Each *Arglists field is a list holding one parameter vector per arity; a parameter symbol
     * may carry :tag metadata naming its expected class.
     */
    public static Object lfhInitArglists;

    public static Keyword privateKeyword;

    /**
     * Each *Meta map is attached by load with setMeta right before the matching bindRoot.
     */
    public static AFn lfhInitMeta;

    public static Var lfhSetPathVar;

    public static Object lfhSetPathLine;

    public static Object lfhSetPathArglists;

    public static AFn lfhSetPathMeta;

    public static Var lfhSetFormatterVar;

    public static Object lfhSetFormatterLine;

    public static Object lfhSetFormatterArglists;

    public static AFn lfhSetFormatterMeta;

    public static Var lfhInitWithPropVar;

    public static Object lfhInitWithPropLine;

    public static Object lfhInitWithPropArglists;

    public static AFn lfhInitWithPropMeta;

    /**
     * lfh-post-init is one of two vars here with two arities, the other being lfh-init.
     */
    public static Var lfhPostInitVar;

    public static Object lfhPostInitLine;

    public static Object lfhPostInitArglists;

    public static AFn lfhPostInitMeta;

    public static Var lfhPublishVar;

    public static Object lfhPublishLine;

    public static Object lfhPublishArglists;

    public static AFn lfhPublishMeta;

    static {
        // initConstants must finish before load, which reads every field it sets; a throw from
        // either aborts initialization, and later uses of the class then fail with
        // NoClassDefFoundError.
        try {
            initConstants();
            // Binds the current namespace and this class's loader for this thread, so in-ns inside
            // load changes *ns* only in that binding.
            clojure.lang.Compiler.pushNSandLoader(
                Class.forName("logutil.handler__init").getClassLoader()
            );
            try {
                load();
            } finally {
                // Pops the frame pushed above even when load throws, restoring the caller's
                // namespace.
                Var.popThreadBindings();
            }
        } catch (Throwable thrown) {
            // A static initializer cannot throw checked exceptions; sneakyThrow passes the
            // original on, and the JVM wraps a non-Error throwable in ExceptionInInitializerError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs in fixed order: switch to logutil.handler, run the loading step, run the setup function
     * in a transaction unless the namespace is clojure.core, then install the six functions. Each
     * var receives setMeta just before bindRoot, so whenever its root is visible the var already
     * carries its private flag and arglists.
     */
    public static void load() throws Exception {
        ((IFn)inNsVar.getRawRoot()).invoke(handlerNs);
        new handler$loading__4919__auto__().invoke();
        // Symbol equality compares namespace part and name, so this test is false only when
        // handlerNs names clojure.core.
        if (!handlerNs.equals(coreNs)) {
            // runInTransaction runs the function in an STM transaction, which may retry it on
            // conflict.
            LockingTransaction.runInTransaction(
                new handler$fn__31()
            );
        }

        lfhInitVar.setMeta((IPersistentMap) lfhInitMeta);
        // A root binding is seen by every thread without a binding of its own; from here on,
        // dereferencing lfhInitVar yields this function.
        lfhInitVar.bindRoot(new handler$lfh_init());
        lfhSetPathVar.setMeta((IPersistentMap) lfhSetPathMeta);
        lfhSetPathVar.bindRoot(new handler$lfh_setPath());
        lfhSetFormatterVar.setMeta((IPersistentMap) lfhSetFormatterMeta);
        // The Var fields were created by initConstants before load, so each bindRoot here fills a
        // Var that already exists.
        lfhSetFormatterVar.bindRoot(new handler$lfh_setFormatter());
        lfhInitWithPropVar.setMeta((IPersistentMap) lfhInitWithPropMeta);
        lfhInitWithPropVar.bindRoot(new handler$lfh_init_with_prop());
        lfhPostInitVar.setMeta((IPersistentMap) lfhPostInitMeta);
        lfhPostInitVar.bindRoot(new handler$lfh_post_init());
        lfhPublishVar.setMeta((IPersistentMap) lfhPublishMeta);
        // Bound last, so lfh-publish is the final function to become reachable through its var.
        lfhPublishVar.bindRoot(new handler$lfh_publish());
    }

    /**
     * The metadata maps built here are what load attaches. They take their :line from the *Line
     * fields, but the separate *Arglists fields duplicate their arglists; a signature change has
     * to update both copies.
     */
    public static void initConstants() {
        // Resolved once here, so load never looks in-ns up by name.
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        handlerNs = (AFn)Symbol.intern((String) null, "logutil.handler");
        coreNs = (AFn)Symbol.intern((String) null, "clojure.core");
        lfhInitVar = (Var) RT.var("logutil.handler", "lfh-init");
        fileKeyword = (Keyword) RT.keyword((String) null, "file");
        columnKeyword = (Keyword) RT.keyword((String) null, "column");
        columnValue = Integer.valueOf(1);
        lineKeyword = (Keyword) RT.keyword((String) null, "line");
        lfhInitLine = Integer.valueOf(21);
        arglistsKeyword = (Keyword) RT.keyword((String) null, "arglists");
        // Two arities for lfh-init: an empty vector, and [path formatter] with path tagged String
        // and formatter tagged Formatter. It is the one var here whose arities do not begin with
        // this.
        lfhInitArglists = PersistentList.create(
            Arrays.asList(
                new Object[]{
                    RT.vector(new Object[]{}),
                    RT.vector(
                        new Object[]{
                            ((IObj) Symbol.intern((String) null, "path")).withMeta(
                                (IPersistentMap) RT.map(
                                    Keyword.intern((String) null, "tag"),
                                    Symbol.intern((String) null, "String"))
                            ),
                            ((IObj) Symbol.intern((String) null, "formatter"))
                                .withMeta(
                                    (IPersistentMap) RT.map(
                                        Keyword.intern((String) null, "tag"),
                                        Symbol.intern((String) null, "Formatter"))
                                )
                        }
                    )
                }
            )
        );
        // Assigned after lfhInitArglists, but no map depends on this order because each map
        // interns :private inline.
        privateKeyword = (Keyword) RT.keyword((String) null, "private");
        // RT.map takes alternating keys and values: here five entries, :arglists, :column,
        // :private true, :line and :file naming logutil/handler.clj.
        lfhInitMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{
                        RT.vector(new Object[]{}),
                        RT.vector(
                            new Object[]{
                                ((IObj) Symbol.intern((String) null, "path"))
                                    .withMeta(
                                        (IPersistentMap) RT.map(
                                            Keyword.intern((String) null, "tag"),
                                            Symbol.intern(
                                                (String) null,
                                                "String"))
                                    ),
                                ((IObj) Symbol.intern((String) null, "formatter"))
                                    .withMeta(
                                        (IPersistentMap) RT.map(
                                            Keyword.intern((String) null, "tag"),
                                            Symbol.intern((String) null, "Formatter"))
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
            lfhInitLine,
            Keyword.intern((String) null, "file"),
            "logutil/handler.clj"
        );
        // lfh-setPath has one arity, [this path], with path tagged String.
        lfhSetPathVar = (Var) RT.var("logutil.handler", "lfh-setPath");
        lfhSetPathLine = Integer.valueOf(27);
        lfhSetPathArglists = PersistentList.create(
            Arrays.asList(
                new Object[]{
                    RT.vector(
                        new Object[]{
                            Symbol.intern((String) null, "this"),
                            ((IObj) Symbol.intern((String) null, "path")).withMeta(
                                (IPersistentMap) RT.map(
                                    Keyword.intern((String) null, "tag"),
                                    Symbol.intern((String) null, "String"))
                            )
                        }
                    )
                }
            )
        );
        // Between the six maps only :arglists and :line differ; :column, :private and :file are
        // the same in each.
        lfhSetPathMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{
                        RT.vector(
                            new Object[]{
                                Symbol.intern((String) null, "this"),
                                ((IObj) Symbol.intern((String) null, "path")).withMeta(
                                    (IPersistentMap) RT.map(
                                        Keyword.intern((String) null, "tag"),
                                        Symbol.intern((String) null, "String"))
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
            lfhSetPathLine,
            Keyword.intern((String) null, "file"),
            "logutil/handler.clj"
        );
        // lfh-setFormatter has one arity, [this formatter], with formatter tagged Formatter.
        lfhSetFormatterVar = (Var) RT.var("logutil.handler", "lfh-setFormatter");
        lfhSetFormatterLine = Integer.valueOf(30);
        lfhSetFormatterArglists = PersistentList.create(
            Arrays.asList(
                new Object[]{
                    RT.vector(
                        new Object[]{
                            Symbol.intern((String) null, "this"),
                            ((IObj) Symbol.intern((String) null, "formatter"))
                                .withMeta(
                                    (IPersistentMap) RT.map(
                                        Keyword.intern((String) null, "tag"),
                                        Symbol.intern((String) null, "Formatter"))
                                )
                        }
                    )
                }
            )
        );
        lfhSetFormatterMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{
                        RT.vector(
                            new Object[]{
                                Symbol.intern((String) null, "this"),
                                ((IObj) Symbol.intern((String) null, "formatter"))
                                    .withMeta(
                                        (IPersistentMap) RT.map(
                                            Keyword.intern((String) null, "tag"),
                                            Symbol.intern(
                                                (String) null,
                                                "Formatter"))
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
            lfhSetFormatterLine,
            Keyword.intern((String) null, "file"),
            "logutil/handler.clj"
        );
        // lfh-init-with-prop takes only the handler object.
        lfhInitWithPropVar = (Var) RT.var(
            "logutil.handler",
            "lfh-init-with-prop"
        );
        lfhInitWithPropLine = Integer.valueOf(33);
        // The lone parameter carries no :tag, so the vector holds a plain symbol rather than one
        // given metadata with withMeta.
        lfhInitWithPropArglists = PersistentList.create(
            Arrays.asList(new Object[]{RT.vector(new Object[]{ Symbol.intern((String) null, "this")})})
        );
        lfhInitWithPropMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{RT.vector(new Object[]{ Symbol.intern((String) null, "this")})}
                )
            ),
            Keyword.intern((String) null, "column"),
            columnValue,
            Keyword.intern((String) null, "private"),
            Boolean.TRUE,
            Keyword.intern((String) null, "line"),
            lfhInitWithPropLine,
            Keyword.intern((String) null, "file"),
            "logutil/handler.clj"
        );
        // lfh-post-init accepts [this] or [this path formatter]; the second is lfh-init's
        // two-argument form with this in front.
        lfhPostInitVar = (Var) RT.var("logutil.handler", "lfh-post-init");
        lfhPostInitLine = Integer.valueOf(43);
        lfhPostInitArglists = PersistentList.create(
            Arrays.asList(
                new Object[]{
                    RT.vector(new Object[]{ Symbol.intern((String) null, "this")}),
                    RT.vector(
                        new Object[]{
                            Symbol.intern((String) null, "this"),
                            ((IObj) Symbol.intern((String) null, "path")).withMeta(
                                (IPersistentMap) RT.map(
                                    Keyword.intern((String) null, "tag"),
                                    Symbol.intern((String) null, "String"))
                            ),
                            ((IObj) Symbol.intern((String) null, "formatter"))
                                .withMeta(
                                    (IPersistentMap) RT.map(
                                        Keyword.intern((String) null, "tag"),
                                        Symbol.intern((String) null, "Formatter"))
                                )
                        }
                    )
                }
            )
        );
        // Copies both arities from the arglists above into the map attached to lfh-post-init.
        lfhPostInitMeta = (AFn)RT.map(
            arglistsKeyword,
            PersistentList.create(
                Arrays.asList(
                    new Object[]{
                        RT.vector(new Object[]{ Symbol.intern((String) null, "this")}),
                        RT.vector(
                            new Object[]{
                                Symbol.intern((String) null, "this"),
                                ((IObj) Symbol.intern((String) null, "path"))
                                    .withMeta(
                                        (IPersistentMap) RT.map(
                                            Keyword.intern((String) null, "tag"),
                                            Symbol.intern(
                                                (String) null,
                                                "String"))
                                    ),
                                ((IObj) Symbol.intern(
                                        (String) null,
                                        "formatter"))
                                    .withMeta(
                                        (IPersistentMap) RT.map(
                                            Keyword.intern((String) null, "tag"),
                                            Symbol.intern(
                                                (String) null,
                                                "Formatter"))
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
            lfhPostInitLine,
            Keyword.intern((String) null, "file"),
            "logutil/handler.clj"
        );
        // lfh-publish has one arity, [this r] with r tagged LogRecord, the same parameter shape as
        // l4f-format in logutil.formatter.
        lfhPublishVar = (Var) RT.var("logutil.handler", "lfh-publish");
        lfhPublishLine = Integer.valueOf(50);
        lfhPublishArglists = PersistentList.create(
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
        // Last map built; load reads it only after initConstants has returned, so every field
        // exists when binding starts.
        lfhPublishMeta = (AFn)RT.map(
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
            lfhPublishLine,
            Keyword.intern((String) null, "file"),
            "logutil/handler.clj"
        );
    }

    /**
     * The unchecked cast is erased, so the original throwable leaves as it is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
