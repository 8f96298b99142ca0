/*
 * Defines a 24000-tick day whose working window runs from tick 2000 to before 9000.
 */
package com.briletro.worker;

public final class WorkSchedule {
    public static final int DAY_TICKS = 24000;
    public static final int START = 2000, END = 9000;

    public static boolean isWorkingTime(long gameTime) {
        return gameTime >= 0 && gameTime % DAY_TICKS >= START && gameTime % DAY_TICKS < END;
    }

    private WorkSchedule() {}
}
