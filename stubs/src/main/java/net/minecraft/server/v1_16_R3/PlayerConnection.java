/* Stand-in (stubs/) for the Minecraft server's v1_16_R3 classes: only what BalloonsFight calls; the chat packet reaches the player. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;

    PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            player.print(chat.type == ChatMessageType.GAME_INFO ? "actionbar" : null, chat.component.getString());
        }
    }
}
