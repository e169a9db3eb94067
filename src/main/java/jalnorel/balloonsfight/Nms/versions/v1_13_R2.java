/*
 * Sends action-bar text and titles for servers on this internal version: the bar goes out as a raw
 * chat packet, the title through Title with its times in seconds.
 */
package jalnorel.balloonsfight.Nms.versions;

import net.minecraft.server.v1_13_R2.ChatMessageType;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Nms.ServerVersion;
import jalnorel.balloonsfight.Utils.Title;

public class v1_13_R2 implements ServerVersion{

    @Override
    public void sendActionbar(Player player, String message) {
        ChatMessageType chatType = ChatMessageType.GAME_INFO;
        // Backslashes are doubled before quotes are escaped, so a"b becomes {"text":"a\"b"} and
        // the backslash added for the quote is not doubled again.
        PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"), chatType);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendTitle(Player player, String title, String subtitle, int fadeInTime, int stayTime, int fadeOutTime) {
        new Title(title, subtitle, fadeInTime, stayTime, fadeOutTime).send(player);

    }
}
