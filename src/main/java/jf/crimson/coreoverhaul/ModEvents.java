/*
 * Server-side Forge event handlers for a set of gameplay changes, each gated by its own Config
 * switch. Monster kills are credited to hidden XP data, and XP gains are scaled by it unless
 * XpAbuseGuard says to bypass. Farming XP is drawn from a crop pool on harvest and drained by
 * bonemeal. Anvil repairs are recomputed from repair-material entries. Enchanting-table levels are
 * remapped to a custom power, and placing enchant-power blocks near a table gives particles and
 * sound. On death, levels are halved and the XP drop is removed.
 */
package jf.crimson.coreoverhaul;

import java.util.Optional;

import jf.crimson.coreoverhaul.data.RepairMaterialReloadListener;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.enchanting.EnchantmentLevelSetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "coreoverhaul")
public final class ModEvents {
    private ModEvents() {
    }

    /**
     * Credits a kill only when a Mob whose type's category is MONSTER dies on the server side and
     * a ServerPlayer caused it. Non-monster mobs, and deaths with no player behind them, are
     * ignored.
     */
    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        LivingEntity killed = event.getEntity();
        if (killed.m_9236_().f_46443_) {
            return;
        }
        if (!Config.isCustomXpSystemEnabled()) {
            return;
        }
        if (!(killed instanceof Mob mob)) {
            return;
        }
        if (mob.m_6095_().m_20674_() != MobCategory.MONSTER) {
            return;
        }

        DamageSource source = event.getSource();
        ServerPlayer player = null;
        // The causing entity is checked first; failing that, the direct entity counts only if it
        // is a Projectile whose owner is a ServerPlayer, so an arrow shot by a player still
        // credits that player.
        if (source.m_7639_() instanceof ServerPlayer directPlayer) {
            player = directPlayer;
        } else if (source.m_7640_() instanceof Projectile projectile
                && projectile.m_19749_() instanceof ServerPlayer ownedPlayer) {
            player = ownedPlayer;
        }
        if (player == null) {
            return;
        }

