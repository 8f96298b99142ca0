// Stand-in for the MCA mod's main class (so ModList reports "mca" loaded).
package forge.net.mca;
import forge.net.mca.entity.VillagerEntityMCA;
import net.minecraftforge.fml.common.Mod;
@Mod("mca")
public class MCA {
    public MCA() { VillagerEntityMCA.MALE_VILLAGER.getClass(); }
}
