/*
 * Turns admin-written signs into arena signs, lets players join an arena by right-clicking one,
 * and protects those signs from being broken. An admin who writes "balloonsfight" on the first
 * line and an arena name on the second gets the sign rewritten from the configured sign lines, and
 * the arena stores its location. Break and click handling first recognise a sign by its first
 * line, compared with the first configured line after "&" becomes "§". isArenaSign then finds the
 * matching arena through the configured line that holds %arena%. Breaking goes through only for a
 * sneaking admin, in which case the arena also drops the location.
 */
package jalnorel.balloonsfight.Listeners;

import java.util.stream.IntStream;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Utils.Messages;

public class SignEvents implements Listener {

    @EventHandler
    public void onSignBreak(BlockBreakEvent e) {
        if (e.getBlock().getState() instanceof Sign) {
            Sign sign = (Sign) e.getBlock().getState();
            if (e.getPlayer().hasPermission("balloonsfight.admin")) {
                // Only "&" is converted here, so the header matches a formatted sign when the
                // configured first line holds no placeholder that onSignCreate would have filled
                // in.
                String str = StringUtils.replace(Messages.SIGNS_LINES.getStrings().get(0), "&", "§");
                if (sign.getLine(0).equalsIgnoreCase(str)) {
                    // Only a sneaking admin can actually remove an arena sign
                    if (e.getPlayer().isSneaking()) {
                        for (Arena arena : ArenaManager.getArenas()) {
                            // The first arena that matches removes the sign and the loop stops;
                            // the break event is left uncancelled, so the block really breaks.
                            if (isArenaSign(sign, arena)) {
                                arena.removeSign(e.getBlock().getLocation());
                                return;
                            }
                        }
                    } else {
                        // Cancelling keeps the block, and update(true) forces the stored sign
                        // state back onto the block so its text stays in place.
                        e.setCancelled(true);
                        sign.update(true);
                    }
                }
            } else {
                // For everyone without the admin permission, any sign with the header is
                // protected, whether or not an arena owns it.
                if (sign.getLine(0).equalsIgnoreCase(StringUtils.replace(Messages.SIGNS_LINES.getStrings().get(0), "&", "§"))) {
                    e.setCancelled(true);
                    sign.update();
                }
            }
        }
    }

    @EventHandler
    public void onSignCreate(SignChangeEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("balloonsfight.admin")) {
            // The raw typed line is compared ignoring case, while the arena name on the second
            // line has colours stripped before it is matched.
            if (e.getLine(0).equalsIgnoreCase("balloonsfight")) {
                // The loop does not stop on a match, so every arena whose name matches ignoring
                // case rewrites and registers the sign.
                for (Arena arena : ArenaManager.getArenas()) {
                    if (ChatColor.stripColor(e.getLine(1)).equalsIgnoreCase(arena.getName())) {
                        // Each configured line gets "&" turned into "§" and its placeholders
                        // filled from the arena at this moment, e.g. "&a%players%/%max%" with 3
                        // players and a max of 8 becomes "§a3/8".
                        String line0 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(0), new String[]{"&", "%arena%", "%players%", "%max%", "%state%"}, new String[]{"§", arena.getName(), String.valueOf(arena.getPlayers().size()), String.valueOf(arena.getMax()), arena.getStateByString()});
                        String line1 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(1), new String[]{"&", "%arena%", "%players%", "%max%", "%state%"}, new String[]{"§", arena.getName(), String.valueOf(arena.getPlayers().size()), String.valueOf(arena.getMax()), arena.getStateByString()});
                        String line2 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(2), new String[]{"&", "%arena%", "%players%", "%max%", "%state%"}, new String[]{"§", arena.getName(), String.valueOf(arena.getPlayers().size()), String.valueOf(arena.getMax()), arena.getStateByString()});
                        String line3 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(3), new String[]{"&", "%arena%", "%players%", "%max%", "%state%"}, new String[]{"§", arena.getName(), String.valueOf(arena.getPlayers().size()), String.valueOf(arena.getMax()), arena.getStateByString()});

                        e.setLine(0, line0);
                        e.setLine(1, line1);
                        e.setLine(2, line2);
                        e.setLine(3, line3);

                        arena.addSign(e.getBlock().getLocation());
                    }
                }
            }
        }
    }


    @EventHandler
    public void onSignInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // hasBlock is checked first, because getClickedBlock can be null.
            if (e.hasBlock() && e.getClickedBlock().getState() instanceof Sign) {
                Sign sign = (Sign) e.getClickedBlock().getState();

                String str = StringUtils.replace(Messages.SIGNS_LINES.getStrings().get(0), "&", "§");
                if (sign.getLine(0).equalsIgnoreCase(str)) {
                    for (Arena arena : ArenaManager.getArenas()) {
                        if (isArenaSign(sign, arena)) {
                            // Only the first matching arena receives the join request.
                            arena.addPlayer(player);
                            return;
                        }
                    }
                }
            }
        }
    }

    // The configured line that holds %arena%, filled in for this arena, colours aside
    private boolean isArenaSign(Sign sign, Arena arena) {
        // Index of the first configured line containing %arena%, e.g. lines ["&8[BF]",
        // "&e%arena%", ...] give 1.
        int index = IntStream.range(0, Messages.SIGNS_LINES.getStrings().size()).filter(i -> Messages.SIGNS_LINES.getStrings().get(i).contains("%arena%")).findFirst().orElse(-1);
        // Only "&" and %arena% are filled, so a sign with configured line "&e%arena%" and arena
        // "Desert" matches on "Desert" ignoring case; any other placeholder on that line would
        // have to match literally.
        return ChatColor.stripColor(sign.getLine(index)).equalsIgnoreCase(ChatColor.stripColor(StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(index), new String[]{"&", "%arena%"}, new String[]{"§", arena.getName()})));
    }
}