        HiddenXpData.addKill(player, killed.m_6095_());
    }

    /**
     * Multiplies each XP gain by the hidden-XP multiplier, unless XpAbuseGuard lets the gain
     * bypass it; a bypassing gain keeps its amount.
     */
    @SubscribeEvent
    public static void onPlayerXpChange(PlayerXpEvent.XpChange event) {
        if (XpAbuseGuard.shouldBypassMultiplier(event.getEntity(), event.getAmount())) {
            return;
        }
        event.setAmount(HiddenXpData.modifyXp(event.getEntity(), event.getAmount()));
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        HiddenXpData.syncToClient(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        HiddenXpData.syncToClient(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        HiddenXpData.syncToClient(event.getEntity());
    }

    /**
     * Pays farming XP when a server player breaks a fully grown crop. The amount comes from
     * CropXpPoolData, so harvest XP depends on the pool's state and not on a fixed value per crop.
     */
    @SubscribeEvent
    public static void onCropHarvested(BlockEvent.BreakEvent event) {
        if (!Config.isFarmingXpEnabled()) {
            return;
        }

        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState state = event.getState();
        if (!isFullyGrownCrop(state)) {
            return;
        }

        // The block's registry key is only used as a guard: blocks with no key give no XP.
        ResourceLocation cropId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (cropId == null) {
            return;
        }
        // A pool that returns zero or less spawns nothing, and no orb of size 0 is created.
        int xp = CropXpPoolData.consumeCropXp(player, level);
        if (xp <= 0) {
            return;
        }

        BlockPos pos = event.getPos();
        // The orb is placed at the centre of the broken block's cell (+0.5 on each axis).
        level.m_7967_(new ExperienceOrb(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, xp));
    }

    private static boolean isFullyGrownCrop(BlockState state) {
        Block block = state.m_60734_();
        if (block instanceof CropBlock cropBlock) {
            return cropBlock.m_52307_(state);
        }
        if (block instanceof NetherWartBlock) {
            // Nether wart uses AGE=3 as the harvestable stage.
            return state.m_61143_(NetherWartBlock.f_54967_) >= 3;
        }
        return false;
    }

    /**
     * Bonemeal on a crop that can still grow drains the player's crop XP pool. This ties bonemeal
     * use to lower harvest payouts.
     */
    @SubscribeEvent
    public static void onBonemealUsed(BonemealEvent event) {
        if (!Config.isFarmingXpEnabled()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState state = event.getBlock();
        if (!isCropThatCanStillGrow(state)) {
            return;
        }
        CropXpPoolData.drainForBonemeal(player, level);
    }

    /**
     * Exact complement of isFullyGrownCrop for CropBlock and nether wart, so any crop or wart
     * state is either harvestable for XP or drainable by bonemeal, never both. Other blocks are
     * neither.
     */
    private static boolean isCropThatCanStillGrow(BlockState state) {
        Block block = state.m_60734_();
        if (block instanceof CropBlock cropBlock) {
            return !cropBlock.m_52307_(state);
        }
        if (block instanceof NetherWartBlock) {
            return state.m_61143_(NetherWartBlock.f_54967_) < 3;
        }
        return false;
    }

    /**
     * Replaces the anvil repair result when the left item passes the damage check and the right
     * stack is either a custom repair entry or a vanilla repair material that custom entries do
     * not override. Output, material cost and level cost are all set here.
     */
    @SubscribeEvent
    public static void onAnvilRepair(AnvilUpdateEvent event) {
        if (!Config.isAnvilReworkEnabled()) {
            return;
        }

        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        if (left.m_41619_() || right.m_41619_()) {
            return;
        }
        if (!left.m_41768_()) {
            return;
        }

        Optional<RepairMaterialReloadListener.Entry> entry = RepairMaterialReloadListener.find(left, right);
        // No custom entry matched, but this item has custom entries that override its default, so
        // even a valid vanilla material cancels the anvil operation.
        if (entry.isEmpty()
                && RepairMaterialReloadListener.replacesDefaultFor(left)
                && left.m_41720_().m_6832_(left, right)) {
            // Custom entries replace the default repair material for this item, so the vanilla repair is blocked.
            event.setCanceled(true);
            return;
        }
        // No custom entry and no vanilla material match, so the event is left untouched for other
        // handling.
        if (entry.isEmpty() && !left.m_41720_().m_6832_(left, right)) {
            return;
        }

        // Both the count and the level sum skip enchantments for which the key's check returns
        // true; those are neither charged nor counted.
        int enchantCount = (int) EnchantmentHelper.m_44831_(left).entrySet().stream()
                .filter(enchantEntry -> !enchantEntry.getKey().m_6589_())
                .count();
        int totalEnchantLevels = EnchantmentHelper.m_44831_(left).entrySet().stream()
                .filter(enchantEntry -> !enchantEntry.getKey().m_6589_())
                .mapToInt(enchantEntry -> enchantEntry.getValue())
                .sum();
        // Full-repair cost is base material plus one per counted enchantment, or exactly 1 for
        // onlyTakeOne entries; without an entry the base is 1. Example: base 4 with 2 enchantments
        // gives 6.
        int fullRepairMaterialCost;
        if (entry.isPresent()) {
            RepairMaterialReloadListener.Entry e = entry.get();
            if (e.onlyTakeOne()) {
                fullRepairMaterialCost = 1;
            } else if (enchantCount == 0) {
                fullRepairMaterialCost = e.baseMaterialCost();
            } else {
                fullRepairMaterialCost = e.baseMaterialCost() + enchantCount;
            }
        } else if (enchantCount == 0) {
            fullRepairMaterialCost = 1;
        } else {
            fullRepairMaterialCost = 1 + enchantCount;
        }
        // A smaller stack gives a partial repair in proportion. Continuing the example, 3 items
        // against a cost of 6 use all 3.
        int usedMaterials = Math.min(right.m_41613_(), fullRepairMaterialCost);

        int currentDamage = left.m_41773_();
        // Rounded up, so any used material repairs at least one point while damage is above zero.
        // Example: 100 damage × 3 / 6 = 50 repaired.
        int repairAmount = (int) Math.ceil((double) currentDamage * usedMaterials / fullRepairMaterialCost);
        if (repairAmount <= 0) {
            return;
        }

        ItemStack repaired = left.m_41777_();
        repaired.m_41721_(Math.max(0, currentDamage - repairAmount));

        // Each counted enchantment level costs half an XP level, scaled by the fraction of
        // material used. Example: 5 levels gives 2.5, × 3/6 = 1.25, ceil 2, plus 1 = 3 levels.
        double fullXpCost = totalEnchantLevels * 0.5D;
        double scaledXp = fullXpCost * ((double) usedMaterials / fullRepairMaterialCost);
        int xpLevelCost = 1 + (int) Math.ceil(scaledXp);

        event.setOutput(repaired);
        event.setMaterialCost(usedMaterials);
        event.setCost(Math.max(1, xpLevelCost));
    }

    private static boolean isCustomRepairMaterial(ItemStack item, ItemStack material) {
        Optional<RepairMaterialReloadListener.Entry> entry = RepairMaterialReloadListener.find(item, material);
        if (entry.isPresent()) {
            return true;
        }
        if (RepairMaterialReloadListener.replacesDefaultFor(item)) {
            return false;
        }
        return item.m_41720_().m_6832_(item, material);
    }

    /**
     * Rescales the level shown in each enchanting row when the custom bookshelf power exceeds the
     * vanilla power. The level keeps its relative position inside the row's range, but that range
     * is recomputed at the custom power.
     */
    @SubscribeEvent
    public static void onEnchantmentLevelSet(EnchantmentLevelSetEvent event) {
        if (!Config.isEnchantmentReworkEnabled()) {
            return;
        }

        // Both powers are clamped to 1..15. A custom power no higher than vanilla leaves the
        // vanilla level unchanged.
        int vanillaPower = Math.max(1, Math.min(15, event.getPower()));
        int customPower = Math.max(1, Math.min(15, EnchantPowerHelper.getCustomEnchantPower(event.getLevel(), event.getPos())));
        if (customPower <= vanillaPower) {
            return;
        }

        int originalLevel = event.getEnchantLevel();
        int row = event.getEnchantRow();
        // A row with no level gets the custom maximum for that row. It is only applied if the
        // helper lists at least one enchantment for that level on this item; otherwise the row
        // stays empty.
        if (originalLevel <= 0) {
            int fallbackLevel = getVanillaLevelMax(row, customPower);
            if (!EnchantmentHelper.m_44817_(fallbackLevel, event.getItem(), false).isEmpty()) {
                event.setEnchantLevel(fallbackLevel);
            }
            return;
        }
        int vanillaMin = getVanillaLevelMin(row, vanillaPower);
        int vanillaMax = getVanillaLevelMax(row, vanillaPower);
        int customMin = getVanillaLevelMin(row, customPower);
        int customMax = getVanillaLevelMax(row, customPower);
        // When the vanilla range collapses to one value, progress is 1.0, mapping to the custom
        // maximum. The clamp protects against levels outside the recomputed vanilla range.
        double progress = vanillaMax <= vanillaMin ? 1.0D : (double) (originalLevel - vanillaMin) / (vanillaMax - vanillaMin);
        progress = Math.max(0.0D, Math.min(1.0D, progress));

        // Example for row 1 with vanilla power 5 and custom power 15: vanilla range 3..11 and
        // level 7 give progress 0.5. The custom range is 6..21, and 6 + round(7.5) = 14.
        int adjustedLevel = customMin + (int) Math.round(progress * (customMax - customMin));
        event.setEnchantLevel(Math.max(1, Math.min(30, adjustedLevel)));
    }

    /**
     * Min uses base 1 + power/2 and max uses base 8 + power/2 + power. For power 15 those bases
     * are 8 and 30.
     */
    private static int getVanillaLevelMin(int row, int power) {
        int base = 1 + (power >> 1);
        return getVanillaRowLevel(row, power, base);
    }

    private static int getVanillaLevelMax(int row, int power) {
        int base = 8 + (power >> 1) + power;
        return getVanillaRowLevel(row, power, base);
    }

    /**
     * Row 0 takes a third of base (at least 1), row 1 two thirds plus 1, and any other row the
     * larger of base and 2×power. All are capped at 30. Example at power 15: row 0 spans 2..10,
     * while row 2 is 30 at both ends.
     */
    private static int getVanillaRowLevel(int row, int power, int base) {
        int level;
        if (row == 0) {
            level = Math.max(base / 3, 1);
        } else if (row == 1) {
            level = base * 2 / 3 + 1;
        } else {
            level = Math.max(base, power * 2);
        }

        return Math.min(level, 30);
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new EnchantPowerBlockData());
        event.addListener(new MobHiddenXpData());
        event.addListener(new RepairMaterialReloadListener());
    }

    /**
     * Fires when a block that adds enchant power, by the block state's own bonus, the specific
     * Blocks check or EnchantPowerHelper's bonus, is placed on the server. Only the three power
     * checks can trigger it.
     */
    @SubscribeEvent
    public static void onEnchantPowerBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!Config.isEnchantmentReworkEnabled()) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState placedState = event.getPlacedBlock();
        if (!(placedState.getEnchantPowerBonus(level, event.getPos()) > 0.0F)
                && !placedState.m_60713_(Blocks.f_244299_)
                && !(EnchantPowerHelper.getBonusPower(level, event.getPos(), placedState) > 0.0F)) {
            return;
        }

        BlockPos placedPos = event.getPos();
        // Each custom offset is applied to the placed position and checked for the target block.
        // Every match spawns its own burst, so a block next to two tables bursts twice.
        for (BlockPos offset : EnchantPowerHelper.getCustomOffsets()) {
            BlockPos tablePos = placedPos.m_121996_(offset);
            if (!level.m_8055_(tablePos).m_60713_(Blocks.f_50201_)) {
                continue;
            }
            spawnEnchantGlyphBurst(level, placedPos, placedState);
        }
    }

    /**
     * Emits 16 particles from the centre of the block's shape, falling back to a unit cube when
     * the shape is empty, then plays one sound at that point with pitch randomised between 0.95
     * and 1.05.
     */
    private static void spawnEnchantGlyphBurst(ServerLevel level, BlockPos sourcePos, BlockState sourceState) {
        VoxelShape shape = sourceState.m_60808_(level, sourcePos);
        AABB bounds = shape.m_83281_() ? new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D) : shape.m_83215_();

        double centerX = sourcePos.m_123341_() + bounds.m_82399_().f_82479_;
        double centerY = sourcePos.m_123342_() + bounds.m_82399_().f_82480_;
        double centerZ = sourcePos.m_123343_() + bounds.m_82399_().f_82481_;

        for (int i = 0; i < 16; i++) {
            double dx = (level.f_46441_.m_188500_() - 0.5D) * 0.4D;
            // Subtracting 0.25 instead of 0.5 shifts the vertical range to -0.1..0.3, so most
            // particles head upward.
            double dy = (level.f_46441_.m_188500_() - 0.25D) * 0.4D;
            double dz = (level.f_46441_.m_188500_() - 0.5D) * 0.4D;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // A near-zero vector cannot be normalised without dividing by almost nothing, so that
            // particle is dropped. The burst can then hold fewer than 16.
            if (length < 0.0001D) {
                continue;
            }

            dx /= length;
            dy /= length;
            dz /= length;
            double speed = 0.08D + level.f_46441_.m_188500_() * 0.08D;
            // A count of 0 sends one particle moving along (dx, dy, dz) at the given speed.
            level.m_8767_(ParticleTypes.f_123809_, centerX, centerY, centerZ, 0, dx, dy, dz, speed);
        }

        level.m_6263_(null, centerX, centerY, centerZ, SoundEvents.f_11887_, SoundSource.BLOCKS, 0.3F, 0.95F + level.f_46441_.m_188501_() * 0.1F);
    }

    /**
     * Applies only to clones caused by death between two ServerPlayers. The new player gets the
     * old level count halved, with the progress bar and total XP reset to zero.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!Config.isCustomXpSystemEnabled()) {
            return;
        }

        if (!event.isWasDeath()) {
            return;
        }
        if (!(event.getOriginal() instanceof ServerPlayer oldPlayer)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) {
            return;
        }

        // Players keep half their levels on death; the vanilla XP drop is suppressed in onPlayerXpDrop.
        oldPlayer.reviveCaps();
        // Integer division rounds down, so 7 levels become 3 and a single level becomes 0. The old
        // player's capabilities are revived around the read and invalidated afterwards.
        int keptLevels = oldPlayer.f_36078_ / 2;
        newPlayer.f_36078_ = keptLevels;
        newPlayer.f_36080_ = 0.0F;
        newPlayer.f_36079_ = 0;
        oldPlayer.invalidateCaps();
    }

    /**
     * Any ServerPlayer's death XP drop is set to zero while the custom XP system is on; other
     * living entities drop normally.
     */
    @SubscribeEvent
    public static void onPlayerXpDrop(LivingExperienceDropEvent event) {
        if (!Config.isCustomXpSystemEnabled()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        if (!(entity instanceof ServerPlayer)) {
            return;
        }
        event.setDroppedExperience(0);
    }

}
