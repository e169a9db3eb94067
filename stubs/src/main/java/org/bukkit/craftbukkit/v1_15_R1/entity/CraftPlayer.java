/* Stand-in (stubs/) for CraftBukkit v1_15_R1's player class, only what BalloonsFight compiles against: only v1_16_R3 runs here. */
package org.bukkit.craftbukkit.v1_15_R1.entity;

import net.minecraft.server.v1_15_R1.EntityPlayer;

public abstract class CraftPlayer {
    public abstract EntityPlayer getHandle();
}
