// Stand-in for Minecraft's StemBlock: a pumpkin or melon stem, which grows on farmland.
package net.minecraft.world.level.block;

public class StemBlock extends Block {
}
