/*
 * Abstract stat store that keeps the plugin reference for its subclasses. Each subclass holds the
 * SQL connection and implements load, table setup, per-player stat reads and increments, and
 * shutdown.
 */
package jalnorel.balloonsfight.Database;

import java.sql.SQLException;

import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Main;

public abstract class Database {

    protected Main plugin;

    protected Database(Main plugin) {
        this.plugin = plugin;
    }

    public abstract void load();

    public abstract void setupTables();
    public abstract int getStat(Player p, String stat);
    public abstract void addStat(Player p, String stat);

    public abstract void close() throws SQLException;
}
