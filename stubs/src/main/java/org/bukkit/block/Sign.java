/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.block;

public interface Sign extends BlockState {
    String getLine(int index);

    void setLine(int index, String line);
}
