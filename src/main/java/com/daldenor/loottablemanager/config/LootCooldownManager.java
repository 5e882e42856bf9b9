/*
 * Records, per block position, the wall-clock time it was last looted, and decides whether it may
 * be looted again. canLoot and getRemainingCooldown compare the elapsed time with the duration
 * CooldownConfig gives for the block id. setLooted stamps the current time and immediately
 * rewrites cooldowns.json, which loadCooldowns reads back at startup.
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

import net.minecraft.core.BlockPos;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootCooldownManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("lootmod");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("lootmod");
    private static final Path COOLDOWN_FILE = CONFIG_DIR.resolve("cooldowns.json");
    
    // Map: world_x_y_z -> timestamp
    private static final Map<String, Long> COOLDOWNS = new HashMap<>();
    /**
     * Held separately from the per-block durations that canLoot and getRemainingCooldown take from
     * CooldownConfig; 5 * 60 * 1000 is five minutes in milliseconds.
     */
    private static long COOLDOWN_TIME = 5 * 60 * 1000;
    
    static {
        try {
            Files.createDirectories(CONFIG_DIR);
        } catch (IOException e) {
            LOGGER.error("Failed to create config directory", e);
        }
    }
    
    public static void loadCooldowns() {
        // With no saved file the map stays as it is, so a fresh install starts with every position
        // lootable.
        if (!Files.exists(COOLDOWN_FILE)) {
            return;
        }
        
        try (FileReader reader = new FileReader(COOLDOWN_FILE.toFile())) {
            Type type = new TypeToken<Map<String, Long>>(){}.getType();
            Map<String, Long> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                COOLDOWNS.clear();
                COOLDOWNS.putAll(loaded);
                LOGGER.info("Loaded {} cooldown entries", COOLDOWNS.size());
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load cooldowns", e);
        }
    }
    
    public static void saveCooldowns() {
        try (FileWriter writer = new FileWriter(COOLDOWN_FILE.toFile())) {
            // Writes the whole map each time, so after each setLooted the file matches memory.
            GSON.toJson(COOLDOWNS, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save cooldowns", e);
        }
    }
    
    /**
     * Keys leave out the block id, so replacing the block at a position keeps the old timestamp,
     * which is then measured against the new block's cooldown.
     */
    private static String getKey(String world, BlockPos pos) {
        return world + "_" + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();
    }
    
    public static boolean canLoot(String world, BlockPos pos, String blockName) {
        String key = getKey(world, pos);
        Long lastLoot = COOLDOWNS.get(key);
        
        if (lastLoot == null) {
            return true;
        }
        
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastLoot;
        // The duration is read at check time rather than stored, so editing cooldown.json and
        // reloading changes the wait for positions already looted.
        long cooldownMillis = CooldownConfig.getCooldownMillis(blockName);
        
        return elapsed >= cooldownMillis;
    }
    
    public static long getRemainingCooldown(String world, BlockPos pos, String blockName) {
        String key = getKey(world, pos);
        Long lastLoot = COOLDOWNS.get(key);
        
        if (lastLoot == null) {
            return 0;
        }
        
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastLoot;
        long cooldownMillis = CooldownConfig.getCooldownMillis(blockName);
        // Example: with a barrel cooldown of 30000 ms, looted 12000 ms ago, 18000 remain; once
        // elapsed passes 30000, the negative result is clamped to 0.
        long remaining = cooldownMillis - elapsed;
        
        return Math.max(0, remaining);
    }
    
    public static void setLooted(String world, BlockPos pos) {
        String key = getKey(world, pos);
        COOLDOWNS.put(key, System.currentTimeMillis());
        saveCooldowns();
    }
    
    public static void setCooldownTime(long milliseconds) {
        COOLDOWN_TIME = milliseconds;
    }
    
    public static long getCooldownTime() {
        return COOLDOWN_TIME;
    }
}
