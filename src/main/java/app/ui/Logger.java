package app.ui;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: tagged loggers from {@link #tag}, {@link #forTag}, {@link #getLogger} or
 * {@link #withTag}, static one-line forms, and extra trees (such as a file) that get every line
 * besides logcat.
 */
public final class Logger {
    private static final CopyOnWriteArrayList<LogTree> TREES = new CopyOnWriteArrayList<>();

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static Logger forTag(String tag) {
        return tag(tag);
    }

    public static Logger getLogger(String tag) {
        return tag(tag);
    }

    public static Logger withTag(String tag) {
        return tag(tag);
    }

    public static void install(LogTree tree) {
        TREES.add(tree);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    /** The tag is the source's class name when the source is not a string. */
    public static void error(Object source, String message) {
        print(Log.ERROR, source instanceof String ? (String) source : source.getClass().getSimpleName(), message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        print(Log.ERROR, tag, message, throwable);
    }

    public void d(String message) {
        print(Log.DEBUG, tag, message, null);
    }

    public void debug(String message) {
        d(message);
    }

    public void debug(Throwable throwable, String message) {
        print(Log.DEBUG, tag, message, throwable);
    }

    public void log(String message) {
        d(message);
    }

    public void info(String message) {
        print(Log.INFO, tag, message, null);
    }

    public void w(String message) {
        print(Log.WARN, tag, message, null);
    }

    public void warn(String message) {
        w(message);
    }

    public void e(String message) {
        print(Log.ERROR, tag, message, null);
    }

    public void error(String message) {
        e(message);
    }

    public void error(Throwable throwable, String message) {
        print(Log.ERROR, tag, message, throwable);
    }

    private static void print(int level, String tag, String message, Throwable throwable) {
        String text = throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable);
        Log.println(level, tag, text);
        for (LogTree tree : TREES) {
            tree.write(level, tag, text);
        }
    }

    /** What {@link FileLogInstaller#installFileTree} returns to its caller. */
    public interface LogTreeInstance {
    }

    /** A place that gets every log line. */
    public abstract static class LogTree implements LogTreeInstance {
        protected abstract void write(int level, String tag, String message);
    }
}
