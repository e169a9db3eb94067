/* Stand-in (stubs/) for CraftBukkit v1_13_R2's player class, only what BalloonsFight compiles against: only v1_16_R3 runs here. */
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.EntityPlayer;

public abstract class CraftPlayer {
    public abstract EntityPlayer getHandle();
}
