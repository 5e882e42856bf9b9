/*
 * Runs the loot mod end to end. The mod is loaded once and its mod bus is kept. Each test then
 * rewrites the files under config/lootmod and posts FMLLoadCompleteEvent, so the mod reads them
 * again. A click posts RightClickBlock on the client level, queues the server's useItemOn and
 * drains that queue, so both sides of one right-click have run before any assertion. Results are
 * read from the server level's containers, the player's recorded messages and open menu, and the
 * file cooldowns.json. Two file names differ by one letter: cooldown.json holds seconds per block
 * id, and cooldowns.json holds a millisecond time per block position.
 */
package com.daldenor.loottablemanager;

import static org.junit.jupiter.api.Assertions.*;

import com.daldenor.loottablemanager.config.LootEntry;
import com.daldenor.loottablemanager.config.LootTableManager;
import com.daldenor.loottablemanager.gui.LootChestMenu;
import com.daldenor.loottablemanager.network.NetworkHandler;
import com.daldenor.loottablemanager.network.OpenLootChestPacket;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod loaded on the stand-in host once; each test restarts it from the config files it needs. */
class LootTableModTest {
    /**
     * Every file the tests write or read sits under this folder; clean empties it and restart
     * fills it again.
     */
    private static final Path DIR = FMLPaths.CONFIGDIR.get().resolve("lootmod");
    /**
     * The key the tests expect in cooldowns.json for BARREL: the level id minecraft:overworld,
     * then x, y and z joined by underscores, here 0, 64 and 0.
     */
    private static final String BARREL_KEY = "minecraft:overworld_0_64_0";
    /**
     * BARREL, CHEST, STONE and HOPPER sit at x 0 to 3, the order in which buildWorld places its
     * blocks.
     */
    private static final BlockPos BARREL = new BlockPos(0, 64, 0);
    private static final BlockPos CHEST = new BlockPos(1, 64, 0);
    private static final BlockPos STONE = new BlockPos(2, 64, 0);
    private static final BlockPos HOPPER = new BlockPos(3, 64, 0);
    /**
     * One pool rolled exactly twice with one apple entry of count 1 to 3, so a fill gives two
     * apple stacks of 1 to 3 each. rollingFollowsWeightsFunctionsAndSlots swaps the rolls to 8 by
     * replacing "max": 2 and "min": 2, strings that the count range does not contain.
     */
    private static final String APPLES = "{\"pools\": [{\"rolls\": {\"min\": 2, \"max\": 2}, \"entries\": [{\"type\": "
            + "\"minecraft:item\", \"name\": \"minecraft:apple\", \"functions\": [{\"function\": \"set_count\", "
            + "\"count\": {\"min\": 1, \"max\": 3}}]}]}]}";
    /**
     * Kept from loadMod so that restart can post load complete on the same mod bus again.
     */
    private static IEventBus modBus;

