package net.minecraft.world;

/** Plain stand-in for the Minecraft host: the hand a player uses. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
