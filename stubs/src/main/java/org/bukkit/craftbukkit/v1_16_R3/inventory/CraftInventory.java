/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A chest-like inventory, or a player's with armour and a held slot. */
public class CraftInventory implements PlayerInventory {
    private final String title;
    private final ItemStack[] items;
    private ItemStack[] armor = new ItemStack[4];
    private int held;

    public CraftInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        // Any slot number is stored here, while Bukkit rejects a held slot outside 0 to 8 with an
        // IllegalArgumentException.
        held = slot;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int empty = -1;
            boolean merged = false;
            for (int j = 0; j < items.length && !merged; j++) {
                if (items[j] == null) {
                    empty = empty < 0 ? j : empty;
                } else if (items[j].getType() == add[i].getType() && !items[j].hasItemMeta() && !add[i].hasItemMeta()) {
                    // The whole amount goes onto the first stack of the same type and no meta,
                    // with no cap, unlike Bukkit, which fills stacks only up to their maximum size
                    // and then moves on.
                    items[j].setAmount(items[j].getAmount() + add[i].getAmount());
                    merged = true;
                }
            }
            if (!merged && empty < 0) {
                left.put(i, add[i]);
            } else if (!merged) {
                items[empty] = add[i];
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void setContents(ItemStack[] contents) {
        Arrays.fill(items, null);
        System.arraycopy(contents, 0, items, 0, Math.min(contents.length, items.length));
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
        Arrays.fill(armor, null);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return items[held] == null ? new ItemStack(Material.AIR) : items[held];
    }

    @Override
    @Deprecated
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : items.clone();
    }

    @Override
    public String toString() {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                slots.add(i + ":" + items[i]);
            }
        }
        return slots.isEmpty() ? "empty" : String.join(", ", slots);
    }
}
