/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.inventory;

public abstract class InventoryView {
    public abstract String getTitle();
}
