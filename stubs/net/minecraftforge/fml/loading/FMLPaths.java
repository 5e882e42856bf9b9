package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Plain stand-in for the Forge host: the config folder of the game directory, the working directory. */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of("config").toAbsolutePath();
    }
}