    /**
     * JUnit makes a new instance for each test by default, so the server queue, both levels and
     * the player start fresh each time; the mod itself stays loaded across tests.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final Level serverLevel = new Level(false);
    private final Level clientLevel = new Level(true);
    private ServerPlayer serverPlayer;

    @BeforeAll
    static void loadMod() throws Exception {
        // Clears leftovers of earlier runs, so the mod's first load sees an empty config folder.
        clean();
        modBus = FMLJavaModLoadingContext.load(LootTableMod.class);
    }

    @BeforeEach
    void buildWorld() {
        // The array index is the x coordinate; ids without a namespace get minecraft.
        String[] blocks = {"barrel", "chest", "stone", "hopper"};
        for (int x = 0; x < blocks.length; x++) {
            // Both levels get the same blocks, because a click is posted with a player in
            // clientLevel and handled on the server with one in serverLevel.
            serverLevel.setBlock(new BlockPos(x, 64, 0), BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(blocks[x])));
            clientLevel.setBlock(new BlockPos(x, 64, 0), BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(blocks[x])));
        }
        // The player stands at z 1 beside the chest, within about two blocks of each block in the
        // row.
        connect(new BlockPos(1, 64, 1));
    }

    private void connect(BlockPos at) {
        // This replaces the player that the other helpers and assertions read, as the move in
        // serverRefusesWhatItCannotServe does.
        serverPlayer = new ServerPlayer(server, serverLevel, at);
        NetworkRegistry.connect(serverPlayer);
    }

    /** Removes every file under config/lootmod but the folder itself, which the mod makes only once. */
    private static void clean() throws Exception {
        // Creating the folder first keeps Files.walk from failing on the first run, when the
        // folder does not exist yet.
        Files.createDirectories(DIR);
        try (var tree = Files.walk(DIR)) {
            // Reverse order lists children before their parent folders, so each folder is already
            // empty when File.delete reaches it; the filter spares DIR itself.
            tree.filter(p -> !p.equals(DIR)).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Starts from these files (name, text, ...) under config/lootmod, then load complete reads them. */
    private static void restart(String... files) throws Exception {
        clean();
        // Written before the given files, so a test can replace it by passing its own
        // cooldowns.json, as savedCooldownStillBlocksAfterARestart does.
        Files.writeString(DIR.resolve("cooldowns.json"), "{}");
        // Arguments come in name, text pairs; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < files.length; i += 2) {
            // Creates subfolders, such as loot_tables/sub, for nested table names.
            Files.createDirectories(DIR.resolve(files[i]).getParent());
            Files.writeString(DIR.resolve(files[i]), files[i + 1]);
        }
        // Load complete is the point at which the mod reads the files just written.
        modBus.post(new FMLLoadCompleteEvent());
    }

    /** Right-clicks from the client, which sends the click on to the server, then lets the server run its queued work. */
    private boolean click(BlockPos pos) {
        // A fresh client player in clientLevel at the server player's position, so both sides act
        // on the same spot.
        Player player = new Player(clientLevel, serverPlayer.m_20183_());
        // The client result is returned; true means a listener cancelled the click on the client.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
        // Queued whether or not the client cancelled, since the client sends every right-click on
        // to the server.
        server.execute(() -> ServerPlayerGameMode.useItemOn(serverPlayer, InteractionHand.MAIN_HAND, pos));
        // Runs the server's click and anything queued before it, such as handlers of packets sent
        // by the client listener.
        server.runQueuedWork();
        return cancelled;
    }

    private List<ItemStack> contents(BlockPos pos) {
        // Only for positions with a container block entity; at STONE the entity is null and the
        // size call throws.
        Container container = (Container) serverLevel.m_7702_(pos);
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            // Empty slots are skipped, so the list size counts filled slots, not the 27 or 5 slots
            // of the container.
            if (!container.m_8020_(slot).m_41619_()) {
                stacks.add(container.m_8020_(slot));
            }
        }
        return stacks;
    }

