/*
 * Holds the plugin's chat, title, scoreboard, menu and sign texts as enum constants. A constant
 * built from one string fills message, and one built from an array fills strings, leaving the
 * other field null. Texts use '&' colour codes and %name% placeholders. Because each constant is a
 * single shared instance, the setters change what every later caller reads.
 */
package jalnorel.balloonsfight.Utils;

import java.util.ArrayList;
import java.util.List;

public enum Messages {
    //Message enum.
    PREFIX("&8&l▌ &6&lBalloonsFight &8&l▌ "),

    /**
     * Fuller command list than COMMAND_HELP; both open and close with the same banner line.
     */
    COMMAND_PERMISSIONHELP(new String[]{
            "&5&m&l                 &r &6&lBalloonsFight &5&m&l                 &r",
            "&8/balloonsfight &bjoin <arena>",
            "&8/balloonsfight &bleave",
            "&8/balloonsfight &bcreate <arena> <min> <max> <type>",
            "&8/balloonsfight &bremove <arena>",
            "&8/balloonsfight &bsetmainlobby",
            "&8/balloonsfight &baddspawn",
            "&8/balloonsfight &bsetspectator",
            "&8/balloonsfight &bsetlobby",
            "&8/balloonsfight &bsave",
            "&5&m&l                 &r &6&lBalloonsFight &5&m&l                 &r"}),

    COMMAND_HELP(new String[]{
            "&5&m&l                 &r &6&lBalloonsFight &5&m&l                 &r",
            "&8/balloonsfight &bjoin <arena>",
            "&8/balloonsfight &bleave",
            "&5&m&l                 &r &6&lBalloonsFight &5&m&l                 &r"}),


    ARENA_FULL("&cArena is full"),
    ARENA_NOTEXISTS("&cThis arena does not exist"),
    ARENA_STARTED("&cArena started"),
    ARENA_GAMEINFO_LIVES(new String[]{
            "&7",
            "&6&lBalloonsFight",
            "&6",
            "&eOne Shot - One Kill.",
            "&eEvery kill gives 1 arrow",
            "&5",
            "&eLast one standing wins",
            "&4"}),
    /**
     * Carries four placeholders: %score%, %lives%, %streak% and %deaths%.
     */
    ARENA_ACTIONBAR_LIVES("&3&lTotal Kills &f&l%score%&7&l  &4&lLives &f&l%lives%  &6&lStreak &f&l%streak%  &c&lDeaths &f&l%deaths%"),
    ARENA_WIN_TITLE("&9%winner%"),
    ARENA_WIN_SUBTITLE("&9%winner% &7is the winner"),
    /**
     * Five title and subtitle pairs keyed by their suffix number; all five subtitles share one
     * text.
     */
    ARENA_WARMUP_TITLE5("&c\u278e"),
    ARENA_WARMUP_SUBTITLE5("&7until start"),
    ARENA_WARMUP_TITLE4("&c\u278d"),
    ARENA_WARMUP_SUBTITLE4("&7until start"),
    ARENA_WARMUP_TITLE3("&6\u278c"),
    ARENA_WARMUP_SUBTITLE3("&7until start"),
    ARENA_WARMUP_TITLE2("&6\u278b"),
    ARENA_WARMUP_SUBTITLE2("&7until start"),
    ARENA_WARMUP_TITLE1("&e\u278a"),
    ARENA_WARMUP_SUBTITLE1("&7until start"),
    /**
     * Has no colour code, unlike the texts around it.
     */
    ARENA_NOWINNER("None"),

    PLAYER_ALREADYINARENA("&cYou are already in an arena"),
    PLAYER_KILLED("&7You have killed &9%dead%"),
    PLAYER_DEAD("&7You were killed by &9%killer%"),
    PLAYER_STREAK(new String[]{
            "&f",
            "&9%player% &7is on &6&l%streak% KILLSTREAK",
            "&a"}),
    PLAYER_ELIMANTED("&9%player% &7has been eliminated from the game"),
    /**
     * Fills %name%, %type% and %amount% under matching headings.
     */
    PLAYER_ACHIEVEMENTMESSAGE(new String[]{
            "&8&m              &r&a&lACHIEVEMENT GET! &8&                      &r",
            "&b&lName",
            "&7%name%",
            "&b&lType",
            "&7%type%",
            "&b&lAmount",
            "&7%amount%",
            "&8&m                                                                &r"}),

    BROADCAST_PLAYERJOIN("&9%player% &7joined the game"),

