// Stand-in for MCA's AgeState (age stages over the vanilla baby ticks, -192000 to 0).
package forge.net.mca.entity.ai.relationship;
public enum AgeState {
    BABY, TODDLER, CHILD, TEEN, ADULT;
    public static AgeState byAge(int age) { return age >= 0 ? ADULT : age < -144000 ? BABY : age < -96000 ? TODDLER : age < -48000 ? CHILD : TEEN; }
}
