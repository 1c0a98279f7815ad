// Stand-in for Minecraft's AnvilMenu: Forge's AnvilUpdateEvent first, else the plain repair of a quarter per material.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

public class AnvilMenu {
    public ItemStack output = ItemStack.EMPTY;
    public int cost;
    public int materialCost;

    public void createResult(ItemStack left, ItemStack right) {
        output = ItemStack.EMPTY;
        cost = 0;
        materialCost = 0;
        // The event starts at cost 0; Minecraft passes both inputs' summed prior-work cost.
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, 0);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        if (!event.getOutput().m_41619_()) {
            output = event.getOutput();
            cost = event.getCost();
            materialCost = event.getMaterialCost();
        } else if (left.m_41768_() && left.m_41720_().m_6832_(left, right)) {
            output = left.m_41777_();
            while (materialCost < right.m_41613_() && output.m_41773_() > 0) {
                output.m_41721_(output.m_41773_() - left.m_41720_().maxDamage / 4);
                materialCost++;
                cost++;
            }
        }
    }
}
