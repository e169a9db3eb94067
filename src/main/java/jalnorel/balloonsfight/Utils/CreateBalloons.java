/*
 * Gives each player one balloon: a parrot leashed three blocks above them and an invisible armor
 * stand whose name shows the hearts, both tagged balloon and kept in two static maps keyed by
 * player so removeBalloon can find and delete them.
 */
package jalnorel.balloonsfight.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Parrot;
import org.bukkit.entity.Player;

public class CreateBalloons {

    /**
     * Only shown in the stand's label here; nothing in this class lowers it.
     */
    private static final int HEARTS = 3;

    public static Map<Player, Parrot> balloons = new HashMap<>();
    public static Map<Player, ArmorStand> stands = new HashMap<>();

    // A parrot leashed to the player, with an armor stand under it that shows the balloon's hearts
    public static void createBalloons(Player player) {
        // Clearing first makes a second call replace rather than add: the old parrot and stand are
        // removed before the maps are overwritten.
        removeBalloon(player);
        Parrot parrot = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Parrot.class);
        parrot.addScoreboardTag("balloon");
        parrot.setLeashHolder(player);

        ArmorStand stand = player.getWorld().spawn(player.getLocation().add(0, 1.7, 0), ArmorStand.class);
        stand.addScoreboardTag("balloon");
        stand.addScoreboardTag("owner:" + player.getName());
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setCustomNameVisible(true);
        stand.setCustomName(ChatColor.GRAY + "" + ChatColor.BOLD + player.getDisplayName() + "'s Balloon have" + ChatColor.RED + ChatColor.BOLD + " " + HEARTS + " ❤");

        balloons.put(player, parrot);
        stands.put(player, stand);
    }

    public static void removeBalloon(Player player) {
        Parrot parrot = balloons.remove(player);
        if (parrot != null) {
            parrot.remove();
        }
        ArmorStand stand = stands.remove(player);
        if (stand != null) {
            stand.remove();
        }
    }
}
