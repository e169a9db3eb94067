/*
 * Version-specific way to show a player action-bar text and timed titles.
 */
package jalnorel.balloonsfight.Nms;

import org.bukkit.entity.Player;

public interface ServerVersion {
    void sendActionbar(Player p, String s);
    void sendTitle(Player p, String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
