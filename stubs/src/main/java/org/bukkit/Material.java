/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit;

public enum Material {
    AIR, STONE, OAK_SIGN, COMPASS, SLIME_BALL, BOOK, WOODEN_SWORD, BOW, ARROW, GREEN_TERRACOTTA, RED_TERRACOTTA,
    @Deprecated LEGACY_WOOD_SWORD,
    @Deprecated LEGACY_SKULL_ITEM
}
