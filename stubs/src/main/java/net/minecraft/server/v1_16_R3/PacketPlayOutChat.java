/* Stand-in (stubs/) for the Minecraft server's v1_16_R3 classes: only what BalloonsFight calls; the chat packet reaches the player. */
package net.minecraft.server.v1_16_R3;

import java.util.UUID;

public class PacketPlayOutChat implements Packet<Object> {
    final IChatBaseComponent component;
    final ChatMessageType type;

    public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type, UUID sender) {
        this.component = component;
        this.type = type;
    }
}
