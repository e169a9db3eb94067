/* Stand-in (stubs/) for Vault's Economy (Vault is another plug-in, served by no registry): only what BalloonsFight calls. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);
}
