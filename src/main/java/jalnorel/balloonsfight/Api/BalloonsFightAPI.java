/*
 * Read-only static entry point for other plugins: player statistics come from the plugin's
 * database through getStat with a fixed key per stat, arenas come from ArenaManager, and
 * achievements come from the achievement manager. No state is held here; every call reaches
 * through Main.getPlugin().
 */
package jalnorel.balloonsfight.Api;

import java.util.List;

import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Achievements.Achievements;
import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Main;

public class BalloonsFightAPI {
    /**
     * Each stat getter differs only in the key passed to getStat, so that key must match the name
     * the database stores the stat under.
     */
    public static int getKills(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "kills");
    }

    public static int getDeaths(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "deaths");
    }

    public static int getPlayed(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "played");
    }

    public static int getBalloonsPopped(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "balloonspopped");
    }

    public static int getWins(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "wins");
    }

    public static int getArrowHit(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "arrowhit");
    }

    public static int getArrowFired(Player player) {
        return Main.getPlugin().getDatabase().getStat(player, "arrowfired");
    }

    /**
     * Looks up the arena that currently holds the player, using ArenaManager's own player-to-arena
     * search.
     */
    public static Arena getArena(Player player) {
        return ArenaManager.getArenaByPlayer(player);
    }

    public static List<Arena> getArenas() {
        return ArenaManager.getArenas();
    }

    public static List<Achievements> getAchievements() {
        return Main.getPlugin().getAchievementManager().getAchievementsList();
    }
}
