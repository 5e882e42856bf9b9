package net.minecraft.network.chat;

/** Plain stand-in for the Minecraft host: a chat text. */
public record Component(String text) {
    public static Component m_237113_(String text) {
        return new Component(text);
    }
}
