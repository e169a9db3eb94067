/*
 * The phases of a game: waiting, starting, in game, ended.
 */
package jalnorel.balloonsfight.Arena;

public enum GameState {
    WAITING, STARTING, INGAME, END;
}
