/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private CraftItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    @Deprecated
    public ItemStack(Material type, int amount, short damage) {
        // The damage value is ignored in this stub.
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        // Air gets a fresh meta here, unlike Bukkit, which returns null for air.
        return meta == null ? new CraftItemMeta() : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((CraftItemMeta) itemMeta).clone();
        return true;
    }

    @Override
    public String toString() {
        return type + (amount > 1 ? "x" + amount : "") + (meta == null ? "" : " " + meta);
    }
}
