/*
 * Keeps one static, shared list of arenas and looks one up by exact, case-sensitive name or by
 * whether its player set holds the player's UUID; each lookup returns the first match or null.
 */
package jalnorel.balloonsfight.Arena;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ArenaManager {

	private static List<Arena> arenas = new ArrayList<>();

	public static List<Arena> getArenas() {
		return arenas;
	}

	public static Arena getArenaByName(String name) {
		for (Arena arena : arenas) {
			if (arena.getName().equals(name))
				return arena;
		}
		return null;
	}

	public static boolean isInArena(Player player) {
		return getArenaByPlayer(player) != null;
	}

	public static Arena getArenaByPlayer(Player player) {
		for (Arena arena : arenas) {
			if (arena.getPlayers().contains(player.getUniqueId()))
				return arena;
		}
		return null;
	}
}
