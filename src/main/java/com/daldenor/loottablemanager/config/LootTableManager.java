/*
 * Loads every loot table JSON under the lootmod/loot_tables folder of the Forge config directory
 * into a map keyed by block id, and answers lookups from that map. loadLootTables clears the map
 * and makes sure the folder exists. If the tree holds no .json file, it writes a one-apple example
 * table. It then recurses through subfolders, deriving each key from the file's relative path.
 */
package com.daldenor.loottablemanager.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootTableManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("lootmod");
    /**
     * Plain Gson is used for reading; the pretty-printing instance only writes the example table.
     */
    private static final Gson GSON = new Gson();
    private static final Gson GSON_PRETTY = new GsonBuilder().setPrettyPrinting().create();
    private static final Path LOOT_TABLES_DIR = FMLPaths.CONFIGDIR.get().resolve("lootmod/loot_tables");
    
    private static final Map<String, LootEntry> LOOT_TABLES = new HashMap<>();
    
    static {
        try {
            Files.createDirectories(LOOT_TABLES_DIR);
        } catch (IOException e) {
            LOGGER.error("Failed to create loot tables directory", e);
        }
    }
    
    public static void loadLootTables() {
        // Cleared first so that a reload drops tables whose files were deleted.
        LOOT_TABLES.clear();
        
        File dir = LOOT_TABLES_DIR.toFile();
        if (!dir.exists()) {
            try {
                Files.createDirectories(LOOT_TABLES_DIR);
            } catch (IOException e) {
                LOGGER.error("Failed to create loot tables directory", e);
                // Without the folder there is nothing to load, so the map stays empty.
                return;
            }
        }
        
        // Runs before the scan, so a freshly written example is loaded in the same pass.
        ensureExampleLootTableExists();
        
        loadLootTablesRecursive(dir);
        LOGGER.info("Total loot tables loaded: {}", LOOT_TABLES.size());
    }
    
    private static void loadLootTablesRecursive(File directory) {
        loadLootTablesRecursive(directory, "");
    }
    
    private static void loadLootTablesRecursive(File directory, String relativePath) {
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error or when the path is not a folder; such a folder
        // is skipped silently.
        if (files == null) return;
        
        for (File file : files) {
            if (file.isDirectory()) {
                String subPath = relativePath.isEmpty() 
                    ? file.getName() 
                    : relativePath + "/" + file.getName();
                loadLootTablesRecursive(file, subPath);
            } else if (file.getName().endsWith(".json")) {
                try (FileReader reader = new FileReader(file)) {
                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    // Cutting five characters strips the .json suffix.
                    String nameWithoutExt = file.getName().substring(0, file.getName().length() - 5);
                    // Examples: minecraft_barrel.json becomes minecraft:barrel, and
                    // example_loot_table.json becomes example:loot_table. In a subfolder the
                    // underscore search covers the whole path, so sub_dir/minecraft_chest.json
                    // becomes sub:dir/minecraft_chest.
                    String blockName = relativePath.isEmpty() 
                        ? nameWithoutExt 
                        : relativePath + "/" + nameWithoutExt;
                    
                    // Convert the first underscore to a colon for the namespace
                    blockName = blockName.replaceFirst("_", ":");
                    
                    LootEntry entry = LootEntry.fromJson(json);
                    // Two files that map to the same key overwrite each other, and the one listed
                    // later by listFiles wins; that order is not specified.
                    LOOT_TABLES.put(blockName, entry);
                    LOGGER.info("Loaded loot table for block: {}", blockName);
                } catch (Exception e) {
                    // The catch covers every exception, including JSON syntax errors and the
                    // NullPointerException an empty file causes in LootEntry.fromJson, so one bad
                    // file does not stop the others.
                    LOGGER.error("Failed to load loot table: {}", file.getPath(), e);
                }
            }
        }
    }
    
    public static LootEntry getLootTable(String blockName) {
        // Returns null when no table matches, so callers check hasLootTable or null first.
        return LOOT_TABLES.get(blockName);
    }
    
    public static boolean hasLootTable(String blockName) {
        return LOOT_TABLES.containsKey(blockName);
    }
    
    public static Path getLootTablesDirectory() {
        return LOOT_TABLES_DIR;
    }

    private static void ensureExampleLootTableExists() {
        try {
            boolean hasJson;
            try (var stream = Files.walk(LOOT_TABLES_DIR)) {
                // The check is recursive and case-insensitive, so any .json file anywhere in the
                // tree suppresses the example.
                hasJson = stream.anyMatch(p -> Files.isRegularFile(p) && p.toString().toLowerCase().endsWith(".json"));
            }
            if (hasJson) {
                return;
            }

            Path exampleFile = LOOT_TABLES_DIR.resolve("example_loot_table.json");
            Files.createDirectories(exampleFile.getParent());

            JsonObject root = new JsonObject();

            JsonObject rolls = new JsonObject();
            rolls.addProperty("min", 1);
            rolls.addProperty("max", 2);

            JsonObject count = new JsonObject();
            count.addProperty("min", 1);
            count.addProperty("max", 3);

            JsonObject setCount = new JsonObject();
            setCount.addProperty("function", "set_count");
            setCount.add("count", count);

            JsonArray functions = new JsonArray();
            functions.add(setCount);

            JsonObject entry = new JsonObject();
            entry.addProperty("type", "minecraft:item");
            entry.addProperty("name", "minecraft:apple");
            entry.addProperty("weight", 1);
            entry.add("functions", functions);

            JsonArray entries = new JsonArray();
            entries.add(entry);

            JsonObject pool = new JsonObject();
            pool.add("rolls", rolls);
            pool.add("entries", entries);

            JsonArray pools = new JsonArray();
            pools.add(pool);

            // No cooldown field is written, so the example falls back to LootEntry's 300-second
            // default.
            root.add("pools", pools);

            try (FileWriter writer = new FileWriter(exampleFile.toFile())) {
                GSON_PRETTY.toJson(root, writer);
            }

            LOGGER.info("Created example loot table at {}", exampleFile);
        } catch (IOException e) {
            LOGGER.warn("Failed to create example loot table", e);
        }
    }
}
