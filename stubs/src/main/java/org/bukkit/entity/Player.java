/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Player calls; the nested Spigot.respawn here always throws, where the server respawns a dead
 * player.
 */
public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();

    boolean isSneaking();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    int getLevel();

    void setLevel(int level);

    float getExp();

    void setExp(float exp);

    int getFoodLevel();

    void setFoodLevel(int value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    float getWalkSpeed();

    void setWalkSpeed(float value);

    void setFlySpeed(float value);

    @Deprecated
    void hidePlayer(Player player);

    @Deprecated
    void showPlayer(Player player);

    void updateInventory();

    Spigot spigot();

    class Spigot {
        public void respawn() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
