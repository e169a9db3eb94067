/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.event;

/** The listeners of one kind of event; the stand-in's plugin manager keeps them itself. */
public class HandlerList {
}
