/*
 * Builds the in-memory achievement list from the achievement config file once, at construction,
 * and serves lookups by numeric id. Each key under the "Achievements" section becomes one
 * Achievements object, and the key itself is parsed as the id. AchSaveCommand appends to the same
 * list returned by getAchievementsList, so the list is shared, mutable state.
 */
package jalnorel.balloonsfight.Achievements;

import java.util.ArrayList;
import java.util.List;

import jalnorel.balloonsfight.Main;

public class AchievementManager {

    private Main plugin;
    private List<Achievements> achievementsList;

    public AchievementManager(Main plugin) {
        this.achievementsList = new ArrayList<>();
        this.plugin = plugin;

        loadAchievements();
    }

    /**
     * A NullPointerException anywhere, such as when the "Achievements" section is absent, ends
     * loading quietly; entries added before it stay in the list.
     */
    private void loadAchievements() {
        try {

            for (String s : plugin.getAchievementFile().getConfig().getConfigurationSection("Achievements").getKeys(false)) {

                String name = plugin.getAchievementFile().getConfig().getString("Achievements." + s + ".Name");
                String permission = plugin.getAchievementFile().getConfig().getString("Achievements." + s + ".Permission");
                // Bukkit's getInt yields 0 when the key is missing.
                Integer amount = plugin.getAchievementFile().getConfig().getInt("Achievements." + s + ".Amount");
                AchievementType type = AchievementType.valueOf(plugin.getAchievementFile().getConfig().getString("Achievements." + s + ".Type"));


                List<String> rewards = plugin.getAchievementFile().getConfig().getStringList("Achievements." + s + ".Rewards");

                List<String> unlockedLore = plugin.getAchievementFile().getConfig().getStringList("Achievements." + s + ".Unlocked_lore");
                List<String> lockedLore = plugin.getAchievementFile().getConfig().getStringList("Achievements." + s + ".Locked_lore");



                Achievements ach = new Achievements(Integer.parseInt(s), name, amount, permission, rewards, unlockedLore, lockedLore, type);

                achievementsList.add(ach);
            }

        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Linear scan. With duplicate ids the earliest loaded entry wins. Null means no match, which
     * AchCreateCommand relies on to accept a new id.
     */
    public Achievements getAchievement(Integer id) {
        for (Achievements achievements : achievementsList) {
            if (achievements.getId() == id) return achievements;
        }
        return null;
    }

    public List<Achievements> getAchievementsList() {
        return achievementsList;
    }
}
