/* Stand-in (stubs/) for the Minecraft server's v1_13_R2 classes, only what BalloonsFight compiles against: only v1_16_R3 runs here. */
package net.minecraft.server.v1_13_R2;

public interface IChatBaseComponent {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            throw new UnsupportedOperationException();
        }
    }
}
