/*
 * Log tree that appends each message as one '#'-delimited line to a file and flushes after every
 * line. The constructor ensures the parent folder exists and opens the file in append mode, so
 * earlier logs are kept. Each write then records a timestamp, tag, thread and message.
 */
package app.ui;

import android.os.Looper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileLogger extends Logger.LogTree {
    private final BufferedWriter writer;
    /**
     * SimpleDateFormat and the reused Date are both mutable, which is why write is synchronized.
     */
    private final DateFormat dateFormat;
    private final Date date;

    public FileLogger(final File pFile) throws IOException {
        final File logFileFolder = pFile.getParentFile();

        if (logFileFolder.isFile()) {
            throw new IllegalArgumentException("log file parent folder is a file: " + logFileFolder.getName());
        }

        // A folder that cannot be created is reported as an unchecked exception, not as
        // IOException.
        if (!logFileFolder.exists() && !logFileFolder.mkdirs()) {
            throw new IllegalStateException("Could not create folder for log file " + pFile.getName());
        }
        this.writer = new BufferedWriter(new FileWriter(pFile, true));
        this.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS", Locale.US);
        this.date = new Date();
    }

    @Override
    protected final synchronized void write(final int level, final String tag, final String message) {
        this.date.setTime(System.currentTimeMillis());
        try {
            this.writer.write("#");
            this.writer.write(this.dateFormat.format(this.date));
            this.writer.write("#");
            this.writer.write(tag);
            this.writer.write("#");
            this.writer.write(Looper.myLooper() == Looper.getMainLooper() ? "MAIN" : Thread.currentThread().getName());
            this.writer.write("#");
            this.writer.write(message);
            this.writer.write("#");
            this.writer.write("\n");
            this.writer.flush();
        }
        catch (final IOException e) {
            // write failures are ignored
        }
    }
}
