/* Stand-in (stubs/) for the Minecraft server's v1_16_R3 classes: only what BalloonsFight calls; the chat packet reaches the player. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

public class EntityPlayer {
    public PlayerConnection playerConnection;

    public EntityPlayer(CraftPlayer player) {
        playerConnection = new PlayerConnection(player);
    }
}
