/*
 * Holds a title, a subtitle and three durations, and shows them to one player on send.
 */
package jalnorel.balloonsfight.Utils;

import org.bukkit.entity.Player;

// A TITLE, ITS TIMES IN SECONDS
public class Title {

    private String title;
    private String subtitle;
    private int fadeIn;
    private int stay;
    private int fadeOut;

    public Title(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = title;
        this.subtitle = subtitle;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public void send(Player player) {
        // Bukkit takes ticks, 20 per second: 1, 3, 1 seconds become 20, 60, 20.
        player.sendTitle(title, subtitle, fadeIn * 20, stay * 20, fadeOut * 20);
    }
}
