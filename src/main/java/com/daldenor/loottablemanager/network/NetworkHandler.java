/*
 * Sets up the mod's network channel and registers OpenLootChestPacket on it with its encode,
 * decode and handle functions.
 */
package com.daldenor.loottablemanager.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Client and server acceptance checks below are plain equality tests against this string, so
     * both sides must report exactly the same value.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("loottablemanager", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Each registration takes the current value and then advances it, so the first call gives
     * OpenLootChestPacket id 0.
     */
    private static int messageId = 0;

    public static void registerMessages() {
        INSTANCE.registerMessage(messageId++, OpenLootChestPacket.class,
            OpenLootChestPacket::encode,
            OpenLootChestPacket::decode,
            OpenLootChestPacket::handle);
    }
}
