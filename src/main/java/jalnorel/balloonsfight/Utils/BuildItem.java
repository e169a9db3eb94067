/*
 * Builds one Bukkit ItemStack by chaining calls: the constructor makes the stack and keeps its
 * ItemMeta, and each setter edits that meta, writes it back with setItemMeta and returns this.
 */
package jalnorel.balloonsfight.Utils;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BuildItem {

    private ItemStack item;
    private ItemMeta meta;

    private int amount;
    private short damage;

    public BuildItem(Material material, int amount, short damage) {
        this.item = new ItemStack(material, amount);
        this.meta = item.getItemMeta();


        this.damage = damage;
    }

    public BuildItem setDisplayName(String displayName) {
        // Turns '&' colour codes into the '§' form Minecraft reads, so "&aBow" becomes "§aBow".
        String name = StringUtils.replace(displayName, "&", "§");
        meta.setDisplayName(name);
        // Any named item hides its unbreakable tag, even without setUnbreakable.
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        item.setItemMeta(meta);
        return this;
    }

    public BuildItem setUnbreakable() {
        meta.setUnbreakable(true);
        item.setItemMeta(meta);
        return this;
    }

    public BuildItem setLore(List<String> lore) {
        for (byte i = 0 ; i < lore.size(); i++) {
            String line = StringUtils.replace(lore.get(i), "&", "§");
            // Rewrites the caller's own list in place.
            lore.set(i, line);
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Returns the stack the setters changed, not a copy.
     */
    public ItemStack parse() {
        return this.item;
    }
}