    private static String id(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    private List<String> messages() {
        return serverPlayer.messages.stream().map(Component::text).toList();
    }

    @Test
    void loadingWritesTheConfigAndTheExampleTable() throws Exception {
        // No files but the empty cooldowns.json, so the mod writes its defaults.
        restart();
        // Compared as parsed JSON, so key order and spacing in the written file do not matter.
        assertEquals(JsonParser.parseString("{\"minecraft:barrel\": 30, \"minecraft:hopper\": 100, "
                + "\"mcwfurnitures:spruce_bookshelf\": 10}"), JsonParser.parseString(Files.readString(DIR.resolve("cooldown.json"))));
        assertTrue(Files.exists(DIR.resolve("cooldown.example.json")));
        assertTrue(Files.exists(DIR.resolve("loot_tables/example_loot_table.json")));
        assertTrue(LootTableManager.hasLootTable("example:loot_table"));
    }

    @Test
    void clickFillsTheBarrelFromItsTableAndOpensIt() throws Exception {
        restart("loot_tables/minecraft_barrel.json", APPLES);
        // True, because the mod's client listener cancels a click on a block that has a table.
        assertTrue(click(BARREL));
        List<ItemStack> loot = contents(BARREL);
        assertEquals(2, loot.size());
        for (ItemStack stack : loot) {
            assertEquals("minecraft:apple", id(stack));
            assertTrue(stack.m_41613_() >= 1 && stack.m_41613_() <= 3);
        }
        assertTrue(Files.readString(DIR.resolve("cooldowns.json")).contains(BARREL_KEY));
        // The menu opened is the barrel's own block entity.
        assertSame(serverLevel.m_7702_(BARREL), serverPlayer.openMenu);
    }

    @Test
    void secondClickInsideTheCooldownLeavesTheBarrel() throws Exception {
        restart("loot_tables/minecraft_barrel.json", APPLES);
        click(BARREL);
        List<ItemStack> first = contents(BARREL);
        serverPlayer.openMenu = null;
        assertTrue(click(BARREL));
        assertNull(serverPlayer.openMenu);
        assertEquals(1, messages().size());
        // The default 30 seconds for the barrel, shown as minutes and seconds; 0:29 allows for
        // time passing between the clicks.
        assertTrue(messages().get(0).matches("§cCooldown: 0:(29|30) remaining"), messages().get(0));
        // ItemStack has no equals of its own, so this holds only while the same stack objects stay
        // in the slots, meaning nothing was refilled.
        assertEquals(first, contents(BARREL));
    }

    @Test
    void blockWithoutATableKeepsItsClick() throws Exception {
        // Only the example table exists, so the chest has none.
        restart();
        Player player = new Player(clientLevel, serverPlayer.m_20183_());
        // The test posts only the client event and queues nothing itself, so zero tasks means the
        // listener queued no server work.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, CHEST)));
        assertEquals(0, server.runQueuedWork());
    }

    @Test
    void savedCooldownStillBlocksAfterARestart() throws Exception {
        // The saved time is ten seconds ago in milliseconds, so the barrel's 30 seconds leave 20,
        // shown as 0:20 or 0:19.
        restart("loot_tables/minecraft_barrel.json", APPLES,
                "cooldowns.json", "{\"" + BARREL_KEY + "\": " + (System.currentTimeMillis() - 10_000) + "}");
        click(BARREL);
        assertTrue(messages().get(0).matches("§cCooldown: 0:(19|20) remaining"), messages().get(0));
        // The barrel starts empty in each test, so this shows the saved cooldown alone blocked the
        // fill.
        assertTrue(contents(BARREL).isEmpty());
    }

    @Test
    void serverRefusesWhatItCannotServe() throws Exception {
        restart("loot_tables/minecraft_barrel.json", APPLES, "loot_tables/minecraft_stone.json", APPLES);
        BlockPos far = new BlockPos(100_000, 64, 100_000);
        // A packet naming a barrel for a stone position, then one for a far position; both are
        // expected to be dropped without a message.
        NetworkHandler.INSTANCE.sendToServer(new OpenLootChestPacket(STONE, "minecraft:barrel"));
        NetworkHandler.INSTANCE.sendToServer(new OpenLootChestPacket(far, "minecraft:barrel"));
        server.runQueuedWork();
        assertEquals(List.of(), messages());
        // Reading a block marks its chunk loaded, so false means the server never read the block
        // at far.
        assertFalse(serverLevel.m_46749_(far));

        // The id matches the chest at this position, but no chest table exists here.
        NetworkHandler.INSTANCE.sendToServer(new OpenLootChestPacket(CHEST, "minecraft:chest"));
        server.runQueuedWork();
        assertEquals(List.of("§cNo loot table found!"), messages());

        serverPlayer.messages.clear();
        // Stone has a table but no container.
        click(STONE);
        assertEquals(List.of("§cBlock has no container!"), messages());

        // Nine blocks out along z; from there the click must not fill, record or open the barrel.
        connect(new BlockPos(0, 64, 9));
        click(BARREL);
        assertTrue(contents(BARREL).isEmpty());
        assertFalse(Files.readString(DIR.resolve("cooldowns.json")).contains(BARREL_KEY));
        assertNull(serverPlayer.openMenu);
    }

    @Test
    void rollingFollowsWeightsFunctionsAndSlots() throws Exception {
        String item = "{\"type\": \"minecraft:item\", \"name\": \"minecraft:%s\", \"weight\": %d, \"functions\": [%s]}";
        String nbt = "{\"function\": \"set_nbt\", \"tag\": \"%s\"}";
        // Five pools: 30 rolls over apple weight 0 and bread weight 1 with count 2 to 4, a diamond
        // with valid SNBT, an emerald with broken SNBT, an unknown item, and a tag entry.
        String pools = "{\"pools\": ["
                + "{\"rolls\": {\"min\": 30, \"max\": 30}, \"entries\": [" + String.format(item, "apple", 0, "") + ", "
                + String.format(item, "bread", 1, "{\"function\": \"set_count\", \"count\": {\"min\": 2, \"max\": 4}}") + "]}, "
                + "{\"rolls\": {\"min\": 1, \"max\": 1}, \"entries\": [" + String.format(item, "diamond", 1, String.format(nbt, "{a:1b}")) + "]}, "
                + "{\"rolls\": {\"min\": 1, \"max\": 1}, \"entries\": [" + String.format(item, "emerald", 1, String.format(nbt, "{a:")) + "]}, "
                + "{\"rolls\": {\"min\": 1, \"max\": 1}, \"entries\": [" + String.format(item, "no_such_item", 1, "") + "]}, "
                + "{\"rolls\": {\"min\": 1, \"max\": 1}, \"entries\": [{\"type\": \"minecraft:tag\", \"name\": \"minecraft:logs\"}]}]}";
        // The fixed seed makes the rolls repeatable, and the exact checks below rely on that.
        List<ItemStack> loot = LootEntry.fromJson(JsonParser.parseString(pools).getAsJsonObject()).generateLoot(new Random(7));

        // 30 bread plus the diamond and the emerald; the unknown item and the tag entry add
        // nothing.
        assertEquals(32, loot.size());
        // Weight 0 never draws an apple, and with seed 7 the 30 bread counts cover all of 2, 3 and
        // 4.
        List<Integer> counts = loot.subList(0, 30).stream().map(ItemStack::m_41613_).distinct().sorted().toList();
        assertEquals(List.of(2, 3, 4), counts);
        assertTrue(loot.subList(0, 30).stream().allMatch(s -> id(s).equals("minecraft:bread")));
        assertEquals("minecraft:diamond", id(loot.get(30)));
        assertEquals("{a:1b}", loot.get(30).m_41783_().toString());
        assertEquals("minecraft:emerald", id(loot.get(31)));
        // The broken tag text leaves the emerald without a tag instead of failing the roll.
        assertNull(loot.get(31).m_41783_());

        // The replacements set the rolls to 8; the count range 1 to 3 contains neither string and
        // is kept.
        restart("loot_tables/minecraft_hopper.json", APPLES.replace("\"max\": 2", "\"max\": 8").replace("\"min\": 2", "\"min\": 8"));
        click(HOPPER);
        // Eight rolls, but only the hopper's five slots receive stacks.
        assertEquals(5, contents(HOPPER).size());
        LootChestMenu menu = new LootChestMenu(1, "minecraft:hopper", HOPPER);
        assertSame(MenuType.f_39959_, menu.m_6772_());
        assertEquals("minecraft:apple", id(menu.m_38853_(7).m_7993_()));
        assertTrue(menu.m_38853_(26).m_7993_().m_41619_());
    }

    @Test
    void tableFilesAreNamedFromTheirPath() throws Exception {
        // Names come from the path under loot_tables: .json is dropped, the first underscore of
        // the file name becomes a colon and subfolders are kept, so sub/minecraft_chest.json
        // becomes sub/minecraft:chest.
        restart("loot_tables/sub/minecraft_chest.json", APPLES,
                "loot_tables/mcwfurnitures_spruce_bookshelf.json", APPLES,
                "loot_tables/minecraft_barrel.json", "{\"pools\": [{\"entries\": []}]}");
        assertTrue(LootTableManager.hasLootTable("sub/minecraft:chest"));
        assertTrue(LootTableManager.hasLootTable("mcwfurnitures:spruce_bookshelf"));
        // The barrel file, whose pool has no rolls and no entries, gives no table.
        assertFalse(LootTableManager.hasLootTable("minecraft:barrel"));
        // With tables already present, no example table is added.
        assertFalse(Files.exists(DIR.resolve("loot_tables/example_loot_table.json")));
    }

    @Test
    void cooldownConfigGivesEachBlockItsSeconds() throws Exception {
        // Only the barrel is listed, with 7 seconds; the chest has no entry.
        restart("cooldown.json", "{\"minecraft:barrel\": 7}",
                "loot_tables/minecraft_barrel.json", APPLES, "loot_tables/minecraft_chest.json", APPLES);
        click(BARREL);
        click(BARREL);
        click(CHEST);
        click(CHEST);
        assertEquals(2, messages().size());
        assertTrue(messages().get(0).matches("§cCooldown: 0:0[67] remaining"), messages().get(0));
        // The unlisted chest falls back to 300 seconds, shown as 5:00 or 4:59.
        assertTrue(messages().get(1).matches("§cCooldown: (4:59|5:00) remaining"), messages().get(1));

        // On truncated JSON the reload throws JsonParseException, which reaches the caller of
        // post.
        Files.writeString(DIR.resolve("cooldown.json"), "{\"minecraft:barrel\": ");
        assertThrows(JsonParseException.class, () -> modBus.post(new FMLLoadCompleteEvent()));
    }
}
