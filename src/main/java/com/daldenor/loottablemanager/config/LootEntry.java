/*
 * Holds one parsed loot table and rolls items from it. fromJson builds the tree of pools, entries
 * and item functions from a JSON object, with an optional cooldown in seconds. generateLoot walks
 * each pool, picks a roll count and chooses entries by weight. It looks each item id up in the
 * item registry, applies set_count and set_nbt functions in list order and collects the resulting
 * stacks.
 */
package com.daldenor.loottablemanager.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.LoggerFactory;

public class LootEntry {
    public List<Pool> pools = new ArrayList<>();
    /**
     * This 300-second default applies when the table has no cooldown field.
     */
    public long cooldownSeconds = 300;
    
    public static class Pool {
        /**
         * Rolls are inclusive at both ends; maxRolls must be at least minRolls, or the
         * Random.nextInt call in generateLoot throws.
         */
        public int minRolls;
        public int maxRolls;
        public List<Entry> entries = new ArrayList<>();
        
        public static Pool fromJson(JsonObject json) {
            Pool pool = new Pool();
            // The rolls, min, max and entries fields are required; a missing one throws here, and
            // LootTableManager logs and skips the whole file.
            JsonObject rolls = json.getAsJsonObject("rolls");
            pool.minRolls = rolls.get("min").getAsInt();
            pool.maxRolls = rolls.get("max").getAsInt();
            
            JsonArray entriesArray = json.getAsJsonArray("entries");
            for (JsonElement elem : entriesArray) {
                pool.entries.add(Entry.fromJson(elem.getAsJsonObject()));
            }
            return pool;
        }
    }
    
    public static class Entry {
        public String type;
        public String name;
        public int weight;
        public List<Function> functions = new ArrayList<>();
        
        public static Entry fromJson(JsonObject json) {
            Entry entry = new Entry();
            entry.type = json.get("type").getAsString();
            entry.name = json.get("name").getAsString();
            // A missing weight counts as 1; type and name are required.
            entry.weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            
            if (json.has("functions")) {
                JsonArray functionsArray = json.getAsJsonArray("functions");
                for (JsonElement elem : functionsArray) {
                    entry.functions.add(Function.fromJson(elem.getAsJsonObject()));
                }
            }
            return entry;
        }
    }
    
    public static class Function {
        public String function;
        /**
         * Kept as a raw JsonElement and read only at roll time, where set_count expects an object
         * with min and max.
         */
        public JsonElement count;
        public String tag;
        
        public static Function fromJson(JsonObject json) {
            Function func = new Function();
            func.function = json.get("function").getAsString();
            
            if (json.has("count")) {
                func.count = json.get("count");
            }
            
            if (json.has("tag")) {
                func.tag = json.get("tag").getAsString();
            }
            
            return func;
        }
    }
    
    public static LootEntry fromJson(JsonObject json) {
        LootEntry loot = new LootEntry();
        
        if (json.has("cooldown")) {
            // The value is in seconds; getCooldown converts it to milliseconds.
            loot.cooldownSeconds = json.get("cooldown").getAsLong();
        }
        
        // A table without pools parses fine and generates nothing.
        if (json.has("pools")) {
            JsonArray poolsArray = json.getAsJsonArray("pools");
            for (JsonElement elem : poolsArray) {
                loot.pools.add(Pool.fromJson(elem.getAsJsonObject()));
            }
        }
        
        return loot;
    }
    
    public long getCooldown() {
        return cooldownSeconds * 1000L;
    }
    
    public List<ItemStack> generateLoot(Random random) {
        List<ItemStack> items = new ArrayList<>();
        
        for (Pool pool : pools) {
            // Example: min 1 and max 2 give nextInt(2), so 1 or 2 rolls.
            int rolls = pool.minRolls + random.nextInt(pool.maxRolls - pool.minRolls + 1);
            
            for (int i = 0; i < rolls; i++) {
                // Weighted random selection
                int totalWeight = pool.entries.stream().mapToInt(e -> e.weight).sum();
                // totalWeight must be positive, since nextInt rejects a bound of zero or less; a
                // pool with no entries and at least one roll therefore throws out of generateLoot.
                int selectedWeight = random.nextInt(totalWeight);
                int currentWeight = 0;
                
                // This is a cumulative scan: weights 3 and 1 give a totalWeight of 4, so a
                // selected value of 0 to 2 falls in the first entry and 3 falls in the second.
                for (Entry entry : pool.entries) {
                    currentWeight += entry.weight;
                    if (selectedWeight < currentWeight) {
                        // Entries of any other type still use up the roll but add no item, through
                        // the break below.
                        if ("minecraft:item".equals(entry.type)) {
                            // An item entry without a name passes the roll on to the next entry
                            if (entry.name == null) {
                                continue;
                            }
                            try {
                                ResourceLocation itemId = new ResourceLocation(entry.name);
                                Item item = BuiltInRegistries.f_257033_.m_7745_(itemId);
                                
                                // A lookup that returns this fixed Items value is treated as
                                // unregistered, and the roll yields nothing.
                                if (item == Items.f_41852_) {
                                    LoggerFactory.getLogger("lootmod").warn("Item {} not found, skipping (mod may not be installed)", entry.name);
                                    break;
                                }
                                
                                ItemStack stack = new ItemStack(item);
                                
                                // Apply functions
                                for (Function func : entry.functions) {
                                    // Functions apply in list order, so a later set_count
                                    // overrides an earlier one.
                                    if ("set_count".equals(func.function) && func.count != null) {
                                        // Example: min 1 and max 3 set the stack size to 1, 2 or
                                        // 3; a non-object count throws into the outer catch, which
                                        // drops the whole stack.
                                        JsonObject countObj = func.count.getAsJsonObject();
                                        int minCount = countObj.get("min").getAsInt();
                                        int maxCount = countObj.get("max").getAsInt();
                                        int count = minCount + random.nextInt(maxCount - minCount + 1);
                                        stack.m_41764_(count);
                                    } else if ("set_nbt".equals(func.function) && func.tag != null) {
                                        try {
                                            // An unparsable tag is logged, and the stack is kept
                                            // without it.
                                            CompoundTag nbt = TagParser.m_129359_(func.tag);
                                            stack.m_41751_(nbt);
                                        } catch (Exception e) {
                                            LoggerFactory.getLogger("lootmod").error("Failed to parse NBT tag {}: {}", func.tag, e.getMessage());
                                        }
                                    }
                                }
                                
                                items.add(stack);
                            } catch (Exception e) {
                                LoggerFactory.getLogger("lootmod").error("Error loading item {}: {}", entry.name, e.getMessage());
                            }
                        }
                        break;
                    }
                }
            }
        }
        
        return items;
    }
}
