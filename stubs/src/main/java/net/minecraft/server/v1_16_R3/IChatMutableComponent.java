/* Stand-in (stubs/) for the Minecraft server's v1_16_R3 classes: only what BalloonsFight calls; the chat packet reaches the player. */
package net.minecraft.server.v1_16_R3;

public interface IChatMutableComponent extends IChatBaseComponent {
}
