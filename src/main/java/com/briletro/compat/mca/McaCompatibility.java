/*
 * Builds one shared WorkerAdapter for villagers from the MCA mod. The adapter maps a worker to a
 * rejection key, or to null when the worker is accepted. It is created the first time adapter() is
 * called, through the Access holder class, and is reused after that. If the mod is not loaded, no
 * listed entity class loads, or the lookup fails, the adapter rejects every worker with
 * "unsupported_worker". Otherwise it accepts only instances of the found class whose getAgeState
 * result is an enum named ADULT and whose m_6162_() is false.
 */
package com.briletro.compat.mca;

import com.mojang.logging.LogUtils;
import com.briletro.worker.WorkerAdapter;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.fml.ModList;

public final class McaCompatibility {
    public static WorkerAdapter adapter() {
        return Access.ADAPTER;
    }

    private static final class Access {
        /**
         * Set once, when the JVM first initialises Access on the first adapter() call, so ModList
         * is read only then and the adapter never changes afterwards.
         */
        static final WorkerAdapter ADAPTER = create();
        private static WorkerAdapter create() {
            if (!ModList.get().isLoaded("mca")) return worker -> "unsupported_worker";
            // Names are tried in order. A ClassNotFoundException moves on to the next name, while
            // any other reflective or linkage failure breaks out and falls through to the
            // rejecting adapter below.
            for (String name : new String[]{"forge.net.mca.entity.VillagerEntityMCA", "forge.net.conczin.mca.entity.VillagerEntityMCA"}) {
                try {
                    Class<?> type = Class.forName(name);
                    // asType reshapes the public getAgeState handle to Object(Villager), so the
                    // Villager argument is cast to the MCA class each time the handle is invoked.
                    MethodHandle age = MethodHandles.publicLookup()
                            .unreflect(type.getMethod("getAgeState"))
                            .asType(MethodType.methodType(Object.class, Villager.class));
                    LogUtils.getLogger().info("Villager Workforce: enabling MCA worker compatibility for {}", name);
                    return worker -> {
                        // Villagers of any other class are refused before the handle is called.
                        if (!type.isInstance(worker)) return "unsupported_worker";
                        try {
                            // invokeExact needs the call site to match the handle type
                            // Object(Villager) exactly: worker is a Villager and the result an Object.
                            Object state = age.invokeExact(worker);
                            // An MCA villager whose age state is the enum ADULT and whose
                            // m_6162_() is false gives null, meaning accepted; a non-enum result
                            // or any other constant name gives "adult_only".
                            return !worker.m_6162_() && state instanceof Enum<?> e && e.name().equals("ADULT")
                                    ? null : "adult_only";
                        } catch (Throwable t) {
                            // VirtualMachineErrors are rethrown, while every other failure from
                            // the handle becomes a rejection instead of an exception for the
                            // caller.
                            if (t instanceof VirtualMachineError err) throw err;
                            return "unsupported_worker";
                        }
                    };
                } catch (ClassNotFoundException ignored) {
                    // Try the next known MCA package layout.
                } catch (ReflectiveOperationException | LinkageError e) {
                    LogUtils.getLogger().warn("MCA worker adapter initialization failed", e);
                    break;
                }
            }
            LogUtils.getLogger().warn("No supported MCA worker API found; declining MCA workers");
            return worker -> "unsupported_worker";
        }
    }

    private McaCompatibility() {}
}
