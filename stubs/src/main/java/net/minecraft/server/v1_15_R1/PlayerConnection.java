/* Stand-in (stubs/) for the Minecraft server's v1_15_R1 classes, only what BalloonsFight compiles against: only v1_16_R3 runs here. */
package net.minecraft.server.v1_15_R1;

public class PlayerConnection {
    public void sendPacket(Packet<?> packet) {
    }
}
