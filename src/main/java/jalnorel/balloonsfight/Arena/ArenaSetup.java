/*
 * Holds an arena being built, step by step, by one admin. The setup commands fill in the name,
 * player limits, type, lobby, spectator point and spawns, and they use the step counter to decide
 * which action comes next.
 */
package jalnorel.balloonsfight.Arena;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class ArenaSetup {

    private String name;
    private int min;
    private int max;
    private List<Location> spawns;
    private Location spectator;
    /**
     * Starts at 0, and AddSpawnCommand takes spawns only while it equals 2, so the other setup
     * commands must advance it first.
     */
    private int steps;
    private ArenaType type;
    private Location lobby;

    public ArenaSetup(String name, int min, int max, ArenaType type) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.type = type;
        this.spawns = new ArrayList<>();
        this.steps = 0;
    }

    public String getName() {
        return name;
    }
    public int getMin() { return min; }
    public int getMax() { return max; }
    public List<Location> getSpawns() { return spawns; }
    public void addSpawn(Location location) {
        spawns.add(location);
    }
    public Location getSpectator() { return spectator; }
    public void setSpectator(Location location) { spectator = location; }
    public Location getLobby() { return lobby; }
    public void setLobby(Location location) { lobby = location; }
    public int getStep() { return steps; }
    /**
     * Post-increment returns the old value: with steps at 2, the call returns 2 and leaves steps
     * at 3.
     */
    public int addStep() { return steps++; }
    public ArenaType getType() { return type; }
}
