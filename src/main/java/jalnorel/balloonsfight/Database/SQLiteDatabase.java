/*
 * Stores the same per-player counters in a local SQLite file, database.db in the plugin's data
 * folder, over one connection held from load until close. The constructor opens the file and
 * creates the table on the calling thread. getStat reads on the caller's thread, while addStat
 * increments on an asynchronous Bukkit task, so a read right after an add may still see the old
 * value.
 */
package jalnorel.balloonsfight.Database;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Main;

public class SQLiteDatabase extends Database {
    /**
     * Stays null if load fails, which close checks for.
     */
    Connection connection = null;

    public SQLiteDatabase(Main plugin) {
        super(plugin);
        load();
    }

    @Override
    public void load() {
        try {
            File db = new File(plugin.getDataFolder(), "database.db");
            if(!db.exists())
                db.createNewFile();
            // Loading the driver class registers it with DriverManager before the JDBC URL is
            // used.
            Class.forName("org.sqlite.JDBC");
            // The URL is jdbc:sqlite: followed by the path of database.db inside the data folder.
            connection = DriverManager.getConnection("jdbc:sqlite:"+db);
            setupTables();
        } catch (IOException | SQLException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupTables() {
        try {
            Statement st = connection.createStatement();
            // Same schema as the MySQL store, created synchronously during construction.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS `BalloonsFight` (`uuid` varchar(36) NOT NULL, `username` varchar(16) NOT NULL, " +
                    "`wins` int(16) NOT NULL, `played` int(16) NOT NULL, `kills` int(16) NOT NULL, `deaths` int(16) NOT NULL, " +
                    "`arrowhit` int(16) NOT NULL, `arrowfired` int(16) NOT NULL, `balloonspopped` int(16) NOT NULL, PRIMARY KEY (`uuid`));");
            st.executeQuery("SELECT 1 FROM `BalloonsFight`");
            st.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    @Override
    public int getStat(Player p, String stat) {
        try {
            int x = 0;
            Statement st = connection.createStatement();
            st.executeQuery("SELECT 1 FROM `BalloonsFight`");
            // Looks up the single row for the UUID; with no row, the result stays 0.
            ResultSet rs = st.executeQuery("SELECT * FROM `BalloonsFight` WHERE `uuid`='"+p.getUniqueId().toString()+"'");
            while(rs.next()) {
                // The lowercased stat names the column, so "Wins" reads wins.
                x = rs.getInt(stat.toLowerCase());
            }
            st.close();
            return x;
        } catch (SQLException throwables) {
            // On error the stack trace is printed and 0 is returned.
            throwables.printStackTrace();
        }
        return 0;
    }

    @Override
    public void addStat(Player p, String stat) {
        // The increment is queued asynchronously, so the caller returns at once and the change
        // lands later.
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    Statement st = connection.createStatement();
                    st.executeQuery("SELECT 1 FROM `BalloonsFight`");
                    // INSERT OR IGNORE is SQLite's way to skip the insert when the UUID already
                    // has a row. It gives a first-time player a zeroed row to update.
                    st.executeUpdate("INSERT OR IGNORE INTO `BalloonsFight` VALUES ('" + p.getUniqueId().toString() + "', '" + p.getName() + "', 0, 0, 0, 0, 0, 0, 0);");
                    // Increments the named column by one, for example arrowfired from 12 to 13.
                    st.executeUpdate("UPDATE `BalloonsFight` SET `" + stat.toLowerCase() + "` = `" + stat.toLowerCase() + "` + 1 WHERE `uuid` ='" + p.getUniqueId().toString() + "';");
                    st.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }.runTaskAsynchronously(plugin);
    }

    @Override
    public void close() throws SQLException {
        if (connection != null)
            connection.close();
    }
}