    SCOREBOARD_LOBBY_TITLE("&6&lBalloonsFight"),
    /**
     * Fourteen lines; the spacer lines "&a", "&2" and "&3" use different codes because scoreboard
     * entries are keyed by their text, and identical strings would merge into one line.
     */
    SCOREBOARD_LOBBY_LINES(new String[]{
            "&a",
            "&a&lTokens",
            "&7%coins%",
            "&2",
            "&e&lYour Stats",
            "&3Games Played: &b%played%",
            "&3Victories: &b%wins%",
            "&3Kills: &b%kills%",
            "&3Deaths: &b%deaths%",
            "&3Arrow Hit: &b%arrowhit%",
            "&3Arrow Fired: &b%arrowfired%",
            "&3",
            "&8-------------",
            "&byourserver.ip"}),

    SCOREBOARD_INGAME_TITLE("&6&lBalloonsFight"),
    /**
     * Five leader slots, %top1% to %top5%, match the five ranked and five empty-rank entries
     * below.
     */
    SCOREBOARD_INGAME_LINES(new String[]{
            "&a",
            "&c&lTime Left",
            "&7%time%",
            "&2",
            "&6&lLeaders",
            "%top1%",
            "%top2%",
            "%top3%",
            "%top4%",
            "%top5%",
            "&3",
            "&8-------------",
            "&byourserver.ip"}),
    SCOREBOARD_INGAME_NOFIRST("&7No First, yet..."),
    SCOREBOARD_INGAME_NOSECOND("&7No Second, yet..."),
    SCOREBOARD_INGAME_NOTHIRD("&7No Third, yet..."),
    SCOREBOARD_INGAME_NOFOURTH("&7No Fourth, yet..."),
    SCOREBOARD_INGAME_NOFIFTH("&7No Fifth, yet..."),
    /**
     * All five ranked formats share one text but stay separate constants, so each can be changed
     * on its own.
     */
    SCOREBOARD_INGAME_FIRST("&f%score% &8- &7%player%"),
    SCOREBOARD_INGAME_SECOND("&f%score% &8- &7%player%"),
    SCOREBOARD_INGAME_THIRD("&f%score% &8- &7%player%"),
    SCOREBOARD_INGAME_FOURTH("&f%score% &8- &7%player%"),
    SCOREBOARD_INGAME_FIFTH("&f%score% &8- &7%player%"),

    MENU_SPECTATOR_NAME("&7Select a player to teleport"),
    /**
     * Row counts are stored as text and need parsing before use as numbers.
     */
    MENU_SPECTATOR_ROWS("2"),

    MENU_ACHIEVEMENT_NAME("&7Achievements"),
    MENU_ACHIEVEMENT_ROWS("6"),

    /**
     * ITEM holds a Material name as text and DATA holds a numeric string, with one set for
     * unlocked and one for locked.
     */
    MENU_ACHIEVEMENT_UNLOCKED_ITEM("GREEN_TERRACOTTA"),
    MENU_ACHIEVEMENT_UNLOCKED_DATA("5"),
    MENU_ACHIEVEMENT_UNLOCKED_NAMECOLOR("&a"),
    MENU_ACHIEVEMENT_LOCKED_ITEM("RED_TERRACOTTA"),
    MENU_ACHIEVEMENT_LOCKED_DATA("14"),
    MENU_ACHIEVEMENT_LOCKED_NAMECOLOR("&c"),

    /**
     * Four sign lines with %arena%, %players%, %max% and %state%; the four state texts follow.
     */
    SIGNS_LINES(new String[]{
            "&lBalloonsFight",
            "%arena%",
            "&7%players%&8/&7%max%",
            "%state%"}),
    SIGNS_WAITING("&aWaiting"),
    SIGNS_STARTING("&6Starting"),
    SIGNS_INGAME("&cInGame"),
    SIGNS_END("&cEnd"),

    TITLE_ONKILL("&3+ &a1 KILL &7[%score% Total]");



    /**
     * Set only for constants made from a single string.
     */
    private String message;
    /**
     * Set only for constants made from an array.
     */
    private List<String> strings;

    Messages(String message) {
        this.message = message;
    }

    Messages(String[] message) {
        this.strings = new ArrayList<>();
        // Copies the array into an ArrayList owned by the constant.
        for (int i = 0; i < message.length; i++) strings.add(message[i]);
    }

    /**
     * Returns the live list, or null for single-string constants.
     */
    public List<String> getStrings() {
        return this.strings;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Works only on list constants, with index from 0 to size minus 1, for example 0 to 13 for
     * SCOREBOARD_LOBBY_LINES.
     */
    public void setStrings(int index, String value) {
        this.strings.set(index, value);
    }

    /**
     * On a list constant this sets message but leaves strings as it was.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
