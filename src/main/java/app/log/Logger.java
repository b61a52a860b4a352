/*
 * Routes static logging calls through one forwarding tree to every LogTree in the volatile trees
 * array, so each receiving tree prepares the message on its own. Inside a LogTree, each public
 * level method passes an android.util.Log priority to prepareAndLog. That method takes and clears
 * the calling thread's one-shot tag, turns an empty message into null, formats with args, appends
 * or substitutes the throwable's stack trace, and then hands the result to the subclass's log
 * method. While trees holds the initial empty array, every call returns without output.
 */
package app.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Logger {
    /**
     * One shared zero-length array stands for "no trees", so the broadcast loops run zero times
     * without needing a null check.
     */
    private static final LogTree[] EMPTY_TREES = new LogTree[]{};

    private static final List<LogTree> treeList = new ArrayList<>();
    /**
     * Volatile, so a thread that reads the field sees the latest array reference assigned to it.
     * Each for-each below evaluates the field once, so a loop keeps walking the array it started
     * with even if the field is replaced mid-loop.
     */
    static volatile LogTree[] trees = EMPTY_TREES;

    /**
     * Every public entry point is overridden to forward its arguments unchanged. Formatting
     * therefore happens once per receiving tree, in that tree's own prepareAndLog. For example,
     * info("n=%d", 3) with two trees makes both format "n=3" and call their own log once.
     */
    private static final LogTree broadcastTree = new LogTree() {
        @Override
        public void debug(String message, Object... args) {
            // Trees are called in array order with no catch, so an exception thrown by one tree
            // stops the call from reaching the trees after it.
            for(LogTree tree : trees)
                tree.debug(message, args);
        }

        @Override
        public void info(String message, Object... args) {
            for(LogTree tree : trees)
                tree.info(message, args);
        }

        @Override
        public void warn(String message, Object... args) {
            for(LogTree tree : trees)
                tree.warn(message, args);
        }

        @Override
        public void error(String message, Object... args) {
            for(LogTree tree : trees)
                tree.error(message, args);
        }

        @Override
        public void error(Throwable throwable, String message, Object... args) {
            // The throwable and args are forwarded as received. Each tree then builds
            // "message\nstacktrace" itself.
            for(LogTree tree : trees)
                tree.error(throwable, message, args);
        }

        @Override
        public void error(Throwable throwable) {
            for(LogTree tree : trees)
                tree.error(throwable);
        }

        @Override protected void log(int level, String tag, String message, Throwable throwable) {
            // The overrides above never call prepareAndLog, so this log is not reached through
            // them. Throwing makes any path that does reach it fail at once instead of silently
            // dropping the message.
            throw new AssertionError("Missing override for log method.");
        }
    };

    /**
     * The static methods only delegate to broadcastTree, so callers need no tree instance and
     * always reach the current array.
     */
    public static void debug(String message, Object... args){
        broadcastTree.debug(message, args);
    }

    public static void info(String message, Object... args){
        broadcastTree.info(message, args);
    }

    public static void warn(String message, Object... args){
        broadcastTree.warn(message, args);
    }

    public static void error(String message, Object... args){
        broadcastTree.error(message, args);
    }

    public static void error(Throwable throwable, String message, Object... args){
        broadcastTree.error(throwable, message, args);
    }

    public static void error(Throwable throwable) {
        broadcastTree.error(throwable);
    }

    /** A facade for handling logging calls. */
    public static abstract class LogTree {
        /**
         * ThreadLocal gives each thread its own slot, so a tag set on one thread never labels
         * another thread's message. prepareAndLog clears it after one use.
         */
        final ThreadLocal<String> explicitTag = new ThreadLocal<>();


        /** Log a debug message with optional format args. */
        public void debug(String message, Object... args) {
            // The tag argument here is null. prepareAndLog takes the tag from explicitTag instead.
            prepareAndLog(Log.DEBUG, null, message, args);
        }

        /** Log an info message with optional format args. */
        public void info(String message, Object... args) {
            prepareAndLog(Log.INFO, null, message, args);
        }

        /** Log a warning message with optional format args. */
        public void warn(String message, Object... args) {
            prepareAndLog(Log.WARN, null, message, args);
        }

        /** Log an error message with optional format args. */
        public void error(String message, Object... args) {
            prepareAndLog(Log.ERROR, null, message, args);
        }

        /** Log an error exception and a message with optional format args. */
        public void error(Throwable t, String message, Object... args) {
            prepareAndLog(Log.ERROR, t, message, args);
        }

        /** Log an error exception. */
        public void error(Throwable t) {
            // Called with no args, so prepareAndLog receives null as the message and logs the
            // stack trace alone.
            prepareAndLog(Log.ERROR, t, null);
        }

        private void prepareAndLog(int priority, Throwable t, String message,
                                   Object... args) {
            // The explicit tag applies to one message only, so it is consumed here.
            String tag = explicitTag.get();
            // Removing the value only when present clears the slot, so the tag cannot carry over
            // to the thread's next message.
            if (tag != null) {
                explicitTag.remove();
            }

            // Treating "" like null means error(t, "") logs just the stack trace with no leading
            // newline, and debug("") logs nothing.
            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {
                if (t == null) {
                    // There is nothing to log, so log is skipped. The explicit tag has still been
                    // consumed above.
                    return;
                }
                message = stackTraceToString(t);
            } else {
                // Formatting runs only when args are present, so a message such as "100%" with no
                // args passes through untouched. With args, ("%d items", 5) becomes "5 items", and
                // a mismatched specifier makes String.format throw before log is called. The null
                // check covers an explicit null array passed as the varargs.
                if (args != null && args.length > 0) {
                    message = String.format(message, args);
                }
                if (t != null) {
                    // The trace is appended after a newline, for example "boom\n" followed by the
                    // trace. The throwable is also passed to log separately.
                    message += "\n" + stackTraceToString(t);
                }
            }

            // The tag is null unless this thread had set one.
            log(priority, tag, message, t);
        }

        private static String stackTraceToString(Throwable t) {
            // 256 is only the starting capacity; the buffer grows to fit longer traces.
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            // printStackTrace writes the throwable together with its causes and suppressed
            // exceptions.
            t.printStackTrace(pw);
            // The writer was created without auto-flush, so flushing before reading makes sure all
            // text has reached sw.
            pw.flush();
            return sw.toString();
        }

        /** Abstract method for respective logging tree implementations. */
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }
}
