/*
 * Stores per-player counters in a MySQL table through a HikariCP connection pool built from the
 * MySQL section of the plugin config. The constructor reads the settings and calls load, which
 * configures the pool and schedules table creation on an asynchronous task. getStat and addStat
 * each borrow a pooled connection, run on the calling thread and key rows by player UUID. addStat
 * creates a zeroed row first so that the increment has a row to update.
 */
package jalnorel.balloonsfight.Database;

import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Main;

public class MySQLDatabase extends Database{

    private HikariDataSource hikari;

    /**
     * Connection settings are read once in the constructor; changing the config afterwards does
     * not affect the pool.
     */
    String address, name, username, password;
    int port;


    public MySQLDatabase(Main plugin) {
        super(plugin);
        address = plugin.getConfig().getString("MySQL.Address");
        name = plugin.getConfig().getString("MySQL.Name");
        username = plugin.getConfig().getString("MySQL.Username");
        password = plugin.getConfig().getString("MySQL.Password");
        port = plugin.getConfig().getInt("MySQL.port");
        // load runs last so that every setting is filled in before the pool is configured.
        load();
    }


    @Override
    public void load() {
        hikari = new HikariDataSource();
        // The pool makes connections through the driver's data source class, passing server, port,
        // database and credentials as its properties.
        hikari.setDataSourceClassName("com.mysql.jdbc.jdbc2.optional.MysqlDataSource");
        hikari.addDataSourceProperty("serverName", address);
        hikari.addDataSourceProperty("port", port);
        hikari.addDataSourceProperty("databaseName", name);
        hikari.addDataSourceProperty("user", username);
        hikari.addDataSourceProperty("password", password);
        hikari.setConnectionTestQuery("SELECT 1");
        hikari.setLeakDetectionThreshold(TimeUnit.SECONDS.toMillis(10));
        // Pool size is twice the CPU count plus one, so 4 cores give 9 connections and 8 cores
        // give 17.
        hikari.setMaximumPoolSize((Runtime.getRuntime().availableProcessors() * 2) + 1);
        hikari.setConnectionTimeout(TimeUnit.SECONDS.toMillis(10));
        // Minimum idle is the pool size capped at 10: 9 for 4 cores, and 10 for 8 cores.
        hikari.setMinimumIdle(Math.min((Runtime.getRuntime().availableProcessors() * 2) + 1, 10));
        hikari.setMaxLifetime(TimeUnit.MINUTES.toMillis(30));
        // Table creation is scheduled asynchronously, so load returns before the table exists.
        setupTables();
    }

    @Override
    public void setupTables() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // the pooled connection is handed back once the block ends
                try (Connection connection = hikari.getConnection()) {
                    Statement setup = connection.createStatement();
                    // Each row holds the UUID as primary key, the player name and seven integer
                    // counters. IF NOT EXISTS makes repeated startups leave an existing table
                    // alone.
                    setup.executeUpdate("CREATE TABLE IF NOT EXISTS `BalloonsFight` (`uuid` varchar(36) NOT NULL, `username` varchar(16) NOT NULL, " +
                            "`wins` int(16) NOT NULL, `played` int(16) NOT NULL, `kills` int(16) NOT NULL, `deaths` int(16) NOT NULL, " +
                            "`arrowhit` int(16) NOT NULL, `arrowfired` int(16) NOT NULL, `balloonspopped` int(16) NOT NULL, PRIMARY KEY (`uuid`));");
                    setup.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }.runTaskAsynchronously(plugin);
    }

    @Override
    public int getStat(Player p, String stat) {
        // This runs on the calling thread and blocks until a pooled connection is free or the
        // 10-second connection timeout passes.
        try (Connection connection = hikari.getConnection()) {
            int i = 0;
            Statement st = connection.createStatement();
            st.executeQuery("SELECT 1 FROM `BalloonsFight`");
            ResultSet rs1 = st.executeQuery("SELECT * FROM `BalloonsFight` WHERE `uuid`='"+p.getUniqueId().toString()+"'");
            // Because the UUID is the primary key, at most one row matches; when no row matches,
            // the result stays 0.
            while(rs1.next()) {
                // The stat name is lowercased to find the column, so "Kills" reads the kills
                // column.
                i = rs1.getInt(stat.toLowerCase());
            }
            st.close();
            return i;
        } catch (SQLException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void addStat(Player p, String stat) {
        try (Connection connection = hikari.getConnection()) {
            Statement st = connection.createStatement();
            st.executeQuery("SELECT 1 FROM `BalloonsFight`");
            // INSERT IGNORE adds a zeroed row for a new player and skips the insert when the UUID
            // already exists. The stored name is the one from the first insert.
            st.executeUpdate("INSERT IGNORE INTO `BalloonsFight` VALUES ('" + p.getUniqueId().toString() + "', '" + p.getName() + "', 0, 0, 0, 0, 0, 0, 0);");
            // Adds one to the lowercased column, so a player at 4 kills goes to 5.
            st.executeUpdate("UPDATE `BalloonsFight` SET `" + stat.toLowerCase() + "` = `" + stat.toLowerCase() + "` + 1 WHERE `uuid` ='" + p.getUniqueId().toString() + "';");
            st.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Closing the pool also closes its connections.
        if (hikari!=null) {
            hikari.close();
        }
    }
}
