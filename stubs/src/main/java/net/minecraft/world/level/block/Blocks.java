// Stand-in for Minecraft's Blocks: the blocks the mod and the host use, registered by id.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air", new Block(0.0F, new VoxelShape(null)));
    public static final Block STONE = register("stone", new Block());
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block());
    public static final Block BOOKSHELF = register("bookshelf", new Block(1.0F, new VoxelShape(new AABB(0, 0, 0, 1, 1, 1))));
    public static final Block f_244299_ = register("chiseled_bookshelf", new ChiseledBookShelfBlock());
    public static final Block f_50201_ = register("enchanting_table", new Block(0.0F, new VoxelShape(new AABB(0, 0, 0, 1, 0.75, 1))));
    public static final Block WHEAT = register("wheat", new CropBlock());
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock());
    /**
     * Minecraft's lectern also has facing, powered and has-book state properties, which this one
     * lacks.
     */
    public static final Block f_50624_ = register("lectern", new Block(0.0F, new VoxelShape(new AABB(0, 0, 0, 1, 0.875, 1))) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos) {
            return new LecternBlockEntity(pos);
        }
    });
    /**
     * This is a plain block here; Minecraft's suspicious sand falls like sand and turns into sand
     * when brushing completes.
     */
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", new Block() {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos) {
            return new BrushableBlockEntity(pos);
        }
    });

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
