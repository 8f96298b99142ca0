// Stand-in for MCA's VillagerEntityMCA (a Villager with an age state; types mca:male_villager and mca:female_villager).
package forge.net.mca.entity;
import forge.net.mca.entity.ai.relationship.AgeState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
public class VillagerEntityMCA extends Villager {
    public static final EntityType<VillagerEntityMCA> MALE_VILLAGER = EntityType.register("mca:male_villager", VillagerEntityMCA::new);
    public static final EntityType<VillagerEntityMCA> FEMALE_VILLAGER = EntityType.register("mca:female_villager", VillagerEntityMCA::new);
    public VillagerEntityMCA(EntityType<? extends VillagerEntityMCA> type, Level level) { super(type, level); }
    public AgeState getAgeState() { return AgeState.byAge(getAge()); }
}
