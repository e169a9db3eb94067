/*
 * Wraps one new sidebar scoreboard: the constructor registers its objective, add and remove edit
 * lines, and update shows it to a player.
 */
package jalnorel.balloonsfight.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardCreator {
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    private Objective obj;

    public ScoreboardCreator(String title, String name, String criteria)
    {
        obj = scoreboard.registerNewObjective(name, criteria);
        obj.setDisplayName(title.replaceAll("&", "§"));
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);

    }

    public void remove(String entry) {
        scoreboard.resetScores(entry);
    }

    /**
     * Clears the first entry already holding this score, so add("A",3) then add("B",3) leaves only
     * B at 3.
     */
    public void add(String entry, int score) {

        for (String entries: scoreboard.getEntries()) {
            if (obj.getScore(entries).getScore() == score) {
                scoreboard.resetScores(entries);
                break;
            }
        }
        obj.getScore(entry).setScore(score);
    }

    public void update(Player player) {
        player.setScoreboard(scoreboard);

    }
}
