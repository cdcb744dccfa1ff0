// Stand-in for Minecraft's CropBlock: a crop such as wheat, which grows on farmland.
package net.minecraft.world.level.block;

public class CropBlock extends Block {
}
