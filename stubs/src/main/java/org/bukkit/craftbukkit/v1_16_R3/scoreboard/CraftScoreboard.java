/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/** Objectives with their scores; the one in a display slot is what a player sees there. */
public class CraftScoreboard implements Scoreboard {
    private final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);

    @Override
    @Deprecated
    public Objective registerNewObjective(String name, String criteria) {
        // A name that is already registered silently replaces the old objective here, and the
        // criteria are ignored, unlike Bukkit, which throws an IllegalArgumentException for a
        // duplicate name.
        CraftObjective objective = new CraftObjective();
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    @Override
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        objectives.values().forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }

    @Override
    public void resetScores(String entry) {
        objectives.values().forEach(objective -> objective.scores.remove(entry));
    }

    @Override
    public void clearSlot(DisplaySlot slot) {
        slots.remove(slot);
    }

    private final class CraftObjective implements Objective {
        private String displayName = "";
        private final Map<String, Integer> scores = new LinkedHashMap<>();

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            slots.values().remove(this);
            if (slot != null) {
                slots.put(slot, this);
            }
        }

        @Override
        public Score getScore(String entry) {
            return new Score() {
                @Override
                public int getScore() {
                    return scores.getOrDefault(entry, 0);
                }

                @Override
                public void setScore(int score) {
                    scores.put(entry, score);
                }
            };
        }

        @Override
        public String toString() {
            return displayName + ": " + scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .map(Map.Entry::getKey).collect(Collectors.joining(" | "));
        }
    }
}
