/*
 * Statistics an achievement can track; AchTypeCommand matches these names case-insensitively.
 */
package jalnorel.balloonsfight.Achievements;

public enum AchievementType {

    WINS,
    PLAYED,
    ARROWHIT,
    ARROWFIRED,
    KILLS,
    DEATHS

}
