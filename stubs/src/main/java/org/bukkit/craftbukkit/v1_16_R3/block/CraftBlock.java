/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/** A block; a sign's state is a snapshot of its lines that update() writes back. */
public class CraftBlock implements Block, BlockState {
    private final Location location;
    private Material type = Material.AIR;
    private String[] lines;

    public CraftBlock(Location location) {
        this.location = location;
    }

    @Override
    public BlockState getState() {
        // Only a sign gets a copied snapshot; any other block returns itself, live, unlike
        // CraftBukkit, where getState always returns a new snapshot.
        return type == Material.OAK_SIGN ? new CraftSign(lines.clone()) : this;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setType(Material type) {
        this.type = type;
        lines = type == Material.OAK_SIGN ? new String[] {"", "", "", ""} : null;
    }

    public void setLines(String[] lines) {
        type = Material.OAK_SIGN;
        this.lines = lines.clone();
    }

    @Override
    public boolean update() {
        return true;
    }

    @Override
    public boolean update(boolean force) {
        return true;
    }

    @Override
    public String toString() {
        return type + (lines == null ? "" : " " + String.join("|", lines));
    }

    private final class CraftSign implements Sign {
        private final String[] snapshot;

        private CraftSign(String[] snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public String getLine(int index) {
            return snapshot[index];
        }

        @Override
        public void setLine(int index, String line) {
            snapshot[index] = line;
        }

        @Override
        public boolean update() {
            return update(false);
        }

        @Override
        public boolean update(boolean force) {
            if (type != Material.OAK_SIGN && !force) {
                return false;
            }
            setLines(snapshot);
            return true;
        }
    }
}
