package jalnorel.balloonsfight.Utils;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utils {

    // Half the width of the chat, in pixels
    private static final int CENTER_PX = 154;

    public static String secToMin(int seconds) {
        // Expects seconds of 0 or more. For example, 299 gives 4:59 and 65 gives 1:05.
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    public static boolean contains(Player[] players, Player player) {
        return Arrays.asList(players).contains(player);
    }

    // Pads the line with spaces (4 px each) so it stands in the middle of the chat; a letter is 6 px, 7 in bold
    public static void sendCenteredMessage(Player player, String message) {
        // One §l anywhere counts the whole line as bold.
        int width = ChatColor.stripColor(message).length() * (message.contains("§l") ? 7 : 6);
        StringBuilder centered = new StringBuilder();
        // For example, Hello is 30 px wide, so px runs 0 to 136 and gives 35 spaces. From 52 plain
        // letters up, no space is added.
        for (int px = 0; px < CENTER_PX - width / 2; px += 4) {
            centered.append(' ');
        }
        player.sendMessage(centered + message);
    }
}
