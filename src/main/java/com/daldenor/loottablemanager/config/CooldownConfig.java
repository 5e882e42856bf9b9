/*
 * Keeps a map from block id to loot cooldown in seconds, read from cooldown.json in the lootmod
 * folder of the Forge config directory. loadConfig writes an example file if it is absent. If the
 * real file is missing, it seeds and saves a three-entry default map; otherwise it replaces the
 * map with the file's contents. getCooldown and getCooldownMillis answer lookups from that map and
 * fall back to 300 seconds for unlisted ids.
 */
package com.daldenor.loottablemanager.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CooldownConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("lootmod");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("lootmod");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("cooldown.json");
    private static final Path EXAMPLE_FILE = CONFIG_DIR.resolve("cooldown.example.json");
    private static final int DEFAULT_COOLDOWN = 300;
    
    /**
     * Every lookup shares this map; loadConfig and createDefaultConfig replace its contents
     * wholesale with clear then putAll, so ids dropped from the file do not linger after a reload.
     */
    private static final Map<String, Integer> COOLDOWNS = new HashMap<>();
    
    static {
        // Runs on class initialization so the folder exists before any file below is opened; a
        // failure is only logged.
        try {
            Files.createDirectories(CONFIG_DIR);
        } catch (IOException e) {
            LOGGER.error("Failed to create config directory", e);
        }
    }
    
    public static void loadConfig() {
        // Ensure example config is present
        ensureExampleConfig();

        if (!Files.exists(CONFIG_FILE)) {
            createDefaultConfig();
            return;
        }
        
        try (FileReader reader = new FileReader(CONFIG_FILE.toFile())) {
            Type type = new TypeToken<Map<String, Integer>>(){}.getType();
            Map<String, Integer> loaded = GSON.fromJson(reader, type);
            // An empty file makes Gson return null, which leaves the previously loaded map in
            // place.
            if (loaded != null) {
                COOLDOWNS.clear();
                COOLDOWNS.putAll(loaded);
                LOGGER.info("Loaded {} cooldown configurations", COOLDOWNS.size());
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load cooldown config", e);
            // A read error overwrites cooldown.json with the defaults and activates them.
            createDefaultConfig();
        }
    }
    
    private static void createDefaultConfig() {
        Map<String, Integer> defaults = new HashMap<>();
        defaults.put("mcwfurnitures:spruce_bookshelf", 10);
        defaults.put("minecraft:barrel", 30);
        defaults.put("minecraft:hopper", 100);
        
        // The in-memory map switches to the defaults only after the file has been written; if
        // writing fails, lookups keep whatever was there before.
        try (FileWriter writer = new FileWriter(CONFIG_FILE.toFile())) {
            GSON.toJson(defaults, writer);
            COOLDOWNS.clear();
            COOLDOWNS.putAll(defaults);
            LOGGER.info("Created default cooldown config with {} entries", defaults.size());
        } catch (IOException e) {
            LOGGER.error("Failed to create default cooldown config", e);
        }
    }

    private static void ensureExampleConfig() {
        if (Files.exists(EXAMPLE_FILE)) return;
        Map<String, Integer> example = new HashMap<>();
        example.put("minecraft:barrel", 30);
        example.put("minecraft:chest", 60);
        example.put("examplemod:custom_block", 120);
        try (FileWriter writer = new FileWriter(EXAMPLE_FILE.toFile())) {
            GSON.toJson(example, writer);
            LOGGER.info("Created cooldown example config at {}", EXAMPLE_FILE);
        } catch (IOException e) {
            LOGGER.warn("Failed to create cooldown example config", e);
        }
    }
    
    public static int getCooldown(String blockName) {
        // Example: with the defaults, minecraft:barrel gives 30, while minecraft:chest is absent
        // and gives 300.
        return COOLDOWNS.getOrDefault(blockName, DEFAULT_COOLDOWN);
    }
    
    public static long getCooldownMillis(String blockName) {
        // The 1000L literal makes the multiplication long, so 30 becomes 30000 ms without int
        // overflow for large configured values.
        return getCooldown(blockName) * 1000L;
    }
}
