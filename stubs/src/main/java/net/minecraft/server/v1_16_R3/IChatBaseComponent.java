/* Stand-in (stubs/) for the Minecraft server's v1_16_R3 classes: only what BalloonsFight calls; the chat packet reaches the player. */
package net.minecraft.server.v1_16_R3;

public interface IChatBaseComponent {
    String getString();

    class ChatSerializer {
        /** Reads the text of a {"text":"..."} component. */
        public static IChatMutableComponent a(String json) {
            String text = json.substring(json.indexOf(":\"") + 2, json.lastIndexOf('"'));
            return () -> text.replace("\\\"", "\"").replace("\\\\", "\\");
        }
    }
}
