/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;

/** The meta of any item (a skull's owner included); an item hands out copies of it. */
public class CraftItemMeta implements SkullMeta, Cloneable {
    /**
     * Holds item meta in plain fields; clone copies flags and lore so copies share neither.
     */
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private String owner;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) {
            flags.add(flag);
        }
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    @Deprecated
    public boolean setOwner(String owner) {
        // Accepts any name, where the server rejects names longer than sixteen characters.
        this.owner = owner;
        return true;
    }

    @Override
    public CraftItemMeta clone() {
        try {
            CraftItemMeta copy = (CraftItemMeta) super.clone();
            copy.flags = EnumSet.copyOf(flags);
            copy.setLore(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return ((displayName == null ? "" : "\"" + displayName + "\"") + (lore == null ? "" : " " + lore)
                + (unbreakable ? " unbreakable" : "") + (owner == null ? "" : " of " + owner)).trim();
    }
}
