package net.minecraftforge.api.distmarker;

/** Plain stand-in for the Forge host: the physical sides. */
public enum Dist { CLIENT, DEDICATED_SERVER }
