// Stand-in for Minecraft's Player: XP levels, game mode flags, chat and the sounds played to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public class Player extends LivingEntity {
    public int f_36078_;
    public float f_36080_;
    public int f_36079_;
    public boolean creative;
    public boolean spectator;
    public final List<String> messages = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public int m_36323_() {
        if (f_36078_ >= 30) {
            return 112 + (f_36078_ - 30) * 9;
        }
        return f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    public void giveExperiencePoints(int amount) {
        PlayerXpEvent.XpChange event = new PlayerXpEvent.XpChange(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        f_36080_ += (float) event.getAmount() / m_36323_();
        f_36079_ += event.getAmount();
        // Only gains are handled, unlike Minecraft, which also lowers the level while progress is
        // below zero and clamps the total.
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * m_36323_();
            f_36078_++;
            f_36080_ /= m_36323_();
        }
    }

    @Override
    protected int experienceReward() {
        // Ignores keepInventory and spectator mode, unlike Minecraft, where either makes the
        // player drop no XP.
        return Math.min(f_36078_ * 7, 100);
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public void m_213846_(Component message) {
        messages.add(message.getString());
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
