package com.daldenor.loottablemanager.gui;

/**
 * Calling registerScreenFactories has no effect.
 */
public class LootChestScreenHandler {
    
    public static void registerScreenFactories() {
        // No screen factories to register
    }
}
