/*
 * Exercises LogFileHandler on files in a TemporaryFolder. The tests cover the file opening only on
 * first publish and then appending, a setPath before any publish, a null formatter, the
 * no-argument constructor reading LogManager properties, and the registration that loading the
 * classes leaves in *loaded-libs*. Each expected file body is built by formatting the same records
 * with a separate formatter.
 */
package logutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import clojure.lang.IPersistentSet;
import clojure.lang.RT;
import clojure.lang.Ref;
import clojure.lang.Symbol;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogFileHandlerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void opensTheFileOnlyOnFirstPublishAndAppends() throws Exception {
        File file = new File(dir.getRoot(), "app.log");
        Formatter formatter = new Log4JLikeFormatter();
        LogFileHandler handler = new LogFileHandler(file.getPath(), formatter);
        // Construction opens nothing, so the file is absent until the first publish.
        assertFalse(file.exists());

        // The test creates the file itself so that append mode can be seen keeping this earlier
        // line.
        Files.write(file.toPath(), "earlier\n".getBytes(StandardCharsets.UTF_8));
        LogRecord first = Log4JLikeFormatterTest.record(Level.INFO, "started");
        LogRecord second = Log4JLikeFormatterTest.record(Level.WARNING, "slow {0}", "query");
        handler.publish(first);
        handler.publish(second);
        // Each publish flushes, so both lines are in the file here, before close.
        assertEquals("earlier\n" + formatter.format(first) + formatter.format(second), read(file));
        handler.close();
    }

    @Test
    public void setPathBeforeFirstPublishWritesOnlyTheNewPath() throws Exception {
        File old = new File(dir.getRoot(), "old.log");
        File moved = new File(dir.getRoot(), "new.log");
        LogFileHandler handler = new LogFileHandler(old.getPath(), new Log4JLikeFormatter());
        // The old path is never opened, because no publish happened before the path changed.
        handler.setPath(moved.getPath());
        LogRecord r = Log4JLikeFormatterTest.record(Level.INFO, "moved");
        handler.publish(r);
        handler.close();
        assertFalse(old.exists());
        assertEquals(new Log4JLikeFormatter().format(r), read(moved));
    }

    @Test
    public void nullFormatterGivesSimpleFormatterOutput() throws Exception {
        File file = new File(dir.getRoot(), "simple.log");
        // lfh-setFormatter turns a null formatter into a new SimpleFormatter.
        LogFileHandler handler = new LogFileHandler(file.getPath(), null);
        LogRecord r = Log4JLikeFormatterTest.record(Level.INFO, "plain");
        handler.publish(r);
        handler.close();
        assertEquals(new SimpleFormatter().format(r), read(file));
    }

    @Test
    public void noArgumentHandlerTakesPathAndFormatterFromLogManager() throws Exception {
        File file = new File(dir.getRoot(), "configured.log");
        // Keys are the handler's class name plus .path and .formatter, which lfh-init-with-prop
        // looks up.
        String config = "logutil.LogFileHandler.path=" + file.getPath() + "\n"
            + "logutil.LogFileHandler.formatter=logutil.Log4JLikeFormatter\n";
        LogManager.getLogManager().readConfiguration(
            new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
        try {
            LogFileHandler handler = new LogFileHandler();
            LogRecord r = Log4JLikeFormatterTest.record(Level.INFO, "configured");
            handler.publish(r);
            handler.close();
            assertEquals(new Log4JLikeFormatter().format(r), read(file));
        } finally {
            // reset drops these properties so later tests in the same JVM do not see them.
            LogManager.getLogManager().reset();
        }
    }

    @Test
    public void loadingRecordsBothNamespacesAsLoaded() throws Exception {
        // Class.forName initializes each class; LogFileHandler's static block loads
        // logutil.handler, whose handler$fn__31 adds the symbol to the set.
        Class.forName("logutil.Log4JLikeFormatter");
        Class.forName("logutil.LogFileHandler");
        Ref loaded = (Ref) RT.var("clojure.core", "*loaded-libs*").deref();
        IPersistentSet libs = (IPersistentSet) loaded.deref();
        assertTrue(libs.contains(Symbol.intern("logutil.formatter")));
        assertTrue(libs.contains(Symbol.intern("logutil.handler")));
    }
}
