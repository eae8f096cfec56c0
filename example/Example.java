import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.MemoryHandler;

import logutil.Log4JLikeFormatter;
import logutil.LogFileHandler;

// Logs through both classes, with the handlers of example/logging.properties and a MemoryHandler
// in front of a LogFileHandler that gets its file only when the SEVERE record pushes the buffer.
public class Example {

    public static void main(String[] args) {
        File pushed = new File("target/example-pushed.log");
        // Removed first, so the check before the SEVERE record shows only what this run writes.
        pushed.delete();
        Logger log = Logger.getLogger("example.orders");
        // The MemoryHandler keeps up to 100 records and pushes them all to the LogFileHandler only
        // when a record of SEVERE or above arrives.
        log.addHandler(new MemoryHandler(
            new LogFileHandler(pushed.getPath(), new Log4JLikeFormatter()), 100, Level.SEVERE));

        log.info("service started");
        log.log(Level.WARNING, "pool {0} exhausted after 3 tries", "orders");
        // The INFO and WARNING records are still only buffered here, so this prints false.
        System.out.println(pushed + " exists before the SEVERE record: " + pushed.exists());
        log.log(Level.SEVERE, "order 17 failed",
                new IllegalStateException("no connection", new IOException("refused")));
        System.out.println(pushed + " exists after the SEVERE record: " + pushed.exists());
    }
}
