/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    @Deprecated
    Objective registerNewObjective(String name, String criteria);

    Objective getObjective(DisplaySlot slot);

    Set<String> getEntries();

    void resetScores(String entry);

    void clearSlot(DisplaySlot slot);
}
