/*
 * Builds a FileLogger for the given file and installs it into Logger, returning the instance.
 */
package app.ui;

import java.io.File;
import java.io.IOException;

public final class FileLogInstaller {
    public static Logger.LogTreeInstance installFileTree(final File file) {
        FileLogger tree = null;
        try {
            Logger.install(tree = new FileLogger(file));
        }
        catch (final IOException e) {
            Logger.tag("Logger").error(e, "Could not install file tree '" + file.getName() + "' : " + e.getMessage());
        }
        return tree;
    }
    
}
