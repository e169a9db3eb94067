/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit;

public enum ChatColor {
    GRAY('7'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)\u00a7[0-9A-FK-ORX]", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
