/*
 * Game modes an arena can use; CreateCommand accepts only LIVES.
 */
package jalnorel.balloonsfight.Arena;

public enum ArenaType {
    LIVES;
}
