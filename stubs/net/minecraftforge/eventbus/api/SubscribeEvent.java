package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Plain stand-in for the Forge host: marks a listener method. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
