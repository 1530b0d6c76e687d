// Stand-in for FML's game folder paths; the loader sets the game folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Resolves every path against the game folder and creates it, as FML does at start. */
    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths path : values()) {
            path.absolute = gameDir.resolve(path.relative).toAbsolutePath();
            try {
                Files.createDirectories(path.absolute);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    public Path get() {
        return absolute;
    }
}
