package jalnorel.balloonsfight.Arena;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ArenaManager {

	private static List<Arena> arenas = new ArrayList<>();

	public static List<Arena> getArenas() {
		return arenas;
	}

	public static Arena getArenaByString(String name) {
		for (Arena arena : arenas) {
			if (arena.getName().equals(name))
				return arena;
		}
		return null;
	}

	// IS THE PLAYER IN AN ARENA?
	public static boolean getArenaByPlayer(Player player) {
		return getPlayer(player) != null;
	}

	// THE ARENA OF THE PLAYER
	public static Arena getPlayer(Player player) {
		for (Arena arena : arenas) {
			if (arena.getPlayers().contains(player.getUniqueId()))
				return arena;
		}
		return null;
	}
}
